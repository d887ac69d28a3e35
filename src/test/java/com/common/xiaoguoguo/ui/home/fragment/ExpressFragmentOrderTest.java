/*
 * Robolectric tests that drive the express tab of MainActivity through a whole order: adding and
 * editing parcels in EditExpressActivity, repricing, the cost popup, the charging rules, choosing
 * a station and a recipient, and submitting. Each step queues a server answer with answer,
 * performs the click that sends the request, then takes the recorded request with request() and
 * checks its path or query. The helpers share the main field, which open sets, and rely on that
 * order. An answer must be queued before the action that needs it, and any request not checked
 * must still be taken with a bare request() so the next check reads the right one.
 */
package com.common.xiaoguoguo.ui.home.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.CostBean;
import com.common.xiaoguoguo.ui.express.ChargingRuleActivity;
import com.common.xiaoguoguo.ui.express.EditExpressActivity;
import com.common.xiaoguoguo.ui.express.PostStationActivity;
import com.common.xiaoguoguo.ui.express.ReceivingMessageActivity;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.ui.pay.ChoosePayActivity;
import com.common.xiaoguoguo.view.popwindow.ExpressCostPopWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order on the express tab: parcels, price, cost popup, rules and submit. */
public class ExpressFragmentOrderTest extends AppTest {

    /**
     * Format string for the page data; %d becomes addExpressNum, the most parcels one order may
     * hold, so open(1, …) gives a cap of one.
     */
    private static final String SCHOOL = "\"addExpressNum\":%d,\"spkSchool\":{\"sid\":\"1\",\"name\":\"东湖大学\"}";
    /**
     * Default recipient and pick-up time, appended only when open is asked for defaults; without
     * them submit stops at the recipient and time checks.
     */
    private static final String DEFAULTS = ",\"spkReceiving\":{\"sid\":\"1\",\"consigneeName\":\"张三\",\"phoneNumber\":\"13800000001\","
            + "\"receivingAddress\":\"桃园7栋502室\"},\"spkReceivetime\":{\"timeSet\":\"12:00-13:00\"}";
    /**
     * Parcel sizes answered when the editor opens; their sids 1 to 3 are what the order sends in
     * expressTypeListStr.
     */
    private static final String SIZES = "{\"code\":0,\"data\":{\"spkSetpriceList\":[{\"sid\":\"1\",\"goodsType\":\"小件\"},"
            + "{\"sid\":\"2\",\"goodsType\":\"中件\"},{\"sid\":\"3\",\"goodsType\":\"大件\"}]}}";
    /**
     * Size index 0, 1 and 2 maps to the small, medium and large views, in the same order as the
     * sids in SIZES, so add(1, …) picks sid 2.
     */
    private static final int[] SIZE_IDS = {R.id.xiao_jian_tv, R.id.zhong_jian_tv, R.id.da_jian_tv};

    private MainActivity main;

    /**
     * Logs in, answers the page load with the formatted school data and builds MainActivity with
     * its extra; the page request must be the first one recorded, which the final assert takes.
     */
    private void open(int maxParcels, boolean defaults) throws Exception {
        logIn("1", "S1", "1");
        answer("{\"code\":0,\"data\":{" + String.format(SCHOOL, maxParcels) + (defaults ? DEFAULTS : "") + "}}");
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_a", "S1")).setup().get();
        idle();
        assertEquals("/api/toExpressPage?userId=1", request().getPath());
    }

    /** orderAmountCount's answer: the data is JSON text. */
    private static String priced(String total, String prices) {
        // Example: priced("4.4", "2,2.4") gives a body whose data is the string
        // {"orderAmount":4.4,"expressPriceList":[2,2.4]}, JSON held inside a string, hence the
        // doubled escapes.
        return "{\"code\":0,\"data\":\"{\\\"orderAmount\\\":" + total + ",\\\"expressPriceList\\\":[" + prices + "]}\"}";
    }

    /**
     * Opens the editor from the add button with the sizes queued, then fills and saves it; the
     * reprice request the save sends is left for the caller to check or skip.
     */
    private void add(int size, String message, String priced) throws Exception {
        click(main, R.id.add_express_info_btn);
        answer(SIZES);
        save(next(main, EditExpressActivity.class), size, message, priced);
    }

    /**
     * Takes the sizes request first, then picks the size and types the message, and queues the
     * price answer before saving, because saving sends orderAmountCount.
     */
    private void save(EditExpressActivity edit, int size, String message, String priced) throws Exception {
        assertEquals("/api/addExpressMessage?schoolId=1", request().getPath());
        click(edit, SIZE_IDS[size]);
        ((TextView) edit.findViewById(R.id.express_message_hint_et)).setText(message);
        answer(priced);
        ((ViewGroup) edit.findViewById(R.id.title)).getChildAt(2).performClick();   // 保存
        idle();
    }

    /**
     * Taps the parcel row by child index to reopen its editor; its sizes request stays recorded,
     * so save or a bare request() must take it.
     */
    private EditExpressActivity openRow(int row) {
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        answer(SIZES);
        return next(main, EditExpressActivity.class);
    }

