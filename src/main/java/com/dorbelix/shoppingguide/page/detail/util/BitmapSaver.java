/*
 * Writes a bitmap into the app's pictures directory, falling back to internal storage, then asks
 * the media scanner to index it and toasts the path; an I/O or encoding failure toasts an error
 * and returns null instead of throwing.
 */
package com.dorbelix.shoppingguide.page.detail.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.dorbelix.shoppingguide.widget.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到应用的图片目录，并提示结果
 */
public class BitmapSaver {

    private BitmapSaver() {
    }

    /**
     * The format follows the file name: ".jpg"/".jpeg" is a JPEG of the given quality, anything
     * else a PNG.
     *
     * @return the saved file, or null when saving failed
     */
    public static File saveBitmap(Context context, Bitmap bitmap, int quality, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the picture then
        // goes under the internal files directory.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // Lower-casing only picks the format, e.g. "poster.JPG" gives JPEG while the file keeps
        // its given name; for PNG the encoder ignores quality.
        String name = fileName.toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        File file = new File(dir, fileName);
        try {
            // An existing directory skips mkdirs; a failed mkdirs or encode becomes an IOException
            // so one catch handles both.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(format, quality, out)) {
                    throw new IOException("cannot encode " + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort("海报保存失败");
            return null;
        }
        // The stream is already closed here, so the scanned file is complete.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        ToastUtil.showShort("海报已保存到" + file.getAbsolutePath());
        return file;
    }
}
