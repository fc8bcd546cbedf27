package com.lanvano.yqg.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.web.WebPageActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Settings and the help centre, with the server's config, as the seeded user 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpServiceTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        YqgApplication app = (YqgApplication) RuntimeEnvironment.getApplication();
        app.appConfig.urlConfig.setBaseUrl(server.baseUrl());
        app.appConfig.urlConfig.setApiUrl(server.baseUrl());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // The app's cookie store keeps the first test's context for the whole JVM: let the next test make its own.
        java.lang.reflect.Field store = com.lanvano.yqg.network.CookieStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void settingsShowTheVersionAndOpenTheHelpCentreWithTheServersContacts() throws Exception {
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        // The app's config fetch, as the launch page makes it.
        settings.loadConfig();
        idleUntil(() -> !SharedPrefsUtils.getString(settings, "customerServicePhone", "").isEmpty());
        assertEquals("V5.0.8", ((TextView) settings.findViewById(R.id.tvAboutVersion)).getText().toString());
        // The server's latest build is this one: no new-version badge, and About opens nothing.
        assertEquals(0, SharedPrefsUtils.getInt(settings, "new_version_code", -1));
        assertTrue(settings.findViewById(R.id.tvAboutNewVersion).getVisibility() != View.VISIBLE);
        settings.findViewById(R.id.llAboutUs).performClick();
        assertEquals(null, shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.itemHelpCenter).performClick();
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, next(settings, HelpCenterActivity.class)).setup().get();
        assertEquals("400-000-0000", ((TextView) help.findViewById(R.id.rl_customer_service_tel).findViewById(R.id.tv_right_label)).getText().toString());
        assertEquals("工作日 9:00-18:00\n节假日 10:00-17:00", ((TextView) help.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(View.VISIBLE, help.findViewById(R.id.rl_yqg_cs).getVisibility());

        help.findViewById(R.id.rl_yqg_cs).performClick();
        assertEquals(server.baseUrl() + "web/doc/help", next(help, WebPageActivity.class).getStringExtra("actionUrl"));
        help.findViewById(R.id.rl_feedback).performClick();
        next(help, FeedbackActivity.class);
        help.findViewById(R.id.rl_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已复制微信订阅号id，请粘贴到微信中搜索关注!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ClipboardManager cm = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_account", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
