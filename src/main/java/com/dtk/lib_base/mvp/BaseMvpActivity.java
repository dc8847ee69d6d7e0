package com.dtk.lib_base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP activity. onCreate runs, in order: full-screen window if {@link #isFullScreen()},
 * setContentView({@link #getLayoutId()}), ButterKnife bind, {@code context = this},
 * {@code presenter = createPresenter()} attached to this view, then {@link #initViews()}.
 * A subclass's own code after super.onCreate therefore finds everything set up.
 * onDestroy detaches the presenter, clears the disposables of {@link #addDisposable} and unbinds.
 */
public abstract class BaseMvpActivity extends RxAppCompatActivity implements BaseView {

    protected Context context;
    private BasePresenter presenter;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initViews();

    /**
     * true: the window hides the status bar. A screen that fits its own title bar under the status
     * bar returns false.
     */
    protected boolean isFullScreen() {
        return true;
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Keeps the subscription until the activity is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        presenter = createPresenter();
        presenter.attachView(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        compositeDisposable.clear();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
