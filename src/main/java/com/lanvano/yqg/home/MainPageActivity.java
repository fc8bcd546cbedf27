/*
 * Hosts the three bottom-navigation tabs (home, invest, mine) as fragments stacked in one
 * container, shown or hidden rather than replaced. onCreate reads intent extras into the shared
 * HomeCommonViewModel, starts push registration and user loading, builds the tab menu, creates or
 * restores the fragments, routes any push payload and then shows home. Taps go through
 * onTabSelected, which checks policy agreement and login before calling switchTab, and currentTab
 * records the visible tab for onResume, onNewIntent and re-taps. Login state comes from whether
 * the stored user token is non-empty, and results from other screens arrive through
 * onActivityResult keyed by request and result codes.
 */
package com.lanvano.yqg.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igexin.sdk.PushManager;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.router.DeepLinkRouter;
import com.lanvano.yqg.home.viewmodels.HomeCommonViewModel;
import com.lanvano.yqg.models.GetuiCommonPayload;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.utilities.TextAssetUtils;
import com.lanvano.yqg.utilities.DeviceIdHelper;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.widgets.dialog.HomeDialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MainPageActivity extends YqgBaseActivity {

    /**
     * Tab last passed to switchTab; null until the first switchTab call in onCreate.
     */
    private Tab currentTab;
    @BindView(R.id.fl_main_content)
    FrameLayout flMainContent;
    @BindView(com.lanvano.YqgAndroid.R.id.ll_network_error)
    LinearLayout llNetworkError;

    /**
     * Constant names double as fragment tags: initFragments adds each fragment under Tab.name()
     * and switchTab finds it by the same string, so renaming a constant breaks lookup of fragments
     * added earlier.
     */
    public enum Tab {
        HOME, INVEST, MINE,
    }

    /**
     * Read once in onCreate from the shared prefs key hideInvestTab; it picks the menu without the
     * invest item and makes selectProductTab click home instead.
     */
    private boolean hideInvestTab;
    private HomeCommonViewModel homeViewModel;

    /**
     * Held so re-taps, retries and activity results can call into the fragments directly; after
     * recreation they are reloaded from the saved bundle, so they are the instances the
     * FragmentManager reattached.
     */
    private HomeFragment homeFragment;
    private InvestFragment investFragment;
    private MineFragment mineFragment;

    @BindView(R.id.bnv_tabs)
    BottomNavigationView bnvTabs;
    @BindView(R.id.div_drag)
    DragImageView divDragView;

    /**
     * Built with this activity at field initialisation; showDialog runs in onCreate and
     * checkPolicyAgreed gates every tab selection.
     */
    public final HomeDialogHelper dialogManager = new HomeDialogHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_background_color));
        setContentView(R.layout.layout_main_page);
        // The view model must exist before readIntentExtras, which writes the product tab index
        // into it.
        initViewModel();
        readIntentExtras();
        // Must be read before setupBottomNav so setupTabMenu inflates the right menu.
        hideInvestTab = SharedPrefsUtils.getBoolean(this, "hideInvestTab", false);

        dialogManager.showDialog();

        // Bound views such as bnvTabs are first used in setupBottomNav, so that call and
        // everything after it must stay below this binding.
        ButterKnife.bind(this);

        initPushAndUser();

        setupBottomNav();

        // Fragments must be in the manager before switchTab, which looks them up by tag and logs
        // an error for any it cannot find.
        initFragments(savedInstanceState);

        // Handles a push payload carried by the launch intent itself; onNewIntent does the same
        // for later intents.
        handlePushPayload(getIntent());
        //默认选中首页
        switchTab(Tab.HOME, false);

    }

    private void readIntentExtras() {
        // needLockScreen is inherited; refreshUserSession shows the unlock screen once while it is
        // still true.
        needLockScreen = getIntent().getBooleanExtra("needLockScreen", false);
        // Falls back to index 0 when the extra is absent.
        homeViewModel.setProductTabIndex(getIntent().getIntExtra("productTabIndex", 0));
    }

    private void initPushAndUser() {
        // The push SDK is initialised before uploadPushClientId asks it for a client id.
        PushManager.getInstance().initialize(getApplicationContext(),null);
        uploadPushClientId();
        // Only a non-empty token triggers a profile load; onResume and the retry button repeat the
        // same check.
        if (!TextUtils.isEmpty(TextAssetUtils.getUserToken(this))) {
            loadUserInfo();
        }
    }

    private void initViewModel() {
        homeViewModel = new ViewModelProvider(this).get(HomeCommonViewModel.class);
    }

    /**
     * Overrides the base hook with no action.
     */
    @Override
    protected void onRequestFailed() {
    }

    private void setupBottomNav() {
        setupTabMenu();
        bnvTabs.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return onTabSelected(item);
            }
        });
        // The badge follows the view model's notification flag, with the observer tied to this
        // activity's lifecycle.
        homeViewModel.getHasNewNotification().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasNewNotification) {
                setBadgeVisible(hasNewNotification);
            }
        });
    }

    /**
     * Returning false tells BottomNavigationView not to select the tapped item, so the highlight
     * stays on the current tab when policy or login blocks the tap. Re-tapping the visible tab
     * does not switch: home scrolls to top and mine refreshes.
     */
    @NonNull
    private boolean onTabSelected(@NonNull MenuItem item) {
        // Checked before any analytics event, so a blocked tap records nothing.
        if (!dialogManager.checkPolicyAgreed()) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.it_tab_home:
                // Each tab tap logs an analytics event carrying the current login state.
                MobclickAgent.onEvent(MainPageActivity.this, "tab_index", getLoginState());
                if (currentTab != Tab.HOME) {
                    switchTab(Tab.HOME, true);
                } else {
                    homeFragment.scrollToTop();
                }
                break;
            case R.id.it_tab_invest:
                MobclickAgent.onEvent(MainPageActivity.this, "tab_product", getLoginState());
                // Invest and mine require login; an anonymous tap opens login and refuses the
                // selection.
                if (!isLoggedIn()) {
                    goToLogin(false);
                    return false;
                }
                if (currentTab != Tab.INVEST) {
                    switchTab(Tab.INVEST, true);
                }
                break;
            case R.id.it_tab_mine:
                MobclickAgent.onEvent(MainPageActivity.this, "tab_asset", getLoginState());
                if (!isLoggedIn()) {
                    goToLogin(false);
                    return false;
                }
                if (currentTab != Tab.MINE) {
                    // The dot sits on the last menu item, so entering mine clears it.
                    setBadgeVisible(false);
                    switchTab(Tab.MINE, true);
                } else {
                    mineFragment.invokeOnRefreshCallback();
                }
                break;
            default:
                // An id outside the three cases is logged but still returns true, so the item is
                // selected.
                AppLogger.getInstance().error("Unhandled tab: " + item.getTitle());
                break;
        }
        return true;
    }

    /**
     * After recreation the FragmentManager has already reattached the fragments, so they are
     * fetched from the bundle by class name, and any not found are created fresh. Only when there
     * is no saved state are all three added, each tagged with its Tab name.
     */
    private void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            investFragment = (InvestFragment) fragmentManager.getFragment(savedInstanceState, InvestFragment.class.getName());
            homeFragment = (HomeFragment) fragmentManager.getFragment(savedInstanceState, HomeFragment.class.getName());
            mineFragment = (MineFragment) fragmentManager.getFragment(savedInstanceState, MineFragment.class.getName());
        }

        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }

        if (investFragment == null) {
            investFragment = new InvestFragment();
        }

        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }

        if (savedInstanceState == null) {
            // commitNow runs synchronously, so the tags are findable when onCreate calls switchTab
            // straight after.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main_content, homeFragment, Tab.HOME.name())
                    .add(R.id.fl_main_content, investFragment, Tab.INVEST.name())
                    .add(R.id.fl_main_content, mineFragment, Tab.MINE.name())
                    .commitNow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A signed-in resume reloads the user and checks for new notifications; a signed-out one
        // clears badge and user.
        if (!TextUtils.isEmpty(TextAssetUtils.getUserToken(this))) {
            loadUserInfo();

            homeViewModel.checkNewNotification(this);

            // Hides the dot at once when mine is already showing.
            if (currentTab == Tab.MINE) {
                setBadgeVisible(false);
            }
            // appState is inherited; a set pendingResume flag is cleared here on a signed-in
            // resume.
            if (appState != null && appState.pendingResume) {
                appState.pendingResume = false;
            }

        } else {
            onLoggedOut();

            if (currentTab == Tab.MINE) {
                // switchTab shows home and sets currentTab; the click then moves the bar's
                // selection through onTabSelected, which sees HOME already current and scrolls
                // home to top.
                switchTab(Tab.HOME, false);
                bnvTabs.findViewById(R.id.it_tab_home).performClick();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushPayload(intent);
        handleReLogin(intent);

        // A home jump only acts when another tab is showing; the click lands in onTabSelected's
        // re-tap branch because switchTab already set HOME.
        if (currentTab != Tab.HOME) {
            if (intent != null && intent.getBooleanExtra("jumpToHomeTab", false)) {
                switchTab(Tab.HOME, false);
                bnvTabs.findViewById(R.id.it_tab_home).performClick();
                if (homeFragment != null) {
                    homeFragment.scrollToTop();
                }

            }
        }

        //跳转到产品
        if (intent != null && intent.getBooleanExtra("jumpToProductTab", false)) {
            // Index defaults to 0; selectProductTab stores it in the view model before clicking
            // the target tab.
            int tabIndex = intent.getIntExtra("productTabIndex", 0);
            selectProductTab(tabIndex);
        }
    }

    /**
     * Gson returns null for a null string, so an intent without a notification extra returns at
     * the check below.
     */
    private void handlePushPayload(Intent intent) {
        if (intent == null) return;
        Gson gson = new Gson();
        String notification = intent.getStringExtra("notification");
        GetuiCommonPayload payload = gson.fromJson(notification, GetuiCommonPayload.class);
        // A payload needs a type and a non-empty destination; without them nothing is routed and
        // the unlock check at the end is skipped as well.
        if (payload == null || payload.type == null || TextUtils.isEmpty(payload.destination)) {
            return;
        }

        switch (payload.type) {

            case OPEN_APP_PAGE:
                // Destination is treated as an in-app route and handed to DeepLinkRouter.
                DeepLinkRouter.route(this, payload.destination);
                break;
            case OPEN_WEB_LINK:
                // Web and download targets must match Android's WEB_URL pattern, otherwise the
                // payload is dropped without a message.
                if (Patterns.WEB_URL.matcher(payload.destination).matches()) {
                    Intent intentToWeb = new Intent(this, WebPageActivity.class);
                    intentToWeb.putExtra("actionUrl", payload.destination);
                    startActivity(intentToWeb);
                }
                break;
            case DOWNLOAD_LINK:
                if (Patterns.WEB_URL.matcher(payload.destination).matches()) {
                    // The helper may return null, in which case no dialog appears.
                    Dialog dialog = dialogManager.buildConfirmDialog(payload.destination, payload.title, payload.text, false);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                break;

            default:
                AppLogger.getInstance().error("Unknown notification payload: " + payload.type);

                break;
        }
        // After routing, a pending unlock flag shows the unlock screen after whatever page was
        // just started.
        if (appState.needUnlock) {
            showUnlockScreen();
        }

    }

    private void handleReLogin(Intent intent) {
        // A reLogin extra opens the login screen without any tab change.
        if (intent != null && intent.getBooleanExtra("reLogin", false)) {
            goToLogin(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so tabs and fragments
        // stay as they are.
        moveTaskToBack(true);
    }

    /**
     * Shows the fragment tagged with the given tab and hides the other two in one transaction;
     * commitAllowingStateLoss lets it be committed even after the activity's state has been saved,
     * as can happen in onNewIntent or onActivityResult.
     */
    public void switchTab(Tab tab, boolean playAnimation) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        for (Tab each : Tab.values()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(each.name());
            if (fragment != null) {
                if (each == tab) {
                    ft.show(fragment);
                } else {
                    ft.hide(fragment);
                }
            } else {
                AppLogger.getInstance().error("找不到 Fragment，tag = " + each.name());
            }
        }

        ft.commitAllowingStateLoss();
        // currentTab is updated even when a fragment was missing.
        currentTab = tab;
    }

    /**
     * Bound by ButterKnife to the retry button: swaps the error view for the content, shows
     * loading, reloads the user when signed in and calls onResume on each fragment by hand.
     */
    @OnClick(com.lanvano.YqgAndroid.R.id.btn_retry)
    protected void networkErrorRetry() {
        // Rapid repeat taps are ignored as judged by the inherited isFastDoubleClick.
        if (isFastDoubleClick()) return;
        llNetworkError.setVisibility(View.GONE);
        flMainContent.setVisibility(View.VISIBLE);
        showLoading();

        if (!TextUtils.isEmpty(TextAssetUtils.getUserToken(this))) {
            loadUserInfo();
        }
        if (homeFragment != null) {
            homeFragment.onResume();
        }
        if (investFragment != null) {
            investFragment.onResume();
        }
        if (mineFragment != null) {
            mineFragment.onResume();
        }

    }

    /**
     * Keys are the class names that initFragments reads back. Invest and mine are stored only when
     * both are added, and home is stored only inside that same case.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (investFragment != null && mineFragment != null && investFragment.isAdded() && mineFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.putFragment(outState, InvestFragment.class.getName(), investFragment);
            fragmentManager.putFragment(outState, MineFragment.class.getName(), mineFragment);
            if (homeFragment != null && homeFragment.isAdded()) {
                fragmentManager.putFragment(outState, HomeFragment.class.getName(), homeFragment);
            }
        }
    }

    /**
     * Dispatch by request then result code: 1005 with 2001 resets account state, refreshes mine
     * and scrolls home up; 1006 with 2001 does the same without the reset; 1021 with 2001 clicks
     * home; 1031 and 1042 open login on 2002 and clear appState.needUnlock on 2001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005) {
            if (resultCode == 2001) {
                resetAfterAccountChange();

                if (mineFragment != null) {
                    mineFragment.invokeOnRefreshCallback();
                }

                if (homeFragment != null) {
                    homeFragment.scrollToTop();
                }
            }
        } else if (requestCode == 1006) {
            if (resultCode == 2001) {
                if (mineFragment != null) {
                    mineFragment.invokeOnRefreshCallback();
                }

                if (homeFragment != null) {
                    homeFragment.scrollToTop();
                }
            }
        } else if (requestCode == 1021) {
            if (resultCode == 2001) {
                bnvTabs.findViewById(R.id.it_tab_home).performClick();
            }
        } else if (requestCode == 1031) {
            if (resultCode == 2002) {
                startActivity(new Intent(this, UserLoginActivity.class));
            } else if (resultCode == 2001) {
                appState.needUnlock = false;
            }
        } else if (requestCode == 1042) {
            if (resultCode == 2002) {
                startActivity(new Intent(this, UserLoginActivity.class));
            } else if (resultCode == 2001) {
                appState.needUnlock = false;
            }
        }
    }

    /**
     * Reloads config, drops any pending lock request and registers the push client id again.
     */
    private void resetAfterAccountChange() {
        loadConfig();
        needLockScreen = false;
        uploadPushClientId();
    }

    private void onLoggedOut() {
        /**
         * 用户登出后，隐藏badge并清空用户信息
         */
        setBadgeVisible(false);
        // Posting null gives observers of the view model's user the signed-out value.
        homeViewModel.postUser(null);
    }

    /**
     * Sends the device UUID and the push SDK's client id to the server; the outcome is only
     * logged. Called from onCreate and after an account change.
     */
    private void uploadPushClientId() {
        // Capacity 2 matches the two entries put below.
        HashMap<String, String> pushClientIdMap = new HashMap<>(2);
        pushClientIdMap.put("deviceToken", DeviceIdHelper.getDeviceUuid(this));
        pushClientIdMap.put("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        apiService.registerPushClient(pushClientIdMap)
                .subscribe(new ErrorStatusCallback<YqgBaseResponse>(this) {

                    @Override
                    public void onSuccess(YqgBaseResponse response) {
                        AppLogger.getInstance().debug("个推初始化完成");
                    }

                    @Override
                    protected void onFailure(Throwable t, YqgBaseResponse response) {
                        // The base callback's failure handling runs before the log line.
                        super.onFailure(t, response);
                        AppLogger.getInstance().debug("个推初始化失败");
                    }
                });
    }

    /**
     * Refreshes the session, publishes the user to the view model, and shows the unlock screen
     * once when a lock was requested and lastUnlockTime is still 0; clearing needLockScreen keeps
     * later refreshes from showing it again.
     */
    @Override
    protected void refreshUserSession(UserResponse user) {
        userSession.refresh(user, true);
        homeViewModel.postUser(user);
        if (needLockScreen && appState.lastUnlockTime == 0) {
            showUnlockScreen();
            needLockScreen = false;
        }
    }

    /**
     * Returning true consumes the long press, so the item's default long-press handling never
     * runs.
     */
    private static boolean onTabLongClick(View v) {
        return true;
    }

    /**
     * Clearing first means calling this again replaces the items instead of stacking them. Child 0
     * of the BottomNavigationView is its menu view, whose children are the item views given the
     * long-press listener.
     */
    @SuppressLint("RestrictedApi")
    private void setupTabMenu() {
        bnvTabs.getMenu().clear();
        bnvTabs.inflateMenu(
                hideInvestTab
                        ? R.menu.menu_main_page_hide_invest_navigation
                        : R.menu.menu_main_page_navigation);
        final ViewGroup bnv = (ViewGroup) bnvTabs.getChildAt(0);
        // 拦截各 tab 的长按事件
        for (int i = 0; i < bnv.getChildCount(); i++) {
            bnv.getChildAt(i).setOnLongClickListener(v -> onTabLongClick(v));
        }
    }

    /**
     * Works on the last item view of the menu. An item with more than two children already has a
     * dot at index 2, which is removed first so repeated calls never stack dots; visible then adds
     * a fresh one. Its margins come from the item's first child: with right 60 and dpToPx(4)
     * returning 12, the left margin is 48.
     */
    private void setBadgeVisible(boolean visible) {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bnvTabs.getChildAt(0);
        BottomNavigationItemView badge = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(bottomNavigationMenuView.getChildCount() - 1);
        if (badge.getChildCount() > 2) {
            badge.removeViewAt(2);
        }
        if (visible) {
            View bagdeView = LayoutInflater.from(this).inflate(R.layout.layout_badge, bottomNavigationMenuView, false);
            ImageView dotImage = bagdeView.findViewById(R.id.iv_dot);
            LinearLayout.LayoutParams badgeParam = (LinearLayout.LayoutParams) dotImage.getLayoutParams();
            badgeParam.setMargins(badge.getChildAt(0).getRight() - ScreenUtils.dpToPx(4), badge.getChildAt(0).getTop() - ScreenUtils.dpToPx(3), 0, 0);
            dotImage.setLayoutParams(badgeParam);
            badge.addView(bagdeView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With the invest tab hidden the request lands on home. The index is stored in the view model
     * before the click, which then goes through onTabSelected; if the tab is not found, nothing is
     * stored.
     */
    public void selectProductTab(int tabIndex) {
        View target;
        if (hideInvestTab) {
            target = bnvTabs.findViewById(R.id.it_tab_home);
        } else {
            target = bnvTabs.findViewById(R.id.it_tab_invest);
        }
        if (target != null) {
            homeViewModel.setProductTabIndex(tabIndex);
            target.performClick();
        }
    }

}
