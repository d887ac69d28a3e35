/*
 * Opens the coupon screen from the me tab, checks its title and checks that the title bar's first
 * child closes it.
 */
package com.common.xiaoguoguo.ui.setting;


import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.view.Title;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiscountCouponActivityTest extends AppTest {

    @Test
    public void theCouponRowOpensATitledScreenThatGoesBack() throws Exception {
        logIn("1", "S1", "1");
        MainActivity main = MeTab.open(server);
        main.findViewById(R.id.discount_coupon_tv).performClick();
        DiscountCouponActivity coupons = next(main, DiscountCouponActivity.class);
        Title title = (Title) coupons.findViewById(R.id.title);
        assertEquals("优惠券", title.getTitleView().getText().toString());
        // Child 0 of the title bar acts as back, so clicking it finishes the screen.
        title.getChildAt(0).performClick();
        assertTrue(coupons.isFinishing());
    }
}
