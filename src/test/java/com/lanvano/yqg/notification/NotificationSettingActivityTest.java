/*
 * Drives the notification settings screen under Robolectric against a stub server that each test
 * starts, logs into and stops again. One test turns the marketing switch off and checks three
 * things: the hint text, the value read back through the activity's own API service, and the
 * switch on a freshly opened screen. The other test stops the server after the first load and
 * expects the switch to turn itself back on once the save fails. Every wait goes through
 * idleUntil, so background calls can finish before a check runs.
 */
package com.lanvano.yqg.notification;

import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The marketing-SMS switch of the seeded user 13800000001, saved on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {
    /**
     * Handle on the running app and its stub server for one test; created in setUp and stopped in
     * tearDown, so no server carries over between tests.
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

    /** A finger on the switch: pressed, then toggled. */
    private static void tap(Switch sw) {
        // Setting pressed before the click and clearing it after makes the toggle look like a
        // touch to any listener that reads isPressed.
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
    }

    /**
     * Subscribes to the activity's settings call and idles until the list holds the callback's
     * value. The returned flag is then what the server stored, not what the switch shows.
     */
    private static Boolean serverSetting(NotificationSettingActivity activity) throws InterruptedException {
        final List<Boolean> got = new ArrayList<>();
        activity.apiService.getNotificationSettings().subscribe(r -> got.add(r.body().body.isReceiveMarketingNotification));
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void turningTheMarketingSwitchOffIsSavedOnTheServer() throws Exception {
        NotificationSettingActivity activity = open(NotificationSettingActivity.class, null);
        Switch sw = activity.findViewById(R.id.sw_recharge);
        TextView hint = activity.findViewById(R.id.tv_accept_notification);
        // Waits for the first load, so the checked state asserted next, and the one the tap flips,
        // come from the server.
        idleUntil(() -> !activity.isLoading);
        assertTrue(sw.isChecked());

        tap(sw);
        // Waits on the hint rather than the switch, because the switch's checked state flips at
        // once on the tap.
        idleUntil(() -> hint.getText().toString().startsWith("开启后"));

        assertFalse(sw.isChecked());
        assertEquals("开启后，我们将通过短信方式向您发送活动通知。", hint.getText().toString());
        assertEquals(Boolean.FALSE, serverSetting(activity));

        // A new screen reads the saved value back from the server.
        NotificationSettingActivity again = open(NotificationSettingActivity.class, null);
        // The second screen loads on its own, so the check polls until its switch shows off.
        idleUntil(() -> !((Switch) again.findViewById(R.id.sw_recharge)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sw_recharge)).isChecked());
    }

    @Test
    public void aFailedSaveTurnsTheSwitchBack() throws Exception {
        NotificationSettingActivity activity = open(NotificationSettingActivity.class, null);
        Switch sw = activity.findViewById(R.id.sw_recharge);
        idleUntil(() -> !activity.isLoading);
        // Stopping the server only after the first load means the save is the only request that
        // fails.
        t.server.stop();

        tap(sw);
        // The tap unchecks the switch at once; the wait below lasts until the failed save checks
        // it again.
        assertFalse(sw.isChecked());
        idleUntil(sw::isChecked);
        assertTrue(sw.isChecked());
    }
}
