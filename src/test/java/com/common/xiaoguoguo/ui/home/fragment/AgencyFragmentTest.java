/*
 * Tests the agent's home tab against the mock server. start() queues the five startup answers in
 * request order: to-fetch list, stations, to-deliver list, finished list, stations again. The
 * helpers find views by their shown text, take the last window as the station popup and press the
 * SweetAlert confirm button, so each test reads as a user's taps. Each test then checks the exact
 * request paths, toasts, badges and empty layouts that follow.
 */
package com.common.xiaoguoguo.ui.home.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.Constant;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The delivery agent's tab (S2): parcels to fetch, orders to deliver, finished orders. */
public class AgencyFragmentTest extends AppTest {

    /**
     * The station sids 1 to 3 come back as depositId when a station is chosen from the popup.
     */
    static final String STATIONS = "{'code':0,'data':{'spkDepositList':[{'sid':1,'depositName':'菜鸟驿站(东门)'},"
            + "{'sid':2,'depositName':'丰巢快递柜(图书馆)'},{'sid':3,'depositName':'京东派(西区)'}]}}";
    /**
     * One to-fetch order, deliveryNum 2, with parcel 3 in state S1 and parcel 4 in S0. The confirm
     * request must carry orderExpressId=4.
     */
    static final String TAKE = "{'code':0,'data':{'orderNum':1,'userOrderList':[{'spkOrder':{'sid':'2','depositName':'丰巢快递柜(图书馆)',"
            + "'deliveryNum':2,'orderTime':'2025-05-20 10:05:00','receivingName':'李明','receivingPhone':'13800000011'},"
            + "'spkOrderexpressList':[{'sid':'3','expressMessage':'小件','receiveMessage':'柜号 A12','state':'S1'},"
            + "{'sid':'4','expressMessage':'小件','receiveMessage':'柜号 B03','state':'S0'}]}]}}";
    static final String ORDER = "{'sid':'3','receivingName':'张三','receivingPhone':'13800000001','deliveryNum':1,"
            + "'receivingAddress':'桃园7栋502室','depositName':'菜鸟驿站(东门)'}";
    /**
     * ORDER is reused as the single row of to-deliver and finished answers, and repeated PAGE_SIZE
     * times for a full page.
     */
    static final String GIVE = "{'code':0,'data':{'orderNum':1,'spkOrderList':[" + ORDER + "]}}";
    /**
     * NONE carries both list keys, so the same empty answer serves any of the three lists.
     */
    static final String NONE = "{'code':0,'data':{'orderNum':0,'userOrderList':[],'spkOrderList':[]}}";

    MainActivity main;
    AgencyFragment agency;

