/*
 * Base activity that injects shared services, gives every screen a transparent status bar with
 * dark icons, and serves as the default RequestCallback for network calls. Each request's
 * Disposable is collected in onStart and cleared in onDestroy, while onError sends failures by
 * status code to relogin, dialogs, toasts or a timeout popup. On each resume it starts a
 * screenshot observer, refreshes the user token after a session timeout, and may show a gesture or
 * fingerprint unlock screen after a background timeout. loadConfig tries a primary config request
 * with a backup fallback, and applyConfig stores hosts, version data and customer-service settings
 * in shared preferences. handleUrl sends links to WeChat, an in-app web page, the product tab or
 * the deep-link router.
 */
package com.lanvano.yqg.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.network.NetworkUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.AppConstants;
import com.lanvano.yqg.common.ClockHolder;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.common.router.DeepLinkRouter;
import com.lanvano.yqg.common.fingerprint.FingerprintMode;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.ForceUpdateVersionInfo;
import com.lanvano.yqg.models.GestureLockHelper;
import com.lanvano.yqg.models.GestureType;
import com.lanvano.yqg.models.InputChecker;
import com.lanvano.yqg.models.LaunchIllustration;
import com.lanvano.yqg.models.ResponseDisplayType;
import com.lanvano.yqg.models.UserSession;
import com.lanvano.yqg.models.event.UserLoginStateChangedEvent;
import com.lanvano.yqg.models.response.ConfigResponse;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.network.CookieStore;
import com.lanvano.yqg.network.ErrorCode;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.network.LazyApiService;
import com.lanvano.yqg.user.FingerprintVerificationActivity;
import com.lanvano.yqg.user.GestureLockV2Activity;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.utilities.ScreenShotListenManager;
import com.lanvano.yqg.utilities.TextAssetUtils;
import com.lanvano.yqg.utilities.DeviceIdHelper;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.dialog.LoadingDialog;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * Passing the activity itself as a callback ties request lifetime to it: onStart adds each
 * Disposable to disposables2, and onDestroy clears that set.
 */
public abstract class YqgBaseActivity extends BaseActivity implements RequestCallback<YqgBaseResponse> {

    /**
     * isLoggedIn and isUserVerified treat a null session as logged out and unverified.
     */
    public UserSession userSession;

    /**
     * dagger.Lazy defers creating the helper until the first get(), which happens when a
     * permission or activity result arrives.
     */
    public dagger.Lazy<PermissionHelper> permissionHelper;
    protected dagger.Lazy<InputChecker> inputChecker;
    public LazyApiService apiService;

    /**
     * Holds every Disposable passed to onStart; clear() in onDestroy disposes them all, so their
     * callbacks do not run against a destroyed activity.
     */
    protected io.reactivex.disposables.CompositeDisposable disposables2 = new io.reactivex.disposables.CompositeDisposable();
    private LaunchIllustration launchIllustration;

    /**
     * Built once on the first timeout error and then reused, so repeated timeouts never stack
     * popups.
     */
    private PopupWindow networkTimeoutPopup;
    /**
     * Shared by showErrorDialog and showMessageDialog; either one builds a new dialog only when
     * none is showing, so a second message that arrives while one is visible is dropped.
     */
    private ConfirmDialog confirmDialog;

    private ScreenShotListenManager screenshotObserver;

    /**
     * Keeps the start and stop calls paired, so one listener is registered per resume and only
     * stopped if it was started.
     */
    private boolean screenshotListening = false;

    /**
     * Read from the launching intent's "needLockScreen" extra; false unless the caller asked for
     * the lock check at creation.
     */
    public boolean needLockScreen = false;


    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        // Injection runs before super.onCreate, so the injected fields are already set while the
        // base class sets itself up.
        YqgApplication.getInstance(this).getAppComponent().inject(this);
        super.onCreate(savedInstanceSate);
        screenshotObserver = ScreenShotListenManager.Companion.create(this);
        needLockScreen = getIntent().getBooleanExtra("needLockScreen", false);
        // When the system recreates this activity with saved state, MainPageActivity is started in
        // a new task and the old task is cleared.
        if (savedInstanceSate != null) {
            Intent intent = new Intent(this, MainPageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // From API 21, the translucent flag is dropped so a status bar colour can be set, content
        // is laid out under the bar, the icons are dark and the bar itself is transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (needLockScreen) {
            initLifecycleWatcher();
        }
    }

