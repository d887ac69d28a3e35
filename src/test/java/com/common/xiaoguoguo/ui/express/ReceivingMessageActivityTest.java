/*
 * Tests the delivery-address list screen against the mock server. open() logs in, answers the
 * first list request with an empty list and checks its path. The tests then add an address through
 * the edit screen, pull the list again after failures, or reach the no-school dialog, and they
 * read the list's visible text through texts().
 */
package com.common.xiaoguoguo.ui.express;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.setting.SchoolActivity;
import com.common.xiaoguoguo.ui.setting.address.EditShippingAddressActivity;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1000dp")
public class ReceivingMessageActivityTest extends AppTest {

    ReceivingMessageActivity screen;

    /**
     * Wraps rows, given as comma-joined JSON objects, in a successful list answer. An empty string
     * gives an empty list.
     */
    private static String list(String rows) {
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"spkReceivingList\":[" + rows + "]}}";
    }

    private void open(String userId, String schoolId) throws Exception {
        logIn(userId, "S1", schoolId);
        answer(list(""));
        screen = Robolectric.buildActivity(ReceivingMessageActivity.class).setup().get();
        assertEquals("/api/receivingMessage?userId=" + userId, request().getPath());
        idle();
    }

    /**
     * Concatenates every shown TextView's text depth-first, each followed by '|'. A row therefore
     * reads like "王五|13812345678|竹园1栋101室|", and contains() can match a whole row in order.
     */
    private static String texts(View view) {
        if (!view.isShown()) return "";
        String s = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    @Test
    public void anAddedAddressGoesOutAndShowsInTheChooser() throws Exception {
        open("1", "1");
        assertTrue(screen.findViewById(R.id.no_data_iv).isShown());
        screen.findViewById(R.id.tv_add_shr).performClick();
        // This answer is queued before next() builds the edit screen, because that screen sends a
        // request at once. The fail-fast dispatcher would answer it with an error otherwise, and
        // request() below consumes it unchecked.
        answer(list(""));
        EditShippingAddressActivity edit = next(screen, EditShippingAddressActivity.class);
        request();
        ((TextView) edit.findViewById(R.id.consignee_name_et)).setText("王五");
        ((TextView) edit.findViewById(R.id.phone_number_et)).setText("13812345678");
        ((TextView) edit.findViewById(R.id.receiving_address_et)).setText("竹园1栋101室");
        // Answers are served in queue order: the add result, then two list answers for the reloads
        // after it. One list answer gives sid as a number and the other as a string.
        answer("{\"code\":0,\"msg\":\"操作成功\",\"data\":{\"result\":\"添加成功\",\"receivingId\":\"3\"}}");
        String row = "{\"sid\":3,\"consigneeName\":\"王五\",\"phoneNumber\":\"13812345678\",\"receivingAddress\":\"竹园1栋101室\",\"defaultType\":\"Y\"}";
        answer(list(row));
        answer(list(row.replace("3,", "\"3\",")));
        edit.findViewById(R.id.save_btn).performClick();
        idle();

        HttpUrl add = request().getRequestUrl();
        assertEquals("/api/addReceivingMessage", add.encodedPath());
        assertEquals("1", add.queryParameter("userId"));
        assertEquals("1", add.queryParameter("schoolId"));
        assertEquals("王五", add.queryParameter("consigneeName"));
        assertEquals("13812345678", add.queryParameter("phoneNumber"));
        assertEquals("竹园1栋101室", add.queryParameter("receivingAddress"));
        assertEquals("/api/receivingMessage?userId=1", request().getPath());
        // Finishing the edit screen and idling returns to the list, which must then show the new
        // row and hide the empty-state image.
        edit.finish();
        idle();
        assertTrue(texts(screen.findViewById(R.id.xrecyleview)).contains("王五|13812345678|竹园1栋101室|"));
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_iv).getVisibility());
    }

    @Test
    public void aFailedOrEmptyListCanBePulledAgain() throws Exception {
        open("1", "1");
        View content = screen.findViewById(android.R.id.content);
        answer("{\"code\":1,\"msg\":\"系统繁忙\"}");
        pull(content);
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        // A bare 500 takes the transport-error path, which must toast a fixed text rather than a
        // server msg.
        server.enqueue(new MockResponse().setResponseCode(500));
        pull(content);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        answer(list("{\"sid\":3,\"consigneeName\":\"王五\",\"phoneNumber\":\"13812345678\",\"receivingAddress\":\"竹园1栋101室\"}"));
        pull(content);
        // One request per pull. They are read only now because takeRequest returns the recorded
        // requests in order.
        for (int i = 0; i < 3; i++) assertEquals("/api/receivingMessage?userId=1", request().getPath());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_iv).getVisibility());
        assertTrue(texts(screen.findViewById(R.id.xrecyleview)).contains("王五|"));
    }

    @Test
    public void withoutASchoolAddingOffersTheSchoolScreen() throws Exception {
        open("2", "");
        screen.findViewById(R.id.tv_add_shr).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("您还未设置学校信息，是否去设置学校信息?"));
        // The confirm button's id comes from the SweetAlert library's R class, not the app's.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        next(screen, SchoolActivity.class);
    }
}
