package com.dtk.lib_base.entity;

/**
 * 保存分享图片的结果：海报二维码的内容
 */
public class SaveSharePicResponse {
    private String share_url; // 分享链接，海报二维码编码的内容

    public String getShare_url() {
        return share_url;
    }
}
