/*
 * Opens common settings from the mine tab and fetches the server config the way the launch page
 * does. It then checks the version label, the absence of a new-version badge, and that About
 * starts nothing. It follows the help-centre row and checks the server's phone number and hours,
 * the web help link and the feedback screen. Last, it checks that the subscription id is copied
 * and its dialog appears. nextStarted reads the intent an activity last started, and open builds
 * the next screen from that intent so it receives the same extras.
 */
package com.lanvano.yqg.setting;

import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.rightLabel;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.web.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings and the help centre, with the server's config, as the seeded user 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpServiceTest {
    /**
     * Per-test app and stub server, started and logged into in setUp and stopped in tearDown.
     */
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    @Test
    public void settingsShowTheVersionAndOpenTheHelpCentreWithTheServersContacts() throws Exception {
        MainPageActivity main = mineTab();
        tapText(main, "通用设置"); // the server's row links to the screen
        CommonSettingActivity settings = follow(main, CommonSettingActivity.class);
        // The app's config fetch, as the launch page makes it.
        settings.loadConfig();
        // The service phone lands in shared preferences when the config fetch ends; its default is
        // the empty string, so a non-empty value marks completion.
        idleUntil(() -> !SharedPrefsUtils.getString(settings, "customerServicePhone", "").isEmpty());
        // The version label comes from the app itself, not from the server's config.
        assertEquals("V5.0.8", ((TextView) settings.findViewById(R.id.tvAboutVersion)).getText().toString());
        // The server's latest build is this one: no new-version badge, and About opens nothing.
        assertEquals(0, SharedPrefsUtils.getInt(settings, "new_version_code", -1));
        // Comparing with != VISIBLE lets the badge be either GONE or INVISIBLE.
        assertTrue(settings.findViewById(R.id.tvAboutNewVersion).getVisibility() != View.VISIBLE);
        settings.findViewById(R.id.llAboutUs).performClick();
        // getNextStartedActivity takes intents off the started queue, so null here means the About
        // click started nothing.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());

        // Each row reads as what it opens.
        assertEquals("帮助中心", leftLabel(settings, R.id.itemHelpCenter));
        settings.findViewById(R.id.itemHelpCenter).performClick();
        // Builds the help centre from the intent settings started, so it reads the same extras a
        // real launch would.
        HelpCenterActivity help = open(HelpCenterActivity.class, nextStarted(settings, HelpCenterActivity.class));
        // rightLabel reads the value side of the row, where the server's phone number is shown.
        assertEquals("400-000-0000", rightLabel(help, R.id.rl_customer_service_tel));
        assertEquals("工作日 9:00-18:00\n节假日 10:00-17:00", ((TextView) help.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(View.VISIBLE, help.findViewById(R.id.rl_yqg_cs).getVisibility());

        help.findViewById(R.id.rl_yqg_cs).performClick();
        // The help page URL is the stub server's base URL plus a path, so the link comes from the
        // server's config.
        assertEquals(t.server.baseUrl() + "web/doc/help", nextStarted(help, WebPageActivity.class).getStringExtra("actionUrl"));
        help.findViewById(R.id.rl_feedback).performClick();
        // Only checks that the feedback screen was started; its own behaviour is covered by the
        // feedback tests.
        nextStarted(help, FeedbackActivity.class);
        help.findViewById(R.id.rl_wechat).performClick();
        // The copy dialog is posted to the main looper, so it is drained before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已复制微信订阅号id，请粘贴到微信中搜索关注!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ClipboardManager cm = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the account id from the server's config, not the dialog's message.
        assertEquals("example_account", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
