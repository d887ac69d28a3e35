/*
 * Drives the "me" tab. init decorates the menu rows with icons and asks the presenter for personal
 * information. The presenter answers through getPersonalInformation(UserInfo), which fills in the
 * name, avatar, level icon and sex icon and keeps the UserInfo. The avatar tap and the person-row
 * tap both need that stored UserInfo, so they do nothing until it has arrived. The other rows open
 * their screens directly.
 */
package com.common.xiaoguoguo.ui.home.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseFragment;
import com.common.xiaoguoguo.contract.MeFragmentContract;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.presenter.MeFragmentPresenter;
import com.common.xiaoguoguo.ui.setting.CustomerServiceActivity;
import com.common.xiaoguoguo.ui.setting.DiscountCouponActivity;
import com.common.xiaoguoguo.ui.setting.InviteFriendsActivity;
import com.common.xiaoguoguo.ui.setting.SchoolActivity;
import com.common.xiaoguoguo.ui.setting.SettingMainActivity;
import com.common.xiaoguoguo.ui.setting.personal.PersonalDetailActivity;
import com.common.xiaoguoguo.ui.test.banner.TestImagePagerActivity;
import com.common.xiaoguoguo.utils.CompoundDrawableUtil;
import com.common.xiaoguoguo.utils.FileUtils;
import com.common.xiaoguoguo.utils.ScreenUtil;
import com.common.xiaoguoguo.utils.glide.GlideUtil;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment<MeFragmentContract.View, MeFragmentContract.Presenter> implements
        MeFragmentContract.View {

    @BindView(R.id.title_tv)
    TextView    titleTv;
    @BindView(R.id.person_tv)
    TextView    personTv;
    @BindView(R.id.head_portrait_iv)
    ImageView   headPortraitIv;
    @BindView(R.id.sex_iv)
    ImageView   sex_iv;

    @BindView(R.id.name_tv)
    TextView    nameTv;

    @BindView(R.id.rank_tv)
    TextView    rankTv;

    @BindView(R.id.school_tv)
    TextView    schoolTv;
    @BindView(R.id.shi_ming_tv)
    TextView   shiMingTv;
    @BindView(R.id.discount_coupon_tv)
    TextView    discountCouponTv;
    @BindView(R.id.set_tv)
    TextView    setTv;
    @BindView(R.id.ke_fu_tv)
    TextView    keFuTv;
    @BindView(R.id.recommend_tv)
    TextView    recommendTv;
    private UserInfo  userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public MeFragmentContract.Presenter createPresenter() {
        // The presenter is built with the host activity, so getActivity() must be non-null when
        // the base class creates it.
        return new MeFragmentPresenter(getActivity());
    }

    @Override
    public MeFragmentContract.View createView() {
        // The fragment itself is the view that the presenter reports back to.
        return this;
    }

    @Override
    public void init() {
        // Most rows get a left icon and a right arrow at 20 by 20 dp. The coupon row below gets
        // only a left icon, sized 20 by 15 dp.
        setCompoundDrawableOfLeftAndRight(personTv, getActivity().getDrawable(R.mipmap.me_person), getActivity().getDrawable(R.mipmap.list_arraw_right));
        setCompoundDrawableOfLeftAndRight(schoolTv, getActivity().getDrawable(R.mipmap.me_school), getActivity().getDrawable(R.mipmap.list_arraw_right));
        CompoundDrawableUtil.setCompoundDrawableOfLeft(discountCouponTv, getActivity().getDrawable(R.mipmap.me_discount_coupon), ScreenUtil.dp2px(getActivity(), 20), ScreenUtil.dp2px(getActivity(), 15));
        setCompoundDrawableOfLeftAndRight(setTv, getActivity().getDrawable(R.mipmap.me_set), getActivity().getDrawable(R.mipmap.list_arraw_right));
        setCompoundDrawableOfLeftAndRight(keFuTv, getActivity().getDrawable(R.mipmap.me_customer_service), getActivity().getDrawable(R.mipmap.list_arraw_right));
        setCompoundDrawableOfLeftAndRight(recommendTv, getActivity().getDrawable(R.mipmap.me_recommend), getActivity().getDrawable(R.mipmap.list_arraw_right));

        // The presenter's answer comes back through getPersonalInformation(UserInfo) below, which
        // also sets userInfo.
        getPresenter().getPersonalInformation();
    }

    @Override
    public int getTabImageId() {
        return R.drawable.tab_me;
    }

    @Override
    public int getTabTextId() {
        return R.string.tab_me_text;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter this fragment's lifecycle binding, so its streams can be tied to the
        // fragment's lifecycle.
        return bindToLifecycle();
    }

    @OnClick({R.id.discount_coupon_tv, R.id.recommend_tv, R.id.ke_fu_tv, R.id.set_tv, R.id.school_tv, R.id.person_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discount_coupon_tv:
                toActivity(DiscountCouponActivity.class);
                break;
            case R.id.ke_fu_tv:
                toActivity(CustomerServiceActivity.class);
                break;
            case R.id.set_tv:
                toActivity(SettingMainActivity.class);
                break;
            case R.id.person_tv:
                // A tap made before the user info has loaded is ignored. Otherwise the UserInfo is
                // passed to the detail screen under the key "key_a".
                if(userInfo!=null){
                    Intent intent = new Intent();
                    intent.putExtra("key_a",userInfo);
                    toActivity(PersonalDetailActivity.class,intent);
                }
                break;
            case R.id.recommend_tv:
                toActivity(InviteFriendsActivity.class);
                break;
            case R.id.school_tv:
                toActivity(SchoolActivity.class);
                break;
            default:
                break;
        }

    }

    /* 设置 drawable */
    private void setCompoundDrawableOfLeftAndRight(View view, Drawable drawable, Drawable rightdrawable) {
        // Both drawables are sized with the same two values, each 20 dp converted to pixels for
        // the current screen.
        CompoundDrawableUtil.setCompoundDrawableOfLeftAndRight(view, drawable, rightdrawable, ScreenUtil.dp2px(getActivity(), 20), ScreenUtil.dp2px(getActivity(), 20));
    }

    @OnClick(R.id.head_portrait_iv)
    public void headPortraitIvClick(){
        if(userInfo!=null){
            List<String> imgList = new ArrayList<String>();
            // The avatar opens as a one-image list starting at index 0.
            imgList.add(userInfo.getPicture());
            TestImagePagerActivity.startImagePagerActivity(getActivity(), imgList,0);
        }
    }

    @Override
    public void getPersonalInformation(UserInfo userInfo) {
        // A null result is ignored, so the earlier userInfo and the views stay as they were.
        if(userInfo!=null) {
            this.userInfo = userInfo;
            nameTv.setText(userInfo.getUserName());
            GlideUtil.loadCircleImage(getActivity(), userInfo.getPicture(), headPortraitIv
                    , R.mipmap.default_head_portrait_icon, R.mipmap.default_head_portrait_icon);
            // The level falls back to 1 when getLevel is null or not a number. For example, "3"
            // gives "icon_user_level3", while "abc" gives "icon_user_level1".
            int level = 1;
            try{
                level = Integer.parseInt(userInfo.getLevel());
            }catch (NumberFormatException e){}

            String imageName = "icon_user_level"+level;
            // FileUtils.getImages maps the built name to a drawable id, which is then shown on the
            // right side of rankTv.
            CompoundDrawableUtil.setCompoundDrawableOfRight(rankTv,getResources().getDrawable(FileUtils.getImages(imageName)));

            // Only the exact value "女" selects the girl icon. A null, empty or any other value
            // shows the man icon.
            if(!TextUtils.isEmpty(userInfo.getSex())&&userInfo.getSex().equals("女")){
                sex_iv.setImageResource(R.mipmap.icon_girl);
            }else{
                sex_iv.setImageResource(R.mipmap.icon_man);
            }
        }
    }
}
