/*
 * Hosts the goods detail: it reads the goods bean and an optional prefetched detail from the
 * intent, shows that detail or asks GoodsDetailPresenter for it by id, and in showGoodsDetail
 * swaps the content container between the detail fragment and the no-data fragment. The stored
 * detail then drives the buy click, and the back key is first offered to the detail fragment.
 */
package com.dorbelix.shoppingguide.page.detail0715;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.dorbelix.shoppingguide.page.detail0715.contract.GoodsDetailTbContract;
import com.dorbelix.shoppingguide.page.detail0715.presenter.GoodsDetailPresenter;
import com.dorbelix.shoppingguide.util.route.web.WebRouter;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;

import java.util.Properties;

/**
 * 商品详情。Intent带IntentGoodsDetailBean（"intentBean"），可带已取到的商品详情
 * （"intent_data_goods_detail"）；没带时按id请求。取不到商品时显示无数据页。
 */
public class GoodsDetailActivity extends BaseMvpActivity implements GoodsDetailTbContract.GoodsDetailHostView {

    /**
     * Intent extra keys; both values are read as Serializable in initViews.
     */
    public static final String EXTRA_INTENT_BEAN = "intentBean";
    public static final String EXTRA_GOODS_DETAIL = "intent_data_goods_detail";

    private IntentGoodsDetailBean intentBean;
    /**
     * Set only by showGoodsDetail; while it is null the buy click does nothing.
     */
    private GoodsDetailNewBean goodsDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new GoodsDetailPresenter();
    }

    /**
     * 页面画到状态栏下面，由各页的状态栏占位View留出高度
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        intentBean = (IntentGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_INTENT_BEAN);
        GoodsDetailNewBean detail = (GoodsDetailNewBean) getIntent().getSerializableExtra(EXTRA_GOODS_DETAIL);
        // Three cases: a passed detail is shown at once without a request; a missing bean or empty
        // id cannot be requested, so detail is null and the no-data page shows; only otherwise is
        // the presenter asked by id.
        if (detail != null || intentBean == null || TextUtils.isEmpty(intentBean.getId())) {
            showGoodsDetail(detail);
        } else {
            ((GoodsDetailPresenter) getPresenter()).requestGoodsDetail(this, intentBean.getId());
        }
    }

    @Override
    public void showGoodsDetail(GoodsDetailNewBean goodsDetail) {
        this.goodsDetail = goodsDetail;
        // The detail fragment also gets intentBean, which is null when a detail was passed without
        // a bean.
        Fragment fragment = goodsDetail == null ? GoodsDetailsNoDataFragment.newInstance()
                : GoodsDetailsTbFragment.newInstance(intentBean, goodsDetail);
        // replace drops any earlier fragment in the container; commitAllowingStateLoss lets a late
        // answer commit after the state was saved instead of throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_goods_detail_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 评价页打开时返回键先关闭评价页
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_goods_detail_content);
        // Only the detail fragment has a comments panel; when hideCommentsIfShown reports it
        // closed one, the activity stays open.
        if (fragment instanceof GoodsDetailsTbFragment && ((GoodsDetailsTbFragment) fragment).hideCommentsIfShown()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 领券购买：在网页中打开商品的领券购买链接（没有scheme的路径是服务端的页面）
     *
     * @param eventName 点击统计的事件名
     */
    public void handleBuyClick(String eventName) {
        if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.getUrl())) {
            return;
        }
        Properties properties = new Properties();
        // Appending an empty string turns the goods id into text whatever its type.
        properties.put("gid", goodsDetail.getGoods_id() + "");
        ClickStatUtil.onEvent(this, "click", eventName, intentBean == null ? null : intentBean.getEventRoute(),
                "goods", properties);
        IntentDataBean webBean = new IntentDataBean();
        webBean.setUrl(ApiHelper.pageUrl(goodsDetail.getUrl()));
        webBean.setTitle(goodsDetail.getTitle());
        WebRouter.openWebPage(this, true, null, webBean);
    }
}
