package com.dorbelix.shoppingguide.widget.popmore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.AppConfigManager;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.index.aindex.IndexActivity;
import com.dorbelix.shoppingguide.util.route.web.WebRouter;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 详情页标题栏"更多"弹窗：回到首页、权益特权网页
 */
public class PopMoreHelper {

    private PopMoreHelper() {
    }

    public static PopupWindow show(FragmentActivity activity, IntentGoodsDetailBean intentBean, View anchor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_pop_more, null);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        content.findViewById(R.id.tv_pop_more_home).setOnClickListener(v -> {
            popupWindow.dismiss();
            // 与无数据页的首页按钮相同：回到首页Tab
            IntentDataBean homeBean = new IntentDataBean();
            homeBean.setUrl("HomePage");
            homeBean.setType(-1);
            Intent intent = new Intent(activity, IndexActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", homeBean);
            intent.putExtras(bundle);
            intent.putExtra("INTENT_FROM_TYPE", "intent_tag_normal_start");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        });
        content.findViewById(R.id.tv_pop_more_privilege).setOnClickListener(v -> {
            popupWindow.dismiss();
            IntentDataBean webBean = new IntentDataBean();
            webBean.setUrl(AppConfigManager.getInstance().getPrivilegeUrl());
            webBean.setTitle("权益特权");
            WebRouter.openWebPage(activity, true, null, webBean);
        });
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }
}
