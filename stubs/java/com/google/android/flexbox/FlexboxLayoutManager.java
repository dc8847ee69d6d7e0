// Stand-in for the FlexboxLayout library (com.google.android:flexbox), which no registry serves.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView LayoutManager that lays the items out left to right at their own size and, with
 * {@link FlexWrap#WRAP}, moves to a new line when the next item does not fit the width; each line is
 * as tall as its tallest item. The content scrolls vertically, and the list can wrap its height
 * around the lines. Supported: direction ROW, wrap WRAP or none, justify FLEX_START.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private static final int NOWRAP = 0;

    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = NOWRAP;
    private int mJustifyContent = JustifyContent.FLEX_START;

    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        if (flexDirection != FlexDirection.ROW) {
            // Only ROW is accepted here, and anything else throws; the library also accepts
            // ROW_REVERSE, COLUMN and COLUMN_REVERSE.
            throw new IllegalArgumentException("only FlexDirection.ROW is supported: " + flexDirection);
        }
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (flexWrap != NOWRAP && flexWrap != FlexWrap.WRAP) {
            // WRAP_REVERSE throws here, though the library accepts it.
            throw new IllegalArgumentException("only FlexWrap.WRAP or no wrapping is supported: " + flexWrap);
        }
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (justifyContent != JustifyContent.FLEX_START) {
            // Any justify value other than FLEX_START throws here; the library also accepts values
            // such as CENTER, FLEX_END and SPACE_BETWEEN.
            throw new IllegalArgumentException("only JustifyContent.FLEX_START is supported: " + justifyContent);
        }
        mJustifyContent = justifyContent;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int lineTop = 0;
        int lineHeight = 0;
        // Each layout pass binds and lays out every item, whether or not it is on screen, and
        // scrolling recycles nothing. The library fills only the visible area and recycles views
        // that leave it.
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (mFlexWrap == FlexWrap.WRAP && x > left && x + width > right) {
                lineTop += lineHeight;
                x = left;
                lineHeight = 0;
            }
            int top = getPaddingTop() + lineTop - mScrollOffset;
            layoutDecoratedWithMargins(view, x, top, x + width, top + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        mContentHeight = lineTop + lineHeight;
        // A shorter list after a data change must not stay scrolled past its end.
        int maxOffset = Math.max(0, mContentHeight - visibleHeight());
        if (mScrollOffset > maxOffset && getHeightMode() == View.MeasureSpec.EXACTLY) {
            offsetChildrenVertical(mScrollOffset - maxOffset);
            mScrollOffset = maxOffset;
        }
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - visibleHeight());
        int target = Math.max(0, Math.min(maxOffset, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        if (consumed != 0) {
            offsetChildrenVertical(-consumed);
            mScrollOffset = target;
        }
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return visibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(mContentHeight, visibleHeight());
    }
}
