/*
 * Extends WebView with a 3dp progress bar along its top edge, app cookies and the user token for
 * the app's own domains, and handling of tel:, WeChat and Alipay links. It also reports load and
 * SSL failures to a WebViewCallback and to analytics, saves long-pressed images to the gallery,
 * and lets pages request the camera or microphone. The context must be a YqgBaseActivity. loadPage
 * is the entry point: it sets cookies, starts the load and installs a WebViewClient that keeps the
 * starting URL for domain checks. loadFailed is set by the error handlers, cleared in
 * onPageStarted and read in onPageFinished. progressCompleted links onProgressChanged to the end
 * of the fade animation.
 */
package com.lanvano.yqg.widgets;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.lanvano.bananalibrary.network.SslHelper;
import com.lanvano.supertoolkit.image.BitmapSaver;
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.tools.ActivityUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.IndividualCaCerts;
import com.lanvano.yqg.common.security.SecurityUtils;
import com.lanvano.yqg.network.CookieStore;
import com.lanvano.yqg.utilities.PhoneDialer;
import com.lanvano.yqg.utilities.TextAssetUtils;
import com.lanvano.yqg.web.WebFragmentJsBridge;
import com.lanvano.yqg.web.filechooser.FileChooserCallback;
import com.lanvano.yqg.web.filechooser.FileChooserHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.Cookie;

public class YqgWebView extends WebView implements View.OnLongClickListener {

    private boolean useWebTitle;
    /**
     * Set when progress first reaches 100 and cleared when the fade animation ends, so later
     * reports of 100 during the fade do not start a second fade.
     */
    private boolean progressCompleted = false;
    private boolean loading = false;
    private WebViewCallback callback;
    /**
     * The bar's progress at the last progress report, used as the start value of the next
     * animation.
     */
    private int progressValue;
    private ProgressBar progressBar;
    private ObjectAnimator progressAnimator;
    private ObjectAnimator fadeAnimator;

    private PermissionRequest pendingPermissionRequest;
    /**
     * Holds the Android permissions still waiting for a grant, not those already granted. Each
     * grant removes its entry, and the pending request is granted once the list is empty.
     */
    private ArrayList<String> grantedPermissions;
    private PermissionHelper permissionHelper;
    private CustomChromeClient chromeClient;

    private YqgBaseActivity activity;
    private WebFragmentJsBridge jsInterface;
    private boolean progressHidden;

