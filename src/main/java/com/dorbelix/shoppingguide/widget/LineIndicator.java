/*
 * Implements the pager indicator callbacks. onPositionDataProvide stores each title's bounds,
 * onPageScrolled works out the line's rectangle from the current title, the next title and the
 * scroll offset, and onDraw paints that rectangle. The setters take effect only at the next scroll
 * event, because only onPageScrolled recomputes the rectangle.
 */
package com.dorbelix.shoppingguide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dataoke.shoppingguide.app1044411.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A rounded line at the bottom of the title strip under the current title; while the pager
 * scrolls, its left edge moves to the next title by the start interpolator, its right edge by the
 * end interpolator.
 */
public class LineIndicator extends View implements IPagerIndicator {

    /**
     * Mode 0: as wide as the title; mode 1: as wide as the title's text.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    /**
     * Any value other than MODE_WRAP_CONTENT, including the default 0, uses the title's full
     * bounds.
     */
    private int mode;
    /**
     * Starts at 0, so until setLineHeight is called the line is zero pixels tall.
     */
    private float lineHeight;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<PositionData> positions;

    public LineIndicator(Context context) {
        super(context);
        paint.setColor(ContextCompat.getColor(context, R.color.color_FE3738));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll events that arrive before any position data are ignored.
        if (positions == null || positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        // Both indices are clamped to the last title, so on the last page the line moves from that
        // title to itself and stays put.
        PositionData current = positions.get(Math.min(position, last));
        PositionData next = positions.get(Math.min(position + 1, last));
        boolean wrap = mode == MODE_WRAP_CONTENT;
        float left = wrap ? current.mContentLeft : current.mLeft;
        float right = wrap ? current.mContentRight : current.mRight;
        float nextLeft = wrap ? next.mContentLeft : next.mLeft;
        float nextRight = wrap ? next.mContentRight : next.mRight;
        // With linear interpolators, a left of 0, a next left of 100 and an offset of 0.25 give
        // 25. Separate start and end interpolators let the two edges move at different rates,
        // which stretches the line mid-scroll.
        line.left = left + (nextLeft - left) * startInterpolator.getInterpolation(positionOffset);
        line.right = right + (nextRight - right) * endInterpolator.getInterpolation(positionOffset);
        // The line sits flush with the view's bottom edge and grows upward by lineHeight.
        line.bottom = getHeight();
        line.top = line.bottom - lineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first scroll event the rectangle is all zeros, so nothing shows.
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
