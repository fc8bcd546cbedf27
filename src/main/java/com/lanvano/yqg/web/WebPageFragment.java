/*
 * Hosts one web page and answers the calls its JavaScript bridge makes into the app. newInstance
 * stores the URL in the fragment's arguments, and onViewCreated reads it back, attaches a
 * WebFragmentJsBridge whose two callbacks only log, and loads the page. The other public methods
 * are what the bridge calls: login, sharing, navigation, clipboard and dialog actions, with view
 * work posted to the UI thread through runOnUiThread. The flags clearCache and autoRefresh are set
 * from outside and read later, in onViewCreated and onResume. onDestroyView releases the WebView
 * and sets it to null, so methods that check it do nothing afterwards.
 */
package com.lanvano.yqg.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.MiniProgramInfo;
import com.lanvano.yqg.models.SnsShareMeta;
import com.lanvano.yqg.models.SnsShareType;
import com.lanvano.yqg.models.WebShareMeta;
import com.lanvano.yqg.p2p.ProductDetailActivity;
import com.lanvano.yqg.product.YZTProductDetailActivity;
import com.lanvano.yqg.widgets.YqgWebView;
import com.lanvano.yqg.widgets.dialog.OpenNotificationDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page in a {@link YqgWebView}, with the app's side of the page's JavaScript bridge.
 */
public class WebPageFragment extends YqgBaseFragment {
    /**
     * Argument key for the page URL; it has the same name as the extra that WebPageActivity reads.
     */
    private static final String ARG_ACTION_URL = "actionUrl";

    private YqgWebView webView;
    private String actionUrl;
    private boolean autoRefresh;
    private boolean clearCache;
    private boolean paused;
    private WebFragmentJsBridge jsBridge;

    /**
     * Puts the URL in the arguments rather than a field, because Android restores fragment
     * arguments when it recreates the fragment.
     */
    public static WebPageFragment newInstance(String actionUrl) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION_URL, actionUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_webpage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when no arguments are set, so the fragment has to be created
        // through newInstance or given the same bundle.
        actionUrl = requireArguments().getString(ARG_ACTION_URL);
        webView = view.findViewById(R.id.web_view);
        // newInstance never sets "useWebTitle", so it stays true unless another caller adds that
        // key to the arguments.
        webView.setUseWebTitle(requireArguments().getBoolean("useWebTitle", true));
        // Anonymous subclass: the resource and error reports from the page are only written to the
        // log, at debug and error level.
        jsBridge = new WebFragmentJsBridge(this) {
            @Override
            public void handleResource(String json) {
                AppLogger.getInstance().debug("web resource: " + json);
            }

            @Override
            public void handleError(String json) {
                AppLogger.getInstance().error("web error: " + json);
            }
        };
        // The bridge is set before loadPage, so it is in place when the page starts.
        webView.setJavaScriptInterface(jsBridge);
        // clearCache is read only here, so setClearCache has an effect only if it is called before
        // the view is created.
        if (clearCache) {
            webView.clearCache(true);
        }
        webView.loadPage(actionUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the screen really left the foreground, so onResume can tell a return apart
        // from the first start.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that asked for it is loaded again when the user comes back to it.
        if (paused && autoRefresh && webView != null) {
            // Example: on the first onResume, paused is still false and nothing reloads; after
            // pause and resume with autoRefresh true, the page reloads once.
            webView.reload();
        }
        paused = false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The view is released and destroyed, then set to null, so goBack and
            // onFileChooserResult see null and skip it after the view is gone.
            webView.release();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /** Whether the page is loaded fresh, without the WebView's cache. */
    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public YqgWebView getWebView() {
        return webView;
    }

    public WebFragmentJsBridge getJsBridge() {
        return jsBridge;
    }

    /** @return whether the page went back in its own history */
    public boolean goBack() {
        // Returns false when the view is gone or has no history, which lets WebPageActivity fall
        // back to closing the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            // Passes the picker result to the WebView's chrome client, which holds the page's
            // pending file-chooser request.
            webView.getWebCromClient().handleFileChooserResult(requestCode, resultCode, data);
        }
    }

    public void showLoginFlow() {
        activity.goToLogin(false);
    }

    /** The page found the session over: log out here too, then log in again. */
    public void forceReLoginFlow() {
        // The app session is cleared first, so the login screen opens with no user logged in.
        activity.logout();
        activity.goToLogin(false);
    }

    public boolean isLogin() {
        return activity.isLoggedIn();
    }