    public YqgWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws unless the view is inflated from a YqgBaseActivity. activity must be set
        // before initView, because the chrome client's constructor reads
        // activity.permissionHelper.
        activity = ((YqgBaseActivity) context);
        initView(context);
    }

    public YqgWebView(Context context) {
        this(context, null);
    }

    public YqgWebView(Context context, AttributeSet attrs) {
        // Looks up the platform's webViewStyle attribute so the two-argument constructor gets the
        // default WebView style.
        this(context, attrs, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
    }

    private CookieManager cookieManager;

    private void initView(Context context) {
        progressBar = new ProgressBar(context,
                null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so these params place the bar at x=0, y=0, full width and
        // 3dp tall, on top of the page.
        progressBar.setLayoutParams(new AbsoluteLayout
                .LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(context, 3), 0, 0));
        progressBar.setBackgroundColor(ContextCompat.getColor(context, R.color.yqg_primary));
        progressBar.setProgressDrawable(ContextCompat.getDrawable
                (context, R.drawable.background_wv_progressbar));
        // Matches the 0 to 100 range that WebChromeClient reports progress in.
        progressBar.setMax(100);
        this.requestFocus();
        this.addView(progressBar);
        chromeClient = new CustomChromeClient();
        setWebChromeClient(chromeClient);

        applySettings();

        setOnLongClickListener(this);

        cookieManager = CookieManager.getInstance();
    }

    /**
     * webSettings配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void applySettings() {
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setDatabaseEnabled(true);
        this.getSettings().setSavePassword(false);
        //使用默认缓存策略
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Removes JavaScript interfaces that some older system WebViews register by themselves, so
        // page script cannot call them.
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
        //不按系统字体大小展示
        this.getSettings().setTextZoom(100);

        // Below KitKat, images are held back here, and onPageFinished turns them back on after the
        // first page completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getSettings().setLoadsImagesAutomatically(true);
        } else {
            this.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Calls onRetry on the callback first so the host can reset its error state. The new client
     * keeps pageUrl so later navigations can be compared with the page the load started from.
     */
    public void loadPage(String pageUrl) {
        if (callback != null) {
            callback.onRetry();
        }
        setCookie(pageUrl);
        this.loadUrl(pageUrl);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared on every page start so an error from the previous page does not block
                // showing this one.
                loadFailed = false;
                if (progressBar != null) {
                    progressBar.setVisibility(progressHidden ? GONE : VISIBLE);
                    progressBar.setAlpha(1f);
                }
                if (null == cookieManager) cookieManager = CookieManager.getInstance();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) return false;

                if (url.startsWith("tel:")) {
                    // Drops the 4-character "tel:" prefix, e.g. "tel:123" gives "123".
                    String mobile = url.substring(4);//"tel:"总共4个字符需要截取

                    PhoneDialer.dialPhone(activity, mobile, -1);
                    return true;

                }

                // startActivity throws when no installed app handles the scheme. The catch then
                // shows an install hint and still returns true, so the WebView never tries to load
                // the scheme URL itself.
                try { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // 处理微信url
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        activity.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // 处理微信url
                    if (url.startsWith("weixin://")) {
                        ToastUtils.showToast(activity, "请安装微信后重试");
                    } else if (url.startsWith("alipays://")) {
                        ToastUtils.showToast(activity, "请安装支付宝后重试");
                    }
                    return true;
                }

                // Navigation to these pages continues normally; the user info is reloaded so
                // account state stays current.
                if (isAccountStatePage(url)) {
                    activity.loadUserInfo();
                }

                // Cookies were written only if the starting page was on an app domain. When a page
                // from outside those domains moves into one, the cookies are written for the new
                // host.
                if (!SecurityUtils.isYqgDomain(pageUrl) && SecurityUtils.isYqgDomain(url)) {
                    setCookie(url);
                }

                // The default returns false, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (activity != null) activity.dismissLoadingDialog();
                // Turns back on the image loading that applySettings holds back below KitKat.
                if (!getSettings().getLoadsImagesAutomatically()) {
                    getSettings().setLoadsImagesAutomatically(true);
                }
                // The view is revealed only when the activity is alive and no error was flagged,
                // so after a failure it stays as the host's error handling left it.
                if (activity != null && ActivityUtils.isActivityAlive(activity) && !loadFailed
                        && getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (activity == null) {
                    return;
                }

                activity.dismissLoadingDialog();

                // Ignores failures of anything other than the main page: a failing URL that
                // matches neither the current nor the original URL, e.g. one image from another
                // host, returns here. A null URL returns too, unless the error is ERROR_BAD_URL.
                if ((failingUrl != null && !failingUrl.equals(view.getUrl())
                        && !failingUrl.equals(view.getOriginalUrl()))
                        || (failingUrl == null && errorCode != ERROR_BAD_URL)) {
                    return;
                }

                if (errorCode == ERROR_UNKNOWN) {
                    return;
                }

                if (jsInterface != null) {
                    jsInterface.handleError(description);
                }

                // loadFailed is set only when a callback is registered, so without one
                // onPageFinished still reveals the view.
                if (callback != null) {
                    loadFailed = true;
                    callback.onError(errorCode, description);
                }

                MobclickAgent.onEvent(activity, "webview_error_trend", "" + errorCode + description);
                MobclickAgent.onEvent(activity, "webview_error_code", "Url：" + failingUrl +
                        " ,code=" + errorCode +
                        ",desc=" + description +
                        ",From:" + "onReceivedError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (activity == null) {
                    return;
                }

                activity.dismissLoadingDialog();

                // The load proceeds only if SslHelper matches the presented certificate to the
                // bundled CA files. Otherwise it is cancelled, marked failed and reported with the
                // primary SSL error code.
                if (!SslHelper.isCertificatePinned(activity, IndividualCaCerts.caCertFiles, error.getCertificate())) {
                    handler.cancel();
                    loadFailed = true;
                    if (callback != null) {
                        callback.onError(error.getPrimaryError(), error.toString());
                    }
                    MobclickAgent.onEvent(activity, "webview_ssl_error_code", (view != null ? "Url：" + view.getUrl() + "，" : "") + error.toString());
                }else {
                    handler.proceed();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * Only app domains get cookies, and they are keyed by the URL's host. Every stored cookie
     * except userToken is copied, then userToken is written from TextAssetUtils, so that value is
     * the one the page sees.
     */
    private void setCookie(String url) {
        if (null == cookieManager) cookieManager = CookieManager.getInstance();

        String domain = Uri.parse(url).getHost();
        String userToken = "userToken" + "=" + TextAssetUtils.getUserToken(activity);

        if (SecurityUtils.isYqgDomain(url)) {
            // The returned instance is not used; the call comes before the static getCookies read.
            CookieStore.getInstance(activity.getApplicationContext());
            for (Cookie cookie : CookieStore.getCookies()) {
                if ("userToken".equals(cookie.name())) {
                    continue;
                }
                cookieManager.setCookie(domain, cookie.toString());
            }
            cookieManager.setCookie(domain, userToken);

        }
    }

    /**
     * Shared by the client callbacks: the error handlers set it, onPageStarted clears it and
     * onPageFinished reads it.
     */
    private boolean loadFailed;

    @Override
    public boolean onLongClick(View v) {
        // On Android 6 and later, saving needs write-storage permission; without it the user is
        // told and nothing is saved. Every path returns false, so default long-press handling
        // still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast(activity, "请前往设置中心授予应用读写权限");
            return false;
        }
        WebView.HitTestResult result = getHitTestResult();
        if (null == result) {
            return false;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            //获取图片
            final String pic = result.getExtra();
            if (TextUtils.isEmpty(pic)) {
                return false;
            }

            // The download runs on a worker thread because it does blocking network I/O.
            new Thread(() -> YqgWebView.this.downloadImage(pic)).start();
        }
        return false;
    }

    private void downloadImage(String imagePath) {
        downloadAndSaveImage(imagePath);
    }

    /**
     * Opens the URL, decodes the stream into a bitmap and inserts it into the gallery. Streams are
     * closed and HTTP connections disconnected in finally blocks. Any IOException, including the
     * decode failure below, shows the failure toast on the UI thread.
     */
    private void downloadAndSaveImage(String imagePath) {
        URLConnection conn;
        try {
            conn = (new URL(imagePath)).openConnection();
            try {
                conn.connect();

                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(bis);
                    if (bitmap == null) {
                        // A stream that BitmapFactory cannot decode returns null, so it is turned
                        // into an IOException to take the failure path.
                        throw new IOException("decode failed");
                    }
                    BitmapSaver.insertToGallery(activity, bitmap);
                } finally {
                    bis.close();
                    is.close();
                }
            } finally {
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }

            // 保存成功，提示用户
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(activity, "图片保存成功。");
                }
            });
        } catch (IOException e) {
            // 保存出错，提示用户
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(activity, "图片保存失败。");
                }
            });
        }
    }


    /**
     * An inner class, so it reads and writes the outer view's progress, permission and activity
     * fields.
     */
    public class CustomChromeClient extends WebChromeClient {

        private FileChooserCallback fileChooserCallback;

        public CustomChromeClient() {
            permissionHelper = activity.permissionHelper.get();
            fileChooserCallback = new FileChooserHandler(activity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (!TextUtils.isEmpty(title) && useWebTitle
                    && !TextUtils.isEmpty(view.getUrl()) && !view.getUrl().contains(title)) {
                activity.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar == null) {
                return;
            }
            // Reads the bar's current value before any change, as the start of the animation
            // below.
            progressValue = progressBar.getProgress();
            // The first report of 100 or more snaps the bar and starts the fade. Other reports,
            // including repeated 100s while the fade runs, make the bar visible unless hidden and
            // animate toward the new value.
            if (newProgress >= 100 && !progressCompleted) {
                progressCompleted = true;
                progressBar.setProgress(newProgress);
                startProgressFade(progressBar.getProgress());
            } else {
                if (progressBar.getVisibility() != VISIBLE) {
                    progressBar.setVisibility(progressHidden ? GONE : VISIBLE);
                }
                animateProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (fileChooserCallback != null) {
                fileChooserCallback.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            // Returning true tells the WebView the chooser is handled, and the result comes back
            // later through handleFileChooserResult.
            return true;
        }

        /**
         * 处理 html5 申请权限的问题
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Only pages of the app's own domains may have the camera or microphone.
            if (!SecurityUtils.isYqgDomain(request.getOrigin().toString())) {
                request.deny();
                return;
            }
            // On Android 6 and later the web resources are mapped to runtime permissions and asked
            // for. On Android 5.x, which has no runtime permissions, the request is granted
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                pendingPermissionRequest = request;
                grantedPermissions = new ArrayList<>();

                final String[] permissions = request.getResources();
                // Maps by index, e.g. [VIDEO_CAPTURE, AUDIO_CAPTURE] becomes [CAMERA,
                // RECORD_AUDIO], and both are also added to the waiting list.
                String[] requestPermissions = new String[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                        grantedPermissions.add(Manifest.permission.CAMERA);
                        requestPermissions[i] = Manifest.permission.CAMERA;
                    } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(permission)) {
                        grantedPermissions.add(Manifest.permission.RECORD_AUDIO);
                        requestPermissions[i] = Manifest.permission.RECORD_AUDIO;
                    }
                }

                // Each grant removes its permission from the waiting list; any single denial
                // denies the whole web request and drops it.
                permissionHelper.requestPermissions(activity, new PermissionHelper.CallBackArray() {
                    @Override
                    public void granted(String[] permissions) {
                        for (String permission : permissions) {
                            if (permission.equals(Manifest.permission.CAMERA)) {
                                onCameraGranted();
                            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                                onAudioGranted();
                            }
                        }
                    }

                    @Override
                    public void denied(String[] permissions) {
                        for (String permission : permissions) {
                            if (permission.equals(Manifest.permission.CAMERA)) {
                                onCameraDenied();
                            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                                onAudioDenied();
                            }
                        }
                    }
                }, requestPermissions);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // for lollipop
                request.grant(request.getResources());
            }
        }

        /**
         * If both camera and microphone were requested, the first grant leaves one entry, and the
         * request is granted only after the second removal.
         */
        private void onCameraGranted() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                grantedPermissions.remove(Manifest.permission.CAMERA);
                grantPendingRequest();
            }
        }

        /**
         * Denying clears the pending request, so a later grant callback finds nothing to grant.
         */
        private void onCameraDenied() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.deny();
                    pendingPermissionRequest = null;
                }
            }
        }

        private void onAudioGranted() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                grantedPermissions.remove(Manifest.permission.RECORD_AUDIO);
                grantPendingRequest();
            }
        }

        private void onAudioDenied() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.deny();
                    pendingPermissionRequest = null;
                }
            }
        }

        /**
         * Grants every resource the page asked for, not only the mapped ones, once the waiting
         * list is empty.
         */
        private void grantPendingRequest() {
            if (CollectionUtils.isEmpty(grantedPermissions) && pendingPermissionRequest != null) {
                pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                pendingPermissionRequest = null;
            }
        }

        /**
         * The host activity must pass its activity results here, through getWebCromClient, so the
         * chooser handler receives them.
         */
        public void handleFileChooserResult(
                int requestCode,
                int resultCode,
                Intent data) {

            if (fileChooserCallback != null) {
                fileChooserCallback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //以下属性动画实现progress渐变显示动画效果
    private void startProgressFade(final int progressValue) {
        //使用属性动画极力渐变消失
        fadeAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        // Fades the bar out over 1.5 s while pushing its progress from the start value to 100. For
        // example, a start of 80 at fraction 0.5 gives 80 + 20 × 0.5 = 90.
        fadeAnimator.setDuration(1500);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        //隐藏渐变之前，保证progressBar满百
        fadeAnimator.addUpdateListener(valueAnimator -> {
            float fraction = valueAnimator.getAnimatedFraction();
            int offset = 100 - progressValue;
            if (progressBar != null)
                progressBar.setProgress((int) (progressValue + offset * fraction));
        });

        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (progressBar != null) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(GONE);
                    progressCompleted = false;
                }
            }
        });
        fadeAnimator.start();
    }

    private void animateProgress(final int progress) {
        // Animates from the value read in onProgressChanged to the new one over 300 ms, e.g. 30 to
        // 60.
        progressAnimator = ObjectAnimator
                .ofInt(progressBar, "progress", progressValue, progress);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    public void setUseWebTitle(boolean useWebTitle) {
        this.useWebTitle = useWebTitle;
    }

    public void setCallBack(WebViewCallback callback) {
        this.callback = callback;
    }

    public boolean isAccountStatePage(String url) {
        URL androidUrl = null;
        try {
            androidUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (androidUrl == null) {
            return false;
        }

        //跳转交管理过户状态和兑付状态界面需要刷新账户信息
        return androidUrl.getPath().contains("/depository/account/state") ||
                androidUrl.getPath().contains("/compliance/creditor/portfolioRedeem");
    }

    public interface WebViewCallback {
        void onError(int errorCode, String description);

        void onRetry();
    }

    /**
     * Cancels both progress animations and clears the cache, including disk files, and the back
     * history; the view is not destroyed here.
     */
    public void release() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        clearCache(true);
        clearHistory();
    }

    /**
     * Exposes the bridge to page script as window.JavaScriptInterface and keeps it so
     * onReceivedError can pass error text to it.
     */
    public void setJavaScriptInterface(WebFragmentJsBridge bridge) {
        this.jsInterface = bridge;
        addJavascriptInterface(bridge, "JavaScriptInterface");
    }

    /**
     * Read at page start and on progress changes; when true the bar is set to GONE instead of
     * shown.
     */
    public void setProgressHidden(boolean progressHidden) {
        this.progressHidden = progressHidden;
    }

    public CustomChromeClient getWebCromClient() {
        return chromeClient;
    }
}
