/*
 * Binds each fan record into one row built from layout_cell_fans_all. Each row gets a nickname or
 * placeholder, a formatted phone, a registration date, an optional invite count, a level tag and
 * an avatar. The untyped convert hook casts every item to UserFansEntity and hands it to
 * convertFan, so the list must hold only that type. The invite-count label is registered as a
 * child click target, which lets the hosting fragment react to taps on it.
 */
package com.dorbelix.shoppingguide.page.personal.fans.adapter;

import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.util.LevelTextFormatter;
import com.dorbelix.shoppingguide.widget.AvatarCircleImageView;
import com.dtk.lib_base.entity.UserFansEntity;
import com.dtk.lib_base.utinity.DateUtil;
import com.dtk.lib_base.utinity.StringUtil;

import java.text.ParseException;
import java.util.List;

// 粉丝适配器
public class AllFansAdapter extends BaseQuickAdapter {

    /**
     * The fragment creates this with null data and fills it later through setNewData and addData.
     */
    public AllFansAdapter(List data) {
        super(R.layout.layout_cell_fans_all, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a UserFansEntity causes a ClassCastException here.
        convertFan(helper, (UserFansEntity) item);
    }


    protected void convertFan(BaseViewHolder helper, UserFansEntity userFansEntity) {
        // A null or empty nickname shows the fixed placeholder text instead.
        helper.setText(R.id.tv_user_name, TextUtils.isEmpty(userFansEntity.getNickName()) ? "暂无昵称" : userFansEntity.getNickName());
        helper.setText(R.id.tv_phone, StringUtil.formatPhone(userFansEntity.getPhone()));


        // If the registration time cannot be parsed, tv_time is cleared and the rest of the row is
        // still bound.
        try {
            helper.setText(R.id.tv_time, DateUtil.formatDate(DateUtil.parseDate(userFansEntity.getRegTime())));
        } catch (ParseException e) {
            helper.setText(R.id.tv_time, "");
            e.printStackTrace();
        }

        // Visibility is set on every bind because rows are reused, so a view never keeps an
        // earlier row's visibility; it shows only for fans who invited at least one person.
        helper.setVisible(R.id.tv_count_arrow, userFansEntity.getFansNum() > 0);

        if (userFansEntity.getFansNum() > 0) {
            int idx;
            String inviteNumText = "" + userFansEntity.getFansNum();
            String inviteNumDesc = String.format("邀请%s人", inviteNumText);
            SpannableString spannableString = new SpannableString(inviteNumDesc);
            // The number is located inside the sentence so only its digits are colored: for 12 the
            // text is 邀请12人, idx is 2 and the span covers indices 2 to 4.
            idx = inviteNumDesc.indexOf(inviteNumText);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FE3738)), idx, idx + inviteNumText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_count_arrow, spannableString);
            // Registering the child click lets the fragment's item-child listener open that fan's
            // own fans.
            helper.addOnClickListener(R.id.tv_count_arrow);
        }


        //等级 tag
        int level = userFansEntity.getLevel();
        AppCompatTextView tagView = helper.getView(R.id.tv_tag);

        // Levels above 2 get the highlight text color and background; every lower level, including
        // 0 and negatives, gets a fixed hex text color and the other background.
        if (level > 2) {
            tagView.setTextColor(mContext.getResources().getColor(R.color.color_FE3738));
            tagView.setBackgroundResource(R.drawable.view_ffe9e9_rect_shape_13dp);
        } else {
            tagView.setTextColor(Color.parseColor("#575757"));
            tagView.setBackgroundResource(R.drawable.view_f5f5f5_rect_shape_13dp);
        }

        // The level is turned into a string and mapped to its display label by the shared
        // formatter instance.
        helper.setText(R.id.tv_tag, LevelTextFormatter.getInstance().format("" + userFansEntity.getLevel()));


        //头像

        AvatarCircleImageView avatarIv = helper.getView(R.id.img_avater);
        // Glide loads the avatar image asynchronously into the circular view, using the adapter's
        // context.
        Glide.with(mContext).load(userFansEntity.getImg()).into(avatarIv);


    }
}
