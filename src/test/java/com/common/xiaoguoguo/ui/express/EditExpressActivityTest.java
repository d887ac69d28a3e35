/*
 * Exercises EditExpressActivity for a logged-in S1 user. With a size list from the server, it must
 * refuse to save without the pick-up message and only allow the sizes the list contains. With an
 * empty school id, it must toast and finish.
 */
package com.common.xiaoguoguo.ui.express;

import com.common.xiaoguoguo.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditExpressActivityTest extends AppTest {

    @Test
    public void savingWithoutThePickUpMessageIsRefused() {
        logIn("1", "S1", "1");
        answer("{\"code\":0,\"data\":{\"spkSetpriceList\":[{\"sid\":\"1\",\"goodsType\":\"小件\"}]}}");
        EditExpressActivity edit = Robolectric.buildActivity(EditExpressActivity.class).setup().get();
        // Index 2 is the Title's right text button, the third child that Title adds.
        edit.title.getChildAt(2).performClick();   // 保存
        assertEquals("请填写取件短信~", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aSizeTheServerDidNotSendCannotBePicked() {
        logIn("1", "S1", "1");
        answer("{\"code\":0,\"data\":{\"spkSetpriceList\":[{\"sid\":\"1\",\"goodsType\":\"小件\"}]}}");
        EditExpressActivity edit = Robolectric.buildActivity(EditExpressActivity.class).setup().get();
        edit.zhongJianTv.performClick();
        // Idling between clicks lets ButterKnife's debounce re-enable clicks, so the second click
        // is handled rather than swallowed.
        idle();
        edit.daJianTv.performClick();
        assertTrue(edit.xiaoJianTv.isSelected());
        assertFalse(edit.zhongJianTv.isSelected() || edit.daJianTv.isSelected());
    }

    @Test
    public void withoutASchoolItAsksForOneAndCloses() {
        logIn("1", "S1", "");
        EditExpressActivity edit = Robolectric.buildActivity(EditExpressActivity.class).setup().get();
        assertEquals("请先设置学校", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }
}
