package com.common.xiaoguoguo.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.net.URI;

/**
 * Aliyun OSS upload helpers.
 */
public class OSSUtils {

    /**
     * A client using the STS credentials currently in OSSConfig. The endpoint is the system property
     * "oss.endpoint" (default OSSConfig.OSS_ENDPOINT); "oss.picBaseUrl" overrides OSS_PIC_BASE_RUL.
     */
    public static OSS getOSSClient(Context context) {
        // The override is written back into OSSConfig, so later readers of OSS_PIC_BASE_RUL see it
        // too. Without the property, the value stays as it was.
        OSSConfig.OSS_PIC_BASE_RUL = System.getProperty("oss.picBaseUrl", OSSConfig.OSS_PIC_BASE_RUL);
        OSSStsTokenCredentialProvider credentials = new OSSStsTokenCredentialProvider(
                OSSConfig.OSS_Access_key_id, OSSConfig.OSS_Access_key_secret, OSSConfig.OSS_SecurityToken);
        // The credentials are read at each call, so build a new client after the STS values in
        // OSSConfig change.
        String endpoint = System.getProperty("oss.endpoint", OSSConfig.OSS_ENDPOINT);
        // The SDK sends this as the Host header for an IP endpoint (without it: NullPointerException).
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(URI.create(endpoint).getAuthority());
        // The application context is passed, so the client holds no Activity.
        return new OSSClient(context.getApplicationContext(), endpoint, credentials, conf);
    }

    /** Uploads localFilePath to OSS_BUCKET under objectKey; listener is called on a background thread. */
    public static void uploadFile(OSS oss, String objectKey, String localFilePath, final OSSListener listener) {
        PutObjectRequest request = new PutObjectRequest(OSSConfig.OSS_BUCKET, objectKey, localFilePath);
        // Returns at once. The outcome arrives only through the callback.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onFailure(request, clientException, serviceException);
            }
        });
    }

    public interface OSSListener {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        /**
         * This takes OSSRequest rather than PutObjectRequest, so uploadFile can still pass the put
         * request here.
         */
        void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException);
    }
}
