/*
 * A RelativeLayout whose back button and title are created lazily, each on its first request, and
 * reused after that. Both methods return the view they made, so callers attach click listeners or
 * change the styling on it themselves.
 */
package com.dtk.lib_view.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: a back button at the left and the title in the middle.
 */
public class QMUITopBar extends RelativeLayout {

    private TextView titleView;
    private View backButton;

    public QMUITopBar(Context context) {
        super(context);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the back button (once) and returns it, for the caller's click listener.
     */
    public View addLeftBackImageButton() {
        // Later calls return the same view, so repeated calls never add a second button.
        if (backButton == null) {
            TextView back = new TextView(getContext());
            // The button is a text view reading 返回.
            back.setText("返回");
            back.setTextColor(Color.parseColor("#333333"));
            back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            back.setGravity(Gravity.CENTER);
            // The padding is 12dp; at density 2 that is 24 pixels on each side.
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            back.setPadding(padding, 0, padding, 0);
            // Matching the bar's height makes the whole left edge of the bar tappable.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_LEFT);
            addView(back, params);
            backButton = back;
        }
        return backButton;
    }

    public TextView setTitle(String title) {
        // Only the first call builds and adds the view; later calls just replace its text.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setSingleLine();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The title is centred in the whole bar, not in the space beside the back button.
            params.addRule(CENTER_IN_PARENT);
            addView(titleView, params);
        }
        titleView.setText(title);
        return titleView;
    }
}
