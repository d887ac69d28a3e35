package com.common.xiaoguoguo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.contract.SplashContract;
import com.common.xiaoguoguo.model.SplashModel;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.ui.login.LoginActivity2;

/**
 * Picks the splash page (ad, guide or loading) and, when the view reports it is finished, opens
 * the home page of a logged-in user or the login page.
 */
public class SplashPresenter extends SplashContract.Presenter {

    private Context context;
    private SplashModel model = new SplashModel();

    public SplashPresenter(Context context) {
        this.context = context;
    }

    /**
     * Call once the view is attached and its layout is bound.
     */
    public void start() {
        // The order sets the priority: an ad wins over the guide, and the guide wins over the
        // plain loading page.
        if (hasAD()) {
            getView().showAD();
        } else if (hasNew()) {
            getView().showGuide();
        } else {
            getView().showLoading();
        }
        // The subscription ends with the view's lifecycle, so a view that is already gone never
        // starts the next page.
        getView().onFinish()
                .compose(getView().bindLifecycle())
                .subscribe(o -> toNextPage());
    }

    private void toNextPage() {
        Intent intent;
        if (hasLogin()) {
            intent = new Intent(context, MainActivity.class);
            // MainActivity picks its tabs from the stored user type.
            intent.putExtra("key_a", new AppDefault().getUserType());
        } else {
            intent = new Intent(context, LoginActivity2.class);
        }
        // context must be an Activity. It is cast and finished so that Back does not return to the
        // splash page.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public boolean hasAD() {
        return model.hasAD();
    }

    @Override
    public boolean hasNew() {
        return model.hasNew();
    }

    @Override
    public boolean hasLogin() {
        return model.hasLogin();
    }
}
