/*
 * Shows a one-row RecyclerView list as a sample. init fills a list of maps, each holding an
 * Express object under the key "expressInfo", and ExpressAdapter reads that key back to fill the
 * type and code text views of each row. The activity supplies no view or presenter and returns
 * null from both factory methods.
 */
package com.common.xiaoguoguo.ui.test;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.entity.ExpressListInfoResult;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity2 extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.agreement_company_tv)
    TextView agreementCompanyTv;
    @BindView(R.id.add_express_info_btn)
    Button addExpressInfoBtn;

    @Override
    public int getLayoutId() {
        return R.layout.item_fragment__express_body;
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

        // A RecyclerView lays out no rows until it has a layout manager; this one stacks them
        // vertically.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new ExpressAdapter(this);

        List<Map> list=new ArrayList<>();
        Map map=new HashMap();
        ExpressListInfoResult expressInfo = new ExpressListInfoResult();
        // Express is an inner class, so creating it needs an enclosing ExpressListInfoResult
        // instance.
        ExpressListInfoResult.Express express=expressInfo.new Express();
        express.goodsType="大件";
        express.sid="ABCDF";
        // This key must match the one bindData reads; any other key would give null there.
        map.put("expressInfo",express);
        list.add(map);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }

    ExpressAdapter adapter;
    /**
     * Each row's data is a raw Map rather than an Express, so the type check happens only at the
     * cast in bindData.
     */
    public class ExpressAdapter extends BaseAdapter<Map>{

        public ExpressAdapter(Context context) {
            super(context, R.layout.item_express);
        }

        @Override
        protected void bindData(BaseViewHolder holder, Map data) {

            // A value under "expressInfo" that is not an Express fails this cast; a missing key
            // leaves null and the next line fails.
            ExpressListInfoResult.Express expressInfo= (ExpressListInfoResult.Express) data.get("expressInfo");
            holder.setText(R.id.express_type_tv,expressInfo.goodsType);
            // Concatenating with "" makes a string, so a null sid shows as the text "null".
            holder.setText(R.id.express_code_tv,expressInfo.sid+"");
        }
    }
}
