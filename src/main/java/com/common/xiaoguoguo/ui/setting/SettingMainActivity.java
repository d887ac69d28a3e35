/*
 * Settings screen with no presenter or view contract: init titles the page and makes the back
 * button close it, and taps on the two rows open the feedback or about activity through the base
 * class's toActivity.
 */
package com.common.xiaoguoguo.ui.setting;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.view.Title;

/**
 * 设置: entry to feedback and about.
 */
public class SettingMainActivity extends BaseActivity {

    @BindView(R.id.title)
    Title title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_main;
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
        title.setTitle("设置");
        title.setLeftButton(R.mipmap.icon_back, v -> finish());
    }

    @OnClick({R.id.feedback_tv, R.id.about_tv})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; only the two ids bound in the annotation can reach
        // here, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.feedback_tv:
                toActivity(FeedbackActivity.class);
                break;
            case R.id.about_tv:
                toActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }
}
