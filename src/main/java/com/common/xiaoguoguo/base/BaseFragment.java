package com.common.xiaoguoguo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP support-Fragment base: inflates the layout, binds ButterKnife views, attaches the presenter,
 * then calls init(). Also supplies the bottom-tab icon and text.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends RxFragment {

    protected Context mContext;
    private P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract V createView();

    public abstract P createPresenter();

    /** Drawable id of the tab icon, 0 for none. */
    public abstract int getTabImageId();

    /** String id of the tab text. */
    public abstract int getTabTextId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here, so it is available before onCreateView() and init() run.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is created and attached only on the first onCreateView(). When the view is
        // recreated after onDestroyView(), the same presenter and its first view are kept.
        if (presenter == null) {
            V baseView = createView();
            presenter = createPresenter();
            if (baseView != null && presenter != null) {
                presenter.attachView(baseView);
            }
        }
        // init() runs on every onCreateView(), including view recreations, so it must tolerate
        // repeated calls.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views go here; the presenter lives on until onDestroy() so it survives view
        // recreation.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached in onDestroy(), not onDestroyView(), matching its creation
        // once per fragment instance.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public void toActivity(Class<?> cls) {
        // The fragment must be attached; getActivity() returns null otherwise.
        getActivity().startActivity(new Intent(getActivity(), cls));
    }

    /** Starts cls with the extras carried by intent. */
    public void toActivity(Class<?> cls, Intent intent) {
        intent.setClass(getActivity(), cls);
        getActivity().startActivity(intent);
    }
}
