/*
 * Builds one page of a guide pager from its arguments bundle. newInstance stores an image resource
 * id and a last-page flag, and onCreateView reads them back. Ordinary pages are a bare full-size
 * center-cropped ImageView, while the last page inflates fragment_guide with an enter button and a
 * background image. onAttach runs before onCreateView and takes the host activity as the button's
 * click listener, so that click is handled by the activity.
 */
package com.common.xiaoguoguo.ui.splash;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.xiaoguoguo.R;

public class GuideFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /* 根据布局文件fragment_guide.xml生成view*/

        int image_id=getArguments().getInt(IMAGE_ID);
        boolean last=getArguments().getBoolean(IS_LAST);

        if(last){
            View rootView=inflater.inflate(R.layout.fragment_guide,container,false);
            /*给enter_btn注册点击事件*/
            rootView.findViewById(R.id.enter_btn).setOnClickListener(listener);
            //设置最后一页的背景图片
            final ImageView bg_iv = rootView.findViewById(R.id.bg_iv);

            bg_iv.setImageResource(image_id);
            return rootView;
        }else{
            //这里直接new 一个ImageView代替
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Match-parent params make the plain image page fill its container.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageResource(image_id);
            return imageView;
        }


    }
    /**
     * Keys shared by newInstance and onCreateView; both must use the same strings or the values
     * read back are defaults.
     */
    private static final String IMAGE_ID="image_id";
    private static final String IS_LAST="is_last";
    /**
     * Stays null unless the host activity implements View.OnClickListener, in which case the enter
     * button gets no handler.
     */
    private View.OnClickListener listener;

    /*下面两点作用：1，使用(int)标识对应的图片资源 2,使用(boolean)标识当前Fragment是不是最后一页*/
    public static GuideFragment newInstance(int image_id, boolean isLast){
        //在创建Fragment类的同时，将参数封装成Bundle对象，并绑定至Fragment
        GuideFragment fragment=new GuideFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(IMAGE_ID,image_id);
        bundle.putBoolean(IS_LAST,isLast);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*这里设置fragment中的button的监听器为SplashActivity的监听器，这样点击event运行的时候就是在SplashActivity中的*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SplashActivity activity=(SplashActivity) getActivity();
        // Only an activity that also implements View.OnClickListener is kept as the listener.
        if(activity instanceof View.OnClickListener){
            listener=activity;
        }
    }
}
