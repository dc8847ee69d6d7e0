/*
 * Fills the personal center from two independent requests: user info, sent only when a user id is
 * stored, and configuration, fetched whatever the login state. refresh starts either one only when
 * the last request of that kind is no longer running, which userRequest and configRequest track.
 * Both go through request, which answers on the main thread, stops when the page's view is
 * destroyed, runs a done step and logs failures. Entry clicks are bound once in init and look up
 * the entries map when clicked, so they follow the newest configuration.
 */
package com.dorbelix.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.index.personal.PersonalCenterView;
import com.dorbelix.shoppingguide.page.index.personal.adapter.PersonalToolAdapter;
import com.dorbelix.shoppingguide.page.index.personal.bean.PersonalConfigBean;
import com.dorbelix.shoppingguide.page.index.personal.bean.PersonalToolBean;
import com.dorbelix.shoppingguide.page.index.personal.bean.PersonalUserBean;
import com.dorbelix.shoppingguide.page.personal.login.LoginActivity;
import com.dorbelix.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.dorbelix.shoppingguide.user.UserSessionManager;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dorbelix.shoppingguide.widget.MyGridView;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_net.params.ParamsHelper;
import com.dtk.lib_net.api.ApiHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心：未登录时显示登录/注册入口；登录后显示头像昵称、签到状态和积分（用户信息接口）。
 * 活动图、各入口去向和三个工具宫格来自配置接口，登录与否都显示。
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenterContract {

    /**
     * The source name passed with every route from this page.
     */
    private static final String FROM_ROUTE = "个人中心";

    private final PersonalCenterView view;
    /**
     * Starts empty, so an entry clicked before the configuration arrives passes null to RouteUtil.
     */
    private Map<String, JumpBean> entries = new HashMap<>();
    /**
     * Handles of the requests in flight; pending checks them so a second request of the same kind
     * is not started.
     */
    private Disposable userRequest;
    private Disposable configRequest;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        // The avatar and the login text open login only when logged out; once logged in, tapping
        // them does nothing.
        View.OnClickListener login = v -> {
            if (!UserSessionManager.getInstance().isLoggedIn(activity)) {
                activity.startActivity(LoginActivity.getStartIntent(activity));
            }
        };
        view.getImgUserLogo().setOnClickListener(login);
        view.getTvLoginRegister().setOnClickListener(login);
        // The sign-in row opens sign-in on every tap; loadUser hides it while logged out.
        view.getRelativeSignBase().setOnClickListener(v -> activity.startActivity(SignInNewActivity.getStartIntent(activity)));
        bindEntry(view.getLinearModulePointInfoRules(), "rules");
        bindEntry(view.getLinearModulePointInfoWithdraw(), "withdraw");
        bindEntry(view.getLinearModulePointInfoStore(), "store");
        bindEntry(view.getLinearToMyOrder(), "order");
        bindEntry(view.getLinearToCollect(), "collect");
        bindEntry(view.getLinearToFootprint(), "footprint");
        // init ends with the first load, so the login state and the skeleton are set at once.
        refresh();
    }

    @Override
    public void refresh() {
        loadUser();
        // No new config request starts while one is running. Its done step hides the skeleton when
        // it answers or fails.
        if (!pending(configRequest)) {
            configRequest = request(ApiHelper.INSTANCE.getPersonalConfig(params(new HashMap<>())), this::showConfig,
                    () -> view.getLinearSkeletonRoot().setVisibility(View.GONE));
        }
    }

    private void loadUser() {
        Activity activity = view.getHostActivity();
        String userId = UserSessionManager.getInstance().getUserId(activity);
        // Here a user counts as logged in when the stored user id is not empty.
        boolean loggedIn = !TextUtils.isEmpty(userId);
        view.getRelativeSignBase().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getLinearPointInfo().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // Cancelling a running user request on logout keeps an old answer from filling the
            // header again; the header then goes back to its logged-out defaults.
            if (userRequest != null) {
                userRequest.dispose();
            }
            view.getLinearNotSignRemind().setVisibility(View.GONE);
            view.getTvLoginRegister().setText(R.string.personal_login_register);
            view.getImgUserLogo().setImageResource(R.drawable.view_personal_user_logo);
            return;
        }
        // 用户信息到达前先显示账号
        if (view.getTvLoginRegister().getText().toString().equals(activity.getString(R.string.personal_login_register))) {
            // The id replaces the text only while it still reads the login label, so a nickname
            // from an earlier answer stays on screen during a reload.
            view.getTvLoginRegister().setText(userId);
        }
        // Only one user request at a time; a refresh in the meantime only updates the visibility
        // set above.
        if (!pending(userRequest)) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            // Its done step is empty; request only logs failures.
            userRequest = request(ApiHelper.INSTANCE.getPersonalUserInfo(params(params)), user -> showUser(user, userId), () -> {
            });
        }
    }

    private void showUser(PersonalUserBean user, String userId) {
        // An empty nickname falls back to the user id.
        view.getTvLoginRegister().setText(TextUtils.isEmpty(user.getNickname()) ? userId : user.getNickname());
        PersonalToolAdapter.loadPic(view.getImgUserLogo(), user.getAvatar(), R.drawable.view_personal_user_logo);
        view.getTvSignRemind().setText(user.isSigned() ? R.string.personal_signed : R.string.personal_sign_in);
        // The reminder line shows only when not signed and a reminder text exists; the text is set
        // either way.
        boolean remind = !user.isSigned() && !TextUtils.isEmpty(user.getSignRemind());
        view.getLinearNotSignRemind().setVisibility(remind ? View.VISIBLE : View.GONE);
        view.getTvNotSignRemind().setText(user.getSignRemind());
        view.getTvModulePointInfoNum().setText(user.getPoint());
        view.getTvEstimateThisMonth().setText(user.getEstimateThisMonth());
        view.getTvEstimateLastMonth().setText(user.getEstimateLastMonth());
    }

    private void showConfig(PersonalConfigBean config) {
        // A config without entries keeps the earlier map instead of clearing it.
        if (config.getEntries() != null) {
            entries = config.getEntries();
        }
        PersonalToolBean act = config.getConfigAct();
        // The activity block needs both an item and a picture; otherwise it is hidden even when a
        // jump exists.
        boolean hasAct = act != null && !TextUtils.isEmpty(act.getPic());
        view.getLinearConfigActBase().setVisibility(hasAct ? View.VISIBLE : View.GONE);
        if (hasAct) {
            PersonalToolAdapter.loadPic(view.getImgConfigAct(), act.getPic(), R.drawable.view_personal_config_act);
            // The listener is set again on each config and captures this act, so clicks follow the
            // latest one.
            view.getImgConfigAct().setOnClickListener(v -> route(act.getJump()));
        }
        showGrid(view.getLinearTkToolsBase(), view.getGridTkTools(), config.getTkTools());
        showGrid(view.getLinearActivityBase(), view.getGridActivity(), config.getActivities());
        showGrid(view.getLinearToolsBase(), view.getGridTools(), config.getTools());
    }

    private void showGrid(LinearLayout base, MyGridView grid, List<PersonalToolBean> tools) {
        // A null or empty list hides the whole section, and the grid keeps its previous adapter
        // out of sight.
        boolean shown = tools != null && !tools.isEmpty();
        base.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            // A new adapter on every config; the click listener reads the same list the adapter
            // shows, so the positions match.
            grid.setAdapter(new PersonalToolAdapter(tools));
            grid.setOnItemClickListener((parent, item, position, id) -> route(tools.get(position).getJump()));
        }
    }

    private void bindEntry(View entry, String name) {
        // The lookup runs at click time, so it uses whatever entries map the latest configuration
        // set.
        entry.setOnClickListener(v -> route(entries.get(name)));
    }

    private void route(JumpBean jump) {
        RouteUtil.route(view.getHostActivity(), jump, FROM_ROUTE);
    }

    private Map<String, String> params(Map<String, String> params) {
        return ParamsHelper.buildParams(params, view.getHostActivity());
    }

    private static boolean pending(Disposable request) {
        // A request counts as running while it exists and is not disposed; RxJava marks a
        // subscription disposed once it completes or fails, and then a new request may start.
        return request != null && !request.isDisposed();
    }

    /**
     * Answers come on the main thread until the page's view is destroyed; done runs after the
     * answer or the failure.
     */
    private <T> Disposable request(Observable<BaseResult<T>> call, Consumer<T> onData, Runnable done) {
        // The view's fragment must be an RxFragment for this cast. bindUntilEvent ends the stream
        // at DESTROY_VIEW, so no answer reaches the destroyed views.
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((RxFragment) view.getFragment()).<BaseResult<T>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(result -> {
                    // done runs before onData, so the config's skeleton is gone before the config
                    // is drawn.
                    done.run();
                    // A non-success status or null data skips onData and is only logged.
                    if (result.getStatus() == ResultCodes.SUCCESS && result.getData() != null) {
                        onData.accept(result.getData());
                    } else {
                        LogUtil.error("personal center: " + result.getMsg());
                    }
                }, throwable -> {
                    done.run();
                    LogUtil.error("personal center: " + throwable);
                });
    }
}
