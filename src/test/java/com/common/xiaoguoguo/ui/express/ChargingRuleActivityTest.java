/*
 * Checks that ChargingRuleActivity, when its first request gets an answer with a non-zero code,
 * toasts the server's msg text unchanged.
 */
package com.common.xiaoguoguo.ui.express;

import com.common.xiaoguoguo.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ChargingRuleActivityTest extends AppTest {

    @Test
    public void anErrorCodeIsToasted() {
        answer("{\"code\":500,\"msg\":\"计费规则未配置\"}");
        Robolectric.buildActivity(ChargingRuleActivity.class).setup();
        assertEquals("计费规则未配置", ShadowToast.getTextOfLatestToast());
    }
}
