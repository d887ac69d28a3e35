// Stand-in for the BadgeView library: a small red count badge drawn over the top-right corner of a
// target view. It sits in the overlay of the target's parent, so the view tree is not changed.
package com.itingchunyu.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BadgeTextView extends TextView {
    private View target;
    private int rightPadding;
    private int topPadding;

    public BadgeTextView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(8 * density);
        setBackground(bg);
        setVisibility(GONE);
    }

    /** Shows this badge over the target, following the target when it is laid out again. */
    public void setTargetView(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                place();
            }
        });
        place();
    }

    /** Shows the count; 0 or less hides the badge. */
    public BadgeTextView setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
        place();
        return this;
    }

    public BadgeTextView setmDefaultTextColor(int color) {
        setTextColor(color);
        return this;
    }

    /** Distance in pixels from the target's right edge. */
    public BadgeTextView setmDefaultRightPadding(int px) {
        rightPadding = px;
        place();
        return this;
    }

    /** Distance in pixels from the target's top edge. */
    public BadgeTextView setmDefaultTopPadding(int px) {
        topPadding = px;
        place();
        return this;
    }

    /** Overlay children are not laid out by their host, so the badge measures and places itself. */
    private void place() {
        if (target == null) {
            return;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        int right = target.getRight() - rightPadding;
        int top = target.getTop() + topPadding;
        layout(right - getMeasuredWidth(), top, right, top + getMeasuredHeight());
        invalidate();
    }
}
