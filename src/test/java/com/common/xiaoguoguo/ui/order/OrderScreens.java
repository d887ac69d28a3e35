/*
 * Shared base for the order-screen tests: builds order JSON and list replies, opens the order
 * screen with one reply for each of its three tabs, and finds pages, rows, texts and views the way
 * a user would see them. Its sent method drains the recorded requests, so each call returns only
 * the order requests made since the one before. The replies given to openOrders are consumed in
 * the order the tabs ask, which the tests assert as ALL, PP, then FS.
 */
package com.common.xiaoguoguo.ui.order;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;

/** Orders answered and found as the order screens show them. */
abstract class OrderScreens extends AppTest {

    /**
     * Builds one order; state S0 gets the unpaid label and any other state gets the finished
     * label. deliveryNum 2 and orderPrice 4.4 are fixed, which is why rows read 2件 and ¥4.4. For
     * example, order(7, "S0") gives sid 7 and order number N7.
     */
    static String order(int sid, String state) {
        return "{\"sid\":\"" + sid + "\",\"orderNumber\":\"N" + sid + "\",\"userId\":\"1\",\"state\":\"" + state
                + "\",\"stateStr\":\"" + (state.equals("S0") ? "待支付" : "已完成") + "\",\"deliveryNum\":2,"
                + "\"orderTime\":\"2025-05-20 09:30\",\"receivingAddress\":\"桃园7栋\",\"orderPrice\":4.4}";
    }

    /**
     * Wraps the orders in a code-0 reply under spkOrderList; with no arguments the array is empty.
     */
    static String list(String... orders) {
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"spkOrderList\":[" + String.join(",", orders) + "]}}";
    }

    /** Paths of the order requests sent since the last call. */
    List<String> sent() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        // Takes requests until none arrives within 10 ms, so the server queue is empty afterwards;
        // only paths containing Order are kept, which drops calls such as personalInformation.
        for (RecordedRequest r; (r = server.takeRequest(10, TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().contains("Order")) paths.add(r.getPath());
        }
        return paths;
    }

    static String query(String type, int page) {
        // Expected list query: firstSize is the page number, starting at 1, and lastSize is the
        // page size of 15.
        return "/api/queryUserOrder?userId=1&type=" + type + "&firstSize=" + page + "&lastSize=15";
    }

    OrederMainActivity openOrders(String all, String pp, String fs) {
        // Logs in user 1, so each query carries userId=1.
        logIn("1", "S1", "1");
        answer(all);
        answer(pp);
        answer(fs);
        OrederMainActivity orders = Robolectric.buildActivity(OrederMainActivity.class).setup().get();
        // Lets the three tab requests and their replies finish before the screen is returned.
        idle();
        return orders;
    }

    static View page(OrederMainActivity orders, int i) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.main_viewpager);
        // Reads the view of the fragment the adapter hands back for index i; 0 is ALL and 1 is PP.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static RecyclerView.ViewHolder row(OrederMainActivity orders, int i) {
        // Rows come from the first page, the ALL tab.
        RecyclerView list = page(orders, 0).findViewById(R.id.xrecyleview);
        return list.findViewHolderForAdapterPosition(i + 1);   // after the refresh header
    }

    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    static View byText(View view, String text) {
        // Depth-first search that returns the first TextView whose whole text matches, or null
        // when none does.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