    private void initLifecycleWatcher() {
        // The unlock screen appears at creation only when a user token is stored and
        // appSettings.backgroundTime is still 0.
        if (!TextUtils.isEmpty(TextAssetUtils.getUserToken(this)) && appSettings.backgroundTime == 0) {
            showUnlockScreen();
        }
    }

    /**
     * Hook that YqgBaseFragment.onAttach calls when a fragment attaches to this activity; it does
     * nothing unless a subclass overrides it.
     */
    public void onActivityBound() {

    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Layouts without a toolbar leave it null, so the back icon is set only when one exists.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ico_toolbar_back);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go straight to PermissionHelper, which must match requestCode to its
        // own pending request.
        permissionHelper.get().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.get().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 每次resume需要检查session timeout
     */
    protected void checkSessionTimeout() {
        // The checks run only while appSettings.inBackground is false. The flag is set to true
        // first, so a later resume returns at once unless something resets it.
        if (appSettings.inBackground) {
            return;
        }
        appSettings.inBackground = true;
        if (isLoggedIn()) {
            long timestamp = System.currentTimeMillis();
            long lastTime = ClockHolder.instance.getTimestamp();
            // The token is refreshed only when more than sessionTimeoutMillis has passed since the
            // shared ClockHolder timestamp and the class name contains none of the listed page
            // names. The timestamp is reset before the request, so another resume inside the
            // window sends no second one.
            if ((timestamp - lastTime > AppConstants.sessionTimeoutMillis) &&
                    !this.getLocalClassName().contains("LaunchPageActivity") &&
                    !this.getLocalClassName().contains("UserLoginActivity") &&
                    !this.getLocalClassName().contains("SplashActivity") &&
                    !this.getLocalClassName().contains("UserRegisterStepOneActivity") &&
                    !this.getLocalClassName().contains("UserRegisterStepTwoActivity") &&
                    !this.getLocalClassName().contains("ForgetPassWordStepOneActivity") &&
                    !this.getLocalClassName().contains("ForgetPassWordStepTwoActivity")) {
                // 启动、登录、注册、找回密码页面不刷新用户信息
                ClockHolder.instance.setTimestamp(System.currentTimeMillis());
                fetchUserInfo();
            }

            // This check is separate from the token refresh. If backgroundTime is 0, the
            // difference is the whole current epoch time, so it passes unless
            // backgroundTimeoutMillis is larger than that. The lock screen then appears only if
            // isSessionLocked also returns true.
            if (System.currentTimeMillis() - appSettings.backgroundTime > AppConstants.backgroundTimeoutMillis) {
                if (isSessionLocked()) {
                    showUnlockScreen();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking; each onResume call is matched by MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        startScreenshotListening();
        checkSessionTimeout();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        stopScreenshotListening();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy, because a window still showing when its
        // activity is destroyed is reported as leaked.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        disposables2.clear();
        super.onDestroy();
    }

    /**
     * 检查输入是否完整
     *
     * @return true for valid inputs.
     */
    protected boolean areInputsValid() {
        // The checker is resolved lazily and asked whether every input item registered for this
        // activity is valid.
        return inputChecker.get().allItemsAreValid(this);
    }

    public void openUri(String uri) {
        Uri webpage = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    protected void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void hideNavigationIcon() {
        toolbar.setNavigationIcon(null);
    }

    /**
     * 全局的点击触屏幕才隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard, so it happens once per gesture.
        // Activity.onTouchEvent only receives touches that no view consumed, so taps on blank
        // areas close the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }

        return super.onTouchEvent(event);
    }

    /**
     * 检查token失效
     */
    private void fetchUserInfo() {
        // A successful refresh replaces the session data; error statuses are left to
        // ErrorStatusCallback with this activity.
        apiService.refreshToken().subscribe(new ErrorStatusCallback<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse body) {
                userSession.refresh(body, true);
            }
        });
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public void loadConfig() {
        // The capacity of 4 matches the four entries. currentBuild sends the same constant that
        // applyConfig compares latestVersionBuild against.
        HashMap<String, Object> payload = new HashMap<>(4);
        payload.put("platform", "ANDROID");
        payload.put("currentBuild", 50008);
        payload.put("deviceToken", DeviceIdHelper.getDeviceUuid(YqgBaseActivity.this));
        payload.put("channelName", appGlobal.flavor);

        // fetchBackupConfig(payload) is called while the chain is built, but its source is
        // subscribed only if the primary request emits an error, and it gets the same payload.
        apiService.fetchConfig(payload).onErrorResumeNext(apiService.fetchBackupConfig(payload)).subscribe(
                new ErrorStatusCallback<ConfigResponse>(this) {
                    @Override
                    public void onSuccess(final ConfigResponse configResponse) {
                        applyConfig(configResponse);
                    }
                });
    }

    public void loadUserInfo() {
        // onFinish dismisses the loading dialog whether the request succeeds or fails, so callers
        // can show it before calling this.
        apiService.fetchUser().subscribe(new ErrorStatusCallback<UserResponse>(YqgBaseActivity.this) {

            @Override
            public void onSuccess(final UserResponse userResponse) {
                refreshUserSession(userResponse);
            }

            @Override
            protected void onFailure(final Throwable t, final UserResponse userResponse) {
                super.onFailure(t, userResponse);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Expects configResponse.body and body.versionInfo to be non-null; of the nested objects, only
     * notificationInfo is checked before use.
     */
    protected void applyConfig(ConfigResponse configResponse) {
        launchIllustration = configResponse.body.launchIllustration;
        // Both hosts feed the domain suffix list before saveApiHost and saveWebHost store the
        // trimmed host strings.
        saveHostSuffix(configResponse.body.webHost);
        saveHostSuffix(configResponse.body.apiHost);
        saveApiHost(configResponse);
        saveWebHost(configResponse);
        saveCustomerServiceTime(configResponse.body.customServiceTime);
        SharedPrefsUtils.putString(this, "appDownloadUrl", configResponse.body.versionInfo.downloadUrl);
        SharedPrefsUtils.putInt(this, "popMaxLimit", configResponse.body.popMaxLimit);
        // Kept only in memory on appSettings, unlike the preference values around it.
        appSettings.rechargeWayRankVOs = configResponse.body.rechargeWayRankVOs;
        if (configResponse.body.notificationInfo != null) {
            SharedPrefsUtils.putLong(this, "noticePeriod", configResponse.body.notificationInfo.noticePeriod);
            SharedPrefsUtils.putString(this, "noticeInBanner", configResponse.body.notificationInfo.noticeInBanner);
        }

        //如果有强制更新的数据
        if (configResponse.body.versionInfo.isForceUpdateRequired) {
            ForceUpdateVersionInfo.INSTANCE.setVersionInfo(configResponse.body.versionInfo);
        }
        SharedPrefsUtils.putString(this, "version_introduction_url", configResponse.body.versionInfo.versionIntroductionUrl);
        // Example: if latestVersionBuild is 50010 and "new_version_notified" holds 0,
        // MainPageActivity gets onNewVersionAvailable; if it already holds 50010, it does not.
        // Other activities only store the download URL, name and build.
        if (configResponse.body.versionInfo.latestVersionBuild > 50008) {
            // Matching on simple class names means a subclass of MainPageActivity, which has
            // another simple name, does not get the callback.
            if (TextUtils.equals(getClass().getSimpleName(), MainPageActivity.class.getSimpleName())) {
                if (configResponse.body.versionInfo.latestVersionBuild
                        != SharedPrefsUtils.getInt(this, "new_version_notified", 0)) {
                    onNewVersionAvailable();
                }
            }
            // These three values are stored for any activity that loads config, whatever the
            // notification outcome.
            SharedPrefsUtils.putString(this, "new_version_url", configResponse.body.versionInfo.downloadUrl);
            SharedPrefsUtils.putString(this, "new_version_name", configResponse.body.versionInfo.latestVersionName);
            SharedPrefsUtils.putInt(this, "new_version_code", configResponse.body.versionInfo.latestVersionBuild);
        } else {
            //没升级就清空数据
            SharedPrefsUtils.putString(this, "new_version_url", "");
            SharedPrefsUtils.putString(this, "new_version_name", "");
            SharedPrefsUtils.putInt(this, "new_version_code", 0);
            // "new_version_notified" is reset to 0 here, so a later higher build triggers the
            // notification again.
            SharedPrefsUtils.putInt(this, "new_version_notified", 0);
        }

        SharedPrefsUtils.putString(this, "customerServicePhone", configResponse.body.customerServicePhone);
        SharedPrefsUtils.putString(this, "customerServiceUrl", configResponse.body.customerServiceUrl);
        SharedPrefsUtils.putBoolean(this, "hideInvestTab", configResponse.body.hideInvestTab);

    }

    private void saveCustomerServiceTime(String[] details) {
        // A null or empty array leaves the stored "customerServiceTime" unchanged.
        if (null == details || details.length == 0) {
            return;
        }
        // Lines are joined with newlines, so {"9:00", "18:00"} is stored as "9:00\n18:00".
        SharedPrefsUtils.putString(this, "customerServiceTime", StringUtils.join(details, "\n"));
    }

    private void saveHostSuffix(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // Only the host part is used, so paths, ports and schemes do not count.
        Uri uri = Uri.parse(host);
        String domain = uri.getHost();
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        // Only the first label is removed: "m.site.cn" becomes ".site.cn". A host with no dot,
        // such as "localhost", is kept whole.
        int index = domain.indexOf(".");
        if (index >= 0) {
            domain = domain.substring(index);
        }

        // contains is a substring check on the comma-joined list, so a suffix found inside any
        // longer entry is not added again.
        if (!AppConstants.domainSuffixes.contains(domain)) {
            AppConstants.domainSuffixes = AppConstants.domainSuffixes.concat(",").concat(domain);
        }
    }

    private void saveApiHost(ConfigResponse configResponse) {
        if (TextUtils.isEmpty(configResponse.body.apiHost)) {
            return;
        }
        try {
            if (configResponse.body.apiHost.endsWith("/")) {
                appSettings.urlConfig.setApiHost(configResponse.body.apiHost.substring(0, configResponse.body.apiHost.length() - 1));
            } else {
                appSettings.urlConfig.setApiHost(configResponse.body.apiHost);
            }
        } catch (MalformedURLException e) {
            // A MalformedURLException from setApiHost is printed and the method returns normally.
            e.printStackTrace();
        }
    }

    private void saveWebHost(ConfigResponse configResponse) {
        // Same trimming and exception handling as saveApiHost, applied to the web host.
        if (TextUtils.isEmpty(configResponse.body.webHost)) {
            return;
        }
        try {
            if (configResponse.body.webHost.endsWith("/")) {
                appSettings.urlConfig.setWebHost(configResponse.body.webHost.substring(0, configResponse.body.webHost.length() - 1));
            } else {
                appSettings.urlConfig.setWebHost(configResponse.body.webHost);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新加载用户信息
     */
    protected void refreshUserSession(UserResponse userResponse) {
        // loadUserInfo calls this on success; subclasses can override it to react after the
        // session is updated.
        userSession.refresh(userResponse, true);
    }

    private void goToRelogin() {
        Intent intent = new Intent(this, MainPageActivity.class);
        intent.putExtra("reLogin", true);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainPageActivity is brought forward, the
        // activities above it are finished, and it receives the "reLogin" intent in onNewIntent
        // instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    //根据本地设置打开手势锁或指纹锁
    protected void showUnlockScreen() {
        // Lock settings are stored per mobile number, so without one there is nothing to look up.
        if (TextUtils.isEmpty(userSession.mobileNumber)) {
            return;
        }
        //检查手势锁
        if (GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber)
                && GestureLockHelper.getGesturePasscode(this, userSession.mobileNumber).length() > 0) {
            startGestureUnlock();
            appGlobal.needUnlock = true;
        } else if (SharedPrefsUtils.getBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false)) {
            //检查指纹锁
            startFingerprintUnlock();
            appGlobal.needUnlock = true;
        }
    }

    protected void startGestureUnlock() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.UNLOCK);
        startActivityForResult(intent, 1031);
    }

    protected void startFingerprintUnlock() {
        Intent intent = new Intent(this, FingerprintVerificationActivity.class);
        intent.putExtra("fingerprintType", FingerprintMode.UNLOCK);
        startActivityForResult(intent, 1042);
    }

    /**
     * 启动应用，未安装时打开应用商店
     *
     * @param packageName app 包名
     */
    public void openAppStore(String packageName) {
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent == null) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            // NEW_TASK makes the target start in its own task instead of on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoggedIn() {
        // Both conditions are required; a missing session counts as logged out.
        return userSession != null && userSession.isLoggedIn;
    }

    /**
     * Whether a click comes too soon after the previous one and should be dropped.
     */
    public static boolean isFastClick() {
        // Static wrapper, so code without an activity instance can use the same click throttle.
        return ToastUtils.isFastClick();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    /**
     * A changed privacy policy is shown only to users who agreed to an earlier one; until then the
     * first-launch consent dialog stands for it.
     */
    public boolean shouldShowPrivacyPolicy() {
        return SharedPrefsUtils.getBoolean(this, "policyHasShow", false);
    }

    public boolean isUserVerified() {
        return userSession != null && userSession.isUserVerified;
    }


    /**
     * Clears the cookie store, the saved token, the gesture dialog flag and the asset mask, then
     * posts a login-state event. Only after that are the session and the WebView cookies cleared.
     */
    public void logout() {
        CookieStore.getInstance(this).clear();
        SharedPrefsUtils.putString(this, "userTokenNew", "");
        GestureLockHelper.setGestureDialog(this, false);
        SharedPrefsUtils.putBoolean(this, "showAssetMask", false);
        org.greenrobot.eventbus.EventBus.getDefault().post(new UserLoginStateChangedEvent(true));

        if (userSession != null) {
            userSession.clear();
        }
        // A null callback means the cookie removal runs without a completion notice.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public String getLoginState() {
        // Example: logged in and verified gives "verify", logged in but unverified gives "login",
        // and no session gives "logout".
        if (isLoggedIn()) {
            return isUserVerified() ? "verify" : "login";
        } else {
            return "logout";
        }

    }

    public void goToLogin(boolean fromAssets) {
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.putExtra("fromAssetTab", fromAssets);
        // The request code shows onActivityResult which entry point opened login: 1017 from the
        // asset tab, 1005 otherwise.
        if (fromAssets) {
            startActivityForResult(intent, 1017);
        } else {
            startActivityForResult(intent, 1005);
        }
        applyEnterTransition();
    }

    public void showNetworkTimeoutPopup() {
        if (networkTimeoutPopup == null) {
            // The popup is built with the application context and is full screen and transparent.
            // A tap anywhere on its content dismisses it.
            networkTimeoutPopup = new PopupWindow(getApplicationContext());
            View popupView = getLayoutInflater().inflate(R.layout.layout_network_timeout, null);
            networkTimeoutPopup.setContentView(popupView);
            networkTimeoutPopup.setOutsideTouchable(true);
            networkTimeoutPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            networkTimeoutPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            networkTimeoutPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            networkTimeoutPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkTimeoutPopup.dismiss();

                }
            });
        }
        // showAtLocation can throw if the window is not ready or is going away; the exception is
        // printed so the error path does not crash.
        try {
            if (networkTimeoutPopup != null && !networkTimeoutPopup.isShowing()) {
                networkTimeoutPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showLoadingDialog(boolean cancelable, boolean dimBackground) {
        // A dialog that is already showing is reused, so its dimBackground stays as first built;
        // only cancelable is updated.
        isLoading = true;
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, dimBackground);
        }
        loadingDialog.setCancelable(cancelable);
        // isDestroyed exists from API 17, so it is only checked above 17. The older path checks
        // isFinishing and also forces a transparent window background.
        if (Build.VERSION.SDK_INT > 17) {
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
    public void onStart(io.reactivex.disposables.Disposable disposable) {
        // Called when a request subscribes; the Disposable is held until onDestroy clears the set.
        disposables2.add(disposable);
    }

    /**
     * 远程请求有错
     */
    @Override
    public void onError(YqgBaseResponse errorResponse, Throwable throwable) {
        // errorResponse and its status must be non-null. When the device is offline, only
        // onRequestFailed runs and no code-specific handling happens.
        dismissLoading();
        AppLogger.getInstance().log(errorResponse.status.code + "," + errorResponse.status.detail);
        if (!NetworkUtils.isNetworkConnected(this)) {
            onRequestFailed();
            return;
        }

        // Only the offline case, CERTIFICATE_ERROR and ERROR_RESPONSE call onRequestFailed.
        // Unauthorized, timeout, toast-type and dialog errors do not notify subclasses.
        if (errorResponse.status.code == ErrorCode.UNAUTHORIZED_USER.code) {
            handleUnauthorized();

        } else if (errorResponse.status.code == ErrorCode.CERTIFICATE_ERROR.code) {
            showMessageDialog(errorResponse.status.detail);
            onRequestFailed();

        } else if (errorResponse.status.code == ErrorCode.REQUENT_TIMEOUT.code) {
            showNetworkTimeoutPopup();

        } else if (errorResponse.status.code == ErrorCode.ERROR_RESPONSE.code) {
            ToastUtils.showToast(this, errorResponse.status.detail);
            onRequestFailed();

        } else if (errorResponse.status.displayType == ResponseDisplayType.TOAST) {
            ToastUtils.showToast(this, errorResponse.getErrorMsg());

        } else {
            showErrorDialog(errorResponse);
        }
    }

    //通知子类请求失败
    protected void onRequestFailed() {
        //子类自行选择是否重写

    }

    /**
     * Logout always happens. The relogin redirect is skipped on MainPageActivity because
     * goToRelogin targets that activity itself.
     */
    private void handleUnauthorized() {
        logout();
        if (!(this instanceof MainPageActivity)) {
            goToRelogin();
        }
    }

    private void startScreenshotListening() {
        // The listener is installed on each start, and a screenshot is only answered with the
        // snackbar while a user is logged in.
        if (!screenshotListening && screenshotObserver != null) {
            screenshotObserver.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onScreenShot(String imagePath) {
                    if (isLoggedIn()) {
                        showScreenshotSnackbar();
                    }
                }
            });
            screenshotObserver.startListening();
            screenshotListening = true;
        }
    }

    /**
     * Hook that applyConfig calls only on MainPageActivity, and only for a build not yet recorded
     * as notified.
     */
    protected void onNewVersionAvailable() {

    }

    private void showScreenshotSnackbar() {
        // The snackbar is attached to the content view. Its action opens the stored
        // customer-service URL.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                "\u622a\u56fe\u5df2\u5b8c\u6210", Snackbar.LENGTH_LONG)
                .setAction("有问题联系客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCustomerService();
                    }
                });
        // The default snackbar text views are recoloured through the Material component ids.
        TextView tvTitle = snackbar.getView().findViewById(R.id.snackbar_text);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        TextView tvAction = snackbar.getView().findViewById(R.id.snackbar_action);
        tvAction.setTextColor(ContextCompat.getColor(this, R.color.yqg_text_high_light_color));

        snackbar.show();
    }


    private void stopScreenshotListening() {
        if (screenshotListening && screenshotObserver != null) {
            screenshotObserver.stopListening();
            screenshotListening = false;
        }
    }

    /**
     * In the default form there is one button, labelled from status.cancelButton or a default
     * text, which only dismisses the dialog.
     */
    public void showErrorDialog(YqgBaseResponse yqgBaseResponse) {
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setTitle("\u63d0\u793a");
            builder.setConfirmText(TextUtils.isEmpty(yqgBaseResponse.status.cancelButton) ? "知道了" : yqgBaseResponse.status.cancelButton);
            builder.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public void confirmClick(final ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            });


            // In LINK_DIALOG, a cancel button is added and the confirm button is replaced: it is
            // labelled from status.confirmButton, and it opens status.url through handleUrl before
            // dismissing.
            if (yqgBaseResponse.status.displayType == ResponseDisplayType.LINK_DIALOG) {
                builder.setCancelText(TextUtils.isEmpty(yqgBaseResponse.status.cancelButton) ? "取消" : yqgBaseResponse.status.cancelButton);
                builder.setCancelListener(new ConfirmDialog.CancelClickListener() {
                    @Override
                    public void cancelClick(final ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });

                builder.setConfirmText(TextUtils.isEmpty(yqgBaseResponse.status.confirmButton) ? "详情" : yqgBaseResponse.status.confirmButton);
                builder.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void confirmClick(final ConfirmDialog dialog) {
                        handleUrl(yqgBaseResponse.status.url);
                        dialog.dismiss();
                    }
                });
            }
            builder.setContent(yqgBaseResponse.status.detail);
            confirmDialog = builder.build();
            confirmDialog.show();
        }
    }

