/*
 * Lets JavaScript in a web page call into the app. Each @JavascriptInterface method checks that
 * the bridged fragment is a WebPageFragment, then either forwards the call, reads a value back, or
 * sets an activity result and closes the page. Calls that carry JSON are parsed with Gson into a
 * model object before anything is dispatched. Resource and error payloads go to the abstract
 * handleResource and handleError, so a subclass decides what they mean. The volatile dataReturned
 * flag records that a resource has arrived, so other threads can poll it through isDataReturn.
 */
package com.lanvano.yqg.web;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.common.security.SecurityUtils;
import com.lanvano.yqg.models.EventTrackingBean;
import com.lanvano.yqg.models.MiniProgramInfo;
import com.lanvano.yqg.models.PackName;
import com.lanvano.yqg.models.StructuredProductFromWeb;
import com.lanvano.yqg.models.WebShareMeta;
import com.lanvano.yqg.models.YZTInvestViewFromWeb;
import com.umeng.analytics.MobclickAgent;

public abstract class WebFragmentJsBridge {
    /**
     * The fragment the page runs in. Nearly every bridge call casts it to WebPageFragment, so a
     * bridge built over any other fragment turns most calls into a logged error or a default
     * return value.
     */
    private Fragment fragment;
    // Set once the page has delivered its resource data through sendResource
    private volatile boolean dataReturned = false;

