/*
 * Builds one equal-width TextView per sort name in a horizontal row. A tap calls select, which
 * updates the selected index, recolors every item and tells the listener the new sort code as a
 * string. The code is the index of the name in NAMES, so the order of NAMES fixes the codes.
 */
package com.dorbelix.shoppingguide.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 商品列表排序栏：综合 / 销量 / 价格 / 券额，选中的一项为红色。The sort codes are what the goods
 * routes take as "sort".
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChange(String sort);
    }

    private static final String[] NAMES = {"综合", "销量", "价格", "券额"};

    /**
     * Starts at 0, so 综合 is selected before any tap.
     */
    private int selected;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int sort = i;
            item.setOnClickListener(v -> select(sort));
            // Width 0 with weight 1 splits the row evenly among the four items.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showSelected();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The chosen order: "0" 综合, "1" 销量, "2" 价格, "3" 券额.
     */
    public String getSort() {
        return String.valueOf(selected);
    }

    private void select(int sort) {
        // Tapping the current item does nothing, so the listener only hears real changes.
        if (sort == selected) {
            return;
        }
        selected = sort;
        showSelected();
        // A listener is optional; without one a tap still recolors the items.
        if (listener != null) {
            listener.onOrderChange(getSort());
        }
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == selected ? R.color.color_FE3738 : R.color.color_category_level1_normal));
        }
    }
}
