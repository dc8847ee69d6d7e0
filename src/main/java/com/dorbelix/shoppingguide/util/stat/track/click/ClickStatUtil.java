package com.dorbelix.shoppingguide.util.stat.track.click;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dtk.lib_base.entity.JumpBean;

import java.util.Properties;

/**
 * 点击统计：事件只记到日志里，不发送到任何地方。
 * Route names join a parent and a child with "/", e.g. "首页" + "首页顶部分类1" gives
 * "首页/首页顶部分类1".
 */
public class ClickStatUtil {

    public static final String TAG = "ClickStat";

    private ClickStatUtil() {
    }

    /**
     * Joins parent and child as "parent/child". An empty parent, or restart = true, starts the
     * route anew at child.
     */
    public static String buildFromStat(boolean restart, String parent, String child) {
        String node = child == null ? "" : child;
        if (restart || TextUtils.isEmpty(parent)) {
            return node;
        }
        return parent + "/" + node;
    }

    /**
     * Records one event (e.g. type "click") to the log. properties may be null.
     */
    public static void onEvent(Context context, String type, String name, String route, String contentType,
                               Properties properties) {
        Log.i(TAG, "event type=" + type + " name=" + name + " route=" + route + " content=" + contentType
                + " properties=" + (properties == null ? "{}" : properties));
    }

    /**
     * Copies the jump's type and value into properties (a new one when null) and returns it.
     */
    public static Properties putJumpProperties(Properties properties, JumpBean jumpBean) {
        Properties result = properties == null ? new Properties() : properties;
        if (jumpBean != null) {
            result.put("jump_type", jumpBean.getJump_type() + "");
            if (jumpBean.getJump_value() != null) {
                result.put("jump_value", jumpBean.getJump_value());
            }
        }
        return result;
    }
}
