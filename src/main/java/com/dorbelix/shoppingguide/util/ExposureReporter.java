package com.dorbelix.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_base.utinity.NumberUtil;

/**
 * The float-button block of the goods lists: a "current / total" counter while the list scrolls,
 * and a back-to-top button. The block shows once the list is past a threshold position; a tap on
 * it scrolls the list back to the top.
 */
public class ExposureReporter {

    private ExposureReporter() {
    }

    /**
     * For a list scrolled to firstVisiblePosition (0-based) of total loaded items: shows the block
     * past threshold, with the counter at firstVisiblePosition + 1 / total.
     */
    public static void report(int firstVisiblePosition, String total, int threshold, RelativeLayout floatBtn,
                              TextView tvCurrent, TextView tvTotal, LinearLayout toTop, RecyclerView recyclerView) {
        showBlock(firstVisiblePosition, total, threshold, floatBtn, tvCurrent, tvTotal, recyclerView);
    }

    /**
     * state 0: the list is scrolling, so the counter shows; otherwise the back-to-top button.
     */
    public static void updateFloatButtons(int state, LinearLayout numLayout, LinearLayout toTop) {
        toggle(state == 0, numLayout, toTop);
    }

    /**
     * The same block for a list of totalItemCount items at currentPosition (0-based); threshold is
     * a position as text ("0": always).
     */
    public static void updateFloatBtn(int totalItemCount, String threshold, int currentPosition, RelativeLayout floatBtn,
                                      TextView tvCurrent, TextView tvTotal, LinearLayout toTop, RecyclerView recyclerView) {
        showBlock(currentPosition, totalItemCount + "", (int) NumberUtil.toDouble(threshold), floatBtn, tvCurrent,
                tvTotal, recyclerView);
    }

    /**
     * count 0: the list is scrolling, so the counter shows; otherwise (the list has stopped on
     * count items) the back-to-top button.
     */
    public static void toggleFloatBtnNum(int count, LinearLayout numLayout, LinearLayout toTop) {
        toggle(count == 0, numLayout, toTop);
    }

    private static void showBlock(int position, String total, int threshold, RelativeLayout floatBtn,
                                  TextView tvCurrent, TextView tvTotal, RecyclerView recyclerView) {
        if (floatBtn == null) {
            return;
        }
        if (position < threshold) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        floatBtn.setVisibility(View.VISIBLE);
        if (tvCurrent != null) {
            tvCurrent.setText(String.valueOf(position + 1));
        }
        if (tvTotal != null) {
            tvTotal.setText(total);
        }
        if (recyclerView != null) {
            floatBtn.setOnClickListener(v -> {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            });
        }
    }

    private static void toggle(boolean scrolling, LinearLayout numLayout, LinearLayout toTop) {
        if (numLayout != null) {
            numLayout.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        }
        if (toTop != null) {
            toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        }
    }
}
