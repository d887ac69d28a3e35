/*
 * Shows the paid amount after a successful payment and, on submit, tells other screens to refresh
 * before opening the order list. The amount arrives as a string under "key_a", and the back button
 * only closes this screen.
 */
package com.common.xiaoguoguo.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.ui.order.OrederMainActivity;
import com.common.xiaoguoguo.view.Title;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.title)
    Title title;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.submit)
    Button submit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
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
        title.setTitle("支付成功");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String moneyStr=getIntent().getStringExtra("key_a");
        // If the extra is missing, setText gets null and the field shows empty.
        moneyTv.setText(moneyStr);
    }

    @OnClick(R.id.submit)
    public void toOrderMainActivity(){
        // Posts a "KEY_REFRESH" event on the default EventBus before navigating, so any subscriber
        // already registered receives it; the back button skips this step.
        BusEventData eventData=new BusEventData("KEY_REFRESH");
        EventBus.getDefault().post(eventData);
        toActivity(OrederMainActivity.class);
        finish();
    }
}
