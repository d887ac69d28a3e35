/*
 * Splash screen whose presenter decides what to show: it calls showGuide or showLoading (showAD
 * falls back to loading), then uses onFinish to learn when to move on. Each show method stores the
 * stream that onFinish hands back, so one of them must run before onFinish is asked for. With the
 * guide, that stream emits on each enter click; with loading, it emits once after two seconds.
 */
package com.common.xiaoguoguo.ui.splash;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.contract.SplashContract;
import com.common.xiaoguoguo.presenter.SplashPresenter;
import com.common.xiaoguoguo.view.MyFragmentPagerAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 启动页: shows the guide pages or a short loading page, then hands over to the presenter.
 */
public class SplashActivity extends BaseActivity<SplashContract.View, SplashContract.Presenter>
        implements SplashContract.View, View.OnClickListener {

    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;

    /** Fires when the last guide page's enter button is clicked. */
    private final PublishSubject<Object> enterClicks = PublishSubject.create();
    /**
     * Set by showGuide or showLoading; whichever ran last decides what onFinish returns.
     */
    private Observable<Object> finish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashContract.View createView() {
        return this;
    }

    @Override
    public SplashContract.Presenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void init() {
        ((SplashPresenter) getPresenter()).start();
    }

    @Override
    public void showAD() {
        // There is no ad page yet.
        showLoading();
    }

    @Override
    public void showGuide() {
        loadingLayout.setVisibility(View.GONE);
        guideViewpager.setVisibility(View.VISIBLE);
        List<Fragment> fragments = new ArrayList<>();
        // Two guide images, and only the second page is created with true. The title array passed
        // below holds one null per page.
        fragments.add(GuideFragment.newInstance(R.drawable.guide_page1, false));
        fragments.add(GuideFragment.newInstance(R.drawable.guide_page2, true));
        guideViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[fragments.size()]));
        finish = enterClicks;
    }

    @Override
    public void showLoading() {
        // A single tick after two seconds, delivered on the main thread and cast to Object to
        // match the onFinish type.
        finish = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .cast(Object.class);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public Observable<Object> onFinish() {
        return finish;
    }

    /**
     * Click of the enter button on the last guide page (set by GuideFragment).
     */
    @Override
    public void onClick(View v) {
        // PublishSubject keeps no history, so a click made before the presenter subscribes to
        // onFinish is not replayed.
        enterClicks.onNext(v);
    }
}
