package com.lanvano.yqg.web;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.security.SecurityUtils;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.user.UserLoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A home link opens the server's page in the in-app browser, and the page's bridge calls reach the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        SharedPrefsUtils.putBoolean(t.app, "policyHasShow", true);
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the server's help page from the home page's icon, as a user does. */
    private WebPageActivity openHelpPage() throws Exception {
        MainPageActivity main = open(MainPageActivity.class, null);
        View root = main.getWindow().getDecorView();
        idleUntil(() -> findText(root, "帮助中心") != null);
        click((View) findText(root, "帮助中心").getParent());
        return follow(main, WebPageActivity.class);
    }

    /** Calls the bridge on a thread of its own, as the WebView's JavaScript does, and lets the app answer. */
    private static void fromPage(Runnable call) throws Exception {
        Thread js = new Thread(call);
        js.start();
        js.join();
        idleUntil(() -> false, 5);
    }

    @Test
    public void aHomeIconOpensTheServersPageAndThePageTalksToTheApp() throws Exception {
        WebPageActivity web = openHelpPage();
        String url = t.server.baseUrl() + "web/doc/help";
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            assertTrue("the server serves the page", new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("客服电话"));
        }

        WebFragmentJsBridge bridge = (WebFragmentJsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        fromPage(() -> bridge.setDocumentTitle("帮助与客服"));
        assertEquals("帮助与客服", ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());

        View share = web.findViewById(R.id.iv_toolbar_right_icon);
        assertEquals(View.GONE, share.getVisibility());
        fromPage(() -> bridge.enableShareMenu("{\"title\":\"帮助中心\",\"content\":\"客服\",\"link\":\"" + url + "\"}"));
        assertEquals(View.VISIBLE, share.getVisibility());

        fromPage(() -> bridge.openWebview(t.server.baseUrl() + "web/doc/invite"));
        assertEquals(t.server.baseUrl() + "web/doc/invite", nextStarted(web, WebPageActivity.class).getStringExtra("actionUrl"));
    }

    /** A camera request that records the page's answer. */
    private static class CameraRequest extends PermissionRequest {
        private final Uri origin;
        Boolean granted;

        CameraRequest(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override public Uri getOrigin() { return origin; }
        @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
        @Override public void grant(String[] resources) { granted = true; }
        @Override public void deny() { granted = false; }
    }

    /** With the camera allowed, the app's own page gets it; a page of another site does not. */
    @Test
    public void onlyTheAppsOwnPagesGetTheCamera() throws Exception {
        WebPageActivity web = openHelpPage();
        web.loadConfig(); // as the start does: the config names the server's host as the app's own
        idleUntil(() -> SecurityUtils.isYqgDomain(t.server.baseUrl()));
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebChromeClient client = shadowOf((WebView) web.findViewById(R.id.web_view)).getWebChromeClient();
        CameraRequest own = new CameraRequest(t.server.baseUrl()), other = new CameraRequest("https://other.example/");
        client.onPermissionRequest(own);
        client.onPermissionRequest(other);
        assertEquals(Boolean.TRUE, own.granted);
        assertEquals(Boolean.FALSE, other.granted);
    }

    @Test
    public void aPageAsksALoggedOutUserToLogInAndClosesItself() throws Exception {
        WebPageActivity web = openHelpPage();
        WebFragmentJsBridge bridge = (WebFragmentJsBridge) shadowOf((WebView) web.findViewById(R.id.web_view))
                .getJavascriptInterface("JavaScriptInterface");
        assertFalse(bridge.isLogin());
        fromPage(bridge::showLoginFlow);
        nextStarted(web, UserLoginActivity.class);

        fromPage(bridge::closeWebPage);
        assertTrue(web.isFinishing());
    }
}
