package com.dorbelix.shoppingguide.widget.popshare.bean;

/**
 * 分享弹框的一个分享渠道
 */
public class PopShareBean {

    /**
     * 渠道名称
     */
    private String itemName;

    /**
     * 渠道类型，点击时回传给调用方
     */
    private int itemType;

    /**
     * 渠道图标
     */
    private int itemIcon;

    private int isVisible;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }
}
