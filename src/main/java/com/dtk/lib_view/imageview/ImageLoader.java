/*
 * Keeps one loader on the application context and gives Glide two steps per picture: Glide's
 * CenterCrop fits the picture to the view, then CornerTransformation paints the cropped bitmap
 * through a rounded-rectangle path. Callers pass radii in dp, and loadCornerRounded converts them
 * to pixels with the screen density before building the transformation, which works only in
 * pixels.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads network pictures into image views with Glide, cropped to the view and with rounded
 * corners.
 */
public class ImageLoader {

    /**
     * volatile lets other threads see the finished instance when they read it outside the lock.
     */
    private static volatile ImageLoader instance;

    private final Context context;

    private ImageLoader(Context context) {
        // Only the application context is kept, so the singleton never holds on to the activity or
        // view that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Radii in dp, clockwise from the top left.
     */
    public void loadCornerRounded(String url, ImageView imageView, float topLeft, float topRight,
                                  float bottomRight, float bottomLeft) {
        // For example, at density 2, loadRounded(url, view, 4) rounds each corner by 8 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new CornerTransformation(context, topLeft * density,
                        topRight * density, bottomRight * density, bottomLeft * density))
                .into(imageView);
    }

    /**
     * The same radius in dp at every corner.
     */
    public void loadRounded(String url, ImageView imageView, float radius) {
        loadCornerRounded(url, imageView, radius, radius, radius, radius);
    }

    /**
     * Cuts each corner of the bitmap to its radius in pixels.
     */
    static class CornerTransformation extends BitmapTransformation {

        private final float[] radii;

        CornerTransformation(Context context, float topLeft, float topRight, float bottomRight, float bottomLeft) {
            super(context);
            // Path.addRoundRect reads an x radius and a y radius for each corner, in this order,
            // so each value appears twice to make circular corners.
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            // The size comes from the source, which CenterCrop has already cut to the target, and
            // a pooled bitmap of that size is reused when Glide has one.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide tells transformations apart by this id, so the radii are part of it and
            // differently rounded copies of one picture are kept apart.
            return "CornerTransformation" + java.util.Arrays.toString(radii);
        }
    }
}