    /** The logged-in user's mobile number and invite code, as JSON, for registration pages. */
    public String getRegisterInfo() {
        // With no session the map stays empty and the result is "{}". Gson leaves out null values
        // by default, so a missing number or code is omitted rather than written as null.
        Map<String, Object> info = new HashMap<>();
        if (userSession != null) {
            info.put("mobileNumber", userSession.mobileNumber);
            info.put("inviteCode", userSession.inviteCode);
        }
        return new Gson().toJson(info);
    }

    public void shareActivity() {
        // Opens the share dialog with whatever share data the activity already holds.
        // shareCommonActivity sets new data first.
        activity.runOnUiThread(() -> ((WebPageActivity) activity).showShareDialog(SnsShareType.FROM_WEB));
    }

    public void shareCommonActivity(WebShareMeta webShareMeta) {
        activity.runOnUiThread(() -> {
            WebPageActivity page = (WebPageActivity) activity;
            // The page's data is set before the dialog is shown, so the dialog shares this data
            // and not the earlier one.
            page.setSnsShareMeta(SnsShareMeta.fromWebShareMeta(webShareMeta));
            page.showShareDialog(SnsShareType.FROM_WEB);
        });
    }

    public void enableShareMenu(WebShareMeta shareMeta) {
        activity.runOnUiThread(() -> {
            // The share menu can only be set on a WebPageActivity. Any other host ignores the
            // call.
            if (activity instanceof WebPageActivity) {
                ((WebPageActivity) activity).setSnsShareMeta(SnsShareMeta.fromWebShareMeta(shareMeta));
                ((WebPageActivity) activity).setShareMenuVisible(true);
            }
        });
    }

    public void disableShareMenu() {
        activity.runOnUiThread(() -> {
            if (activity instanceof WebPageActivity) {
                ((WebPageActivity) activity).setShareMenuVisible(false);
            }
        });
    }

    public void showLoadingDialog() {
        // Shows the host activity's loading indicator on the UI thread. dismissLoadingDialog below
        // hides it.
        activity.runOnUiThread(activity::showLoading);
    }

    public void dismissLoadingDialog() {
        activity.runOnUiThread(activity::dismissLoading);
    }

    public void showAppStore() {
        // Opens the store listing for this app's own package.
        activity.openAppStore(activity.getPackageName());
    }

    public void openBrowser(String url) {
        // Hands the URL to whatever outside app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openYqgSchema(String url) {
        // Sends the URL through the app's own link handling on the UI thread, which lets the page
        // open app screens.
        activity.runOnUiThread(() -> activity.handleUrl(url));
    }

    public void openYZTProductDetail(String productId) {
        Intent intent = new Intent(activity, YZTProductDetailActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    /** A structured product, named by its type; the detail screen reads the term from the server. */
    public void openProductDetail(String structuredType, int productTerm) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("structuredType", structuredType);
        // The term is passed along as an extra even though the detail screen gets it from the
        // server.
        intent.putExtra("productTerm", productTerm);
        startActivity(intent);
    }

    public void jumpToProductList() {
        Intent intent = new Intent(activity, MainPageActivity.class);
        // If the main page is already in the task, CLEAR_TOP closes the screens above it, and
        // SINGLE_TOP gives the intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("jumpToProductTab", true);
        startActivity(intent);
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "yqg" is only the clip's label; the text is the content that gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("yqg", text));
    }

    /** The text on the clipboard, or "" when there is none. */
    public String retrieveFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Covers an empty clipboard, a clip with no items and a first item that is not text. Only
        // the first item is ever read.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public void closeWebPage() {
        activity.runOnUiThread(activity::finish);
    }

    public void setDocumentTitle(String title) {
        activity.runOnUiThread(() -> activity.setTitle(title));
    }

    public void setWebViewAutoRefresh(boolean autoRefresh) {
        // Read in onResume: when true, the page reloads each time the user comes back after a
        // pause.
        this.autoRefresh = autoRefresh;
    }

    public void showNotificationDialog(boolean fromWeb) {
        activity.runOnUiThread(() -> {
            OpenNotificationDialog dialog = new OpenNotificationDialog(activity, getString(R.string.open_notification_tip));
            dialog.setListener(new OpenNotificationDialog.NotificationListener() {
                @Override
                public void onOpenSettings() {
                    // Opens the system notification settings for this app's package, so the user
                    // can turn notifications on.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {
                }
            });
            dialog.show();
        });
    }

    public void launchMiniProgram(MiniProgramInfo miniProgramInfo) {
        // With no mini-program data there is nothing to open, so the call does nothing.
        if (miniProgramInfo == null) {
            return;
        }
        activity.launchMiniProgram(miniProgramInfo.getWmpId(), miniProgramInfo.getPath(), miniProgramInfo.getExtData());
    }
}
