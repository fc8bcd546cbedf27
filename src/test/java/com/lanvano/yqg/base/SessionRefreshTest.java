package com.lanvano.yqg.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;
import android.os.Process;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.user.EntrancePasswordActivity;
import com.lanvano.yqg.utilities.TextAssetUtils;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** After the session time-out a resumed page asks the server for a fresh token and takes its answer. */
@RunWith(RobolectricTestRunner.class)
// The session clock (System.currentTimeMillis in the base classes and ClockHolder) follows Robolectric's fake clock there.
@Config(instrumentedPackages = {"com.lanvano.bananalibrary.infrastructure", "com.lanvano.yqg.base", "com.lanvano.yqg.common"})
public class SessionRefreshTest {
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

    /** The app goes to the background for the given minutes (by the code's clock) and comes back. */
    private void awayFor(ActivityController<?> screen, int minutes) throws InterruptedException {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(t.app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(t.app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        screen.restart().resume();
        AppUnderTest.idleUntil(() -> false, 25);
    }

    @Test
    public void afterTheSessionTimeOutTheTokenIsRefreshedAndTheSessionTakesTheServersUser() throws Exception {
        // The unlock-method settings: a page that does not fetch the user itself.
        ActivityController<EntrancePasswordActivity> screen = Robolectric.buildActivity(EntrancePasswordActivity.class).setup();
        YqgBaseActivity page = screen.get();
        String token = TextAssetUtils.getUserToken(t.app);
        // The server's user changes meanwhile (a new real name); the app's session does not know yet.
        HashMap<String, Object> body = new HashMap<>();
        body.put("userName", "张三丰");
        body.put("identityNumber", "110105199003071239");
        boolean[] changed = {false};
        page.apiService.verifyIdentity(body).subscribe(new ErrorStatusCallback<UserResponse>(null) {
            @Override
            public void onSuccess(UserResponse response) {
                changed[0] = true;
            }
        });
        AppUnderTest.idleUntil(() -> changed[0]);
        assertEquals("张三", page.getUserSession().userName);

        awayFor(screen, 4); // starts the session clock
        awayFor(screen, 29); // 29 minutes: within the time-out, no refresh
        assertEquals(token, TextAssetUtils.getUserToken(t.app));
        assertEquals("张三", page.getUserSession().userName);

        awayFor(screen, 2); // 31 minutes since the last check: a fresh token and the server's user
        AppUnderTest.idleUntil(() -> "张三丰".equals(page.getUserSession().userName));
        assertNotEquals(token, TextAssetUtils.getUserToken(t.app));
        assertEquals("张三丰", page.getUserSession().userName);
    }
}
