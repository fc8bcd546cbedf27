/*
 * Builds the user's "mine" asset page and keeps it in step with the login state and the virtual
 * account held in userSession. onResume and pull-to-refresh both run refreshPage, which styles the
 * header for a logged-in user and starts the account request, or shows placeholders when logged
 * out. onAccountLoaded stores a fetched body into userSession.virtualAccount and then binds
 * balances, rewards, coupons and the asset grid. A single onClick routes every tappable view by
 * identity, and several of its entries require login. The shared flag injector.balanceHidden is
 * flipped by the eye icon and read by refreshBalanceVisibility and the grid adapter to mask
 * amounts.
 */
package com.lanvano.yqg.yqg.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.lanvano.supertoolkit.display.DensityUtils;
import com.lanvano.supertoolkit.storage.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.YqgBaseFragment;
import com.lanvano.yqg.jryzt.account.BankAccountManagerActivity;
import com.lanvano.yqg.jryzt.account.CertificationActivity;
import com.lanvano.yqg.jryzt.purchase.YZTRewardsWithdrawActivity;
import com.lanvano.yqg.yqg.activities.AccountAndSecurityActivity;
import com.lanvano.yqg.yqg.activities.AccumulatedProfitActivity;
import com.lanvano.yqg.yqg.activities.CouponListCurrentActivity;
import com.lanvano.yqg.yqg.activities.MyServiceActivity;
import com.lanvano.yqg.yqg.activities.NotificationActivity;
import com.lanvano.yqg.yqg.activities.TradeDetailActivity;
import com.lanvano.yqg.yqg.adapters.AssetStructureAdapter;
import com.lanvano.yqg.yqg.adapters.itemDecorations.GridLayoutManageDecorator;
import com.lanvano.yqg.yqg.models.UserAssetsSummary;
import com.lanvano.yqg.yqg.models.UserSession;
import com.lanvano.yqg.yqg.models.VipLevel;
import com.lanvano.yqg.yqg.models.VirtualAccount;
import com.lanvano.yqg.yqg.models.VirtualAccountBody;
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse;
import com.lanvano.yqg.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.utilities.ViewUtils;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts as its own click listener for all tappable views on the page and as the swipe container's
 * refresh listener. Because of this, refreshPage can pass `this` for every view, and initViews can
 * register `this` with the SwipeRefreshLayout.
 */
