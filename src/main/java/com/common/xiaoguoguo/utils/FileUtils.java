package com.common.xiaoguoguo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * File and resource helpers.
 */
public class FileUtils {

    /** Id of the drawable called name, or R.drawable.image_placeholder when there is none. */
    public static int getImages(String name) {
        Context context = MyApplication.getInstance();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name.
        return id != 0 ? id : R.drawable.image_placeholder;
    }

    public static void copy(File src, File dest) throws IOException {
        // Both streams close even if copying fails. dest is overwritten, not appended to.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Asks the media scanner to index file, so the gallery shows it. */
    public static void refreshMediaStore(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** A unique file name keeping the extension of path. */
    public static String getRandomFileName(String path) {
        int dot = path.lastIndexOf('.');
        // A dot counts only after the last '/'. "dir/photo.jpg" gives ".jpg", but "a.b/c" gives
        // "".
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        // The result is 32 hex characters followed by the extension.
        return UUID.randomUUID().toString().replace("-", "") + extension;
    }
}
