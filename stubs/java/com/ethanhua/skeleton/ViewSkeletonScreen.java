// Stand-in for the Skeleton library (com.ethanhua:skeleton), which no registry serves.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swaps a view for a skeleton layout in the view's parent (same index, layout params and id) and
 * swaps it back on {@link #hide()}. With shimmer on, a light band sweeps over the skeleton.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final int mSkeletonResID;
    private final boolean mShimmer;
    private final int mShimmerColor;
    private final int mShimmerDuration;
    private final int mShimmerAngle;

    private ViewGroup mParent;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
        mShimmer = builder.mShimmer;
        mShimmerColor = ContextCompat.getColor(mActualView.getContext(), builder.mShimmerColor);
        mShimmerDuration = builder.mShimmerDuration;
        mShimmerAngle = builder.mShimmerAngle;
    }

    /** Puts the skeleton in the view's place. Does nothing if the view has no parent. */
    public void show() {
        if (mSkeletonView != null || !(mActualView.getParent() instanceof ViewGroup)) {
            return;
        }
        mParent = (ViewGroup) mActualView.getParent();
        Context context = mActualView.getContext();
        View skeleton = LayoutInflater.from(context).inflate(mSkeletonResID, mParent, false);
        if (mShimmer) {
            ShimmerLayout shimmer = new ShimmerLayout(context, mShimmerColor, mShimmerDuration, mShimmerAngle);
            shimmer.setLayoutParams(skeleton.getLayoutParams());
            shimmer.addView(skeleton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            skeleton = shimmer;
        }
        int index = mParent.indexOfChild(mActualView);
        ViewGroup.LayoutParams params = mActualView.getLayoutParams();
        mParent.removeView(mActualView);
        skeleton.setId(mActualView.getId());
        mParent.addView(skeleton, index, params);
        mSkeletonView = skeleton;
    }

    /** Puts the view back where the skeleton was. Safe to call more than once. */
    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        int index = mParent.indexOfChild(mSkeletonView);
        ViewGroup.LayoutParams params = mSkeletonView.getLayoutParams();
        mParent.removeView(mSkeletonView);
        mParent.addView(mActualView, index, params);
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;
        private boolean mShimmer = true;
        /**
         * This stub's default band colour is the platform's darker_gray, whereas the library
         * defaults to its own shimmer colour resource.
         */
        private int mShimmerColor = android.R.color.darker_gray;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;

        Builder(View view) {
            this.mView = view;
        }

        /** The skeleton layout. */
        public Builder load(int skeletonLayoutResID) {
            this.mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        /** The colour resource of the shimmer band. */
        public Builder color(int shimmerColor) {
            this.mShimmerColor = shimmerColor;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.mShimmer = shimmer;
            return this;
        }

        /** Milliseconds per sweep. */
        public Builder duration(int shimmerDuration) {
            this.mShimmerDuration = shimmerDuration;
            return this;
        }

        /** Tilt of the band, 0 to 30 degrees. */
        public Builder angle(int shimmerAngle) {
            // This stub clamps an out-of-range angle into 0 to 30, whereas the library keeps the
            // value, and its shimmer layout throws IllegalArgumentException for an angle outside
            // that range.
            this.mShimmerAngle = Math.max(0, Math.min(30, shimmerAngle));
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen skeletonScreen = new ViewSkeletonScreen(this);
            skeletonScreen.show();
            return skeletonScreen;
        }
    }

    /** Draws its children, then a band of the shimmer colour sweeping across what they drew. */
    private static class ShimmerLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;
        private final int duration;
        private final int angle;
        private ValueAnimator animator;
        private float progress;

        ShimmerLayout(Context context, int color, int duration, int angle) {
            super(context);
            this.color = color;
            this.duration = duration;
            this.angle = angle;
            setWillNotDraw(false);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                super.dispatchDraw(canvas);
                return;
            }
            int save = canvas.saveLayer(0, 0, width, height, null);
            super.dispatchDraw(canvas);
            float band = width / 3f;
            float x = -band + progress * (width + 2 * band);
            float slope = (float) Math.tan(Math.toRadians(angle)) * height;
            paint.setShader(new LinearGradient(x, 0, x + band, slope,
                    new int[]{color & 0x00FFFFFF, color, color & 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, paint);
            canvas.restoreToCount(save);
        }
    }
}
