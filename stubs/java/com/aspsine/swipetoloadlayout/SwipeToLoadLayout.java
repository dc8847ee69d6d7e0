// Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), which no registry serves.
package com.aspsine.swipetoloadlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pull-to-refresh container. Its content is the child with id {@code swipe_target} (a RecyclerView
 * or a WebView), or the first child if none has that id. A downward pull while the content is at its
 * top moves the content down under a header; releasing it past the trigger distance starts a
 * refresh and calls the {@link OnRefreshListener}. {@code setRefreshing(false)} moves it back.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 200;

    private final int touchSlop;
    /** Header height: the offset the content rests at while refreshing, and the trigger distance. */
    private final int refreshOffset;
    private final TextView headerView;

    private View targetView;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;

    private int offset;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshOffset = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        // The SwipeToLoadLayout library uses a child with id swipe_refresh_header as its header
        // and lets it react to the pull. This stub instead always adds its own TextView header
        // with fixed texts.
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        headerView.setTextSize(13);
        headerView.setText("下拉刷新");
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, refreshOffset));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findTarget();
    }

    private void findTarget() {
        if (targetView != null) {
            return;
        }
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View byId = id != 0 ? findViewById(id) : null;
        if (byId != null && byId.getParent() == this) {
            targetView = byId;
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    targetView = getChildAt(i);
                    break;
                }
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Turns the pull gesture on or off. A refresh that is already running goes on. */
    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    /**
     * Kept for the callers that switch loading more off. This stand-in has no pull-up gesture: the
     * lists page through their adapters instead.
     */
    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true shows the header and calls the listener (when refreshing is enabled and not already on);
     * false ends the refresh and moves the content back.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (refreshEnabled && !this.refreshing) {
                startRefresh();
            }
        } else if (this.refreshing) {
            this.refreshing = false;
            headerView.setText("下拉刷新");
            animateOffsetTo(0);
        }
    }

    private void startRefresh() {
        refreshing = true;
        headerView.setText("正在刷新…");
        animateOffsetTo(refreshOffset);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private boolean canPull() {
        findTarget();
        return refreshEnabled && !refreshing && targetView != null && !targetView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && canPull()) {
                        dragging = true;
                        downY = ev.getY();
                    }
                    return dragging;
                }
                int pulled = (int) Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                setOffset(Math.min(pulled, refreshOffset * 3));
                headerView.setText(offset >= refreshOffset ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshOffset) {
                        startRefresh();
                    } else {
                        headerView.setText("下拉刷新");
                        animateOffsetTo(0);
                    }
                    return true;
                }
                return false;
        }
        return dragging;
    }

    private void animateOffsetTo(int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(int newOffset) {
        if (newOffset != offset) {
            offset = newOffset;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(refreshOffset, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.layout(left, top + offset - refreshOffset, left + child.getMeasuredWidth(), top + offset);
            } else {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            }
        }
    }
}
