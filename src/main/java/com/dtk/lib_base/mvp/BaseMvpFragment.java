package com.dtk.lib_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * MVP fragment. Order of the hooks:
 * <ol>
 * <li>onAttach: {@code activity} is set.</li>
 * <li>onCreateView: the view of {@link #getLayoutId()} is inflated and bound with ButterKnife.</li>
 * <li>onViewCreated: {@code presenter = initPresenter()} (by default {@link #createPresenter()}),
 * once per fragment, is attached to this view; then {@link #initViews(View)} runs with the bound
 * views, the arguments and the presenter all ready.</li>
 * <li>onDestroyView: unbind. onDestroy: the presenter is detached.</li>
 * </ol>
 */
public abstract class BaseMvpFragment extends RxFragment implements BaseView {

    protected Activity activity;
    private BasePresenter presenter;

    protected abstract int getLayoutId();

    /**
     * The screen's presenter; the plain BasePresenter when the screen has nothing to present.
     */
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    /**
     * The presenter the base stores and attaches; returns createPresenter() unless overridden.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected void initViews(View view) {
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super first, so bindToLifecycle() in initViews ends at onDestroyView.
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            presenter = initPresenter();
        }
        presenter.attachView(this);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
