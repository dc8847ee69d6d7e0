package com.dtk.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares through the Umeng share service.
 */
public class ShareUtil {

    private static final ShareUtil INSTANCE = new ShareUtil();

    private ShareUtil() {
    }

    public static ShareUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Shares a web page to platform.
     *
     * @param thumb the page's picture, or null for none
     */
    public void shareWeb(Activity activity, SHARE_MEDIA platform, String url, String title, String description,
                         Bitmap thumb, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        if (thumb != null) {
            web.setThumb(new UMImage(activity, thumb));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

    /**
     * Shares text, with a picture url when there is one, to whatever app the user picks.
     */
    public void shareText(Activity activity, String text, String imageUrl) {
        ShareAction action = new ShareAction(activity).withText(text);
        if (!TextUtils.isEmpty(imageUrl)) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        action.share();
    }
}