    /** Logs the agent in and opens home, answering the three lists and the two station lists. */
    void start(String take, String give, String finished) throws Exception {
        logIn("3", "S2", "1");
        // The fail-fast queue hands answers out in request order, which must match the five paths
        // checked below.
        answers(take, STATIONS, give, finished, STATIONS);
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_a", "S2")).setup().get();
        idle();
        agency = (AgencyFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // firstSize counts pages from 1, and the next page asks for 2. depositId stays empty until
        // a station is chosen, and the to-deliver list sends none.
        assertEquals("/api/agentWaitForTakeList?deliveryUserId=3&depositId=&firstSize=1&lastSize=15", request().getPath());
        assertEquals("/api/dePositMessage?schoolId=1", request().getPath());
        assertEquals("/api/agentWaitForGiveList?deliveryUserId=3&firstSize=1&lastSize=15", request().getPath());
        assertEquals("/api/agentWaitForCompleteList?deliveryUserId=3&depositId=&firstSize=1&lastSize=15", request().getPath());
        assertEquals("/api/dePositMessage?schoolId=1", request().getPath());
    }


    /** Queues answers written with single quotes. */
    void answers(String... json) {
        // Every single quote becomes a double quote, so an answer cannot contain an apostrophe of
        // its own.
        for (String a : json) answer(a.replace('\'', '"'));
    }

    void noMoreRequests() throws Exception {
        // A 100 ms wait that returns null shows nothing else was sent.
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS));
    }

    View page(int i) {
        // Child fragments of the agency tab in the order added: 0 is to-fetch, 1 is to-deliver, 2
        // is finished.
        List<Fragment> pages = agency.getChildFragmentManager().getFragments();
        return pages.get(i).getView();
    }

    /** Clicks the view under root that shows text, and lets the app answer. */
    void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        v.performClick();
        idle();
    }

    static View find(View v, String text) {
        // Matches the whole text exactly, depth-first, and returns the first hit. Unlike texts()
        // elsewhere, hidden views are searched too.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The station popup, the last window shown. */
    static View popup() {
        // The popup is its own window, so the last-added window view is taken. It must be read
        // right after the popup opens.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** Presses 确定 on the dialog shown last and returns its title. */
    String confirm() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read before the click, since confirming may dismiss the dialog.
        String title = ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        return title;
    }

    @Test
    public void toFetchListsParcelsWithBadgeAndFiltersByTheChosenStation() throws Exception {
        start(TAKE, GIVE, NONE);
        View take = page(0);
        // The header joins depositName with deliveryNum, here 2.
        assertEquals("丰巢快递柜(图书馆)(2个包裹)", ((TextView) take.findViewById(R.id.yiZhan_name_tv)).getText().toString());
        assertNotNull(find(take, "【快递1】 小件\t\t柜号 A12"));
        assertNotNull(find(take, "已取"));
        // Badge 0 shows the to-fetch orderNum, 1 here.
        assertEquals("1", agency.badges[0].getText().toString());
        assertEquals(0xFF333333, agency.badges[0].getCurrentTextColor());

        answers(NONE);
        // The first station name opens the popup. Choosing sid 3 reloads with depositId=3, and the
        // NONE answer shows the empty layout and hides badge 0.
        click(take, "菜鸟驿站(东门)");
        click(popup(), "京东派(西区)");
        assertEquals("/api/agentWaitForTakeList?deliveryUserId=3&depositId=3&firstSize=1&lastSize=15", request().getPath());
        assertEquals("京东派(西区)", ((TextView) take.findViewById(R.id.yiZhan_tv)).getText().toString());
        assertEquals(View.VISIBLE, take.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, agency.badges[0].getVisibility());
    }

    @Test
    public void markFetchedSendsTheParcelAndRefreshesAllThreeLists() throws Exception {
        start(TAKE, GIVE, NONE);
        click(page(0), "确认取件");
        // Queued after the dialog opens, because the request leaves only on confirm. The three
        // reloads follow in the order checked below. The toast is the app's own text, not this
        // msg.
        answers("{'code':0,'msg':'取件成功'}", NONE, GIVE, NONE);
        assertEquals("确认取件", confirm());
        assertEquals("/api/agentForTake?orderExpressId=4", request().getPath());
        assertEquals("取件成功，请及时帮送哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("/api/agentWaitForTakeList?deliveryUserId=3&depositId=&firstSize=1&lastSize=15", request().getPath());
        assertEquals("/api/agentWaitForGiveList?deliveryUserId=3&firstSize=1&lastSize=15", request().getPath());
        assertEquals("/api/agentWaitForCompleteList?deliveryUserId=3&depositId=&firstSize=1&lastSize=15", request().getPath());
    }

    @Test
    public void aRefusedFetchToastsTheMessageAndRefreshesNothing() throws Exception {
        start(TAKE, GIVE, NONE);
        click(page(0), "确认取件");
        // Only this code-1 answer is queued. noMoreRequests then shows no reload follows a refused
        // fetch, and the server msg is toasted instead.
        answers("{'code':1,'msg':'该快递已取件'}");
        confirm();
        request();
        assertEquals("该快递已取件", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        noMoreRequests();
    }

    @Test
    public void deliverConfirmsSendsTheOrderAndMovesItToFinished() throws Exception {
        start(NONE, GIVE, NONE);
        assertEquals("【收货地址】 桃园7栋502室", ((TextView) page(1).findViewById(R.id.bao_guo_qu_jian_info_tv)).getText().toString());
        click(page(1), "完成配送");
        // The reloads return NONE for to-fetch and to-deliver and GIVE for finished, so the order
        // leaves page 1 and appears on page 2.
        answers("{'code':0}", NONE, NONE, GIVE);
        assertEquals("确认送达", confirm());
        assertEquals("/api/agentForGive?orderId=3", request().getPath());
        assertEquals("送达成功，感谢您的使用~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, agency.badges[1].getVisibility());
        assertEquals("【驿站名称】 菜鸟驿站(东门)", ((TextView) page(2).findViewById(R.id.bao_guo_qu_jian_info_tv)).getText().toString());
    }

    @Test
    public void finishedListsOrdersOfTheStationChosenOnItsOwnPage() throws Exception {
        start(TAKE, NONE, GIVE);
        View finished = page(2);
        assertEquals("【收货地址】 桃园7栋502室", ((TextView) finished.findViewById(R.id.qu_jian_info_tv)).getText().toString());
        answers(GIVE);
        // The finished page has its own chooser. Choosing sid 2 filters only this list, and the
        // to-fetch page keeps its first station.
        click(finished, "菜鸟驿站(东门)");
        click(popup(), "丰巢快递柜(图书馆)");
        assertEquals("/api/agentWaitForCompleteList?deliveryUserId=3&depositId=2&firstSize=1&lastSize=15", request().getPath());
        assertEquals("丰巢快递柜(图书馆)", ((TextView) finished.findViewById(R.id.yiZhan_tv)).getText().toString());
        assertEquals("菜鸟驿站(东门)", ((TextView) page(0).findViewById(R.id.yiZhan_tv)).getText().toString());
    }

    @Test
    public void aPhoneNumberOpensTheDialerOnIt() throws Exception {
        start(TAKE, GIVE, NONE);
        // A confirm dialog comes before the intent, which only opens the dialer on a tel: URI.
        click(page(0), "13800000011");
        confirm();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000011", dial.getDataString());
    }

    @Test
    public void aFullPageLoadsTheNextOneAndAShortPageEndsPaging() throws Exception {
        StringBuilder rows = new StringBuilder();
        // PAGE_SIZE rows make a full page, so the lists ask for page 2 when scrolled to the end.
        for (int i = 0; i < Constant.PAGE_SIZE; i++) rows.append(i == 0 ? "" : ",").append(ORDER);
        String full = "{'code':0,'data':{'orderNum':16,'spkOrderList':[" + rows + "]}}";
        start(NONE, full, full);
        String[] next = {"/api/agentWaitForGiveList?deliveryUserId=3&firstSize=2&lastSize=15",
                "/api/agentWaitForCompleteList?deliveryUserId=3&depositId=&firstSize=2&lastSize=15"};
        for (int i = 1; i <= 2; i++) {
            XRecyclerView list = page(i).findViewById(R.id.xrecyleview);
            // The page-2 request fails with a 500 and a network-error toast. The page stays
            // unloaded, so the next idle scroll asks for page 2 again.
            server.enqueue(new MockResponse().setResponseCode(500));
            // Scrolling to the last row and then reporting an idle scroll state is what starts
            // loading more.
            list.scrollToPosition(15);
            idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            assertEquals(next[i - 1], request().getPath());
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
            // A failed page is asked for again.
            answers(GIVE);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            assertEquals(next[i - 1], request().getPath());
            // 16 rows (15 plus the one-row page) and two more items that the XRecyclerView adapter
            // reports.
            assertEquals(18, list.getAdapter().getItemCount());
            // The one-row page was shorter than PAGE_SIZE, so paging ended and a further idle
            // scroll sends nothing.
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            noMoreRequests();
        }
    }

    @Test
    public void aFailedOrEmptyRefreshEndsAndTheEmptyPageCanBePulledAgain() throws Exception {
        start(NONE, NONE, NONE);
        String[] first = {"/api/agentWaitForTakeList?deliveryUserId=3&depositId=&firstSize=1&lastSize=15",
                "/api/agentWaitForGiveList?deliveryUserId=3&firstSize=1&lastSize=15",
                "/api/agentWaitForCompleteList?deliveryUserId=3&depositId=&firstSize=1&lastSize=15"};
        // null means a bare 500 for the to-fetch and finished lists, while to-deliver gets a
        // code-1 answer, so both failure paths are covered.
        String[] failures = {null, "{'code':1,'msg':'请稍后再试'}", null};
        String[] rows = {TAKE, GIVE, GIVE};
        for (int i = 0; i < 3; i++) {
            View page = page(i);
            assertEquals(View.VISIBLE, page.findViewById(R.id.empty_layout).getVisibility());
            if (failures[i] == null) server.enqueue(new MockResponse().setResponseCode(500));
            else answers(failures[i]);
            // The refresh must end after the failure too, or the second pull below would send no
            // request.
            pull(page);
            assertEquals(first[i], request().getPath());
            assertEquals(failures[i] == null ? "网络错误" : "请稍后再试", ShadowToast.getTextOfLatestToast());
            answers(rows[i]);
            pull(page);
            assertEquals(first[i], request().getPath());
            assertEquals(View.GONE, page.findViewById(R.id.empty_layout).getVisibility());
            // One order row plus the same two extra adapter items as in the paging test.
            assertEquals(3, ((XRecyclerView) page.findViewById(R.id.xrecyleview)).getAdapter().getItemCount());
        }
    }
}