    /**
     * 根据链接类型打开对应页面
     *
     * @param url
     */
    public void handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("weixin://")) {
            if (!isLoggedIn()) {
                goToLogin(false);
                return;
            }
            openUri(url);
        } else if (URLUtil.isNetworkUrl(url)) {
            openWebPage(url);
        } else if (url.startsWith("yqg://investPage")) {
            openInvestPage(url);
        } else {
            DeepLinkRouter.route(this, url);
        }
    }

    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("actionUrl", url);
        startActivity(intent);
    }

    public void showMessageDialog(String message) {
        // Uses the same confirmDialog slot as showErrorDialog, so it is skipped while any such
        // dialog is showing.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setTitle("\u63d0\u793a");
            builder.setConfirmText("知道了");
            builder.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public void confirmClick(final ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            });
            builder.setContent(message);
            confirmDialog = builder.build();
            confirmDialog.show();
        }
    }

    private void openInvestPage(String deeplink) {
        Uri uri = Uri.parse(deeplink);
        int tabIndex = 0;
        try {
            tabIndex = Integer.parseInt(uri.getQueryParameter("tabIndex"));
        } catch (Exception ignored) {

        }

        // On MainPageActivity the tab is switched in place. Otherwise the existing
        // MainPageActivity is brought forward with the tab extras and this activity finishes.
        if (this instanceof MainPageActivity) {
            MainPageActivity mainPageActivity = (MainPageActivity) YqgBaseActivity.this;
            mainPageActivity.selectProductTab(tabIndex);
        } else {
            final Intent intent2 = new Intent(this, MainPageActivity.class);
            intent2.putExtra("jumpToProductTab", true);
            intent2.putExtra("productTabIndex", tabIndex);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent2);
            finish();
        }
    }

    public void openCustomerService() {
        // Before applyConfig has stored a URL, this opens the web page with an empty string.
        openWebPage(SharedPrefsUtils.getString(this, "customerServiceUrl", ""));
    }

    /**
     * Returns this activity typed as the callback, so onStart and onError handle the request's
     * lifecycle.
     */
    public RequestCallback<YqgBaseResponse> asCallback() {
        return this;
    }

    public void launchMiniProgram(String username, String extraPath, String extraMsg) {
        // A new API object is created for each call; username, extraPath and extraMsg go straight
        // into the launch request.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        req.path = extraPath;
        req.extData = extraMsg;
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    /**
     * colorId is a colour value, not a resource id. Color.TRANSPARENT means no span is added and a
     * plain copy of the text is returned.
     */
    protected SpannableStringBuilder colorize(CharSequence original, @ColorInt int colorId) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(original);
        if (colorId != Color.TRANSPARENT) {
            final ForegroundColorSpan foregroundColor = new ForegroundColorSpan(colorId);
            // The span covers the whole text and is EXCLUSIVE_EXCLUSIVE, so text inserted later at
            // either end is not coloured.
            spanBuilder.setSpan(foregroundColor, 0, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanBuilder;
    }
}