    /**
     * The fragment is kept for the bridge's whole life and is never replaced, so the instanceof
     * checks below give the same answer on every call.
     */
    public WebFragmentJsBridge(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwarding calls like this one return nothing to the page. When the fragment is not a
     * WebPageFragment, the page gets no sign that the call failed, apart from the log line.
     */
    @JavascriptInterface
    public void showLoginFlow() {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).showLoginFlow();
            AppLogger.getInstance().debug("showLoginFlow()");
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 showLoginFlow 调用");
        }
    }

    @JavascriptInterface
    public void forceReLoginFlow() {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).forceReLoginFlow();
            AppLogger.getInstance().debug("forceReLoginFlow()");
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 forceReLoginFlow 调用");
        }

    }

    /**
     * Returns false both when the user is logged out and when the fragment cannot answer, so the
     * page cannot tell the two cases apart.
     */
    @JavascriptInterface
    public boolean isLogin() {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("isLogin()");
            return ((WebPageFragment) fragment).isLogin();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 isLogin 调用");
        }
        return false;
    }

    /**
     * Returns an empty string instead of null when the fragment is not a WebPageFragment, so the
     * page always receives a string.
     */
    @JavascriptInterface
    public String registerInfo() {
        if (fragment instanceof WebPageFragment) {
            String info = ((WebPageFragment) fragment).getRegisterInfo();
            AppLogger.getInstance().debug("registerInfo--" + info);
            return info;
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 isLogin 调用");
        }
        return "";
    }

    /**
     * Needs both a WebPageFragment and a non-null activity to measure the status bar. If either is
     * missing it returns 0, so the page lays out with no top inset.
     */
    @JavascriptInterface
    public int statusBarHeight() {
        if (fragment instanceof WebPageFragment && ((WebPageFragment) fragment).activity != null) {
            return ScreenUtils.getStatusBarHeight(((WebPageFragment) fragment).activity);
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 isLogin 调用");
        }

        return 0;
    }

    @JavascriptInterface
    public void shareActivity() {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("shareActivity()");
            ((WebPageFragment) fragment).shareActivity();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 shareActivity 调用");
        }
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("showLoadingDialog()");
            ((WebPageFragment) fragment).showLoadingDialog();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 showLoadingDialog 调用");
        }
    }

    @JavascriptInterface
    public void dismissLoadingDialog() {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("dismissLoadingDialog()");
            ((WebPageFragment) fragment).dismissLoadingDialog();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 dismissLoadingDialog 调用");
        }
    }

    @JavascriptInterface
    public void showAppStore() {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("showAppStore()");
            ((WebPageFragment) fragment).showAppStore();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 jumpToRateUs 调用");
        }
    }

    /**
     * Starts a new WebPageActivity from the fragment and passes the URL through the "actionUrl"
     * extra. The call is not forwarded to a fragment method, and the current page stays open
     * beneath the new one.
     */
    @JavascriptInterface
    public void openWebview(String actionUrl) {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("openWebview()");
            Intent intent = new Intent(fragment.getActivity(), WebPageActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            fragment.startActivity(intent);
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 打开WebView 调用");
        }
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("openBrowser()");
            ((WebPageFragment) fragment).openBrowser(url);
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 openBrowser调用");
        }
    }

    /**
     * Opens the detail view only when the parsed object has a non-empty productId. Gson returns
     * null for a null or empty string, so such input is skipped without an error.
     */
    @JavascriptInterface
    public void openYZTProductDetailView(String jsonObject) {
        if (fragment instanceof WebPageFragment) {
            final YZTInvestViewFromWeb investViewFromWeb = new Gson()
                    .fromJson(jsonObject, YZTInvestViewFromWeb.class);
            if (investViewFromWeb != null && !TextUtils.isEmpty(investViewFromWeb.productId)) {
                ((WebPageFragment) fragment).openYZTProductDetail(investViewFromWeb.productId);
            }
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 打开WebView 调用");
        }
    }

    @JavascriptInterface
    public void copyToClipboard(String string) {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("copyToClipboard()");
            ((WebPageFragment) fragment).copyToClipboard(string);
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 copyToClipboard 调用");
        }
    }

    @JavascriptInterface
    public void closeWebPage() {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).closeWebPage();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 closeWebPage 调用");
        }
    }

    /**
     * A true value sets result 2001, but only when the host is a WebPageActivity. A false value
     * sets result 2003 on whatever activity hosts the fragment. The page is closed in both cases,
     * after the result is set, so the caller receives it.
     */
    @JavascriptInterface
    public void jumpToRiskEvaluation(boolean value) {
        if (fragment instanceof WebPageFragment) {
            if (value) {
                if (fragment.getActivity() instanceof WebPageActivity) {
                    fragment.getActivity().setResult(2001);
                }
            } else {
                fragment.getActivity().setResult(2003);
            }
            ((WebPageFragment) fragment).closeWebPage();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 closeWebPage 调用");
        }
    }


    @JavascriptInterface
    public void setDocumentTitle(String string) {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("setDocumentTitle()");
            ((WebPageFragment) fragment).setDocumentTitle(string);
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 setDocumentTitle 调用");
        }
    }

    @JavascriptInterface
    public void setWebViewAutoRefresh(boolean autoRefresh) {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("setWebViewAutoRefresh()");
            ((WebPageFragment) fragment).setWebViewAutoRefresh(autoRefresh);
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 setWebViewAutoRefresh 调用");
        }
    }

    /**
     * Unlike registerInfo, this returns null when the fragment cannot serve it. A caller on the
     * page must therefore handle both null and an empty clipboard.
     */
    @JavascriptInterface
    public String retrieveFromClipboard() {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("retrieveFromClipboard()");
            return ((WebPageFragment) fragment).retrieveFromClipboard();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 retrieveFromClipboard 调用");
        }
        return null;
    }

    /**
     * A product type is required: a null parse result or an empty productType is logged and
     * nothing opens. productTerm is passed through unchecked, so it may be null or empty. When the
     * fragment is not a WebPageFragment, nothing is logged at all.
     */
    @JavascriptInterface
    public void openProductDetailView(String jsonString) {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("openProductDetailView()");
            final StructuredProductFromWeb productFromWeb = new Gson().fromJson(jsonString,
                    StructuredProductFromWeb.class);
            if (productFromWeb == null || TextUtils.isEmpty(productFromWeb.productType)) {
                AppLogger.getInstance().error("此 fragment 不支持 jumpToProductDetailV4 调用");
            } else {
                ((WebPageFragment) fragment).openProductDetail(productFromWeb.productType, productFromWeb.productTerm);
            }
        }

    }

    @JavascriptInterface
    public void openDemandDetailView() {
        if (fragment instanceof WebPageFragment) {
            AppLogger.getInstance().debug("openDemandDetailView()");
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 jumpToDemandDetail 调用");
        }
    }

    /**
     * The parsed share metadata is handed on as is. Gson yields null for empty input, so
     * shareCommonActivity may receive null here.
     */
    @JavascriptInterface
    public void shareCommonActivity(String jsonObject) {
        if (fragment instanceof WebPageFragment) {

            final WebShareMeta webShareMeta = new Gson().fromJson(jsonObject,
                    WebShareMeta.class);

            ((WebPageFragment) fragment).shareCommonActivity(webShareMeta);
            AppLogger.getInstance().debug("shareCommonActivity(String json)");
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 shareCommonActivity 调用");
        }
    }

    @JavascriptInterface
    public void openYqgSchema(String url) {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).openYqgSchema(url);
            AppLogger.getInstance().debug("openYqgSchema(String url)");
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 openYqgSchema 调用");
        }
    }

    /**
     * Three guards run in order: an empty argument returns at once, malformed JSON is caught and
     * logged, and a missing or empty app id returns. Only then is the app id passed to the
     * activity's openAppStore.
     */
    @JavascriptInterface
    public void openMobilePhoneBank(String jsonObject) {
        if (fragment instanceof WebPageFragment) {
            if (TextUtils.isEmpty(jsonObject)) {
                return;
            }

            // Starts as null so that a caught JsonSyntaxException falls through to the null check
            // below rather than using a half-built value.
            PackName packName = null;
            try {
                packName = new Gson().fromJson(jsonObject, PackName.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                AppLogger.getInstance().error(e.getMessage());
            }
            if (packName == null || TextUtils.isEmpty(packName.getAppId())) {
                return;
            }
            ((WebPageFragment) fragment).activity.openAppStore(packName.getAppId());


        } else {
            AppLogger.getInstance().error("此 fragment 不支持 openPhoneBank 调用");
        }
    }

    @JavascriptInterface
    public void enableShareMenu(String jsonObject) {
        if (fragment instanceof WebPageFragment) {
            final WebShareMeta shareMeta = new Gson().fromJson(jsonObject, WebShareMeta.class);
            ((WebPageFragment) fragment).enableShareMenu(shareMeta);
            AppLogger.getInstance().debug("enableShareMenu(String jsonObject)");
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 enableShareMenu 调用");
        }
    }

    @JavascriptInterface
    public void disableShareMenu() {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).disableShareMenu();
            AppLogger.getInstance().debug("disableShareMenu()");
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 disableShareMenu 调用");
        }
    }

    @JavascriptInterface
    public void hxCloseWebPage() {
        if (fragment instanceof WebPageFragment) {
            if (fragment.getActivity() instanceof WebPageActivity) {
                fragment.getActivity().setResult(2001);
            }
            ((WebPageFragment) fragment).closeWebPage();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 closeWebPage 调用");
        }
    }

    /**
     * When hosted in a WebPageActivity, the recharge state travels back to the caller as the
     * "huaxiaRechargeState" extra under result 2001. Example: a call with 1 delivers an intent
     * whose extra is 1. The page closes either way, but under any other host no result is set.
     */
    @JavascriptInterface
    public void fundRechargeCallback(int state) {
        if (fragment instanceof WebPageFragment) {
            if (fragment.getActivity() instanceof WebPageActivity) {
                Intent data = new Intent();
                data.putExtra("huaxiaRechargeState", state);
                fragment.getActivity().setResult(2001, data);

            }
            ((WebPageFragment) fragment).closeWebPage();
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 closeWebPage 调用");
        }
    }

    /**
     * Can arrive on a thread other than the main one, so any UI work must be moved inside
     * handleResource.
     */
    @JavascriptInterface
    public void sendResource(final String json) {
        // Set before the handler runs, so isDataReturn reports true even if handleResource throws.
        dataReturned = true;
        handleResource(json);
    }

    @JavascriptInterface
    public void jumpToProductList() {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).jumpToProductList();
            AppLogger.getInstance().debug("jumpToProductList()");
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 jumpToProductList 调用");
        }

    }

    @JavascriptInterface
    public void showNotificationDialog() {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).showNotificationDialog(true);
        }
    }

    /**
     * Passes the parsed object straight through. As with the share calls, empty input reaches
     * launchMiniProgram as null.
     */
    @JavascriptInterface
    public void launchMiniProgram(String jsonObject) {
        if (fragment instanceof WebPageFragment) {
            final MiniProgramInfo miniProgramInfo = new Gson().fromJson(jsonObject, MiniProgramInfo.class);
            ((WebPageFragment) fragment).launchMiniProgram(miniProgramInfo);
        } else {
            AppLogger.getInstance().error("此 fragment 不支持 launchMiniProgram 调用");
        }
    }

    /**
     * Records consent, sets result 2001 when hosted in a WebPageActivity, and closes the page.
     * Nothing happens, not even a log line, when the fragment is not a WebPageFragment.
     */
    @JavascriptInterface
    public void agreeLivenessRecognitionPermission() {
        if (fragment instanceof WebPageFragment) {
            if (fragment.getActivity() instanceof WebPageActivity) {
                fragment.getActivity().setResult(2001);
            }
            // The "isAgreeLivenessPermission" preference is written before the page closes. Once
            // set to true it persists in shared preferences for later reads.
            SharedPrefsUtils.putBoolean(((WebPageFragment) fragment).activity, "isAgreeLivenessPermission", true);
            ((WebPageFragment) fragment).closeWebPage();
        }

    }

    /**
     * Does not touch dataReturned, so an error alone never makes isDataReturn report true.
     */
    @JavascriptInterface
    public void sendError(String json) {
        handleError(json);
    }

    /**
     * Stays false until the page calls sendResource at least once. The flag is never reset, so it
     * reports whether any resource has arrived over the bridge's lifetime.
     */
    public boolean isDataReturn() {
        return dataReturned;
    }


    /**
     * Reports a page event to analytics as "webview_tracking". A null or unparsable payload is
     * dropped: the syntax error is printed and the method returns.
     */
    @JavascriptInterface
    public void handleEventTracking(String jsonString) {
        AppLogger.getInstance().debug("WEB埋点===" + jsonString);
        EventTrackingBean webTrackingParams = null;
        try {
            webTrackingParams = new Gson().fromJson(jsonString, EventTrackingBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (webTrackingParams == null) {
            return;
        }

        if (fragment != null && fragment instanceof WebPageFragment) {
            // Events are reported only when a user session exists and its hasInvest is false. When
            // the session is null, or the user has invested, nothing is sent.
            if (((WebPageFragment) fragment).activity.userSession != null && !((WebPageFragment) fragment).activity.userSession.hasInvest) {
                if (!SecurityUtils.isYqgDomain(webTrackingParams.url)) {
                    // Skips URLs that SecurityUtils.isYqgDomain accepts. The label is title and
                    // text joined by an underscore, falling back to the id when text is empty.
                    // Example: title "Home", text "", id "btn1" gives "Home_btn1".
                    MobclickAgent.onEvent(fragment.getContext(), "webview_tracking", String.format("%s_%s", webTrackingParams.title, TextUtils.isEmpty(webTrackingParams.text) ? webTrackingParams.id : webTrackingParams.text));
                }
            }

        }
    }

    /**
     * The raw JSON string is sent unparsed as the value of the "webview_error" event. Unlike event
     * tracking, no session or domain condition applies here.
     */
    @JavascriptInterface
    public void handleErrorTracking(String jsonString) {
        AppLogger.getInstance().debug("WEB埋点=异常==" + jsonString);
        if (fragment != null && fragment instanceof WebPageFragment) {
            MobclickAgent.onEvent(fragment.getContext(), "webview_error", jsonString);
        }
    }

    /**
     * Receives every payload passed to sendResource, after dataReturned has been set, on whatever
     * thread the bridge call used.
     */
    public abstract void handleResource(final String json);

    /**
     * Receives every payload passed to sendError. The bridge does no parsing or checking of it
     * first.
     */
    public abstract void handleError(final String json);
}
