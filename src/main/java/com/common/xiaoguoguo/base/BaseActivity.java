/*
 * Gives each screen a fixed startup order: the subclass's layout is set, its views are bound, the
 * view and presenter it supplies are linked, and only then does init() run. That order lets init()
 * use bound views and getPresenter(). On destroy, the presenter is detached before the views are
 * unbound.
 */
package com.common.xiaoguoguo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP Activity base: sets the layout, binds ButterKnife views, attaches the presenter, then calls init().
 * An RxAppCompatActivity and EasyPermissions.PermissionCallbacks through BasePermissionActivity.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BasePermissionActivity {

    protected Context mContext;
    private P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract V createView();

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        V view = createView();
        presenter = createPresenter();
        // If either factory returns null, nothing is attached and the presenter's getView() stays
        // null.
        if (view != null && presenter != null) {
            presenter.attachView(view);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Starts cls with the extras carried by intent. */
    public void toActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }
}
