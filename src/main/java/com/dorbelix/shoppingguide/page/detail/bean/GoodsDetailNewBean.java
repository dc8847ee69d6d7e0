package com.dorbelix.shoppingguide.page.detail.bean;

import java.io.Serializable;

/**
 * A loaded goods detail, handed to the detail page so it need not load it again.
 */
public class GoodsDetailNewBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
