/*
 * A static page whose init only sets the title and a back button that finishes the activity. The
 * layout provides the rest, and no request is made.
 */
package com.common.xiaoguoguo.ui.setting;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.view.Title;

/**
 * 优惠券: there is no coupon service yet, so the page only shows that there are none.
 */
public class DiscountCouponActivity extends BaseActivity {

    @BindView(R.id.title)
    Title title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    public BaseView createView() {
        // Null view and presenter, since nothing here loads data.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("优惠券");
        title.setLeftButton(R.mipmap.icon_back, v -> finish());
    }
}
