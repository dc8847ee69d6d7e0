/*
 * Question detail screen built from a fixed layout, with a plain BasePresenter and no view setup
 * of its own. newInstance stores the item id under argTbId in the arguments, and onAttach and
 * onDetach keep and then drop a reference to the host activity.
 */
package com.dorbelix.shoppingguide.page.comments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;

/**
 * 问答详情
 */

public class FragmentGoodsQuestionDetail extends BaseMvpFragment {
    /**
     * Argument key for the item id, the same key string used by the other fragments in this
     * package.
     */
    public static String argTbId = "tbID";

    /**
     * Set in onAttach and set to null in onDetach. Any host other than GoodsDetailsCommentsActivity
     * makes the cast throw ClassCastException.
     */
    private GoodsDetailsCommentsActivity activity;

    /**
     * Puts the id into a new arguments bundle and attaches it before the fragment is returned.
     */
    public static FragmentGoodsQuestionDetail newInstance(String tbId) {
        FragmentGoodsQuestionDetail fragment = new FragmentGoodsQuestionDetail();
        Bundle args = new Bundle();
        args.putString(argTbId, tbId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (GoodsDetailsCommentsActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (GoodsDetailsCommentsActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
    @Override
    protected BasePresenter createPresenter() {
        // No feature-specific presenter here; a bare BasePresenter satisfies the base class.
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_qe_details;
    }

    @Override
    protected void initViews(View view) {

    }
}
