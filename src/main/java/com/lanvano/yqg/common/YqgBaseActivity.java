/*
 * Shared base for the app's screens. On creation it injects dependencies, makes the status bar
 * transparent and may show a gesture or fingerprint unlock screen. On resume it starts screenshot
 * listening and runs a session check that can refresh the user and show the unlock screen. API
 * failures arrive in onError, which routes them by status code to logout, alerts, toasts or a
 * timeout popup, while requestConfig feeds applyConfig, which writes hosts, version and
 * customer-service data to shared preferences and ServerConfig. Links are dispatched by scheme,
 * and subclasses hook in through the empty onUpdateAvailable, onNoNetwork and onUserReady.
 */
package com.lanvano.yqg.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.bananalibrary.network.ApiCallbackHost;
import com.lanvano.supertoolkit.network.NetworkUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.util.DeviceUtils;
import com.lanvano.supertoolkit.util.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.api.CommonHelper;
import com.lanvano.yqg.common.api.core.ActivityApiCallback;
import com.lanvano.yqg.common.api.core.AuthStore;
import com.lanvano.yqg.common.api.core.ResponseCode;
import com.lanvano.yqg.common.fingerprint.FingerprintType;
import com.lanvano.yqg.common.models.ResponseDisplayType;
import com.lanvano.yqg.common.network.ApiStatistics;
import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.common.router.AppPageRouter;
import com.lanvano.yqg.common.security.EnvironmentInfo;
import com.lanvano.yqg.common.security.SecurityUtils;
import com.lanvano.yqg.common.security.TerminalInfo;
import com.lanvano.yqg.common.widgets.LoadingDialog;
import com.lanvano.yqg.yqg.activities.FingerprintVerificationActivity;
import com.lanvano.yqg.yqg.activities.GestureLockV2Activity;
import com.lanvano.yqg.yqg.activities.MainPageActivity;
import com.lanvano.yqg.yqg.activities.UserLoginActivity;
import com.lanvano.yqg.yqg.activities.WebPageActivity;
import com.lanvano.yqg.yqg.config.PasswordLengthRule;
import com.lanvano.yqg.yqg.events.AccountRefreshEvent;
import com.lanvano.yqg.yqg.fragments.HomeFragment;
import com.lanvano.yqg.yqg.models.BaseStats;
import com.lanvano.yqg.yqg.models.GestureLockStore;
import com.lanvano.yqg.yqg.models.GestureType;
import com.lanvano.yqg.yqg.models.InputChecker;
import com.lanvano.yqg.yqg.models.LaunchIllustration;
import com.lanvano.yqg.yqg.models.UserSession;
import com.lanvano.yqg.yqg.models.response.BindCardResponse;
import com.lanvano.yqg.yqg.models.response.ConfigResponse;
import com.lanvano.yqg.yqg.models.response.UserResponse;
import com.lanvano.yqg.yqg.modules.home.ForceUpdateHelper;
import com.lanvano.yqg.yqg.utilities.ScreenshotObserver;
import com.lanvano.yqg.yqg.utilities.SessionUtils;
import com.lanvano.yqg.yqg.widgets.ConfirmDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * As an ApiCallbackHost this activity receives failed responses in onError and subscriptions in
 * addDisposable, and it passes itself to each ActivityApiCallback it creates.
 */
public abstract class YqgBaseActivity extends BaseActivity implements ApiCallbackHost<YqgBaseResponse> {

    /**
     * Source of the config, user and bind-card requests made here; each request's result is handed
     * on through the chained a(...) call.
     */
    public CommonHelper apiService;

    /**
     * Holds lastUserRefreshTime, which checkSessionExpiry compares with
     * PasswordLengthRule.userRefreshInterval; logout clears it.
     */
    protected ComponentInjector userInfoManager;

