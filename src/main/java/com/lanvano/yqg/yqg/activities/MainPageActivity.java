/*
 * Hosts three bottom-tab screens (home, invest, mine) as fragments in one container and switches
 * between them by showing one and hiding the rest, with invest and mine open only to logged-in
 * users. onCreate wires things in a fixed order: view model, launch flags, tab guard, view
 * binding, push registration and user load, the nav listener and badge observer, fragment setup,
 * then any notification payload before home is shown. Later intents, activity results and onResume
 * keep the session state, user data and selected tab in sync through the same switchTab call and
 * simulated bottom-bar clicks. It also builds the privacy-policy dialog with clickable protocol
 * links and a follow-up phone-state permission prompt.
 */
package com.lanvano.yqg.yqg.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.display.ScreenUtils;
import com.lanvano.supertoolkit.utils.DeviceUtils;
import com.lanvano.supertoolkit.utils.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.router.AppPageRouter;
import com.lanvano.yqg.common.request.callback.ActivityApiCallback;
import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.common.network.YqgResponseCode;
import com.lanvano.yqg.yqg.models.GetuiCommonPayload;
import com.lanvano.yqg.yqg.models.PermissionTips;
import com.lanvano.yqg.yqg.models.PrivacyPolicyResponse;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;
import com.lanvano.yqg.yqg.models.response.UserResponse;
import com.lanvano.yqg.yqg.modules.home.HomeFragmentV2;
import com.lanvano.yqg.yqg.modules.home.InvestFragmentV2;
import com.lanvano.yqg.yqg.modules.home.MineFragmentV2;
import com.lanvano.yqg.yqg.modules.home.MainTabGuard;
import com.lanvano.yqg.yqg.modules.home.viewmodels.HomeCommonViewModel;
import com.lanvano.yqg.yqg.utilities.SessionUtils;
import com.lanvano.yqg.yqg.utilities.UserInfoStore;
import com.lanvano.yqg.yqg.widgets.ConfirmDialog;
import com.lanvano.yqg.yqg.widgets.PermissionTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainPageActivity extends YqgBaseActivity {

    @BindView(R.id.fl_main_content) FrameLayout flMainContent;
    @BindView(com.lanvano.YqgAndroid.R.id.ll_network_error) LinearLayout llNetworkError;
    @BindView(R.id.bnv_tabs) BottomNavigationView bnvTabs;
    @BindView(R.id.div_drag) DragImageView divDragView;

    /**
     * Tab currently shown; null until the switchTab call at the end of onCreate, and only
     * switchTab assigns it.
     */
    private MainTab currentTab;
    private InvestFragmentV2 investFragment;
    private MineFragmentV2 mineFragment;
    private HomeFragmentV2 homeFragment;
    /**
     * Set to true when the user accepts the policy dialog; nothing in this class sets it back to
     * false.
     */
    public boolean policyAgreed = false;
    private boolean openUserRegister;
    private boolean isFromSplash;
    /**
     * Kept across calls to showPrivacyPolicyDialog so the non-cancelable settings are applied only
     * once; title, message and buttons are replaced on every call.
     */
    private ConfirmDialog.Builder policyDialog;
    private HomeCommonViewModel homeViewModel;
    private PermissionTipsDialog permissionTipsDialog = null;

    /**
     * Number of times the user has declined the policy dialog in this activity instance; it is
     * compared with the stored popMaxLimit to decide when declining closes the app.
     */
    public int policyRejectCount = 0;
    /**
     * Text handed to the permission prompt shown before READ_PHONE_STATE is requested.
     */
    private PermissionTips permissionTips = new PermissionTips("示例应用将向您申请以下权限用于#账户安全保障#，如您拒绝授权，不影响您正常使用未登录情况下可能的功能或服务：",
            "读取此设备的设备信息","#业务场景：#在首次启动弹窗时告知，用于标识设备的唯一性，保障用户账户服务安全。");
    /**
     * Built around this activity and started in onCreate; it can veto tab switches and builds
     * download dialogs for notification payloads.
     */
    public final MainTabGuard tabGuard = new MainTabGuard(this);

    /**
     * Order matters here: the view model must exist before handleUnauthorized writes to it, views
     * are bound (inside showScreenshotSnackbar) before stopScreenshotObserver touches bnvTabs, and
     * fragments are added or restored before switchTab looks them up by tag.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this,R.color.yqg_background_color));
        setContentView(R.layout.layout_main_page);
        initViewModel();
        handleUnauthorized();
        tabGuard.start();
        showScreenshotSnackbar();
        relaunchMainPage();
        stopScreenshotObserver();
        restoreFragments(savedInstanceState);
        handleNotificationIntent(getIntent());
        switchTab(MainTab.HOME, false);
    }

    private void initViewModel(){
        homeViewModel = new ViewModelProvider(this).get(HomeCommonViewModel.class);
    }

    /**
     * Initializes the push SDK, then sends this device's token and push client id to the server,
     * and loads user info when a token is stored.
     */
    private void relaunchMainPage() {
        // 个推
        PushManager.getInstance().initialize(getApplicationContext(), null);
        registerPushClient();
        startScreenshotObserver();
    }

    /**
     * Reads launch flags from the starting intent; each flag defaults to false, and
     * productTabIndex defaults to 0 before it is handed to the view model.
     */
    private void handleUnauthorized() {
        needLockScreen = getIntent().getBooleanExtra("needLockScreen", false);
        openUserRegister = getIntent().getBooleanExtra("openUserRegister", false);
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        homeViewModel.updateUnreadCount(getIntent().getIntExtra("productTabIndex", 0));
    }

    /**
     * Only fetches user info, and does nothing when no token is stored.
     */
    private void startScreenshotObserver() {
        if (!TextUtils.isEmpty(SessionUtils.getToken(this))) {
            loadUserInfo();
        }
    }

    private void showScreenshotSnackbar() {
        ButterKnife.bind(this);
    }

    /**
     * Routes bottom-bar taps to onBottomTabSelected and shows or hides the mine-tab dot whenever
     * the view model's new-notification flag changes; bnvTabs must already be bound.
     */
    private void stopScreenshotObserver() {
        // 绑定底部导航栏
        bnvTabs.setOnNavigationItemSelectedListener(this::onBottomTabSelected);
        homeViewModel.getHasNewNotification().observe(this, this::setMineTabBadge);
    }

    /**
     * Returning false leaves the bottom bar on its previous item. That happens when the guard
     * refuses the switch, or when a logged-out user taps invest or mine and is sent to login
     * instead. Tapping the tab already shown refreshes home or mine and does nothing for invest.
     */
    private boolean onBottomTabSelected(MenuItem item) {
        if (!tabGuard.canSwitchTab()) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.it_tab_home:
                MobclickAgent.onEvent(this, "tab_index", getUserStatus());
                if (currentTab != MainTab.HOME) {
                    switchTab(MainTab.HOME, true);
                } else {
                    homeFragment.invokeRefreshCallback();
                }
                break;
            case R.id.it_tab_invest:
                MobclickAgent.onEvent(this,"tab_product", getUserStatus());
                if (isLoggedIn()) {
                    if (currentTab != MainTab.INVEST) {
                        switchTab(MainTab.INVEST, true);
                    }
                } else {
                    goToLogin(false);
                    return false;
                }
                break;
            case R.id.it_tab_mine:
                MobclickAgent.onEvent(this,"tab_asset", getUserStatus());
                if (isLoggedIn()) {
                    if (currentTab != MainTab.MINE) {
                        // Opening the mine tab clears its notification dot.
                        setMineTabBadge(false);
                        switchTab(MainTab.MINE, true);
                    } else {
                        mineFragment.invokeRefreshCallback();
                    }
                } else {
                    goToLogin(false);
                    return false;
                }
                break;
            default:
                // Unknown items are logged but still reported as selected.
                AppLogger.getInstance().warn("Unhandled tab: " + item.getTitle());
        }
        return true;
    }

    /**
     * Fragments are created once per activity instance. After a recreation they are taken from the
     * saved state or the fragment manager, and the add transaction runs only on a fresh start,
     * because restored fragments are already attached.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // 从bundle中重新获取，避免重复创建
            FragmentManager fragmentManager = getSupportFragmentManager();
            investFragment = (InvestFragmentV2) fragmentManager.getFragment(savedInstanceState, InvestFragmentV2.class.getName());
            homeFragment = (HomeFragmentV2) fragmentManager.findFragmentByTag(MainTab.HOME.name());
            mineFragment = (MineFragmentV2) fragmentManager.getFragment(savedInstanceState, MineFragmentV2.class.getName());
        }

        // Only invest and mine are put in the bundle, so home is looked up by its tag instead.
        // Anything still null after a restore is created fresh.
        if (homeFragment == null) {
            homeFragment = new HomeFragmentV2();
        }

        if (investFragment == null) {
            investFragment = new InvestFragmentV2();
        }

        if (mineFragment == null) {
            mineFragment = new MineFragmentV2();
        }

        // commitNow attaches the fragments right away, so switchTab at the end of onCreate can
        // find them by tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_main_content, homeFragment, MainTab.HOME.name())
                    .add(R.id.fl_main_content, investFragment, MainTab.INVEST.name())
                    .add(R.id.fl_main_content, mineFragment, MainTab.MINE.name())
                    .commitNow();
        }
    }

    /**
     * Runs on every return to the screen. With a session it reloads user and bank data and clears
     * the mine dot if that tab is open. Without one it clears the dot and the user, and falls back
     * to home if the mine tab was showing.
     */
    @Override protected void onResume() {
        super.onResume();
        if (SessionUtils.hasSession(this)) {
            loadUserInfo();
            loadBankAccount();
            refreshLoggedInViews();
            homeViewModel.observeNotifications(this);
            if (currentTab == MainTab.MINE) { //进入我的tab，清除铃铛
                setMineTabBadge(false);
            }
            if (serverConfig != null && serverConfig.pendingRefresh) {
                serverConfig.pendingRefresh = false;
            }
        } else {
            clearLoggedInState();
            if (currentTab == MainTab.MINE) {
                switchTab(MainTab.HOME, false);
                // The click moves the bar's highlight to home. Because currentTab is already HOME
                // by then, onBottomTabSelected takes its refresh branch instead of switching
                // again.
                bnvTabs.findViewById(R.id.it_tab_home).performClick();
            }
        }
    }

    @Override protected void onNoNetwork() {
    }

    private void refreshLoggedInViews() {
    }

    /**
     * Handles the extras of an intent delivered to the running activity: notification routing,
     * forced re-login, and jumps to the home tab or to a product tab index (default 0).
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
        handleReLoginIntent(intent);
        // The home jump is skipped when home is already shown. Switching first makes the following
        // click land in the refresh branch of onBottomTabSelected.
        if (currentTab != MainTab.HOME && intent != null && intent.getBooleanExtra("jumpToHomeTab", false)){

            switchTab(MainTab.HOME, false);
            bnvTabs.findViewById(R.id.it_tab_home).performClick();
            if(homeFragment != null) {
                homeFragment.invokeRefreshCallback();
            }
        }
        if (intent != null && intent.getBooleanExtra("jumpToProductTab", false)) {
            selectProductTab(intent.getIntExtra("productTabIndex", 0));
        }
    }

    /**
     * Parses the notification extra as JSON. A missing extra gives a null payload, and then
     * nothing happens, as with an empty destination. Web and download links are acted on only when
     * the destination matches a web URL pattern. The pending-lock check runs only after a payload
     * that has a destination.
     */
    private void handleNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String str = intent.getStringExtra("notification");
        Gson gson = new Gson();
        GetuiCommonPayload payload = gson.fromJson(str,GetuiCommonPayload.class);

        if (payload != null && !TextUtils.isEmpty(payload.destination)) {
            switch (payload.type) {
                case OPEN_APP_PAGE:
                    AppPageRouter.open(this, payload.destination);
                    break;
                case OPEN_WEB_LINK:
                    if (Patterns.WEB_URL.matcher(payload.destination).matches()) {
                        Intent webLink = new Intent(this, WebPageActivity.class);
                        webLink.putExtra("actionUrl", payload.destination);
                        startActivity(webLink);
                    }
                    break;
                case DOWNLOAD_LINK:
                    if (Patterns.WEB_URL.matcher(payload.destination).matches()) {
                        // The guard may return null, and in that case no dialog is shown.
                        Dialog updateDialog = tabGuard.createDownloadDialog(payload.destination, payload.title, payload.text, false);
                        if (updateDialog != null) {
                            updateDialog.show();
                        }
                    }
                    break;
                default:
                    AppLogger.getInstance().warn("Unknown notification payload: " + payload.type);
            }
            if (serverConfig.hasPendingLock) {
                showUnlockScreen();
            }
        }
    }

    private void handleReLoginIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("reLogin", false)) {
            goToLogin(false);
        }
    }

    /**
     * Sends the task to the background instead of finishing, so this activity and its fragments
     * stay alive.
     */
    @Override public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Shows the fragment tagged with the tab's name and hides the other two; a missing fragment is
     * only logged. commitAllowingStateLoss lets this run from onNewIntent or activity results even
     * after onSaveInstanceState, but then the change can be lost if the activity is later
     * restored.
     */
    public void switchTab(MainTab tab, boolean transit) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (MainTab t : MainTab.values()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(t.name());
            if (fragment != null) {
                if (t == tab) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            } else {
                AppLogger.getInstance().warn("找不到 Fragment，tag = " + t.name());
            }
        }

        transaction.commitAllowingStateLoss();

        currentTab = tab;
    }

    /**
     * Stays on the error view while the network is still unavailable. Otherwise it shows the
     * content again, retries requests, reloads user and bank data when a token exists, and calls
     * each fragment's onResume directly so they load again.
     */
    @OnClick(com.lanvano.YqgAndroid.R.id.btn_retry)
    protected void networkErrorRetry() {
        if (isNetworkUnavailable()) {
            return;
        }
        llNetworkError.setVisibility(View.GONE);
        flMainContent.setVisibility(View.VISIBLE);
        retryRequests();
        if (!TextUtils.isEmpty(SessionUtils.getToken(this))) {
            loadUserInfo();
            loadBankAccount();
        }
        if(homeFragment != null) {
            homeFragment.onResume();
        }
        if(investFragment != null) {
            investFragment.onResume();
        }
        if(mineFragment != null) {
            mineFragment.onResume();
        }
    }

    /**
     * References are written only when both fragments are attached. If either is missing or
     * detached, nothing extra is saved, and restoreFragments creates fresh instances of them.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (investFragment == null || mineFragment == null) {
            return;
        }

        if (investFragment.isAdded() && mineFragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            fm.putFragment(outState, InvestFragmentV2.class.getName(), investFragment);
            fm.putFragment(outState, MineFragmentV2.class.getName(), mineFragment);
        }
    }

    /**
     * Only result 2001 acts for requests 1005, 1006 and 1021, and only 2001 or 2002 for 1031 and
     * 1042. Every other request or result code falls through with no effect.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1005: case 1006:
                if (resultCode == 2001) {
                    if (requestCode == 1005) {
                        // Only request 1005 resets the session state before both fragments
                        // refresh.
                        resetSessionState();
                    }
                    if(mineFragment != null) {
                        mineFragment.invokeRefreshCallback();
                    }
                    if(homeFragment != null) {
                        homeFragment.invokeRefreshCallback();
                    }
                }
                break;
            case 1021:
                if (resultCode == 2001) {
                    bnvTabs.findViewById(R.id.it_tab_home).performClick();
                }
                break;
            case 1031:
            case 1042:
                if(resultCode == 2002){
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else if(resultCode == 2001) {
                    serverConfig.hasPendingLock = false;
                }
                break;
        }
    }

    /**
     * Shows a loading dialog that loadBankAccount dismisses on success or failure, clears the lock
     * request and re-registers the push client for the new session.
     */
    private void resetSessionState() {
        showLoadingDialog();
        needLockScreen = false;
        loadBankAccount();
        registerPushClient();
    }

    /**
     * Used when no session exists: hides the mine dot and clears the user held by the view model.
     */
    private void clearLoggedInState() {
        setMineTabBadge(false);
        homeViewModel.updateUser(null);
    }

    /**
     * Success stores the bank account and dismisses the loading dialog. On error it logs out only
     * when the response carries a status whose code differs from SYSTEM_UNDER. A null response or
     * status, or that code, keeps the session. In every case the base callback then handles the
     * error.
     */
    private void loadBankAccount() {
        apiService.getBankAccount().subscribe(new ActivityApiCallback<BankAccountResponse>(this) {
            @Override public void onSuccess(BankAccountResponse response) {
                saveBankAccount(response);
            }

            @Override protected void onError(Throwable error, BankAccountResponse response) {
                dismissLoadingDialog();
                if (response != null && response.status != null
                        && response.status.code != YqgResponseCode.SYSTEM_UNDER.code) {
                    //需要登出
                    logout();
                }
                super.onError(error, response);
            }
        });
    }

    /**
     * Sends the device token and push client id to the server. Both outcomes are only logged here;
     * on failure, logging follows the base callback's own error handling.
     */
    private void registerPushClient() {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("deviceToken", DeviceUtils.getDeviceToken(this));
        params.put("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        apiService.bindPushClient(params).subscribe(new ActivityApiCallback<YqgBaseResponse>(this) {
            @Override public void onSuccess(YqgBaseResponse soloBaseResponse) {
                AppLogger.getInstance().info("个推初始化完成");
            }

            @Override protected void onError(Throwable error, YqgBaseResponse response) {
                super.onError(error, response);
                AppLogger.getInstance().info("个推初始化失败");
            }
        });
    }

    /**
     * Stores the user and passes it to the view model. If a lock was requested and lockDelay is 0,
     * the unlock screen is shown at once and the request is cleared, so later refreshes do not
     * show it again.
     */
    @Override protected void refreshUserSession(UserResponse response) {
        UserInfoStore.refresh(response, true);
        homeViewModel.updateUser(response);

        if (needLockScreen && serverConfig.lockDelay == 0) {
            showUnlockScreen();
            needLockScreen = false;
        }
    }

    /**
     * Adds or removes a dot on the last bottom-bar item. Any view at child index 2 of that item is
     * treated as the previous dot and removed first, so repeated calls keep at most one. Example:
     * a 1080 px wide screen with 3 items gives w = 1080 / 6 = 180, so the dot gets a left margin
     * of 180 px plus 9 dp and a top margin of 10 dp.
     */
    private void setMineTabBadge(boolean show) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bnvTabs.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView)menuView.getChildAt(menuView.getChildCount() - 1);
        if(itemView.getChildCount() > 2) {
            itemView.removeViewAt(2);
        }
        if(show) {
            View badge = LayoutInflater.from(this).inflate(R.layout.layout_badge, menuView, false);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) badge.findViewById(R.id.iv_dot).getLayoutParams();
            int w = ScreenUtils.getScreenWidth(this) / (menuView.getChildCount() * 2);
            lp.setMargins(w + ScreenUtils.dpToPx(9), ScreenUtils.dpToPx(10), 0, 0);
            badge.findViewById(R.id.iv_dot).setLayoutParams(lp);
            itemView.addView(badge);
        }
    }

    /**
     * Also dismisses the loading dialog that resetSessionState showed.
     */
    private void saveBankAccount(BankAccountResponse bankAccountResponse) {
        UserInfoStore.setBankAccount(bankAccountResponse.getBody().getBankAccount());
        dismissLoadingDialog();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Selects product tab index 0 through the same path as selectProductTab.
     */
    public void lockScreenIfNeeded() {
        selectProductTab(0);
    }

    /**
     * Stores the index in the view model first, then clicks the invest item so onBottomTabSelected
     * handles it; a logged-out user is sent to login instead.
     */
    public void selectProductTab(int index) {
        homeViewModel.updateUnreadCount(index);
        View productTab = bnvTabs.findViewById(R.id.it_tab_invest);
        if (productTab != null) {
            productTab.performClick();
        }
    }

    /**
     * The enum names double as fragment tags in restoreFragments and switchTab.
     */
    public enum MainTab {
        HOME, INVEST, MINE
    }

    /**
     * The dialog is shown only when the request succeeds; failures are left to the base callback.
     */
    public void fetchPrivacyPolicy(boolean isFirst){
    apiService.getPrivacyPolicy(isFirst).subscribe(new ActivityApiCallback<PrivacyPolicyResponse>(this) {
        @Override
        public void onSuccess(PrivacyPolicyResponse response) {
            showPrivacyPolicyDialog(response);
        }
    });
}
    /**
     * Builds the dialog text from content whose link names are wrapped in '#' pairs. The shown
     * text drops every '#', and each pair whose inner text equals a protocol name gets a clickable
     * span that opens that protocol's URL. Returns early when the protocol list is null.
     */
    private void showPrivacyPolicyDialog(PrivacyPolicyResponse response) {
    if (response.getBody().getUserProtocolVOs() == null) {
        return;
    }
    int maxPopCount = SharedPrefsUtils.getInt(this, "popMaxLimit",0);
    SpannableStringBuilder spanStr = new SpannableStringBuilder(response.getBody().getContent().replace("#",""));
    // The pattern is non-greedy with DOTALL, so each pair of '#' is its own match, even across
    // line breaks.
    Pattern pattern = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL);
    Matcher matcher = pattern.matcher(response.getBody().getContent());
    int match = 0;
    while (matcher.find()) {
        int startIndex = matcher.start();
        int endIndex = matcher.end();
        if (response.getBody().getUserProtocolVOs() != null &&
                response.getBody().getUserProtocolVOs().size() > 0) {
            for (PrivacyPolicyResponse.UrlBean urlBean :
                    response.getBody().getUserProtocolVOs()) {
                // Example: the content a#X#b#Y# is shown as aXbY; the second match starts at 5 in
                // the content, and 5 - 1*2 = 3 is where Y sits in the shown text.
                if (response.getBody().getContent().subSequence(startIndex + 1,endIndex - 1).equals(urlBean.getName())) {
                    // every earlier match removed two '#' characters from the displayed text
                    spanStr.setSpan(new UserInfoStore(this) {
                        @Override
                        public void onClick(android.view.View widget) {
                            openWebPage(urlBean.getUrl());
                        }
                    }, startIndex - (match * 2), startIndex - (match * 2) + urlBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        // Counts every match, linked or not, because each one removed two characters from the
        // shown text.
        match++;
    }
    if (policyDialog == null) {
        policyDialog = new ConfirmDialog.Builder(this)
                .setCancelable(false)
                .setContentGravity(3)
                .setCanceledOnTouchOutside(false);
    }
    policyDialog.setTitle(response.getBody().getTitle())
            .setMessage(spanStr);
    // With popMaxLimit 3, the first two declines only dismiss the dialog and raise the count; when
    // the count reaches 2 the button reads exit and closes the app. A missing limit reads as 0, so
    // the very first dialog already offers exit.
    policyDialog.setNegativeText(policyRejectCount < maxPopCount - 1 ? "不同意" : "退出 APP").setPositiveText("同意")
            .setCancelListener(new ConfirmDialog.CancelListener() {
                @Override
                public void cancelClick(ConfirmDialog dialog) {
                    MobclickAgent.onEvent(MainPageActivity.this, "main_page_policy_dialog", "disagree");
                    dialog.dismiss();
                    if (policyRejectCount < maxPopCount - 1) {
                        policyRejectCount++;
                    } else {
                        System.exit(0);
                    }
                }
            }).setConfirmListener(new ConfirmDialog.ConfirmListener() {
        @Override
        public void confirmClick(ConfirmDialog dialog) {
            MobclickAgent.onEvent(MainPageActivity.this, "main_page_policy_dialog", "agree");
            dialog.dismiss();
            // Records acceptance in preferences, then prompts for READ_PHONE_STATE only if it is
            // not already granted.
            SharedPrefsUtils.putBoolean(MainPageActivity.this, "policyHasShow", true);
            policyAgreed = true;
            if (!permissionHelper.getManager().hasGrantedPermission(
                    MainPageActivity.this, Manifest.permission.READ_PHONE_STATE
            )) {
                showPermissionTips();
            }
        }
    });
    policyDialog.create().show();
}
    /**
     * The dialog is created once and reused, and its listeners are set again on every call.
     * Agreeing starts the system permission request; disagreeing is only recorded in analytics.
     */
    private void showPermissionTips() {
        if (permissionTipsDialog == null) {
            permissionTipsDialog = new PermissionTipsDialog(this, permissionTips);
        }
        permissionTipsDialog.setAgreeListener(new PermissionTipsDialog.AgreeListener() {
            @Override
            public void onAgree(PermissionTipsDialog dialog) {
                MobclickAgent.onEvent(MainPageActivity.this, "main_page_permission_dialog", "agree");
                dialog.dismiss();
                permissionHelper.getManager().requestPermissions(MainPageActivity.this, Manifest.permission.READ_PHONE_STATE);
            }
        });
        permissionTipsDialog.setDisagreeListener(new PermissionTipsDialog.DisagreeListener() {
            @Override
            public void onDisagree(PermissionTipsDialog dialog) {
                dialog.dismiss();
                MobclickAgent.onEvent(MainPageActivity.this, "main_page_permission_dialog", "disagree");
            }
        });
        permissionTipsDialog.show();
    }
}
