/*
 * Builds a title bar in code. The constructor adds three children in a fixed order: left icon,
 * centred title, right text. The side buttons stay GONE until their setters attach content and a
 * listener and make them visible. The title stays on one line and is cut with an ellipsis at its
 * end.
 */
package com.common.xiaoguoguo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.xiaoguoguo.utils.ScreenUtil;

/**
 * Title bar: optional left icon button, centred title, optional right text button. White
 * background and dark title text unless changed.
 */
public class Title extends RelativeLayout {

    /**
     * Child indices follow addView order: 0 is leftButton, 1 is titleView and 2 is rightText. The
     * tests reach the right button as getChildAt(2).
     */
    private final ImageView leftButton;
    private final TextView titleView;
    private final TextView rightText;

    public Title(Context context) {
        this(context, null);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The converted 15 dp value pads both buttons fully on the sides and by half on top and
        // bottom.
        int padding = ScreenUtil.dp2px(context, 15);
        // This is a minimum rather than a fixed height, so the bar can grow when a child is
        // taller.
        setMinimumHeight(ScreenUtil.dp2px(context, 48));
        setBackgroundColor(Color.WHITE);

        leftButton = new ImageView(context);
        leftButton.setPadding(padding, padding / 2, padding, padding / 2);
        leftButton.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setPadding(padding, padding / 2, padding, padding / 2);
        rightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightText, rightParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Calling again swaps the icon and the listener. Once shown, the button stays visible, because
     * nothing here hides it again.
     */
    public void setLeftButton(int iconRes, OnClickListener listener) {
        leftButton.setImageResource(iconRes);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    /** Shows the right text; listener may be null. */
    public void setRightText(int stringRes, OnClickListener listener) {
        // stringRes must be a string resource id. Each call replaces the earlier listener.
        rightText.setText(stringRes);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
