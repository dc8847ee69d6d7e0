package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * MVP fragment that loads when it becomes visible. Order of the hooks:
 * <ol>
 * <li>onCreate: {@link #getPresenter()}, the subclass's factory, is called this one time; the
 * result is attached and kept for {@link #getPresenterInstance()}.</li>
 * <li>onCreateView: {@code isVisibleToUser} is taken from the hint, the view of
 * {@link #getLayoutId()} is inflated and bound with ButterKnife.</li>
 * <li>onViewCreated: {@link #initView(View)}, which sets {@code isViewCreated} and calls
 * {@link #loadData()} itself.</li>
 * <li>setUserVisibleHint / onHiddenChanged, while added: {@code isVisibleToUser} is updated and,
 * when visible with the view created, {@link #loadData()} runs. loadData guards itself.</li>
 * <li>onDestroyView: unbind, {@code isViewCreated = false}. onDestroy: the presenter is
 * detached.</li>
 * </ol>
 */
public abstract class BaseMvpLazyFragment extends RxFragment implements BaseView {

    protected boolean isViewCreated;
    protected boolean isVisibleToUser;
    private BasePresenter presenterInstance;

    protected abstract int getLayoutId();

    /**
     * Factory of the presenter: it may build a new one on every call, so only the base calls it,
     * once. Everything else uses getPresenterInstance().
     */
    protected abstract BasePresenter getPresenter();

    protected void initView(View rootView) {
    }

    /**
     * The lazy-load hook.
     */
    protected void loadData() {
    }

    public BasePresenter getPresenterInstance() {
        return presenterInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterInstance = getPresenter();
        presenterInstance.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged();
    }

    private void onVisibilityChanged() {
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        if (isVisibleToUser && isAdded() && isViewCreated) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        isViewCreated = false;
    }

    @Override
    public void onDestroy() {
        presenterInstance.detachView();
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
