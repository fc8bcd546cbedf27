/*
 * Checks the dialogs the app shows from server replies: a forced or optional update from the
 * config the launch page reads, the pop-up ad from the home page reply, a privacy prompt that
 * comes before the ad, and a flagship store entry that launches a WeChat mini program. setUp marks
 * the consent as given and clears the process-wide update info, so no update from an earlier test
 * carries over. launch drives the launch page on the looper's clock until it starts the main page,
 * then builds that page from the started intent. The mini program test installs a fake WeChat
 * package and content provider, so the SDK's request can be captured.
 */
package com.lanvano.yqg.home;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.ForceUpdateVersionInfo;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.setting.CommonSettingActivity;
import com.lanvano.yqg.web.WebPageActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update prompts from the config reply, the pop-up ad from the home page reply, and the flagship store's mini program. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        // Marks the privacy consent as given, so the launch page goes on without the consent
        // dialog.
        SharedPrefsUtils.putBoolean(t.app, "policyHasShow", true);
        ForceUpdateVersionInfo.INSTANCE.setVersionInfo(null); // as each launch does; the JVM outlives a test
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /**
     * Depth-first search of the view tree that checks each view before its children and returns
     * the first TextView whose text equals the given text, or null if none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A later launch: the launch page reads the config reply, then (its countdown run out) opens the main page. */
    private MainPageActivity launch() throws Exception {
        // A count of 1 makes this a later launch, so the first-launch splash is skipped.
        SharedPrefsUtils.putInt(t.app, "count", 1);
        LaunchPageActivity launch = open(LaunchPageActivity.class, null);
        // Advances the main looper's clock by 50 ms per round, for up to 500 rounds, so the launch
        // countdown can run out; the short real sleep gives work off the main thread time to
        // finish.
        for (int i = 0; i < 500 && shadowOf(launch).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Builds the main page from the intent the launch page started, so it receives the same
        // extras.
        return Robolectric.buildActivity(MainPageActivity.class, nextStarted(launch, MainPageActivity.class)).setup().get();
    }

    @Test
    public void aForcedUpdateFromTheConfigBlocksTheAppUntilTheUserUpdates() throws Exception {
        // With these values the config reply marks the update as forced.
        t.server.releaseVersion(50010, "5.1.0", 50010);
        MainPageActivity main = launch();

        Dialog prompt = dialogWith(R.id.tv_confirm);
        assertEquals("5.1.0", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("当前版本过低，请升级后使用", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // The cancel view's id comes from the library module's R class; while it is hidden, the
        // prompt offers no way to dismiss it.
        assertFalse(prompt.findViewById(com.lanvano.YqgAndroid.R.id.tv_cancel).isShown());
        prompt.onBackPressed();
        assertTrue("a forced update cannot be put off", prompt.isShowing());

        click(prompt.findViewById(R.id.tv_confirm));
        // Confirming starts a VIEW intent to the download page, and the prompt still stays up
        // afterwards.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(t.server.baseUrl() + "web/doc/help", download.getDataString());
        assertTrue(prompt.isShowing());
    }

    @Test
    public void anOptionalUpdateIsOfferedInTheSettingsOnly() throws Exception {
        // This release is newer than the app but is not forced, so the launch shows no blocking
        // prompt.
        t.server.releaseVersion(50009, "5.0.9", 50001);
        launch();
        // Every dialog shown so far is checked, so a dismissed one passes; only one still showing
        // with a confirm button fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("no forced prompt", d.isShowing() && d.findViewById(R.id.tv_confirm) != null);

        CommonSettingActivity settings = open(CommonSettingActivity.class, null);
        assertEquals("有新版", ((TextView) settings.findViewById(R.id.tvAboutNewVersion)).getText().toString());
        click(settings.findViewById(R.id.llAboutUs));
        assertEquals(t.server.baseUrl() + "web/doc/help", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void theServersPopUpAdOpensItsPage() throws Exception {
        t.login("13800000001", "abc12345");
        MainPageActivity main = open(MainPageActivity.class, null);

        // The ad dialog appears once the main page has the home page reply, and its image is the
        // click target.
        Dialog ad = dialogWith(R.id.iv_ad_image);
        click(ad.findViewById(R.id.iv_ad_image));
        assertFalse(ad.isShowing());
        assertEquals(t.server.baseUrl() + "web/doc/newbie",
                nextStarted(main, WebPageActivity.class).getStringExtra("actionUrl"));
    }

    @Test
    public void aPolicyUpdateTheUserHasNotAgreedToShowsBeforeTheAd() throws Exception {
        t.login("13800000001", "abc12345");
        // The server has a policy update that this user has not agreed to yet.
        CommonSettingActivity settings = open(CommonSettingActivity.class, null);
        HashMap<String, Object> body = new HashMap<>();
        body.put("agreedShowPrivacyPolicy", false);
        boolean[] set = {false};
        // Sets the user's agreement flag to false through the app's own API service and waits for
        // success, so the main page opened next already sees a pending policy update.
        settings.apiService.setUserAgreedPrivacyPolicy(body).subscribe(new ErrorStatusCallback<YqgBaseResponse>(null) {
            @Override
            public void onSuccess(YqgBaseResponse response) {
                set[0] = true;
            }
        });
        idleUntil(() -> set[0]);
        open(MainPageActivity.class, null);

        Dialog policy = dialogWith(R.id.tv_confirm);
        assertEquals("隐私政策提示", ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        click(policy.findViewById(R.id.tv_confirm));
        idleUntil(() -> !policy.isShowing());
        assertFalse(policy.isShowing());
        dialogWith(R.id.iv_ad_image); // the ad follows
    }

    /** Stands in for WeChat's side of the SDK: the provider the SDK asks to launch a mini program. */
    public static class WeChatStandIn extends ContentProvider {
        /**
         * Static so the test can read what the SDK sent without a handle on the provider instance;
         * each query overwrites both fields.
         */
        static Uri lastUri;
        static String[] lastArgs;

        @Override public boolean onCreate() { return true; }
        /**
         * The SDK's launch request arrives as a query, with the request carried in the URI path
         * and the selection args; returning null is enough for the test.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            lastUri = uri;
            lastArgs = args;
            return null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** WeChat "installed": a package signed as the SDK expects, and its provider. */
    private void installWeChat() throws Exception {
        // Reads by reflection the signature the SDK checks for, so the fake package passes that
        // check.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.signatures = new Signature[] {new Signature((String) sig.get(null))};
        // Robolectric's package manager now reports the package as installed.
        shadowOf(t.app.getPackageManager()).installPackage(wx);
        Robolectric.setupContentProvider(WeChatStandIn.class, "com.tencent.mm.sdk.comm.provider");
    }

    @Test
    public void aFlagshipStoreOpensItsMiniProgramWithTheServersParams() throws Exception {
        installWeChat();
        t.login("13800000001", "abc12345");
        MainPageActivity main = open(MainPageActivity.class, null);
        View root = main.getWindow().getDecorView();
        // Waits until the store entry's text from the home page reply is on screen.
        idleUntil(() -> findText(root, "云舟银行") != null);
        View store = findText(root, "云舟银行");
        while (!store.hasOnClickListeners()) store = (View) store.getParent();

        // The text view itself has no listener, so the loop above climbed to the nearest ancestor
        // that handles clicks.
        click(store);
        idleUntil(() -> WeChatStandIn.lastArgs != null);
        assertNotNull("the request reached WeChat", WeChatStandIn.lastArgs);
        assertEquals("/launchWXMiniprogram", WeChatStandIn.lastUri.getPath());
        String[] args = WeChatStandIn.lastArgs;
        // Positions 1, 2 and 4 of the args carry the program id, its page path and the extra data
        // from the server.
        assertEquals("gh_stub_yzb", args[1]);
        assertEquals("pages/index/index", args[2]);
        assertTrue("extData from the server: " + args[4], args[4].contains("138****0001"));
    }
}
