/*
 * Shows the charging rules as a vertical list built from one server response. init sets up the
 * title bar and attaches a ChargingRuleAdapter to the RecyclerView. It then asks
 * ExpressFragmentModel for the price calculation. On a success code, each entry of the response's
 * priceCalculation array becomes one row map holding a title and a percentage text, and the whole
 * list is handed to the adapter at once. The screen calls the model directly, so the base class
 * gets no view and no presenter.
 */
package com.common.xiaoguoguo.ui.express;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.model.ExpressFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.DensityUtil;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ChargingRuleActivity extends BaseActivity {
    /**
     * Created in init before the request starts, so the callback always has an adapter to fill.
     */
    ChargingRuleAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    Title title;
    ExpressFragmentModel model;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_rule;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("计费规则");
        title.setLeftButton(R.mipmap.icon_back, view -> finish());
        model = new ExpressFragmentModel();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChargingRuleAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        // The lifecycle transformer from the base activity ties this request to the screen's
        // lifecycle.
        model.expressPriceCalculation(mContext, bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {
            @Override
            public void onNext(@android.support.annotation.NonNull BaseResponse<Object> objectBaseResponse) {
                if (objectBaseResponse.getCode() == 0) {
                    KLog.i("dada:" + objectBaseResponse.getData().toString());
                    List<Map<String, String>> mapList = new ArrayList<>();
                    // The rows are read from the raw JSON object of the response; getData is only
                    // logged above.
                    JSONArray array = objectBaseResponse.getJsonObject().optJSONArray("priceCalculation");
                    // An empty array leaves the adapter's data as it was, so a first load with no
                    // entries shows no rows.
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            Map<String, String> map =new HashMap<>();
                            // Rows are numbered from 1. For example, an array of [80, 100] gives
                            // two rows numbered 1 and 2, whose info texts end in 80% and 100%.
                            map.put("title","快递"+(i+1));
                            map.put("titleInfo","快递价格*"+array.opt(i).toString()+"%");
                            mapList.add(map);
                        }
                        adapter.setData(mapList);
                    }
                } else {
                    // A non-zero code shows the server's message and leaves the list unchanged.
                    ToastUtil.show(objectBaseResponse.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // A failed request is only logged; the list stays as it was and the user sees no
                // message.
                KLog.e(responeThrowable.message);
            }
        });

    }

    /**
     * Reuses the fee row layout but shows only the title and one info text per row.
     */
    private class ChargingRuleAdapter extends BaseAdapter<Map<String, String>> {
        private Context context;

        public ChargingRuleAdapter(Context context) {
            super(context, R.layout.item_fei_yong);
            this.context = context;
        }

        @Override
        protected void bindData(BaseViewHolder holder, Map<String, String> obj) {
            holder.setText(R.id.title_tv, obj.get("title"));
            TextView feiYongTv = holder.getView(R.id.fei_yong_cast);
            // Colour, drawables, visibility and padding are all set on every bind, so a recycled
            // holder always ends up in the same state.
            feiYongTv.setTextColor(context.getColor(R.color.t_b));
            feiYongTv.setText(obj.get("titleInfo"));
            // Removes any compound drawables the row layout gives this text view.
            feiYongTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            // INVISIBLE keeps the space of the hidden info text in the row, while GONE removes the
            // divider entirely.
            holder.getView(R.id.title_info_tv).setVisibility(View.INVISIBLE);
            holder.getView(R.id.divide_view).setVisibility(View.GONE);
            LinearLayout linearLayout = holder.getView(R.id.info_layout);
            // Horizontal padding is 15 raw pixels. Vertical padding is 5 dp converted to pixels
            // for the device density.
            linearLayout.setPadding(15,DensityUtil.dip2px(mContext,5),15, DensityUtil.dip2px(mContext,5));
        }



    }
}
