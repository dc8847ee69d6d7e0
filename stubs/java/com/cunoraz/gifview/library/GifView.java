// Stand-in for GifView (com.github.Cutta:GifView), which no registry serves.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a gif resource in a loop, scaled to fit and centred. Where the platform cannot decode the
 * animation, it shows the gif's first frame.
 */
public class GifView extends View {

    private static final int DEFAULT_FRAME_MS = 1000;

    private Movie movie;
    private Bitmap firstFrame;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    /**
     * The attribute set is only passed on to View here, whereas the library's GifView reads its
     * gif resource and paused state from these XML attributes, so a gif named only in the layout
     * stays blank in this stub.
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        movie = null;
        firstFrame = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (Throwable ignored) {
            // no Movie decoder here: fall back to the first frame below
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            firstFrame = BitmapFactory.decodeResource(getResources(), resId);
        }
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        return movie != null ? movie.width() : firstFrame != null ? firstFrame.getWidth() : 0;
    }

    private int contentHeight() {
        return movie != null ? movie.height() : firstFrame != null ? firstFrame.getHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = contentWidth() + getPaddingLeft() + getPaddingRight();
        int h = contentHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cw = contentWidth();
        int ch = contentHeight();
        if (cw == 0 || ch == 0) {
            return;
        }
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(availW / cw, availH / ch);
        float left = getPaddingLeft() + (availW - cw * scale) / 2f;
        float top = getPaddingTop() + (availH - ch * scale) / 2f;
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_FRAME_MS;
            movie.setTime((int) ((now - movieStart) % duration));
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else {
            canvas.drawBitmap(firstFrame, 0, 0, null);
            canvas.restore();
        }
    }
}
