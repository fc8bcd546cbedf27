package com.lanvano.yqg.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.user.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The marketing-SMS switch of the seeded user 13800000001, saved on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {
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
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the switch: pressed, then toggled. */
    private static void tap(Switch sw) {
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
    }

    private static Boolean serverSetting(NotificationSettingActivity activity) throws InterruptedException {
        final List<Boolean> got = new ArrayList<>();
        activity.apiService.getNotificationSettings().subscribe(r -> got.add(r.body().body.isReceiveMarketingNotification));
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void turningTheMarketingSwitchOffIsSavedOnTheServer() throws Exception {
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        Switch sw = activity.findViewById(R.id.sw_recharge);
        TextView hint = activity.findViewById(R.id.tv_accept_notification);
        idleUntil(() -> !activity.isLoading);
        assertTrue(sw.isChecked());

        tap(sw);
        idleUntil(() -> hint.getText().toString().startsWith("开启后"));

        assertFalse(sw.isChecked());
        assertEquals("开启后，我们将通过短信方式向您发送活动通知。", hint.getText().toString());
        assertEquals(Boolean.FALSE, serverSetting(activity));

        // A new screen reads the saved value back from the server.
        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        idleUntil(() -> !((Switch) again.findViewById(R.id.sw_recharge)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sw_recharge)).isChecked());
    }

    @Test
    public void aFailedSaveTurnsTheSwitchBack() throws Exception {
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        Switch sw = activity.findViewById(R.id.sw_recharge);
        idleUntil(() -> !activity.isLoading);
        server.stop();

        tap(sw);
        assertFalse(sw.isChecked());
        idleUntil(sw::isChecked);
        assertTrue(sw.isChecked());
    }
}
