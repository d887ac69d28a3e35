package com.common.xiaoguoguo.ui.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.view.Title;

/**
 * 网页: shows the page at extra "key_a" under the title in extra "key_b".
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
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
        // The title is read from "key_b" and the address from "key_a". Callers must put both
        // extras as strings.
        title.setTitle(getIntent().getStringExtra("key_b"));
        title.setLeftButton(R.mipmap.icon_back, v -> finish());
        // Links stay inside this page instead of opening an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The address is taken directly from the starting Intent.
        webView.loadUrl(getIntent().getStringExtra("key_a"));
    }
}
