package com.dorbelix.shoppingguide.page.detail0715;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsDetailNewBean;

/**
 * 商品详情页。Opened through GoodsDetailRouter with the IntentGoodsDetailBean under
 * {@link #EXTRA_INTENT_BEAN} and, when already loaded, the detail under {@link #EXTRA_GOODS_DETAIL}.
 */
public class GoodsDetailActivity extends AppCompatActivity {

    public static final String EXTRA_INTENT_BEAN = "intentBean";
    public static final String EXTRA_GOODS_DETAIL = "intent_data_goods_detail";

    private IntentGoodsDetailBean intentBean;
    private GoodsDetailNewBean goodsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentBean = (IntentGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_INTENT_BEAN);
        goodsDetail = (GoodsDetailNewBean) getIntent().getSerializableExtra(EXTRA_GOODS_DETAIL);
        setContentView(new FrameLayout(this));
    }

    public IntentGoodsDetailBean getIntentBean() {
        return intentBean;
    }

    public GoodsDetailNewBean getGoodsDetail() {
        return goodsDetail;
    }
}
