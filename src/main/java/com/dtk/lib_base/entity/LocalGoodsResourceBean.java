package com.dtk.lib_base.entity;

/**
 * 商品头图资源：type 1 图片，type 3 视频（url为封面图）
 */
public class LocalGoodsResourceBean {

    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 3;

    private int type;
    private String url;
    private String videoUrl;

    public LocalGoodsResourceBean(int type, String cover, String videoUrl) {
        this.type = type;
        this.url = cover;
        this.videoUrl = videoUrl;
    }

    public LocalGoodsResourceBean(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
