/*
 * Shows the user's invitation code and a QR code image, and saves that image to the pictures
 * folder on a long press. init fetches both from the model. The code's characters are spread over
 * single-character views, and the image address is kept in downloadUri. The long-press handler and
 * the permission-granted callback both pass downloadUri to downloadFile. When the storage write
 * permission is missing, EasyPermissions asks for it, and the grant callback resumes the save. The
 * resulting subscription is held in disposable so that onDestroy can cancel it.
 */
package com.common.xiaoguoguo.ui.setting;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.model.MeFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.FileUtils;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.utils.glide.GlideUtil;
import com.common.xiaoguoguo.view.Title;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 邀请好友
 */

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.invite_title_tv)
    TextView inviteTitleTv;
    @BindView(R.id.invite_code1_tv)
    TextView inviteCode1Tv;
    @BindView(R.id.invite_code2_tv)
    TextView inviteCode2Tv;
    @BindView(R.id.invite_code3_tv)
    TextView inviteCode3Tv;
    @BindView(R.id.invite_code4_tv)
    TextView inviteCode4Tv;
    @BindView(R.id.invite_code5_tv)
    TextView inviteCode5Tv;
    @BindView(R.id.invite_code6_tv)
    TextView inviteCode6Tv;
    @BindView(R.id.invite_code7_tv)
    TextView inviteCode7Tv;
    @BindView(R.id.invite_code8_tv)
    TextView inviteCode8Tv;
    @BindView(R.id.invite_code_layout)
    LinearLayout inviteCodeLayout;
    @BindView(R.id.invite_explain_tv)
    TextView inviteExplainTv;
    @BindView(R.id.ivQRCode_info_tv)
    TextView ivQRCodeInfoTv;
    @BindView(R.id.get_the_number_cost_iv)
    ImageView getTheNumberCostIv;
    @BindView(R.id.get_the_number_font_iv)
    ImageView getTheNumberFontIv;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.QR_code_layout)
    RelativeLayout QRCodeLayout;
    @BindView(R.id.zhuan_fa_btn)
    Button zhuanFaBtn;
    @BindView(R.id.title)
    Title title;


    MeFragmentModel model;
    AppDefault appDefault;
    /**
     * Holds the subscription of the most recent save, which onDestroy disposes if it is still
     * running.
     */
    Disposable disposable;
    /**
     * Set only by a successful response; a long press before that passes null to downloadFile.
     */
    String downloadUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("邀请好友");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        model = new MeFragmentModel<>();
        appDefault = new AppDefault();
        // bindToLifecycle ties the request to this activity's lifecycle.
        model.recommendShare(this, appDefault.getUserid(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {
            @Override
            public void onNext(BaseResponse<Object> response) {
                if (response.getCode() == 0) {
                    JSONObject jsonObject = response.getJsonObject();
                    String invitationCode = jsonObject.opt("InvitationCode").toString();     //邀请码
                    downloadUri = jsonObject.opt("downloadCode").toString();            //二维码图片uri
                    // Each character goes to its own box by index, and only indices 0 to 5 have a
                    // branch. For the code AB12CD34, boxes one to six show A, B, 1, 2, C and D,
                    // and the last two characters are not shown.
                    if (!TextUtils.isEmpty(invitationCode)) {
                        for (int i = 0; i < invitationCode.length(); i++) {
                            char c = invitationCode.charAt(i);
                            if (i == 0) {
                                inviteCode1Tv.setText(c + "");
                            } else if (i == 1) {
                                inviteCode2Tv.setText(c + "");
                            } else if (i == 2) {
                                inviteCode3Tv.setText(c + "");
                            } else if (i == 3) {
                                inviteCode4Tv.setText(c + "");
                            } else if (i == 4) {
                                inviteCode5Tv.setText(c + "");
                            } else if (i == 5) {
                                inviteCode6Tv.setText(c + "");
                            }
                        }
                    }
                    // The image loads from the same address that a long press later downloads, so
                    // the saved file matches what is on screen.
                    GlideUtil.loadImage(mContext, downloadUri, ivQRCode,
                            R.mipmap.qrcode_invite);

                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // A failure is only logged; the code boxes and image keep their layout content.
                KLog.e(e.message);
            }
        });
    }

    @OnClick(R.id.zhuan_fa_btn)
    public void onViewClicked() {

    }

    @OnLongClick(R.id.ivQRCode)
    public boolean saveQRCodePic() {
        //<editor-fold desc="长按二维码保存图片">
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With the permission already held, saving starts at once; otherwise, the outcome of
        // request 0 arrives in one of the two callbacks below.
        if (EasyPermissions.hasPermissions(this, permission)) {
            //已经设置了权限
            downloadFile(downloadUri);
        } else {
            //请求权限
            EasyPermissions.requestPermissions(this, "请求存储权限", 0, permission);
        }
        //</editor-fold>
        //返回true表示长按事件已被消费
        return true;
    }

    /**
     * 权限被授予时调用
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is not checked, because this screen makes only the storage request, so any
        // grant resumes the QR save.
        downloadFile(downloadUri);
    }

    /**
     * 权限被拒时调用
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a denial, this dialog leads the user to the app's settings screen, where the
        // permission can be turned on by hand.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限请求")
                .setRationale("需要访问您设备上的应用权限。打开app设置界面，修改app权限。")
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .build()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a running save, so its callbacks no longer run after the activity is
        // gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 下载二维码 :保存到相册
     */
    private void downloadFile(String url) {
        // The download is subscribed on the io scheduler, and the emitted file is handled on a new
        // thread, so the copy and media refresh stay off the main thread.
        disposable = GlideUtil.downloadImage(mContext, url).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // The target is the shared public pictures directory with a fixed file
                        // name.
                        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                        File dest = new File(path, "QRCode.jpg");
                        KLog.d("logcat", "下载好的图片文件路径=" + file.getPath() + "目标路径:" + dest.getPath());
                        // An existing QRCode.jpg is overwritten, and the media store is refreshed so
                        // the gallery shows the new image.
                        FileUtils.copy(file, dest);
                        FileUtils.refreshMediaStore(mContext, dest);
                        ToastUtil.show("保存成功,请在相册中查看~");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed download or copy is told to the user.
                        ToastUtil.show("保存失败~");
                    }
                });
    }
}
