/*
 * Demo page with no presenter and an empty init: a click on the first check button writes a fixed
 * message into the text view. It reports 0 as its tab image id and R.string.order_all as its tab
 * text id.
 */
package com.common.xiaoguoguo.ui.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseFragment;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;

/**
 * Demo page: the check button shows a message. Views are bound by the checked-in
 * TestFragment_ViewBinding.
 */
public class TestFragment extends BaseFragment {

    @BindView(R.id.fragment_check_btn)
    Button fragmentCheckBtn;
    @BindView(R.id.fragment_check_btn2)
    Button fragmentCheckBtn2;
    @BindView(R.id.fragment_msg_tv)
    TextView fragmentMsgTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void init() {
    }

    /**
     * The text is fixed, so repeated clicks leave the view as it was after the first.
     */
    @OnClick(R.id.fragment_check_btn)
    public void onViewClicked(View view) {
        fragmentMsgTv.setText("点击了按钮");
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return R.string.order_all;
    }
}
