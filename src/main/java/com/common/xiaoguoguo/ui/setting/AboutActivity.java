/*
 * Shows a static about screen: init sets the title bar with a back button that closes the activity
 * and writes a fixed version label. Tapping the agreement text sends an intent to the in-app
 * browser that carries the agreement address. Layout fields are bound through ButterKnife
 * annotations, so init and the click handler use them directly.
 */
package com.common.xiaoguoguo.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.model.MeFragmentModel;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.ui.browser.BrowserActivity;
import com.common.xiaoguoguo.view.Title;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {


    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_iv)
    TextView nameIv;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.copyright_tv)
    TextView copyrightTv;
    @BindView(R.id.agreement_company_tv)
    TextView agreementCompanyTv;
    @BindView(R.id.title)
    Title title;


    MeFragmentModel model;
    String url;

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound above, because each binding is declared without
        // being optional.
        return R.layout.activity_about;
    }

    @Override
    public BaseView createView() {
        // No view or presenter object is supplied, because this screen loads no data.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("关于校裹裹");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The version label is a fixed string and is not read from the installed package, so it
        // changes only when this line is edited.
        versionTv.setText("V."+"1.0.0");
        model = new MeFragmentModel<>();
    }

    @OnClick(R.id.agreement_tv)
    public void agreement(){
        Intent intent = new Intent();
        // The extras are keyed key_a to key_d: the agreement URL and the page title, which
        // BrowserActivity reads under these names, and two false flags.
        intent.putExtra("key_a", ApiService.editionAgreement);
        intent.putExtra("key_b", "关于校裹裹");
        intent.putExtra("key_c", false);
        intent.putExtra("key_d", false);
        toActivity(BrowserActivity.class,intent);
    }

}
