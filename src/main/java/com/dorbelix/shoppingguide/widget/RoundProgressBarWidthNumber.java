/*
 * Draws a circular progress ring in place of the bar. onMeasure forces a square, and onDraw paints
 * a grey full ring, a red arc for the progress running clockwise from the top, and the percentage
 * text centered inside. The arc and the text both use progress over max, with max kept at least 1.
 */
package com.dorbelix.shoppingguide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 带百分比数字的圆形进度条：灰色圆环上画出进度弧，中间显示进度百分比
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float ringWidth;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // 水平样式的进度条才是确定进度的，setProgress才生效
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 取宽高中较小的一边，画成正方形
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    /**
     * 当前进度的百分比文字
     */
    private String getPercentText() {
        // Integer math truncates: progress 2 of 3 gives 66%, not 67%. Math.max keeps a max of 0
        // from dividing by zero.
        return getProgress() * 100 / Math.max(1, getMax()) + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float half = ringWidth / 2;
        // The rectangle is inset by half the stroke width, since the stroke is centered on the arc
        // path and would otherwise be cut off at the edges.
        arcRect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(arcRect, 0, 360, false, paint);
        paint.setColor(0xFFFE3738);
        // -90 degrees is the top; progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, 360f * getProgress() / Math.max(1, getMax()), false, paint);

        paint.setStyle(Paint.Style.FILL);
        // ascent is negative, so this baseline puts the text's vertical middle at the view's
        // center.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(getPercentText(), getWidth() / 2f, baseline, paint);
    }
}
