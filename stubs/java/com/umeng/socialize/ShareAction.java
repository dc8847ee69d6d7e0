// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * One share, built up and then handed to the platform: {@link #share()} starts an ACTION_SEND
 * chooser from the activity with the text, the page's title/description/URL and the image URL,
 * then reports to the listener (onStart, then onResult, or onError if nothing can take it).
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This opens a plain-text system chooser instead of sharing through the chosen platform's own
     * SDK as the library does; the platform only picks the chooser's title.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        String subject = null;
        append(body, text);
        if (web != null) {
            subject = web.getTitle();
            append(body, web.getTitle());
            append(body, web.getDescription());
            append(body, web.toUrl());
        }
        if (image != null) {
            append(body, image.toUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (!TextUtils.isEmpty(subject)) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        try {
            activity.startActivity(Intent.createChooser(send, chooserTitle()));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // onResult fires as soon as the chooser opens, not when the platform reports a finished
        // share, and onCancel is never called here.
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private static void append(StringBuilder body, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }

    private String chooserTitle() {
        if (platform == null) {
            return "分享到";
        }
        switch (platform) {
            case QQ:
                return "分享到QQ";
            case WEIXIN:
                return "分享给微信好友";
            case WEIXIN_CIRCLE:
                return "分享到朋友圈";
            case SINA:
                return "分享到微博";
            default:
                return "分享到";
        }
    }
}
