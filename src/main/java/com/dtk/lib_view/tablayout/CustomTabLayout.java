/*
 * Builds one TextView tab per title in a horizontal LinearLayout inside the scroll view and keeps
 * currentTab as the single selected index. A tap on a tab goes through the ViewPager when one is
 * bound, and the pager's onPageSelected then calls selectTab. Without a pager, the tap calls
 * selectTab directly. selectTab restyles every tab, redraws the indicator in onDraw and posts a
 * scroll that centres the tab. notifyDataSetChanged has to run again whenever the titles or the
 * adapter's pages change, because the tabs are built only there.
 */
package com.dtk.lib_view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of text tabs bound to a ViewPager: a tap selects the page, a page change
 * selects the tab and scrolls it into view. The selected tab is bold, in its own size and colour,
 * with a short line under it.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The indicator size and the tab padding are fixed in pixels when the view is built.
     */
    private final int indicatorWidth;
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager viewPager;
    private CharSequence[] titles;
    private int currentTab;
    /**
     * Pixels subtracted from the centred scroll position; zero centres the selected tab exactly.
     */
    private int scrollOffset;
    private float textSizeNormal = 14f;
    private float textSizeSelected = 14f;
    private int textColorNormal = Color.parseColor("#666666");
    private int textColorSelected = Color.parseColor("#FE3738");
    private OnTabSelectListener listener;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The sizes are given in dp. For example, at density 2 the indicator is 32 by 4 pixels and
     * each tab has 20 pixels of padding on each side.
     */
    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorWidth = Math.round(16 * density);
        indicatorHeight = Math.round(2 * density);
        tabPadding = Math.round(10 * density);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A scroll view does not call onDraw by default, and onDraw is where the indicator is
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its tabs, so it can grow wider than the view and scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds to viewPager, with the adapter's page titles as the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /**
     * Binds to viewPager with the given titles (null: the adapter's page titles).
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Unregistering from the old pager keeps its page changes from still moving these tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.titles = titles;
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Builds the tabs again from the titles or the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Given titles take priority over the adapter; with no titles and no pager or adapter, no
        // tabs are built.
        int count = titles != null ? titles.length : adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new tab count. For example, tab 5 with 3 tabs becomes 2,
        // and with 0 tabs it becomes 0, where getChildAt returns null and both drawing and
        // scrolling are skipped.
        if (currentTab >= count) {
            currentTab = Math.max(0, count - 1);
        }
        updateTabStyles();
        scrollToCurrentTab();
    }

    /**
     * Sizes in sp of the tabs and of the selected tab.
     */
    public void setTabTextSize(float normalSize, float selectedSize) {
        textSizeNormal = normalSize;
        textSizeSelected = selectedSize;
        updateTabStyles();
    }

    public void setTabTextColor(int normalColor, int selectedColor) {
        textColorNormal = normalColor;
        textColorSelected = selectedColor;
        updateTabStyles();
    }

    /**
     * Shift in pixels of the selected tab from the middle when it is scrolled into view (negative:
     * to the left). The first tabs stay at the start.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * With a pager bound, the selection is not changed here; it comes back through onPageSelected.
     */
    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        } else {
            selectTab(position);
        }
    }

    public TextView getTitleView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void onTabClick(int position) {
        // A tap on the selected tab only reports onTabReselect and leaves the pager alone.
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void selectTab(int position) {
        currentTab = position;
        updateTabStyles();
        scrollToCurrentTab();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            // Sizes are in sp, so they follow the user's font scale.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSizeSelected : textSizeNormal);
            tab.setTextColor(selected ? textColorSelected : textColorNormal);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        // Posted so that it runs after layout, when the tab's position and this view's width are
        // known.
        post(() -> {
            View tab = tabsContainer.getChildAt(currentTab);
            if (tab != null) {
                // The tab's centre minus half the view width, minus the offset. For example, a tab
                // at left 300 and width 100 in a view 360 wide scrolls to 300 + 50 - 180 = 170, or
                // 150 with an offset of 20.
                smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2 - scrollOffset, 0);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        indicatorPaint.setColor(textColorSelected);
        // Centres the indicator under the tab. For example, a tab at left 100 and width 80 with a
        // 32-pixel indicator starts it at 100 + 24 = 124.
        float left = tab.getLeft() + (tab.getWidth() - indicatorWidth) / 2f;
        // The indicator sits on the bottom edge and uses the selected text colour.
        canvas.drawRect(left, getHeight() - indicatorHeight, left + indicatorWidth, getHeight(), indicatorPaint);
    }

    /**
     * Swipe progress is ignored, so the styles and the indicator change only when a page is
     * selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
