/*
 * Tests the feedback screen: the counter tracks the typed length out of 200, a submit sends the
 * trimmed text for user 1, then thanks the user and clears the field, blank input is refused
 * locally, and a refused submit keeps the text.
 */
package com.common.xiaoguoguo.ui.setting;

import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class FeedbackActivityTest extends AppTest {

    /**
     * Logs in user 1, opens the screen and types the content, which the counter picks up at once.
     */
    private FeedbackActivity feedback(String content) {
        logIn("1", "S1", "1");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.feedback_content_et)).setText(content);
        return screen;
    }

    private String text(FeedbackActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void submitSendsTheTrimmedTextToastsThanksAndClearsTheField() throws Exception {
        FeedbackActivity screen = feedback(" 希望增加夜间配送 ");
        // The counter counts the raw text: 8 characters plus 2 spaces gives 10, out of 200.
        assertEquals("10/200", text(screen, R.id.feedback_content_count));
        answer("{\"code\":0,\"msg\":\"感谢您的反馈\"}");
        screen.findViewById(R.id.finish_btn).performClick();
        idle();
        // The content is the trimmed text percent-encoded as UTF-8, with no encoded spaces at
        // either end.
        assertEquals("/api/userFeedback?userId=1&content=%E5%B8%8C%E6%9C%9B%E5%A2%9E%E5%8A%A0%E5%A4%9C%E9%97%B4%E9%85%8D%E9%80%81", request().getPath());
        // The toast is the screen's own thanks text, not the server's msg.
        assertEquals("谢谢您的反馈,您的支持是为我们做出更好的产品~", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.feedback_content_et));
        assertEquals("0/200", text(screen, R.id.feedback_content_count));
    }

    @Test
    public void blankContentIsRefusedWithoutARequest() {
        // Spaces and a newline trim to nothing, so the text is refused with a toast and no request
        // is sent.
        FeedbackActivity screen = feedback(" \n ");
        screen.findViewById(R.id.finish_btn).performClick();
        idle();
        assertEquals("请输入反馈内容~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRefusedSubmitKeepsTheTextToSendAgain() {
        FeedbackActivity screen = feedback("希望增加夜间配送");
        answer("{\"code\":1,\"msg\":\"失败\"}");
        screen.findViewById(R.id.finish_btn).performClick();
        idle();
        // After a code-1 reply the text stays in the field, so it can be sent again.
        assertEquals("希望增加夜间配送", text(screen, R.id.feedback_content_et));
    }
}