    private void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The parcel rows as the user sees them: "size message;" each. */
    private String rows() {
        // Empty when no rows are laid out, which the asserts after clearing the order rely on.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(((TextView) row.findViewById(R.id.express_type_tv)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.express_code_tv)).getText()).append(';');
        }
        return s.toString();
    }

    private String submitToast() {
        // Submit's checks report by toast, so the latest toast after the click tells which check
        // stopped the order.
        click(main, R.id.quXiaDan_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the station list with one station of sid 4 and skips its list request. Child 0 is not
     * an entry, so child 1 is the only station and depositId becomes 4.
     */
    private void chooseStation() throws Exception {
        click(main, R.id.yi_zhan_layout);
        answer("{\"code\":0,\"data\":{\"spkDepositList\":[{\"sid\":4,\"depositName\":\"菜鸟驿站(东门)\",\"depositAddress\":\"东门商业街12号\"}]}}");
        PostStationActivity stations = next(main, PostStationActivity.class);
        request();
        ((ViewGroup) stations.findViewById(R.id.xrecyleview)).getChildAt(1).performClick();
        idle();
    }

    /**
     * Same steps for recipients: the tapped entry has sid 2, which submit later sends as
     * receivingId.
     */
    private void chooseRecipient() throws Exception {
        click(main, R.id.shou_jian_layout);
        answer("{\"code\":0,\"data\":{\"spkReceivingList\":[{\"sid\":2,\"consigneeName\":\"李明\",\"phoneNumber\":\"13800000011\","
                + "\"receivingAddress\":\"梅园3栋213室\"}]}}");
        ReceivingMessageActivity recipients = next(main, ReceivingMessageActivity.class);
        request();
        ((ViewGroup) recipients.findViewById(R.id.xrecyleview)).getChildAt(1).performClick();
        idle();
    }

    /**
     * The price view opens the cost popup; Robolectric's latest popup window gives its content.
     */
    private View costPopup() {
        click(main, R.id.price_tv);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void addingAParcelListsItAndPricesTheOrderUpToTheCap() throws Exception {
        // A cap of one: the first add succeeds, the second only shows a toast.
        open(1, true);
        add(1, "取件码 2-1-0042", priced("2.4", "2.4"));
        // Medium is sid 2, so one medium parcel sends expressTypeListStr=2 and shows the total
        // 2.4.
        assertEquals("/api/orderAmountCount?userId=1&expressTypeListStr=2", request().getPath());
        assertEquals("中件 取件码 2-1-0042;", rows());
        assertEquals("2.4", text(R.id.price_tv));
        click(main, R.id.add_express_info_btn);
        assertEquals("最多一次性只能添加1个快递哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aParcelCanBeEditedAndDeleted() throws Exception {
        open(5, true);
        add(0, "一号", priced("2", "2"));
        // Skips the reprice request of the first add.
        request();
        add(1, "二号", priced("4.4", "2,2.4"));
        request();
        // Reopening row 1 must show its stored size and message.
        EditExpressActivity edit = openRow(1);
        assertTrue(edit.findViewById(R.id.zhong_jian_tv).isSelected());
        assertEquals("二号", ((TextView) edit.findViewById(R.id.express_message_hint_et)).getText().toString());
        save(edit, 2, "二号改", priced("5.5", "2,3.5"));
        // After row 1 becomes large, the sizes are small and large, sids 1 and 3 joined by ';',
        // which the URL encodes as %3B.
        assertEquals("/api/orderAmountCount?userId=1&expressTypeListStr=1%3B3", request().getPath());
        assertEquals("小件 一号;大件 二号改;", rows());
        assertEquals("5.5", text(R.id.price_tv));

        edit = openRow(0);
        // Skips the sizes request of the reopened editor.
        request();
        click(edit, R.id.delete_btn);
        // Deleting reprices the remaining parcel, so its answer is queued before the confirm that
        // sends the request.
        answer(priced("5", "5"));
        // The delete takes effect only after the confirm button of the SweetAlert dialog.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals("/api/orderAmountCount?userId=1&expressTypeListStr=3", request().getPath());
        assertEquals("大件 二号改;", rows());
        assertEquals("5", text(R.id.price_tv));
    }

    @Test
    public void thePriceOpensTheCostDetailOnceThereAreParcels() throws Exception {
        open(5, true);
        click(main, R.id.price_tv);
        // With no parcels the price opens nothing and only shows a toast.
        assertEquals("没有添加快递，请先添加个快递哦~", ShadowToast.getTextOfLatestToast());
        add(0, "一号", priced("2", "2"));
        request();
        add(1, "二号", priced("4.4", "2,2.4"));
        request();
        // One popup row per parcel, titled 快递N counting from 1, with its size and its own price
        // from expressPriceList, here the second entry 2.4.
        RecyclerView costs = costPopup().findViewById(R.id.recyclerView);
        assertEquals(2, costs.getChildCount());
        View second = costs.getChildAt(1);
        assertEquals("快递2", ((TextView) second.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("中件", ((TextView) second.findViewById(R.id.title_info_tv)).getText().toString());
        assertEquals("2.4", ((TextView) second.findViewById(R.id.fei_yong_cast)).getText().toString());
    }

    @Test
    public void eitherCostPopupHandsATappedRowToItsCallback() throws Exception {
        open(5, true);
        List<CostBean> tapped = new ArrayList<>();
        List<CostBean> costs = Collections.singletonList(new CostBean("1", "快递1", "小件", "2"));
        // The two init forms, list given up front or set later with setData, must each show the
        // row and report its tap.
        ExpressCostPopWindow listed = new ExpressCostPopWindow(), bare = new ExpressCostPopWindow();
        listed.init(main, costs, (position, cost) -> tapped.add(cost));
        bare.init(main, (position, cost) -> tapped.add(cost));
        bare.setData(costs);
        for (ExpressCostPopWindow popup : new ExpressCostPopWindow[]{listed, bare}) {
            popup.showPopMenu(main.findViewById(R.id.submit_layout));
            idle();
            View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((RecyclerView) shown.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        }
        // One tap per popup, so two callbacks.
        assertEquals(2, tapped.size());
    }

    @Test
    public void theCostDetailLeadsToTheChargingRules() throws Exception {
        open(5, true);
        add(0, "一号", priced("2", "2"));
        request();
        costPopup().findViewById(R.id.fei_yong_info_tv).performClick();
        // Each entry of priceCalculation becomes a row: 100 and 80 give two rows, the second
        // titled 快递2 and showing the price times 80%.
        answer("{\"code\":0,\"data\":\"{\\\"priceCalculation\\\":[100,80]}\"}");
        ChargingRuleActivity rules = next(main, ChargingRuleActivity.class);
        assertEquals("/api/expressPriceCalculation", request().getPath());
        RecyclerView list = (RecyclerView) rules.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("快递2", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("快递价格*80%", ((TextView) list.getChildAt(1).findViewById(R.id.fei_yong_cast)).getText().toString());
    }

    @Test
    public void submitChecksTheOrderOpensPaymentAndClearsThePage() throws Exception {
        open(5, true);
        // The checks run in order: parcels first, then station.
        assertEquals("未添加快递，请先添加快递~", submitToast());
        add(1, "二号", priced("2.4", "2.4"));
        request();
        assertEquals("未选择驿站信息，请先选择驿站信息~", submitToast());
        chooseStation();
        chooseRecipient();
        // Order answer; its user id, price and order number are what payment receives.
        answer("{\"code\":0,\"data\":{\"result\":\"下单成功\",\"spkOrder\":{\"userId\":\"1\",\"orderPrice\":2.4,\"orderNumber\":\"202601010930000001\"}}}");
        click(main, R.id.quXiaDan_btn);
        HttpUrl sent = request().getRequestUrl();
        assertEquals("/api/orderSubmit", sent.encodedPath());
        // Traced: user 1, school 1 from the page, station 4 and recipient 2 from the choices, the
        // default time, one parcel as size sid 2, message and price, then the total 2.4.
        assertEquals("1|1|4|2|12:00-13:00|2,二号,2.4|2.4", sent.queryParameter("userId") + "|" + sent.queryParameter("schoolId") + "|"
                + sent.queryParameter("depositId") + "|" + sent.queryParameter("receivingId") + "|" + sent.queryParameter("receivetime")
                + "|" + sent.queryParameter("expressListStr") + "|" + sent.queryParameter("orderPrice"));
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        // Payment gets the user id, price and order number as key_a, key_b and key_c.
        assertEquals("1|2.4|202601010930000001", pay.getStringExtra("key_a") + "|" + pay.getStringExtra("key_b") + "|" + pay.getStringExtra("key_c"));
        // The next order starts empty, with the default recipient again.
        assertEquals("", rows() + text(R.id.price_tv) + text(R.id.yi_zhan_et));
        assertEquals("桃园7栋502室", text(R.id.express_contact_et));
        // So submit again stops at the first check.
        assertEquals("未添加快递，请先添加快递~", submitToast());
    }

    @Test
    public void deletingTheLastParcelClearsThePriceAndBlocksSubmit() throws Exception {
        open(5, true);
        add(0, "一号", priced("2", "2"));
        request();
        EditExpressActivity edit = openRow(0);
        request();
        click(edit, R.id.delete_btn);
        // No price answer is queued; the test checks only the cleared rows and price.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals("", rows() + text(R.id.price_tv));
        assertEquals("未添加快递，请先添加快递~", submitToast());
    }

    @Test
    public void withoutDefaultsSubmitAsksForRecipientThenTime() throws Exception {
        // Without defaults the recipient and time checks come after the station check, in that
        // order.
        open(5, false);
        add(0, "一号", priced("2", "2"));
        request();
        chooseStation();
        assertEquals("未选择收件人信息，请先选择收件人信息~", submitToast());
        chooseRecipient();
        assertEquals("未选择取件时间，请先选择取件时间~", submitToast());
    }
}