    /**
     * Collects subscriptions passed to addDisposable; onDestroy clears it, which disposes every
     * subscription still held.
     */
    protected io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Current user's state. showUnlockScreen and reportBaseStats dereference it directly, so it
     * must be non-null by the time they run, while isLoggedIn, isUserVerified and logout tolerate
     * null.
     */
    protected UserSession userSession;

    /**
     * Lazy, so the helper is only created on the first get(), which happens when a permission or
     * activity result comes back.
     */
    public dagger.Lazy<PermissionHelper> permissionHelper;

    protected dagger.Lazy<InputChecker> inputChecker;

    /**
     * Created in onCreate but only listening between onResume and onPause.
     */
    private ScreenshotObserver screenshotObserver;

    /**
     * Guards the observer so startScreenshotObserver starts it once per resume and
     * stopScreenshotObserver stops it only if it was started.
     */
    private boolean screenshotListening = false;

    /**
     * Built on the first timeout and reused for every later one.
     */
    private PopupWindow networkTimeoutPopup;

    /**
     * The one response or alert dialog; showResponseDialog and showAlert return early while it is
     * showing, so they never stack.
     */
    private ConfirmDialog confirmDialog;

    private LaunchIllustration launchIllustration;

    /**
     * Copied from the launching intent's needLockScreen extra; when true, onCreate may show the
     * unlock screen.
     */
    public boolean needLockScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first, before super.onCreate and the lock check below, which reads the
        // injected userSession.
        YqgApplication.from(this).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Created here but started only in onResume.
        this.screenshotObserver = ScreenshotObserver.Companion.newInstance(this);

