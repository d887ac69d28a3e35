/*
 * Tests the shipping-address screen, whose list is loaded from /api/userConsigneeInformation for
 * user 1. list and address build that reply's JSON. Each test opens the screen with one, queues
 * replies, acts on list rows or the form, and checks the requests, toasts and rows. Every change
 * tested here is followed by a fresh list query, so each action queues two replies: one for the
 * change and one for the new list.
 */
package com.common.xiaoguoguo.ui.setting.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A tall window, since row(i) reads RecyclerView children, and those exist only for rows laid out
 * on screen.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class EditShippingAddressActivityTest extends AppTest {

    /**
     * Success reply for the set-default, update, delete and add requests.
     */
    static final String OK = "{\"code\":0,\"msg\":\"操作成功\",\"data\":null}";
    EditShippingAddressActivity screen;

    static String list(String... rows) {
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"spkReceivingList\":[" + String.join(",", rows) + "]}}";
    }

    /**
     * All rows share one phone number; defaultType Y marks the default address.
     */
    static String address(String sid, String name, String place, String defaultType) {
        return "{\"sid\":\"" + sid + "\",\"consigneeName\":\"" + name + "\",\"phoneNumber\":\"13800000011\",\"receivingAddress\":\""
                + place + "\",\"defaultType\":\"" + defaultType + "\"}";
    }

    private void open(String listJson) throws Exception {
        logIn("1", "S1", "1");
        answer(listJson);
        screen = Robolectric.buildActivity(EditShippingAddressActivity.class).setup().get();
        // Takes the list request off the server so that later request() calls start with the
        // action's own request.
        assertEquals("/api/userConsigneeInformation?userId=1", request().getPath());
        idle();
    }

    /**
     * Idles first so the adapter has bound the latest list before the child is read.
     */
    private View row(int i) {
        idle();
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks 保存; idles so ButterKnife takes the next click. */
    private void save() {
        screen.findViewById(R.id.save_btn).performClick();
        idle();
    }

    @Test
    public void setDefaultEditAndDeleteShowInTheList() throws Exception {
        open(list(address("1", "张三", "桃园7栋502室", "Y"), address("2", "李明", "梅园3栋213室", "N")));
        // The row with defaultType Y comes first, and its checkbox is checked and labeled as the
        // default.
        assertTrue(((CheckBox) row(0).findViewById(R.id.checkBox)).isChecked());
        assertEquals("已设为默认", text(row(0), R.id.checkBox));
        assertEquals("设为默认", text(row(1), R.id.checkBox));

        answer(OK);
        // The reloaded list puts sid 2 first as the default; the rows follow the reply's order.
        answer(list(address("2", "李明", "梅园3栋213室", "Y"), address("1", "张三", "桃园7栋502室", "N")));
        row(1).findViewById(R.id.checkBox).performClick();
        assertEquals("/api/setDefaultReceivingMessage?receivingId=2", request().getPath());
        // Discards the list reload that follows the set-default request.
        request();
        idle();
        assertEquals("李明", text(row(0), R.id.tv_shr_name));
        assertEquals("已设为默认", text(row(0), R.id.checkBox));

        // Edit fills the form from the row; only the address is retyped, so the update must still
        // carry the row's phone and name.
        row(0).findViewById(R.id.iv_edit).performClick();
        assertEquals("李明", ((TextView) screen.findViewById(R.id.consignee_name_et)).getText().toString());
        type(R.id.receiving_address_et, "竹园2栋202室");
        answer(OK);
        answer(list(address("2", "李明", "竹园2栋202室", "Y"), address("1", "张三", "桃园7栋502室", "N")));
        save();
        // The update sends the edited row's receivingId and every form field as query parameters.
        HttpUrl update = request().getRequestUrl();
        assertEquals("/api/updateReceivingMessage", update.encodedPath());
        assertEquals("2", update.queryParameter("receivingId"));
        assertEquals("竹园2栋202室", update.queryParameter("receivingAddress"));
        assertEquals("13800000011", update.queryParameter("phoneNumber"));
        request();
        idle();
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("竹园2栋202室", text(row(0), R.id.tv_address_name));
        // A successful save leaves the address field empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.receiving_address_et)).getText().toString());

        row(1).findViewById(R.id.iv_del).performClick();
        answer(OK);
        answer(list(address("2", "李明", "竹园2栋202室", "Y")));
        // Delete asks for confirmation in a SweetAlert dialog, and the delete request is checked
        // after its confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("/api/removeUserReceivingMessage?receivingId=1", request().getPath());
        request();
        idle();
        // One address left, so one child.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void anIncompleteFormOrAWrongPhoneIsRefusedBeforeAnyRequest() throws Exception {
        // Opens with an empty list; the list query is then the only request, which the final count
        // checks.
        open(list());
        type(R.id.consignee_name_et, "王五");
        type(R.id.phone_number_et, "13812345678");
        // The address is still empty, so the save is refused with the incomplete-form toast.
        save();
        assertEquals("请填写完整的收货信息~", ShadowToast.getTextOfLatestToast());
        idle();
        type(R.id.receiving_address_et, "竹园1栋101室");
        // Ten digits: the form is now complete, but the phone is refused.
        type(R.id.phone_number_et, "1381234567");
        save();
        assertEquals("请输入正确的手机号~", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aRefusedAddKeepsTheFormAndToastsTheMessage() throws Exception {
        open(list());
        type(R.id.consignee_name_et, "王五");
        type(R.id.phone_number_et, "13812345678");
        type(R.id.receiving_address_et, "竹园1栋101室");
        // A code-500 reply: its msg is toasted, and the list is still reloaded after the add
        // request.
        answer("{\"code\":500,\"msg\":\"缺少参数schoolId\",\"data\":null}");
        answer(list());
        save();
        assertEquals("/api/addReceivingMessage", request().getRequestUrl().encodedPath());
        assertEquals("/api/userConsigneeInformation?userId=1", request().getPath());
        assertEquals("缺少参数schoolId", ShadowToast.getTextOfLatestToast());
        // The typed name stays in the form after a refused add.
        assertEquals("王五", ((TextView) screen.findViewById(R.id.consignee_name_et)).getText().toString());
    }
}
