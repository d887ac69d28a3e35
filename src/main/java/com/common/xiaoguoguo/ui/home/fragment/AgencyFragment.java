/*
 * Hosts three order-list child fragments in a ViewPager tied to a TabLayout, with an optional
 * count badge on each tab. init builds the pages, the adapter and the model, so it must run before
 * setBadgeCount, which reads the tab strip, and before refreshSchoolInfo, which uses the model.
 * refreshSchoolInfo fetches the stored user's express data and copies any changed school name and
 * id into AppDefault. refresh forwards a refresh call to each order page that the child fragment
 * manager currently holds.
 */
package com.common.xiaoguoguo.ui.home.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseFragment;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.entity.ExpressInfoResult;
import com.common.xiaoguoguo.model.ExpressFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.agency.fragment.AgencyDaiQuFragment;
import com.common.xiaoguoguo.ui.agency.fragment.AgencyDaiSongFragment;
import com.common.xiaoguoguo.ui.agency.fragment.AgencyFinishFragment;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.view.MyFragmentPagerAdapter;
import com.common.xiaoguoguo.view.Title;
import com.itingchunyu.badgeview.BadgeTextView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class AgencyFragment extends BaseFragment {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.main_tab)
    TabLayout mTableLayout;
    @BindView(R.id.main_viewpager)
    ViewPager mViewPager;

    /**
     * Created in init and used only by refreshSchoolInfo, so it is null until init has run.
     */
    ExpressFragmentModel model;
    List<Fragment> framents;
    MyFragmentPagerAdapter mAdapter;
    String[] fragmentTitls;
    /**
     * Supplies the user id that gates the request and receives the school name and id from the
     * response.
     */
    AppDefault appDefault = new AppDefault();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_main;
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter or view contract here; refreshSchoolInfo calls the model directly.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("我的订单");
        model = new ExpressFragmentModel<>();
        framents = new ArrayList<>();
        framents.add(AgencyDaiQuFragment.getInstance("", ""));
        framents.add(AgencyDaiSongFragment.getInstance("", ""));
        framents.add(AgencyFinishFragment.getInstance("", ""));
        fragmentTitls = new String[]{"待取订单", "待送订单", "完成订单"};
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), framents, fragmentTitls);
        // A limit of 3 covers all three pages, so once the pager lays them out none is destroyed
        // on swiping, and refresh can reach every page.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(mAdapter);
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    // One badge per tab, made on the tab's first count and updated by later ones.
    BadgeTextView[] badges = new BadgeTextView[3];

    /**
     * index must be 0 to 2 to match the badges array and the three tabs; a larger index throws
     * ArrayIndexOutOfBoundsException. Call it only after init, because the badge is attached to a
     * view inside mTableLayout.
     */
    public void setBadgeCount(int index, int count) {
        if (badges[index] != null) {
            badges[index].setBadgeCount(count);
            return;
        }
        BadgeTextView mBadgeView = badges[index] = new BadgeTextView(getActivity());
        // The TabLayout's first child is the strip that holds the tab views, so its child at index
        // is the view of that tab.
        mBadgeView.setTargetView(((ViewGroup) mTableLayout.getChildAt(0)).getChildAt(index));
        mBadgeView
                .setBadgeCount(count)
                .setmDefaultTextColor(ContextCompat.getColor(getActivity(), R.color.text_color))
                .setmDefaultRightPadding(20).setmDefaultTopPadding(20);
    }

    public void refreshSchoolInfo(){
        // Without a stored user id, no request is sent and the stored school data stays as it is.
        if(!TextUtils.isEmpty(appDefault.getUserid())){
            model.toExpressPage(mContext, appDefault.getUserid(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<ExpressInfoResult>>() {
                @Override
                public void onNext(BaseResponse<ExpressInfoResult> expressInfoResultBaseResponse) {
                    /**
                     * 请求成功
                     */
                    if (expressInfoResultBaseResponse.getCode() == 0) {
                        // A success code with missing data or a missing school leaves the stored
                        // values unchanged.
                        if(expressInfoResultBaseResponse.getData() != null
                                &&expressInfoResultBaseResponse.getData().spkSchool != null ){
                            /**
                             * 保存 学校的基本信息
                             */
                            if(!appDefault.getUserSchoolName().equals(expressInfoResultBaseResponse.getData().spkSchool.name)){
                                appDefault.setUserSchoolName(expressInfoResultBaseResponse.getData().spkSchool.name);
                            }
                            if(!appDefault.getUserSchoolId().equals(expressInfoResultBaseResponse.getData().spkSchool.sid)){
                                appDefault.setUserSchoolId(expressInfoResultBaseResponse.getData().spkSchool.sid);
                            }

                        }
                    }else{
                        // A non-zero code is only logged; nothing is stored.
                        KLog.e(expressInfoResultBaseResponse.getMsg());
                    }
                }
                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    KLog.e(e.message);
                }
            });
        }
    }

    /* 初始化显示图标 */
    @Override
    public int getTabImageId() {
        return R.drawable.tab_express;
    }

    /* 初始化显示上去的文字 */
    @Override
    public int getTabTextId() {
        return R.string.tab_agency_text;
    }
    /**
     * 刷新
     */
    public void refresh(){
        //获取所有的Fragment
        List<Fragment> fragmentList =  getChildFragmentManager().getFragments();
        // Only fragments of the three page types are refreshed; any other fragment in the list is
        // skipped.
        for(Fragment fragment:fragmentList){
            if(fragment instanceof AgencyDaiQuFragment){
                ((AgencyDaiQuFragment)fragment).refresh();
            }else if(fragment instanceof AgencyDaiSongFragment){
                ((AgencyDaiSongFragment)fragment).refresh();
            }else if(fragment instanceof AgencyFinishFragment){
                ((AgencyFinishFragment)fragment).refresh();
            }
        }
    }
}
