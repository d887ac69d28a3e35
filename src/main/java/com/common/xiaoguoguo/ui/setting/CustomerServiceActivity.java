/*
 * Shows customer-service contacts and lets the user reach them. init asks the model for a phone
 * number, QQ number and email address and writes them into three text views. Each row's click
 * handler later reads its value back from those views to dial, open a QQ chat or compose mail.
 * Until a request succeeds with code 0, the views keep their layout text, so a click before then
 * acts on that text.
 */
package com.common.xiaoguoguo.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.model.MeFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.CallUtil;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.socks.library.KLog;

/**
 * 客服咨询
 */

public class CustomerServiceActivity extends BaseActivity {


    @BindView(R.id.phoe_tv)
    TextView phoeTv;
    @BindView(R.id.ke_fu_phone_tv)
    RelativeLayout keFuPhoneTv;
    @BindView(R.id.qq_tv)
    TextView qqTv;
    @BindView(R.id.ke_fu_qq_tv)
    RelativeLayout keFuQqTv;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.ke_fu_emial_tv)
    RelativeLayout keFuEmialTv;
    @BindView(R.id.title)
    Title title;

    MeFragmentModel model;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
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
        model = new MeFragmentModel<>();
        // The status bar and the title bar use the same red, so the header reads as one block.
        StateAppBar.setStatusBarColor(this, Color.parseColor("#FF2F2F"));
        title.setBackgroundColor(Color.parseColor("#FF2F2F"));
        title.setTitle("客服咨询");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // bindToLifecycle ties the request to this activity's lifecycle.
        model.consultationService(mContext, bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {
            @Override
            public void onNext(BaseResponse<Object> response) {
                // Only code 0 counts as success; any other code leaves the three views unchanged
                // and shows nothing to the user.
                if(response.getCode() == 0){
                    // The keys must match the response exactly, including case; for example, the
                    // QQ key ends in a lowercase qq while the other two are camel case.
                    phoeTv.setText(response.getJsonObject().opt("customerServicePhone").toString());
                    qqTv.setText(response.getJsonObject().opt("customerServiceqq").toString());
                    emailTv.setText(response.getJsonObject().opt("customerServiceEmail").toString());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // A failure is only logged, and the labels keep whatever they showed before.
                KLog.e(e.message);
            }
        });
    }

    @OnClick({R.id.ke_fu_qq_tv, R.id.ke_fu_emial_tv, R.id.ke_fu_phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ke_fu_qq_tv:
                joinQQ(qqTv.getText().toString());
                break;
            case R.id.ke_fu_emial_tv:
                sendEmail(this,"咨询","",emailTv.getText().toString());
                break;
            case R.id.ke_fu_phone_tv:
                // Dialing is confirmed first, and the number is read from the view again when
                // confirm is tapped.
                new SweetAlertDialog(mContext)
                        .setTitleText("拨打电话")
                        .setContentText("是否要拨打" + phoeTv.getText().toString()+"电话?")
                        .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                CallUtil.callPhoneToDial(mContext,phoeTv.getText().toString());
                                sweetAlertDialog.dismiss();
                            }
                        }).setCancelButton("取消", null).show();
                break;
        }
    }

    public void sendEmail(Context context, String title, String content, String address) {
        // The address goes into a mailto URI; with ACTION_SENDTO, this limits the candidates to
        // mail apps, and the subject and body travel as extras.
        Uri uri = Uri.parse("mailto:" + address);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, address);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        // createChooser makes the user pick a mail app on each send.
        context.startActivity(Intent.createChooser(emailIntent, "选择邮箱"));
    }


    public void joinQQ(String qqNum) {
        try {
            // The mqqwpa scheme asks an installed QQ app to open a chat with the given number.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
            // When no app handles the scheme, startActivity throws ActivityNotFoundException,
            // which the catch below turns into a toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            ToastUtil.show("请检查是否安装QQ");
        }
    }
}