public final class MineFragment extends YqgBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced with a new instance on every bindAccountData call and null until the first bind.
     * refreshBalanceVisibility notifies it only when it is non-null, and the grid span lookup
     * reads its item count.
     */
    private AssetStructureAdapter assetAdapter;
    private long serverTime;
    /**
     * Called with the vertical scroll offset on every scroll change of the nested scroll root.
     * When it is null, scroll events are simply dropped.
     */
    private Function1<? super Integer, Unit> scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout root's own layout_ attributes are not
        // resolved against the container. The fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.layout_mine_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews looks everything up through getView() rather than the view passed in. This
        // works because the fragment already holds the inflated view by the time onViewCreated
        // runs.
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page reloads each time it comes back to the foreground. The
        // version badge is re-read as well, because the stored version values may have changed
        // while the page was away.
        refreshPage();
        updateVersionBadge();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as onResume. The spinner is stopped either in
        // onAccountLoaded or directly in the logged-out branch of refreshPage.
        refreshPage();
    }

    //onClick点击事件
    @Override
    public void onClick(View v) {
        // Drops the tap when YqgBaseActivity.isFastClick reports a rapid repeat, so a quick double
        // tap does not act twice.
        if (YqgBaseActivity.isFastClick()) {
            return;
        }
        View rootViewBalance = getView();
        // Each branch fetches the root again and compares by Objects.equals, which for views means
        // identity. If the fragment has no view, the lookup yields null, which never equals the
        // clicked view, so no branch fires.
        if (Objects.equals(v, rootViewBalance == null ? null : rootViewBalance.findViewById(R.id.viewBalance))) {
            //显示余额账户
            if (userSession.virtualAccount == null || !userSession.virtualAccount.hasElecAccount) {
                return;
            }
            MobclickAgent.onEvent(activity, "assets_balance");
            BankAccountManagerActivity.start(activity);
        } else {
            View rootViewRewards = getView();
            // bindAccountData makes this view clickable only while the reward balance is above
            // zero.
            if (Objects.equals(v, rootViewRewards == null ? null : rootViewRewards.findViewById(R.id.viewRewards))) {
                YZTRewardsWithdrawActivity.Launcher launcher = YZTRewardsWithdrawActivity.launcher;
                YqgBaseActivity hostActivity = activity;
                launcher.start((Context) hostActivity);
            } else {
                View rootIvRewardsTips = getView();
                if (Objects.equals(v, rootIvRewardsTips == null ? null : rootIvRewardsTips.findViewById(R.id.ivRewardsTips))) {
                    // The account's tip text is shown as a toast. A null tip shows nothing.
                    String rewardIconTip = userSession.virtualAccount.rewardIconTip;
                    if (rewardIconTip != null) {
                        ToastUtils.show(activity, rewardIconTip);
                    }
                } else {
                    View rootItemCoupon = getView();
                    if (Objects.equals(v, rootItemCoupon == null ? null : rootItemCoupon.findViewById(R.id.itemCoupon))) {
                        // The four login-gated entries (coupons, trade detail, accumulated profit,
                        // account security) share one shape. They record an analytics event that
                        // carries activity.getUserStatus() and then navigate; otherwise they ask
                        // the host activity to log in with goToLogin(false).
                        Boolean isLoggedIn = userSession.isLoggedIn;
                        if (isLoggedIn) {
                            MobclickAgent.onEvent(activity, "assets_btn_coupon", activity.getUserStatus());
                            YqgBaseActivity hostActivity = activity;
                            Context context = (Context) hostActivity;
                            // An empty Pair array, so the target screen is started with no extras.
                            Pair pair[] = new Pair[0];
                            ActivityNavigator.INSTANCE.start(context, CouponListCurrentActivity.class, pair);
                        } else {
                            YqgBaseActivity hostActivity = activity;
                            if (hostActivity != null) {
                                hostActivity.goToLogin(false);
                            }
                        }
                    } else {
                        View rootItemTradeDetail = getView();
                        if (Objects.equals(v, rootItemTradeDetail == null ? null : rootItemTradeDetail.findViewById(R.id.itemTradeDetail))) {
                            Boolean isLoggedIn = userSession.isLoggedIn;
                            if (isLoggedIn) {
                                MobclickAgent.onEvent(activity, "assets_btn_record", activity.getUserStatus());
                                YqgBaseActivity hostActivity = activity;
                                Context context = (Context) hostActivity;
                                Pair pair[] = new Pair[0];
                                ActivityNavigator.INSTANCE.start(context, TradeDetailActivity.class, pair);
                            } else {
                                YqgBaseActivity hostActivity = activity;
                                if (hostActivity != null) {
                                    hostActivity.goToLogin(false);
                                }
                            }
                        } else {
                            View rootItemProductAsset = getView();
                            if (Objects.equals(v, rootItemProductAsset == null ? null : rootItemProductAsset.findViewById(R.id.itemProductAsset))) {
                                Boolean isLoggedIn = userSession.isLoggedIn;
                                if (isLoggedIn) {
                                    MobclickAgent.onEvent(activity, "assets_btn_totalreturn", activity.getUserStatus());
                                    Intent intent = new Intent(activity, AccumulatedProfitActivity.class);
                                    // The session, account and summary are each checked for null,
                                    // so the profit passed on is null when any link in the chain
                                    // is missing.
                                    UserSession session = userSession;
                                    VirtualAccount account;
                                    if (session == null) {
                                        account = null;
                                    } else {
                                        account = session.virtualAccount;
                                    }
                                    Number totalAccumulatedProfit = null;
                                    if (account != null) {
                                        UserAssetsSummary userAssetsSummary = account.userAssetsSummary;
                                        if (userAssetsSummary != null) {
                                            totalAccumulatedProfit = userAssetsSummary.totalAccumulatedProfit;
                                        }
                                    }
                                    // The receiving screen must read the exact key
                                    // "totalAccumulativeProfit". The value is the profit already
                                    // formatted by AmountFormatter to two decimals.
                                    intent.putExtra("totalAccumulativeProfit", AmountFormatter.format(totalAccumulatedProfit, 2));
                                    startActivity(intent);
                                } else {
                                    YqgBaseActivity hostActivity = activity;
                                    if (hostActivity != null) {
                                        hostActivity.goToLogin(false);
                                    }
                                }
                            } else {
                                View rootItemAccountSecurity = getView();
                                if (Objects.equals(v, rootItemAccountSecurity == null ? null : rootItemAccountSecurity.findViewById(R.id.itemAccountSecurity))) {
                                    Boolean isLoggedIn = userSession.isLoggedIn;
                                    if (isLoggedIn) {
                                        MobclickAgent.onEvent(activity, "assets_account", activity.getUserStatus());
                                        YqgBaseActivity hostActivity = activity;
                                        Context context = (Context) hostActivity;
                                        Pair pair[] = new Pair[0];
                                        ActivityNavigator.INSTANCE.start(context, AccountAndSecurityActivity.class, pair);
                                    } else {
                                        YqgBaseActivity hostActivity = activity;
                                        if (hostActivity != null) {
                                            hostActivity.goToLogin(false);
                                        }
                                    }
                                } else {
                                    View rootItemCommonSetting = getView();
                                    if (Objects.equals(v, rootItemCommonSetting == null ? null : rootItemCommonSetting.findViewById(R.id.itemCommonSetting))) {
                                        // Settings and customer service, below, are not gated on
                                        // login; only the host activity is checked for null.
                                        MobclickAgent.onEvent(activity, "assets_general", activity.getUserStatus());
                                        YqgBaseActivity hostActivity = activity;
                                        if (hostActivity != null) {
                                            Context context = (Context) hostActivity;
                                            Pair pair[] = new Pair[0];
                                            ActivityNavigator.INSTANCE.start(context, CommonSettingActivity.class, pair);
                                        }
                                    } else {
                                        View rootItemCustomerService = getView();
                                        if (Objects.equals(v, rootItemCustomerService == null ? null : rootItemCustomerService.findViewById(R.id.itemCustomerService))) {
                                            MobclickAgent.onEvent(activity, "assets_service", activity.getUserStatus());
                                            YqgBaseActivity hostActivity = activity;
                                            if (hostActivity != null) {
                                                Context context = (Context) hostActivity;
                                                Pair pair[] = new Pair[0];
                                                ActivityNavigator.INSTANCE.start(context, MyServiceActivity.class, pair);
                                            }
                                        } else {
                                            View rootIvNotification = getView();
                                            if (Objects.equals(v, rootIvNotification == null ? null : rootIvNotification.findViewById(R.id.ivNotification))) {
                                                MobclickAgent.onEvent(activity, "assets_messages", activity.getUserStatus());
                                                // The icon is set to its no-unread drawable before
                                                // navigating, so the badge looks cleared when the
                                                // user returns.
                                                setNotificationIcon(R.drawable.ico_notification_none);
                                                YqgBaseActivity hostActivity = activity;
                                                if (hostActivity != null) {
                                                    Context context = (Context) hostActivity;
                                                    Pair pair[] = new Pair[0];
                                                    ActivityNavigator.INSTANCE.start(context, NotificationActivity.class, pair);
                                                }
                                            } else {
                                                View rootTvMineName = getView();
                                                if (Objects.equals(v, rootTvMineName == null ? null : rootTvMineName.findViewById(R.id.tvMineName))) {
                                                    // Tapping the name leads to certification only for
                                                    // an unverified user. refreshPage shows the prompt
                                                    // "点击立即实名认证" there when the session has no user
                                                    // name.
                                                    if (!userSession.isUserVerified()) {
                                                        MobclickAgent.onEvent(activity, "mine_page_verify_identity");
                                                        YqgBaseActivity hostActivity = activity;
                                                        if (hostActivity != null) {
                                                            Context context = (Context) hostActivity;
                                                            Pair pair[] = new Pair[0];
                                                            ActivityNavigator.INSTANCE.start(context, CertificationActivity.class, pair);
                                                        }
                                                    }
                                                } else {
                                                    View rootIvVip = getView();
                                                    if (Objects.equals((Object) v, rootIvVip != null ? rootIvVip.findViewById(R.id.ivVip) : null)) {
                                                        MobclickAgent.onEvent(activity, "assets_identity", activity.getUserStatus());
                                                        // The VIP icon hands the session's vipUrl to the
                                                        // host activity's link handler.
                                                        activity.handleLink(userSession.vipUrl);
                                                    } else {
                                                        View rootIvMineVisibility = getView();
                                                        if (Objects.equals(v, rootIvMineVisibility == null ? null : rootIvMineVisibility.findViewById(R.id.ivMineVisibility))) {
                                                            // Flips the shared hide-amounts flag that both the
                                                            // labels and the asset grid read. The redraw runs
                                                            // only once an account exists, because
                                                            // refreshBalanceVisibility reads the account's
                                                            // fields directly.
                                                            injector.balanceHidden = !injector.balanceHidden;
                                                            if (userSession.virtualAccount != null) {
                                                                refreshBalanceVisibility();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One-time view setup, run from onViewCreated. The grid divider is added here rather than in
     * bindAccountData, because each addItemDecoration call stacks another decoration, while the
     * adapter and layout manager are replaced on every bind.
     */
    private final void initViews(View view) {
        View rootSrlColor = getView();
        ((SwipeRefreshLayout) (rootSrlColor == null ? null : rootSrlColor.findViewById(R.id.srlRefreshContainer))).setColorSchemeResources(R.color.yqg_bg_color_7);
        View rootSrlListener = getView();
        ((SwipeRefreshLayout) (rootSrlListener == null ? null : rootSrlListener.findViewById(R.id.srlRefreshContainer))).setOnRefreshListener(this);
        View rootNsvNested = getView();
        ViewCompat.setNestedScrollingEnabled(rootNsvNested == null ? null : rootNsvNested.findViewById(R.id.nsvScrollRoot), false);
        View rootRlMineUserAsset = getView();
        ((RecyclerView) (rootRlMineUserAsset == null ? null : rootRlMineUserAsset.findViewById(R.id.rlMineUserAsset))).addItemDecoration(new GridLayoutManageDecorator(ContextCompat.getColor(activity, R.color.white10), (int) (getResources().getDimension(R.dimen.yqg_border_width_2))));
        View rootNsvScroll = getView();
        View nsvScrollRoot = rootNsvScroll == null ? null : rootNsvScroll.findViewById(R.id.nsvScrollRoot);
        // The fragment is captured so the static scroll handler can reach its scrollListener
        // field.
        MineFragment fragment = this;
        ((NestedScrollView) nsvScrollRoot).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(fragment, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        View rootVersion = getView();
        ((TextView) (rootVersion != null ? rootVersion.findViewById(R.id.tvVersion) : null)).setText("V5.0.1");
    }

    //滚动回调
    private static final void onScrollChanged(MineFragment this$0, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only scrollY is forwarded. The horizontal offset and the old offsets are ignored.
        Function1<? super Integer, Unit> listener = this$0.scrollListener;
        if (listener != null) {
            listener.invoke(scrollY);
        }
    }

    //展示更新信息
    private final void updateVersionBadge() {
        // The margin is adjusted only when tvVersion sits in a ConstraintLayout. Otherwise
        // layoutParams stays null and both margin writes are skipped.
        View rootVersion = getView();
        TextView tvVersion = (TextView) (rootVersion == null ? null : rootVersion.findViewById(R.id.tvVersion));
        ViewGroup.LayoutParams params = tvVersion == null ? null : tvVersion.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams;
        if (params instanceof ConstraintLayout.LayoutParams) {
            layoutParams = (ConstraintLayout.LayoutParams) params;
        } else {
            layoutParams = null;
        }

        // The stored version code defaults to 0, so with nothing saved the else branch hides the
        // badge. For example, a stored value of 50002 shows the "有新版" badge with a 10dp right
        // margin, while 50001 or 0 hides it and sets 35dp.
        int newVersionCode = SharedPrefsUtils.get(getContext(), "new_version_code", 0);
        if (newVersionCode > 50001) {
            String newVersionName = SharedPrefsUtils.get(getContext(), "new_version_name", "");
            // The stored version name is only checked for null; its text is never displayed.
            if (newVersionName != null) {
                View rootNewVersion = getView();
                TextView tvNewVersion = (TextView) (rootNewVersion == null ? null : rootNewVersion.findViewById(R.id.tvNewVersion));
                if (tvNewVersion != null) {
                    ViewUtils.setVisible(tvNewVersion, true);
                }
                View rootNewVersionText = getView();
                // Looks up the same tvNewVersion view as above, this time to set its label text.
                TextView tvNewVersionText = (TextView) (rootNewVersionText != null ? rootNewVersionText.findViewById(R.id.tvNewVersion) : null);
                if (tvNewVersionText != null) {
                    tvNewVersionText.setText("有新版");
                }
                if (layoutParams != null) {
                    layoutParams.rightMargin = DensityUtils.dp(10);
                }
            }
        } else {
            View rootNewVersion = getView();
            TextView tvNewVersion = (TextView) (rootNewVersion != null ? rootNewVersion.findViewById(R.id.tvNewVersion) : null);
            if (tvNewVersion != null) {
                ViewUtils.setVisible(tvNewVersion, false);
            }
            if (layoutParams != null) {
                layoutParams.rightMargin = DensityUtils.dp(35);
            }
        }
    }

    //加载虚拟账户信息
    private final void loadVirtualAccount() {
        Observable<Response<VirtualAccountResponse>> observable = apiService.getVirtualAccount();
        YqgBaseActivity hostActivity = activity;
        // The request's result and the dismissal of the loading dialog are handled by
        // VirtualAccountCallback, built here from this fragment and the host activity.
        observable.subscribe((Observer) new VirtualAccountCallback(this, hostActivity));
    }

    //处理信息
    private final void onAccountLoaded(VirtualAccountBody body) {
        // An existing account object is refreshed in place; otherwise a new one is built from the
        // body. Either way userSession.virtualAccount is non-null before bindAccountData reads it.
        if (userSession.virtualAccount != null) {
            userSession.virtualAccount.refresh(body);
        } else {
            userSession.virtualAccount = new VirtualAccount(body);
        }

        // Binding has to come after the account is stored, and the spinner is stopped only once
        // the page shows the new values.
        bindAccountData();

        View rootRefresh = getView();
        ((SwipeRefreshLayout) (rootRefresh == null ? null : rootRefresh.findViewById(R.id.srlRefreshContainer))).setRefreshing(false);
    }

    //刷新页面
    public final void refreshPage() {
        // Branches on the host activity's login state. Logged in, it shows the VIP icon and asset
        // grid, sets the name, picks the header art and starts the account request. Logged out, it
        // resets the header, hides the VIP icon and grid, shows placeholders and stops the spinner
        // at once. Click listeners are registered in both cases.
        if (this.activity.isLoggedIn()) {
            View rootIvVip = getView();
            View ivVip;
            if (rootIvVip == null) {
                ivVip = null;
            } else {
                ivVip = rootIvVip.findViewById(R.id.ivVip);
            }
            ViewUtils.setVisible(ivVip, true);
            View rootAsset = getView();
            View rlMineUserAsset;
            if (rootAsset == null) {
                rlMineUserAsset = null;
            } else {
                rlMineUserAsset = rootAsset.findViewById(R.id.rlMineUserAsset);
            }
            ViewUtils.setVisible(rlMineUserAsset, true);
            CharSequence userName = userSession.userName;
            // A null or empty name shows the certification prompt, which matches the tvMineName
            // branch in onClick.
            if (userName == null || userName.length() == 0) {
                View rootName = getView();
                ((TextView) (rootName == null ? null : rootName.findViewById(R.id.tvMineName))).setText("点击立即实名认证");
            } else {
                View rootName = getView();
                ((TextView) (rootName == null ? null : rootName.findViewById(R.id.tvMineName))).setText(userSession.userName);
            }
            View rootAssetList = getView();
            ((RecyclerView) (rootAssetList == null ? null : rootAssetList.findViewById(R.id.rlMineUserAsset))).setFocusable(false);
            View rootRlAsset = getView();
            ViewCompat.setNestedScrollingEnabled(rootRlAsset == null ? null : rootRlAsset.findViewById(R.id.rlMineUserAsset), false);
            // The session's integer level is matched against VipLevel ordinals, so reordering
            // those enum constants changes which artwork a level gets. A level matching none of
            // the four leaves the previous images in place.
            int vipLevel = userSession.vipLevel;
            if (vipLevel == VipLevel.VIP_LEVEL_ORDINARY.ordinal()) {
                View rootBackground = getView();
                ((ImageView) (rootBackground == null ? null : rootBackground.findViewById(R.id.ivMineBackground))).setImageResource(R.drawable.icon_vip_bg_ordinary);
                View rootVip = getView();
                ((ImageView) (rootVip == null ? null : rootVip.findViewById(R.id.ivVip))).setImageResource(R.drawable.icon_vip_logo_ordinary);
            } else if (vipLevel == VipLevel.VIP_LEVEL_ADVANCED.ordinal()) {
                View rootBackground = getView();
                ((ImageView) (rootBackground == null ? null : rootBackground.findViewById(R.id.ivMineBackground))).setImageResource(R.drawable.icon_vip_bg_advanced);
                View rootVip = getView();
                ((ImageView) (rootVip == null ? null : rootVip.findViewById(R.id.ivVip))).setImageResource(R.drawable.icon_vip_logo_advanced);
            } else if (vipLevel == VipLevel.VIP_LEVEL_PLATINUM.ordinal()) {
                View rootBackground = getView();
                ((ImageView) (rootBackground == null ? null : rootBackground.findViewById(R.id.ivMineBackground))).setImageResource(R.drawable.icon_vip_bg_platinum);
                View rootVip = getView();
                ((ImageView) (rootVip == null ? null : rootVip.findViewById(R.id.ivVip))).setImageResource(R.drawable.icon_vip_logo_platinum);
            } else if (vipLevel == VipLevel.VIP_LEVEL_DIAMOND.ordinal()) {
                View rootBackground = getView();
                ((ImageView) (rootBackground == null ? null : rootBackground.findViewById(R.id.ivMineBackground))).setImageResource(R.drawable.icon_vip_bg_diamond);
                View rootVip = getView();
                ((ImageView) (rootVip == null ? null : rootVip.findViewById(R.id.ivVip))).setImageResource(R.drawable.icon_vip_logo_diamond);
            }

            // The request starts only after the header has been styled from session data, so the
            // header does not wait on the network.
            loadVirtualAccount();
        } else {
            setNotificationIcon(R.drawable.ico_notification_none);

            View rootBackground = getView();
            ((ImageView) (rootBackground == null ? null : rootBackground.findViewById(R.id.ivMineBackground))).setImageResource(R.drawable.icon_vip_bg_ordinary);
            View rootIvVip = getView();
            View ivVip;
            if (rootIvVip == null) {
                ivVip = null;
            } else {
                ivVip = rootIvVip.findViewById(R.id.ivVip);
            }
            ViewUtils.setVisible(ivVip, false);
            View rootRl = getView();
            View rlMineUserAsset;
            if (rootRl == null) {
                rlMineUserAsset = null;
            } else {
                rlMineUserAsset = rootRl.findViewById(R.id.rlMineUserAsset);
            }
            ViewUtils.setVisible(rlMineUserAsset, false);
            // Placeholders cover the headline amounts and two item labels. Rewards and total-asset
            // views are not touched here.
            showPlaceholderValues();
            View rootSrl = getView();
            ((SwipeRefreshLayout) (rootSrl == null ? null : rootSrl.findViewById(R.id.srlRefreshContainer))).setRefreshing(false);
        }

        YqgBaseActivity hostActivity = activity;
        Context context = (Context) hostActivity;
        View.OnClickListener listener = (View.OnClickListener) this;
        // Runs on both branches, so the same 13 views always route to onClick. The array order
        // does not matter to dispatch, because onClick matches each view by identity.
        View[] views = new View[13];
        View rootIvMineVisibility = getView();
        View ivMineVisibility;
        if (rootIvMineVisibility == null) {
            ivMineVisibility = null;
        } else {
            ivMineVisibility = rootIvMineVisibility.findViewById(R.id.ivMineVisibility);
        }
        views[0] = ivMineVisibility;
        View rootViewBalance = getView();
        View viewBalance;
        if (rootViewBalance == null) {
            viewBalance = null;
        } else {
            viewBalance = rootViewBalance.findViewById(R.id.viewBalance);
        }
        views[1] = viewBalance;
        View rootItemCoupon = getView();
        View itemCoupon;
        if (rootItemCoupon == null) {
            itemCoupon = null;
        } else {
            itemCoupon = rootItemCoupon.findViewById(R.id.itemCoupon);
        }
        views[2] = itemCoupon;
        View rootIvVipList = getView();
        View ivVipList;
        if (rootIvVipList == null) {
            ivVipList = null;
        } else {
            ivVipList = rootIvVipList.findViewById(R.id.ivVip);
        }
        views[3] = ivVipList;
        View rootItemTradeDetail = getView();
        View itemTradeDetail;
        if (rootItemTradeDetail == null) {
            itemTradeDetail = null;
        } else {
            itemTradeDetail = rootItemTradeDetail.findViewById(R.id.itemTradeDetail);
        }
        views[4] = itemTradeDetail;
        View rootItemProductAsset = getView();
        View itemProductAsset;
        if (rootItemProductAsset == null) {
            itemProductAsset = null;
        } else {
            itemProductAsset = rootItemProductAsset.findViewById(R.id.itemProductAsset);
        }
        views[5] = itemProductAsset;
        View rootItemAccountSecurity = getView();
        View itemAccountSecurity;
        if (rootItemAccountSecurity == null) {
            itemAccountSecurity = null;
        } else {
            itemAccountSecurity = rootItemAccountSecurity.findViewById(R.id.itemAccountSecurity);
        }
        views[6] = itemAccountSecurity;
        View rootItemCommonSetting = getView();
        View itemCommonSetting;
        if (rootItemCommonSetting == null) {
            itemCommonSetting = null;
        } else {
            itemCommonSetting = rootItemCommonSetting.findViewById(R.id.itemCommonSetting);
        }
        views[7] = itemCommonSetting;
        View rootItemCustomerService = getView();
        View itemCustomerService;
        if (rootItemCustomerService == null) {
            itemCustomerService = null;
        } else {
            itemCustomerService = rootItemCustomerService.findViewById(R.id.itemCustomerService);
        }
        views[8] = itemCustomerService;
        View rootIvNotification = getView();
        View ivNotification;
        if (rootIvNotification == null) {
            ivNotification = null;
        } else {
            ivNotification = rootIvNotification.findViewById(R.id.ivNotification);
        }
        views[9] = ivNotification;
        View rootTvMineName = getView();
        View tvMineName;
        if (rootTvMineName == null) {
            tvMineName = null;
        } else {
            tvMineName = rootTvMineName.findViewById(R.id.tvMineName);
        }
        views[10] = tvMineName;
        View rootViewRewards = getView();
        View viewRewards;
        if (rootViewRewards == null) {
            viewRewards = null;
        } else {
            viewRewards = rootViewRewards.findViewById(R.id.viewRewards);
        }
        views[11] = viewRewards;
        View rootIvRewardsTips = getView();
        View ivRewardsTips = null;
        if (rootIvRewardsTips != null) {
            ivRewardsTips = rootIvRewardsTips.findViewById(R.id.ivRewardsTips);
        }
        views[12] = ivRewardsTips;
        ViewUtils.setOnClickListeners(context, listener, views);
    }

    //绑定数据
    private final void bindAccountData() {
        // Without a loaded account the whole bind is skipped, but the scroll root below is still
        // made visible.
        if (userSession != null && userSession.virtualAccount != null) {
            View rootTotalLabel = getView();
            View tvTotalAssetLabel;
            if (rootTotalLabel == null) {
                tvTotalAssetLabel = null;
            } else {
                tvTotalAssetLabel = rootTotalLabel.findViewById(R.id.tvTotalAssetLabel);
            }
            // The label is shown only when the total-asset title is non-empty; its text is set
            // either way.
            ViewUtils.setVisible(tvTotalAssetLabel, !TextUtils.isEmpty(userSession.virtualAccount.userAssetsSummary.totalAssetTitle));
            View rootTotalLabelText = getView();
            ((TextView) (rootTotalLabelText == null ? null : rootTotalLabelText.findViewById(R.id.tvTotalAssetLabel))).setText(userSession.virtualAccount.userAssetsSummary.totalAssetTitle);
            refreshBalanceVisibility();
            View rootBanlance = getView();
            View ivBanlanceForward;
            if (rootBanlance == null) {
                ivBanlanceForward = null;
            } else {
                ivBanlanceForward = rootBanlance.findViewById(R.id.ivBanlanceForward);
            }
            ViewUtils.setVisible(ivBanlanceForward, userSession.virtualAccount.hasElecAccount);
            // A reward balance above zero shows the formatted amount, makes the arrow VISIBLE (0)
            // and makes the row clickable. Zero or below shows "0.00", makes the arrow INVISIBLE
            // (4) while keeping its space, and disables clicks.
            if (userSession.virtualAccount.rewardBalance.compareTo(BigDecimal.ZERO) > 0) {
                View rootRewardsAmount = getView();
                ((TextView) (rootRewardsAmount == null ? null : rootRewardsAmount.findViewById(R.id.tvRewardsAmount))).setText(AmountFormatter.format((Number) userSession.virtualAccount.rewardBalance, 2));
                View rootRewardsForward = getView();
                ((ImageView) (rootRewardsForward == null ? null : rootRewardsForward.findViewById(R.id.ivRewardsForward))).setVisibility(0);
                View rootViewRewards = getView();
                (rootViewRewards == null ? null : rootViewRewards.findViewById(R.id.viewRewards)).setClickable(true);
            } else {
                View rootRewardsAmount = getView();
                ((TextView) (rootRewardsAmount == null ? null : rootRewardsAmount.findViewById(R.id.tvRewardsAmount))).setText("0.00");
                View rootRewardsForward = getView();
                ((ImageView) (rootRewardsForward == null ? null : rootRewardsForward.findViewById(R.id.ivRewardsForward))).setVisibility(4);
                View rootViewRewards = getView();
                (rootViewRewards == null ? null : rootViewRewards.findViewById(R.id.viewRewards)).setClickable(false);
            }
            View rootRewardsTips = getView();
            View ivRewardsTips;
            if (rootRewardsTips == null) {
                ivRewardsTips = null;
            } else {
                ivRewardsTips = rootRewardsTips.findViewById(R.id.ivRewardsTips);
            }
            ViewUtils.setVisible(ivRewardsTips, userSession.virtualAccount.rewardIcon);
            Integer availableCouponsCount = userSession.virtualAccount.availableCouponsCount;
            // Exactly zero coupons shows grey "无可用". Any other count is appended to "张可用", so 3
            // reads "3张可用".
            if (availableCouponsCount != null && availableCouponsCount == 0) {
                View rootCouponColor = getView();
                ((YqgCommonItemView) (rootCouponColor == null ? null : rootCouponColor.findViewById(R.id.itemCoupon))).setRightLabelColor(ContextCompat.getColor(activity, R.color.black4));
                View rootCouponText = getView();
                ((YqgCommonItemView) (rootCouponText == null ? null : rootCouponText.findViewById(R.id.itemCoupon))).setRightLabelText("无可用");
            } else {
                View rootCouponColor = getView();
                ((YqgCommonItemView) (rootCouponColor == null ? null : rootCouponColor.findViewById(R.id.itemCoupon))).setRightLabelColor(ContextCompat.getColor(activity, R.color.yqg_coupon_color));
                View rootCouponText = getView();
                ((YqgCommonItemView) (rootCouponText == null ? null : rootCouponText.findViewById(R.id.itemCoupon))).setRightLabelText(userSession.virtualAccount.availableCouponsCount + "张可用");
            }
            // A positive withdrawal amount shows as "提现中 " followed by the amount to two decimals.
            // A null, zero or negative amount clears the label.
            if (userSession.virtualAccount.userWithdrawAmount != null && userSession.virtualAccount.userWithdrawAmount.compareTo(BigDecimal.ZERO) > 0) {
                View rootItemTradeDetail = getView();
                YqgCommonItemView itemTradeDetail = (YqgCommonItemView) (rootItemTradeDetail == null ? null : rootItemTradeDetail.findViewById(R.id.itemTradeDetail));
                String withdrawingText = String.format("提现中 %s", Arrays.copyOf(new Object[]{AmountFormatter.format((Number) userSession.virtualAccount.userWithdrawAmount, 2)}, 1));
                itemTradeDetail.setRightLabelText(withdrawingText);
            } else {
                View rootItemTradeDetail = getView();
                ((YqgCommonItemView) (rootItemTradeDetail == null ? null : rootItemTradeDetail.findViewById(R.id.itemTradeDetail))).setRightLabelText("");
            }
            // A fresh adapter receives the current hide flag so the grid starts masked or unmasked
            // to match the labels.
            assetAdapter = new AssetStructureAdapter(activity, userSession.virtualAccount.userAssetsSummary.userAssetsGridList, injector.balanceHidden);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            // Uses a two-column grid. When the item count is odd, the last item spans both
            // columns. For example, with 5 items, positions 0–3 pair up and position 4 fills a
            // row; with 4 items, every item spans one column.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int size = userSession.virtualAccount.userAssetsSummary.userAssetsGridList.size();
                    int spanCount = 2;
                    // 数量为奇数时，最后一项占满整行
                    if (size % 2 == 1) {
                        AssetStructureAdapter adapter = assetAdapter;
                        // The session list size and the adapter's item count come from the same
                        // list given to the adapter at construction.
                        if (position == adapter.getItemCount() - 1) {
                            return spanCount;
                        }
                    }
                    return 1;
                }
            });
            View rootLayoutAsset = getView();
            ((RecyclerView) (rootLayoutAsset == null ? null : rootLayoutAsset.findViewById(R.id.rlMineUserAsset))).setLayoutManager(manager);
            View rootAdapterAsset = getView();
            ((RecyclerView) (rootAdapterAsset == null ? null : rootAdapterAsset.findViewById(R.id.rlMineUserAsset))).setAdapter(assetAdapter);
        }

        View rootNsv = getView();
        View nsvScrollRoot = rootNsv == null ? null : rootNsv.findViewById(R.id.nsvScrollRoot);
        // The scroll root is made visible on every call, whether or not an account was bound.
        ViewUtils.setVisible(nsvScrollRoot, true);
    }

    //显示占位值
    private final void showPlaceholderValues() {
        // Logged-out placeholder: amounts show "--", and the coupon and product-asset labels are
        // cleared.
        View rootMineAmount = getView();
        ((TextView) (rootMineAmount == null ? null : rootMineAmount.findViewById(R.id.tvMineAmount))).setText("--");
        View rootMineReturn = getView();
        ((TextView) (rootMineReturn == null ? null : rootMineReturn.findViewById(R.id.tvMineReturnValue))).setText("--");
        View rootBalanceNumber = getView();
        ((TextView) (rootBalanceNumber == null ? null : rootBalanceNumber.findViewById(R.id.tvBalanceNumber))).setText("--");
        View rootItemCoupon = getView();
        ((YqgCommonItemView) (rootItemCoupon == null ? null : rootItemCoupon.findViewById(R.id.itemCoupon))).setRightLabelText("");
        View rootItemProductAsset = getView();
        ((YqgCommonItemView) (rootItemProductAsset != null ? rootItemProductAsset.findViewById(R.id.itemProductAsset) : null)).setRightLabelText("");
    }

    //刷新余额可见
    public final void refreshBalanceVisibility() {
        // Needs userSession.virtualAccount to be non-null. Both callers, onClick and
        // bindAccountData, check this first. The eye icon is selected while amounts are visible.
        View rootVisibility = getView();
        ((ImageView) (rootVisibility == null ? null : rootVisibility.findViewById(R.id.ivMineVisibility))).setSelected(!injector.balanceHidden);
        View rootTotalAsset = getView();
        View tvTotalAsset;
        if (rootTotalAsset == null) {
            tvTotalAsset = null;
        } else {
            tvTotalAsset = rootTotalAsset.findViewById(R.id.tvTotalAsset);
        }
        // The total-asset view is visible only when the summary has a total, whether amounts are
        // masked or not.
        ViewUtils.setVisible(tvTotalAsset, userSession.virtualAccount.userAssetsSummary.totalAsset != null);
        if (!injector.balanceHidden) {
            View rootMineAmount = getView();
            ((TextView) (rootMineAmount == null ? null : rootMineAmount.findViewById(R.id.tvMineAmount))).setText(AmountFormatter.format((Number) userSession.virtualAccount.userAssetsSummary.totalCalculatingPrincipal, 2));
            View rootMineReturn = getView();
            ((TextView) (rootMineReturn == null ? null : rootMineReturn.findViewById(R.id.tvMineReturnValue))).setText(AmountFormatter.format((Number) userSession.virtualAccount.userAssetsSummary.totalProspectiveInterest, 2));
            View rootBalanceNumber = getView();
            ((TextView) (rootBalanceNumber == null ? null : rootBalanceNumber.findViewById(R.id.tvBalanceNumber))).setText(AmountFormatter.formatAmount((Number) userSession.virtualAccount.allBalances, 2));
            // A missing accumulated profit reads "--" instead of a formatted number.
            if (userSession.virtualAccount.userAssetsSummary.totalAccumulatedProfit == null) {
                View rootItemProductAsset = getView();
                ((YqgCommonItemView) (rootItemProductAsset == null ? null : rootItemProductAsset.findViewById(R.id.itemProductAsset))).setRightLabelText("--");
            } else {
                View rootItemProductAsset = getView();
                ((YqgCommonItemView) (rootItemProductAsset == null ? null : rootItemProductAsset.findViewById(R.id.itemProductAsset))).setRightLabelText(AmountFormatter.format((Number) userSession.virtualAccount.userAssetsSummary.totalAccumulatedProfit, 2));
            }
            if (userSession.virtualAccount.userAssetsSummary.totalAsset != null) {
                View rootTotalAssetText = getView();
                ((TextView) (rootTotalAssetText != null ? rootTotalAssetText.findViewById(R.id.tvTotalAsset) : null)).setText(AmountFormatter.format((Number) userSession.virtualAccount.userAssetsSummary.totalAsset, 2));
            }
        } else {
            // Hidden mode replaces every amount, including the product-asset label and total
            // asset, with "****".
            View rootMineAmount = getView();
            ((TextView) (rootMineAmount == null ? null : rootMineAmount.findViewById(R.id.tvMineAmount))).setText("****");
            View rootMineReturn = getView();
            ((TextView) (rootMineReturn == null ? null : rootMineReturn.findViewById(R.id.tvMineReturnValue))).setText("****");
            View rootBalanceNumber = getView();
            ((TextView) (rootBalanceNumber == null ? null : rootBalanceNumber.findViewById(R.id.tvBalanceNumber))).setText("****");
            View rootItemProductAsset = getView();
            ((YqgCommonItemView) (rootItemProductAsset == null ? null : rootItemProductAsset.findViewById(R.id.itemProductAsset))).setRightLabelText("****");
            View rootTotalAssetText = getView();
            ((TextView) (rootTotalAssetText != null ? rootTotalAssetText.findViewById(R.id.tvTotalAsset) : null)).setText("****");
        }

        if (assetAdapter != null && assetAdapter != null) {
            // The hide flag is passed as the change payload over every item, so the adapter can
            // receive it in its payload bind and redraw only the masking.
            assetAdapter.notifyItemRangeChanged(
                    0, assetAdapter.getItemCount(), injector.balanceHidden);
        }
    }

    //设置通知图标
    public final void setNotificationIcon(int resId) {
        View rootIvNotification = getView();
        // Safe to call when the fragment has no view; the icon update is then skipped.
        ImageView ivNotification = (ImageView) (rootIvNotification == null ? null : rootIvNotification.findViewById(R.id.ivNotification));
        if (ivNotification != null) {
            ivNotification.setImageResource(resId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume, so the version badge is re-read
        // here. Page data is not reloaded on this path.
        if (!hidden) {
            updateVersionBadge();
        }
    }

    /**
     * Static accessor that gives outside code the private grid adapter.
     */
    public static final AssetStructureAdapter access$getAssetAdapter(MineFragment mineFragment) {
        return mineFragment.assetAdapter;
    }

    public static final void access$setServerTime(MineFragment mineFragment, long serverTime) {
        mineFragment.serverTime = serverTime;
    }

    /**
     * Static entry point that lets outside code pass a fetched account body into onAccountLoaded.
     */
    public static final void access$onAccountLoaded(MineFragment mineFragment, VirtualAccountBody virtualAccountBody) {
        mineFragment.onAccountLoaded(virtualAccountBody);
    }
}
