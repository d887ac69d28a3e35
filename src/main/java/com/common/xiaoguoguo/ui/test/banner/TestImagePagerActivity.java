/*
 * Full-screen pager over a list of image URLs. startImagePagerActivity packs the URLs and the
 * start index into the intent. init reads them back and builds a PagerAdapter that creates one
 * ImageView per page and loads it with GlideUtil.
 */
package com.common.xiaoguoguo.ui.test.banner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer; a tap closes it.
 */
public class TestImagePagerActivity extends BaseActivity {

    @BindView(R.id.image_viewpager)
    ViewPager imageViewpager;

    /**
     * Copies urls into an ArrayList because the intent extra needs that type. The list is read
     * back under key_a and the index under key_b.
     */
    public static void startImagePagerActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, TestImagePagerActivity.class);
        intent.putStringArrayListExtra("key_a", new ArrayList<>(urls));
        intent.putExtra("key_b", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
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
        List<String> urls = getIntent().getStringArrayListExtra("key_a");
        imageViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Each page is a new ImageView that is added to the container and returned as the page
            // object. That is why isViewFromObject compares by identity and destroyItem removes
            // that same view.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(TestImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.loadImage(TestImagePagerActivity.this, urls.get(position), imageView, R.drawable.image_placeholder);
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index can take effect; a missing key_b starts at page 0,
        // and ViewPager clamps an index past the end to the last page.
        imageViewpager.setCurrentItem(getIntent().getIntExtra("key_b", 0));
    }
}