        // The extra defaults to false, so intents that never set it skip the lock check at the end
        // of onCreate.
        needLockScreen = getIntent().getBooleanExtra("needLockScreen", false);
        // When the system recreates this activity from saved state, a fresh MainPageActivity is
        // started in a new, cleared task that replaces the restored stack; the rest of onCreate
        // still runs.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, MainPageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // On API 21 and later the status bar is drawn transparent with dark icons, and the content
        // is laid out behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0以上设置状态栏透明
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (needLockScreen) {
            lockScreenIfNeeded();
        }
    }

    /**
     * Shows the unlock screen only when a user token is stored and ServerConfig.backgroundTime is
     * exactly 0; with no token, or any nonzero backgroundTime, it does nothing here.
     */
    private void lockScreenIfNeeded() {
        if (!TextUtils.isEmpty(SessionUtils.getUserToken(this))) {
            if (ServerConfig.backgroundTime.longValue() == 0) {
                showUnlockScreen();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is owned by the parent class; the back icon is only set when the inflated
        // layout has one.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ico_toolbar_back);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper receives every permission result; the Lazy resolves it on first use.
        permissionHelper.get().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the parent's result handling is kept, and then the helper sees the
        // same result.
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.get().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Opens the redirect URL in WebPageActivity with request code 1036; a null body or an empty
     * URL does nothing, and openWebPageForResult also drops URLs that are not http or https.
     */
    protected void onBindCardResponse(BindCardResponse response) {
        if (response.body == null) {
            return;
        }
        if (!TextUtils.isEmpty(response.body.redirectUrlAddress)) {
            openWebPageForResult(response.body.redirectUrlAddress, 1036);
        }
    }

    /**
     * Delegates to the injected checker, passing this activity so it can inspect the screen's
     * inputs.
     */
    protected boolean areInputsValid() {
        return inputChecker.get().allItemsAreValid(this);
    }

    public void callPhone(String phoneNumber) {
        // A null or empty number gets a toast instead of the dialer.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(this, "请核对电话号码正确后再拨打");
        } else {
            dialPhone(phoneNumber);
        }
    }

    public void callCustomerServicePhone() {
        // The number comes from the customerServicePhone preference that applyConfig writes;
        // before any config has arrived, the empty default leads to the unavailable toast.
        String phone = SharedPrefsUtils.get(this,
                "customerServicePhone", "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.custom_service_phone_unavailable));
        } else {
            dialPhone(phone);
        }
    }

    private void dialPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // resolveActivity covers devices with no dialer, and the try covers a start that still
        // fails; both paths show the same toast.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.custom_service_phone_unavailable));
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.custom_service_phone_unavailable));
        }
    }

    public void openBrowser(String actionUrl) {
        Uri uri = Uri.parse(actionUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only sees touches that no child view consumed, so a press on empty space
        // hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftKeyboard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called from checkSessionExpiry once the refresh interval has passed; success updates
     * userSession in place.
     */
    private void refreshUserInfo() {
        apiService.refreshUser()
                .a(new ActivityApiCallback<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse response) {
                        userSession.refresh(response, true);
                    }
                });
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public ComponentInjector getUserInfoManager() {
        return userInfoManager;
    }

    /**
     * Sends platform, the fixed build number 50001, the device token and the channel. The same map
     * also goes to configTransformer, and a successful response is passed to applyConfig.
     */
    public void requestConfig() {
        // Sized for the four entries put below.
        HashMap<String, Object> args = new HashMap<>(4);
        args.put("platform", "ANDROID");
        args.put("currentBuild", 50001);
        args.put("deviceToken", DeviceUtils.getDeviceToken(this));
        args.put("channelName", ServerConfig.channelName);
        apiService.fetchConfig(args)
                .a(apiService.configTransformer(args))
                .a(new ActivityApiCallback<ConfigResponse>(this) {
                    @Override
                    public void onSuccess(ConfigResponse response) {
                        applyConfig(response);
                    }
                });
    }

    protected void loadUserInfo() {
        // Success is routed through the overridable refreshUserSession, and onFinish hides the
        // loading dialog.
        apiService.getUser()
                .a(new ActivityApiCallback<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse response) {
                        refreshUserSession(response);
                    }

                    @Override
                    protected void onError(Throwable t, UserResponse errorResponse) {
                        super.onError(t, errorResponse);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    /**
     * response.body and body.versionInfo are dereferenced without checks and must be present; only
     * notificationInfo is treated as optional.
     */
    protected void applyConfig(ConfigResponse response) {
        this.launchIllustration = response.body.launchIllustration;
        // Both hosts' domain suffixes are recorded before the hosts themselves are replaced.
        recordHostSuffix(response.body.webHost);
        recordHostSuffix(response.body.apiHost);
        saveApiHost(response);
        saveWebHost(response);
        SharedPrefsUtils.put(this, "appDownloadUrl", response.body.versionInfo.downloadUrl);

        SharedPrefsUtils.put(this, "popMaxLimit", response.body.popMaxLimit);
        if (response.body.notificationInfo != null) {
            SharedPrefsUtils.put(this, "noticePeriod", response.body.notificationInfo.noticePeriod);
            SharedPrefsUtils.put(this, "noticeInBanner", response.body.notificationInfo.noticeInBanner);
        }
        // A required update is shown at once, apart from the newer-build check below.
        if (response.body.versionInfo.isForceUpdateRequired) {
            ForceUpdateHelper.Companion.showForceUpdate(response.body.versionInfo);
        }
        SharedPrefsUtils.put(this, "version_introduction_url", response.body.versionInfo.versionIntroductionUrl);

        // A build above 50001 counts as newer. Only MainPageActivity, matched by simple class
        // name, calls onUpdateAvailable, and only when that build differs from
        // new_version_notified: for latestVersionBuild 50010, a stored 50010 stays silent and a
        // stored 0 triggers it. The new-version preferences are stored whichever screen received
        // the config.
        if (response.body.versionInfo.latestVersionBuild > 50001) {
            if (TextUtils.equals(getClass().getSimpleName(), MainPageActivity.class.getSimpleName())) {
                int notifiedVersionCode = SharedPrefsUtils.get(this, "new_version_notified", 0);
                if (response.body.versionInfo.latestVersionBuild != notifiedVersionCode) {
                    onUpdateAvailable();
                }
            }
            SharedPrefsUtils.put(this, "new_version_url", response.body.versionInfo.downloadUrl);
            SharedPrefsUtils.put(this, "new_version_name", response.body.versionInfo.latestVersionName);
            SharedPrefsUtils.put(this, "new_version_code", response.body.versionInfo.latestVersionBuild);
        } else {
            // With no newer build, the stored version data and the notified marker are reset to
            // empty and 0, so a later newer build will notify again.
            SharedPrefsUtils.put(this, "new_version_url", "");
            SharedPrefsUtils.put(this, "new_version_name", "");
            SharedPrefsUtils.put(this, "new_version_code", 0);
            SharedPrefsUtils.put(this, "new_version_notified", 0);
        }
        // Read back by callCustomerServicePhone and openCustomerService.
        SharedPrefsUtils.put(this, "customerServicePhone", response.body.customerServicePhone);
        SharedPrefsUtils.put(this, "customerServiceUrl", response.body.customerServiceUrl);
    }

    // Adds the domain suffix of the given host (from its first dot on) to the trusted host list
    private void recordHostSuffix(String hostUrl) {
        if (TextUtils.isEmpty(hostUrl)) {
            return;
        }
        String domain = Uri.parse(hostUrl).getHost();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        int index = domain.indexOf(".");
        if (index >= 0) {
            domain = domain.substring(index);
        }
        // trustedHosts is one comma-separated string, and a suffix already found anywhere in it is
        // not appended again, so repeated config responses add nothing.
        if (!PasswordLengthRule.trustedHosts.contains(domain)) {
            PasswordLengthRule.trustedHosts += "," + domain;
        }
    }

    private void saveApiHost(ConfigResponse response) {
        if (TextUtils.isEmpty(response.body.apiHost)) return;
        try {
            if (response.body.apiHost.endsWith("/")) {
                ServerConfig.hostConfig.updateApiHost(response.body.apiHost.substring(0, response.body.apiHost.length() - 1));
            } else {
                ServerConfig.hostConfig.updateApiHost(response.body.apiHost);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as saveApiHost, applied to the web host.
     */
    private void saveWebHost(ConfigResponse response) {
        if (TextUtils.isEmpty(response.body.webHost)) return;
        try {
            if (response.body.webHost.endsWith("/")) {
                ServerConfig.hostConfig.updateWebHost(response.body.webHost.substring(0, response.body.webHost.length() - 1));
            } else {
                ServerConfig.hostConfig.updateWebHost(response.body.webHost);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridable hook for loadUserInfo's success.
     */
    protected void refreshUserSession(UserResponse response) {
        userSession.refresh(response, true);
    }

    @Override
    protected void handleBack() {
        // The parent's back action maps to the normal back press.
        onBackPressed();
    }

    @Override
    public void clearNavigationIcon() {
        // Unlike setContentView, this has no null check, so it must only be called on screens that
        // have a toolbar.
        toolbar.setNavigationIcon(null);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainPageActivity forward, finishes the screens
     * above it, and delivers the reLogin extra through onNewIntent instead of recreating it.
     */
    private void relaunchMainPage() {
        Intent intent = new Intent(this, MainPageActivity.class);
        intent.putExtra("reLogin", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The gesture lock takes priority when it is on for this mobile number and has a non-empty
     * stored password. Otherwise the per-number preference keyed mobileNumber +
     * isFingerprintLockScreenOn decides. ServerConfig.lockScreenShown is set only when one of the
     * two screens starts, and nothing happens without a mobile number.
     */
    protected void showUnlockScreen() {
        if (TextUtils.isEmpty(userSession.mobileNumber)) {
            return;
        }
        if (GestureLockStore.isGestureLockOn(this, userSession.mobileNumber) &&
                GestureLockStore.getGesturePassword(this, userSession.mobileNumber).length() > 0) {
            startGestureUnlock();
            ServerConfig.lockScreenShown = true;
        } else if (SharedPrefsUtils.get(this,
                userSession.mobileNumber + "isFingerprintLockScreenOn", false)) {
            startFingerprintUnlock();
            ServerConfig.lockScreenShown = true;
        }
    }

    protected void startGestureUnlock() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.UNLOCK);
        // The result comes back to onActivityResult under request code 1031.
        startActivityForResult(intent, 1031);
    }

    protected void startFingerprintUnlock() {
        Intent intent = new Intent(this, FingerprintVerificationActivity.class);
        intent.putExtra("fingerprintType", FingerprintType.UNLOCK);
        // The result comes back to onActivityResult under request code 1042.
        startActivityForResult(intent, 1042);
    }

    public void openAppOrMarket(String pn) {
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(pn);
            if (intent == null) {
                Uri uri = Uri.parse("market://details?id=" + pn);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoggedIn() {
        // Null-safe, so it reports false before userSession is set.
        return userSession != null && userSession.isLoggedIn;
    }

    public boolean isUserVerified() {
        return userSession != null && userSession.isUserVerified();
    }

    /**
     * Clears the stored auth, token, unlock state and asset-mask flags and posts an
     * AccountRefreshEvent through EventBus. It then clears the in-memory session, the user manager
     * and all WebView cookies, the cookies asynchronously with no callback. It does not navigate;
     * handleUnauthorized adds the return to the main page.
     */
    public void logout() {
        AuthStore.getInstance(this).clear();
        SharedPrefsUtils.put(this, "userTokenNew", "");
        GestureLockStore.setUnlocked(this, false);
        SharedPrefsUtils.put(this, "showAssetMask", false);
        HomeFragment.Companion.setAssetMaskShown(false);
        EventBus.getDefault().d(new AccountRefreshEvent(true));
        if (userSession != null) {
            userSession.clear();
        }
        if (userInfoManager != null) {
            userInfoManager.clear();
        }
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Empty hook for subclasses.
     */
    public void onUserReady() {
    }

    /**
     * Maps to three states: logout when not logged in, verify for a logged-in verified user, and
     * login otherwise.
     */
    public String getUserStatus() {
        if (this.isLoggedIn()) {
            if (this.userSession.isUserVerified()) {
                return "verify";
            } else {
                return "login";
            }
        }
        return "logout";
    }

    /**
     * Uses request code 1017 when coming from the asset tab and 1005 otherwise, so
     * onActivityResult can tell the two apart; the flag is also passed as an extra.
     */
    public void goToLogin(boolean fromAssetTab) {
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.putExtra("fromAssetTab", fromAssetTab);
        if (fromAssetTab) {
            startActivityForResult(intent, 1017);
        } else {
            startActivityForResult(intent, 1005);
        }
        applyOpenAnimation();
    }

    /**
     * Empty hook that applyConfig calls on MainPageActivity when an unnotified newer build exists.
     */
    protected void onUpdateAvailable() {
    }

    /**
     * Public entry point that shows the bind-card prompt.
     */
    public void onBindCardRequired() {
        showBindCardPrompt();
    }

    /**
     * Empty hook that onError calls when offline and for certificate and ERROR_RESPONSE codes.
     */
    protected void onNoNetwork() {
    }

    /**
     * The popup is built with the application context and fills the screen over a transparent
     * background, and a tap anywhere on its view dismisses it.
     */
    public void showNetworkTimeout() {
        if (this.networkTimeoutPopup == null) {
            this.networkTimeoutPopup = new PopupWindow(getApplicationContext());
            View view = getLayoutInflater().inflate(R.layout.layout_network_timeout, null);
            this.networkTimeoutPopup.setContentView(view);
            this.networkTimeoutPopup.setOutsideTouchable(true);
            this.networkTimeoutPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.networkTimeoutPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.networkTimeoutPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            this.networkTimeoutPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkTimeoutPopup.dismiss();
                }
            });
        }

        // Shown centred over the content view only when it is not already showing; a failure to
        // show, for example when the window is gone, is only logged.
        try {
            if (this.networkTimeoutPopup != null &&
                    !this.networkTimeoutPopup.isShowing()) {
                this.networkTimeoutPopup.showAtLocation(findViewById(android.R.id.content),
                        Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * By default there is one button, labelled from cancelButton or 知道了, that only dismisses. For
     * LINK_DIALOG the confirm button is replaced with one labelled from confirmButton or 详情 that
     * opens status.url through handleLink, and a dismissing cancel button is added.
     */
    public void showResponseDialog(final YqgBaseResponse response) {
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            //正在显示弹框
            return;
        }
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this)
                .setTitle("提示")
                .setConfirmText(TextUtils.isEmpty(response.status.cancelButton) ? "知道了" : response.status.cancelButton)
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void confirmClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });

        if (response.status.displayType == ResponseDisplayType.LINK_DIALOG) {
            builder.setCancelText(TextUtils.isEmpty(response.status.cancelButton) ? "取消" : response.status.cancelButton)
                    .setCancelListener(new ConfirmDialog.CancelListener() {
                        @Override
                        public void cancelClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setConfirmText(TextUtils.isEmpty(response.status.confirmButton) ? "详情" : response.status.confirmButton)
                    .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void confirmClick(ConfirmDialog dialog) {
                            handleLink(response.status.url);
                            dialog.dismiss();
                        }
                    });
        }

        this.confirmDialog = builder.setMessage(response.status.detail)
                .build();
        this.confirmDialog.show();
    }

    public void handleLink(String actionUrl) {
        if (TextUtils.isEmpty(actionUrl)) return;
        if (actionUrl.startsWith("weixin://")) {
            if (!this.isLoggedIn()) {
                this.goToLogin(false);
                return;
            }
            openBrowser(actionUrl);
        } else if (URLUtil.isNetworkUrl(actionUrl)) {
            this.openWebPage(actionUrl);
        } else if (actionUrl.startsWith("yqg://investPage")) {
            openInvestPage(actionUrl);
        } else {
            AppPageRouter.open(this, actionUrl);
        }
    }

    /**
     * The parameter named resultCode is used as the request code, and URLs that are not http or
     * https are dropped without notice.
     */
    public void openWebPageForResult(String actionUrl, int resultCode) {
        if (URLUtil.isNetworkUrl(actionUrl)) {
            Intent intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            startActivityForResult(intent, resultCode);
        }
    }

    /**
     * Unlike openWebPageForResult, this does not check the URL scheme before starting
     * WebPageActivity.
     */
    public void openWebPage(String actionUrl) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("actionUrl", actionUrl);
        startActivity(intent);
    }

    /**
     * Single-button alert with the same one-dialog guard as showResponseDialog.
     */
    public void showAlert(String message) {
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            //正在显示弹框
            return;
        }
        this.confirmDialog = new ConfirmDialog.Builder(this)
                .setTitle("提示")
                .setConfirmText("知道了")
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void confirmClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setMessage(message)
                .build();
        this.confirmDialog.show();
    }

    private void openInvestPage(String uriStr) {
        Uri uri = Uri.parse(uriStr);

        int tabIndex = 0;
        try {
            tabIndex = Integer.parseInt(uri.getQueryParameter("tabIndex"));
        } catch (Exception e) {
            //ignore
        }

        // Inside MainPageActivity the tab switches in place. Elsewhere MainPageActivity is brought
        // forward with the index, and this screen finishes.
        if (this instanceof MainPageActivity) {
            ((MainPageActivity) this).selectProductTab(tabIndex);
        } else {
            Intent intent = new Intent(this, MainPageActivity.class);
            intent.putExtra("jumpToProductTab", true);
            intent.putExtra("productTabIndex", tabIndex);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void openCustomerService() {
        // Opens the customerServiceUrl that applyConfig stored, or the empty default if no config
        // has arrived.
        openWebPage(SharedPrefsUtils.get(this, "customerServiceUrl", ""));
    }

    /**
     * Confirm requests a bind-card URL and passes the response to onBindCardResponse, which opens
     * it with request code 1036. The dialog closes right after the request is sent, not when it
     * completes.
     */
    protected void showBindCardPrompt() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("当前账户未绑定银行卡，即将前往华夏银行页面操作绑卡")
                .setCancelText("取消")
                .setCancelable(true)
                .setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void cancelClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setConfirmText("确定")
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void confirmClick(ConfirmDialog dialog) {
                        apiService.requestBindCard()
                                .a(new ActivityApiCallback<BindCardResponse>(YqgBaseActivity.this) {
                                    @Override
                                    public void onSuccess(BindCardResponse response) {
                                        onBindCardResponse(response);
                                    }
                                });
                        dialog.dismiss();
                    }
                });
        builder.build()
                .show();
    }

    @Override
    protected void showLoading(boolean cancelable, boolean dialogFlag) {
        // loading is set even when the dialog below is not shown.
        this.loading = true;
        // A new LoadingDialog is built unless one is already showing, so a visible dialog keeps
        // its original dialogFlag.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, dialogFlag);
        }
        loadingDialog.setCancelable(cancelable);
        // Above JELLY_BEAN_MR1 the dialog is skipped once the activity is finishing or destroyed.
        // Older levels check only finishing and also give the window a transparent background.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                loadingDialog.show();
            }
        } else {
            if (!isFinishing()) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        }
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onError(YqgBaseResponse response, Throwable e) {
        this.hideLoading();
        AppLogger.getInstance().logError(response.status.code + "," + response.status.detail);
        // One reaction is chosen in order, and being offline overrides any code: a timeout while
        // offline only calls onNoNetwork. Certificate and ERROR_RESPONSE codes both report and
        // then call onNoNetwork, and otherwise the TOAST display type toasts getErrorMsg while
        // every other type gets the response dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            onNoNetwork();
        } else if (response.status.code == ResponseCode.UNAUTHORIZED_USER.code) {
            handleUnauthorized();
        } else if (response.status.code == ResponseCode.CERTIFICATE_ERROR.code) {
            showAlert(response.status.detail);
            onNoNetwork();
        } else if (response.status.code == ResponseCode.REQUENT_TIMEOUT.code) {
            showNetworkTimeout();
        } else if (response.status.code == ResponseCode.ERROR_RESPONSE.code) {
            ToastUtils.showToast(this, response.status.detail);
            onNoNetwork();
        } else if (response.status.displayType == ResponseDisplayType.TOAST) {
            ToastUtils.showToast(this, response.getErrorMsg());
        } else {
            showResponseDialog(response);
        }
    }

    /**
     * MainPageActivity stays where it is after logout; any other screen returns to it with reLogin
     * set.
     */
    private void handleUnauthorized() {
        logout();
        if (!(this instanceof MainPageActivity)) {
            relaunchMainPage();
        }
    }

    /**
     * Exposes this activity as the callback host for code that needs one.
     */
    public ApiCallbackHost<YqgBaseResponse> asResponseCallback() {
        return this;
    }

    /**
     * A new listener is attached each time listening starts, and a screenshot shows the snackbar
     * only for a logged-in user.
     */
    private void startScreenshotObserver() {
        if (!screenshotListening) {
            if (screenshotObserver != null) {
                screenshotObserver.setListener(new ScreenshotObserver.OnScreenshotListener() {
                    @Override
                    public void onScreenshot(String path) {
                        if (isLoggedIn()) {
                            showScreenshotSnackbar();
                        }
                    }
                });
                screenshotObserver.startListen();
                screenshotListening = true;
            }
        }
    }

    /**
     * The action opens customer service; the text colours are set on the snackbar's own text and
     * action views, found by their ids.
     */
    private void showScreenshotSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "截图已完成", Snackbar.LENGTH_LONG)
                .setAction("有问题联系客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCustomerService();
                    }
                });
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(ContextCompat.getColor(this, R.color.white));
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setTextColor(ContextCompat.getColor(this, R.color.yqg_text_high_light_color));
        snackbar.show();
    }

    private void stopScreenshotObserver() {
        if (screenshotListening
                && screenshotObserver != null) {
            screenshotObserver.stopListen();
            screenshotListening = false;
        }
    }

    /**
     * Starts analytics, then screenshot listening, then the session check; onPause undoes the
     * first two.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        startScreenshotObserver();
        checkSessionExpiry();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        stopScreenshotObserver();
    }

    /**
     * Runs only while ServerConfig.sessionChecked is false and sets it at once, so a second resume
     * does nothing while the flag stays set.
     */
    protected void checkSessionExpiry() {
        if (ServerConfig.sessionChecked) {
            return;
        }
        ServerConfig.sessionChecked = true;
        if (isLoggedIn()) {
            // For a logged-in user, the user is refreshed when more than userRefreshInterval
            // milliseconds have passed since lastUserRefreshTime. Launch, login, registration and
            // password-reset screens are skipped, matched by class-name substring, and the time is
            // stamped before the request is sent.
            if (System.currentTimeMillis() - userInfoManager.lastUserRefreshTime > PasswordLengthRule.userRefreshInterval
                    && !getLocalClassName().contains("LaunchPageActivity")
                    && !getLocalClassName().contains("UserLoginActivity")
                    && !getLocalClassName().contains("SplashActivity")
                    && !getLocalClassName().contains("UserRegisterStepOneActivity")
                    && !getLocalClassName().contains("UserRegisterStepTwoActivity")
                    && !getLocalClassName().contains("ForgetPassWordStepOneActivity")
                    && !getLocalClassName().contains("ForgetPassWordStepTwoActivity")) {
                userInfoManager.lastUserRefreshTime = System.currentTimeMillis();
                refreshUserInfo();
            }
            // Separately, the unlock screen is shown when more than lockTimeout milliseconds have
            // passed since backgroundTime and isLockScreenAllowed agrees. With backgroundTime 0
            // the difference is the whole current time, which is far above any normal timeout.
            if ((System.currentTimeMillis() - ServerConfig.backgroundTime > PasswordLengthRule.lockTimeout) && isLockScreenAllowed()) {
                showUnlockScreen();
            }
        }
    }

    /**
     * Gathers the device model, OS, app version, carrier, network type and the session's mobile
     * number and status, and hands them to ApiStatistics. onDestroy calls it, so userSession must
     * still be set at that point.
     */
    protected void reportBaseStats() {
        BaseStats baseStats = new BaseStats();
        EnvironmentInfo environmentInfo = SecurityUtils.getEnvironmentInfo(this, false);
        TerminalInfo terminalInfo = SecurityUtils.getTerminalInfo(this);
        baseStats.model = environmentInfo.phoneModel;
        baseStats.os = environmentInfo.operationSys;
        baseStats.version = terminalInfo.appVersion;
        baseStats.carrier = NetworkUtils.getCarrierName(this);
        baseStats.networkType = NetworkUtils.getNetworkType(this);
        baseStats.mobile = userSession.mobileNumber;
        baseStats.userStatus = userSession.getUserStatus();
        ApiStatistics.getInstance().updateBaseStats(this, baseStats);
    }

    @Override
    protected void onDestroy() {
        // The dialogs are dismissed first so their windows do not outlive the activity.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Stats are reported and subscriptions disposed before super.onDestroy runs.
        reportBaseStats();
        disposables.clear();
        super.onDestroy();
    }

    public void launchMiniProgram(String miniProgramId, String path, String extData) {
        // Each call creates a new IWXAPI instance for the app id given here.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.extData = extData;
        // Always targets the release build of the mini program, passing the caller's path and
        // extra data unchanged.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
