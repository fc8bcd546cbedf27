/*
 * Drives a logged-in user's lock flows through the real screens under Robolectric: turning
 * fingerprint and gesture unlock on and off, the rule that only one of them is on, changing and
 * closing the gesture, and the lock that appears after time in the background. setUp starts the
 * app and logs in MOBILE for each test, and tearDown stops it. The helpers chain into a flow:
 * entranceSettings opens the settings screen, setGesture or startFingerprintSetting turns a lock
 * on, and returnResult hands the child screen's result back to its caller. awayFor simulates a
 * spell in the background on the fake clock. Finger events come from the shadow that
 * fingerprintDevice sets up.
 */
package com.lanvano.yqg.user;

import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.drawPattern;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.account.AccountAndSecurityActivity;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.common.fingerprint.FingerprintMode;
import com.lanvano.yqg.models.GestureLockHelper;
import com.lanvano.yqg.models.GestureType;
import com.lanvano.yqg.web.WebPageActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Fingerprint unlock, the unlock-method settings, gesture modify/close and the lock after the background time-out. */
@RunWith(RobolectricTestRunner.class)
// The lock's clock (System.currentTimeMillis in the base classes) follows Robolectric's fake clock there.
@Config(instrumentedPackages = {"com.lanvano.bananalibrary.infrastructure", "com.lanvano.yqg.base"})
public class UnlockJobsTest {
    // The logged-in mobile is also the prefix of the per-user preference keys that fingerprintOn
    // and GestureLockHelper read.
    private static final String MOBILE = "13800000001";
    // Node indices on the 3x3 grid in row order, so {0, 1, 2, 5, 8} runs along the top row and
    // down the right column.
    private static final int[] PATTERN = {0, 1, 2, 5, 8};
    private static final int[] NEW_PATTERN = {0, 3, 6, 7, 8};
    // Matches neither pattern, and each draw of it costs one attempt: one draw leaves "4次" in the
    // title and five draws leave "0次".
    private static final int[] WRONG = {2, 4, 6, 7};
    // Recreated in setUp, so no app state carries over from one test to the next.
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        // Logging in before every test means each lock flag below is stored under MOBILE's keys.
        t.login(MOBILE, "abc12345");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private boolean fingerprintOn() {
        // The key is the mobile followed by a fixed suffix, and it defaults to false while absent,
        // so it reads false until fingerprint unlock has been turned on.
        return SharedPrefsUtils.getBoolean(t.app, MOBILE + "isFingerprintLockScreenOn", false);
    }

    /** A device with a sensor, an enrolled finger and a secure lock screen (Robolectric's shadows). */
    private ShadowFingerprintManager fingerprintDevice() {
        // The feature flag, a secure keyguard, detected hardware and one enrolled print together
        // make the device look fingerprint-capable.
        shadowOf(t.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(t.app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fm = Shadow.extract(t.app.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        // Tests keep this shadow so they can accept or reject a finger while a fingerprint screen
        // is listening.
        return fm;
    }

    /** The unlock-method settings, opened from account and security as a user does. */
    private ActivityController<EntrancePasswordActivity> entranceSettings() throws InterruptedException {
        AccountAndSecurityActivity account = AppUnderTest.open(AccountAndSecurityActivity.class, null);
        // Goes through tap rather than performClick, so the base classes' double-tap guard on the
        // fake clock lets the click through.
        tap(account.findViewById(R.id.itemUnlockPassword));
        // The screen is built from the intent the account screen actually started, so it gets the
        // same extras as on the user's route.
        return Robolectric.buildActivity(EntrancePasswordActivity.class, nextStarted(account, EntrancePasswordActivity.class)).setup();
    }

    /** The started screen's result goes back to its caller as Android does: pause, result, resume. */
    private static void returnResult(ActivityController<?> caller, Activity child) {
        // A real return pauses the caller before onActivityResult and resumes it afterwards, and
        // the caller's refresh in onResume may depend on that order.
        caller.pause();
        // Passes the child's original intent together with the code and data it set, so the caller
        // sees the request that started the child.
        shadowOf(caller.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        caller.resume();
        // Runs any work the result posted, such as switch and preference updates, before the test
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap past the double-tap window, which the base classes now measure on the fake clock. */
    private static void tap(View view) {
        // Advancing the fake clock one second first keeps two taps in a row from counting as a
        // double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a pattern of node indices (row order 0..8) on the lock view. */
    private static void draw(Activity lockScreen, int... nodes) {
        drawPattern(lockScreen.findViewById(R.id.clv_lock_view), nodes);
    }

    private static String title(Activity lockScreen) {
        return ((TextView) lockScreen.findViewById(R.id.tv_lock_view_title)).getText().toString();
    }

    /** Turns the gesture lock on from the settings screen: draw the pattern twice. */
    private void setGesture(ActivityController<EntrancePasswordActivity> settings) throws InterruptedException {
        // The settings screen is fresh here, so a direct click needs no wait for the guard.
        settings.get().findViewById(R.id.sw_gesture_lock_screen).performClick();
        GestureLockV2Activity set = follow(settings.get(), GestureLockV2Activity.class);
        // The first draw sets the pattern and the second confirms it; returnResult then lets the
        // settings screen record the change.
        draw(set, PATTERN);
        draw(set, PATTERN);
        returnResult(settings, set);
    }

    /** Turns fingerprint unlock on from the settings screen with an accepted finger. */
    private FingerprintVerificationActivity startFingerprintSetting(ActivityController<EntrancePasswordActivity> settings) throws InterruptedException {
        settings.get().findViewById(R.id.sw_fingerprint_lock_screen).performClick();
        FingerprintVerificationActivity fp = follow(settings.get(), FingerprintVerificationActivity.class);
        // Checks that the verification screen was opened in setting mode, as opposed to the unlock
        // mode used after a time-out.
        assertEquals(FingerprintMode.SETTING, fp.getIntent().getSerializableExtra("fingerprintType"));
        return fp;
    }

    /** The app goes to the background for the given minutes (by the code's clock) and comes back. */
    private void awayFor(ActivityController<?> screen, int minutes) {
        ActivityManager am = t.app.getSystemService(ActivityManager.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(t.app.getPackageName(), Process.myPid(), null);
        // The shadowed process list reports the app as cached, so code that asks ActivityManager
        // while the screen is stopped sees the app in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        screen.pause().stop();
        // The minutes pass on Robolectric's clock, which the instrumented packages read as the
        // current time, so no real time is spent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        // The app is marked as foreground again before restart, so the resume is seen as a return
        // to the app.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fingerprintUnlockIsTurnedOnWithAnAcceptedFingerAndOffAgain() throws Exception {
        ShadowFingerprintManager fm = fingerprintDevice();
        ActivityController<EntrancePasswordActivity> settings = entranceSettings();
        CompoundButton sw = settings.get().findViewById(R.id.sw_fingerprint_lock_screen);
        // With the device prepared by fingerprintDevice, the fingerprint row is shown at all.
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.rl_fingerprint_lock_screen).getVisibility());

        FingerprintVerificationActivity fp = startFingerprintSetting(settings);
        fm.authenticationFails(); // a rejected finger: the code's message, and the sensor keeps listening
        assertEquals("指纹验证失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(fp.isFinishing());
        fm.authenticationSucceeds();
        assertEquals("指纹解锁设置成功", ShadowToast.getTextOfLatestToast());
        // The success code is already set on the verification screen, and returnResult delivers it
        // so that the settings screen turns the flag and the switch on.
        assertEquals(2001, shadowOf(fp).getResultCode());
        returnResult(settings, fp);
        assertTrue(fingerprintOn());
        assertTrue(sw.isChecked());

        sw.performClick(); // off: the code asks first, needs no finger
        // dialogWith finds the open dialog that holds the confirm button, which must be tapped
        // before the flag drops.
        tap(dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm));
        assertFalse(fingerprintOn());
    }

    @Test
    public void theGestureAndTheFingerprintLockExcludeEachOther() throws Exception {
        ShadowFingerprintManager fm = fingerprintDevice();
        ActivityController<EntrancePasswordActivity> settings = entranceSettings();
        FingerprintVerificationActivity fp = startFingerprintSetting(settings);
        fm.authenticationSucceeds();
        returnResult(settings, fp);
        assertTrue(fingerprintOn());

        settings.get().findViewById(R.id.sw_gesture_lock_screen).performClick();
        // With fingerprint on, switching the gesture on first shows a warning that the fingerprint
        // lock will be turned off.
        assertEquals("开启手势密码会将指纹密码自动关闭",
                ((TextView) dialogWith(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
        // Only after the warning is confirmed does the gesture screen start.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        GestureLockV2Activity set = follow(settings.get(), GestureLockV2Activity.class);
        draw(set, PATTERN);
        draw(set, PATTERN);
        returnResult(settings, set);
        assertFalse(fingerprintOn());
        assertTrue(GestureLockHelper.isGestureLockScreenOn(t.app, MOBILE));
        // The fingerprint switch reflects the cleared preference once the gesture result has been
        // returned.
        assertFalse(((CompoundButton) settings.get().findViewById(R.id.sw_fingerprint_lock_screen)).isChecked());
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.rl_modify_gesture).getVisibility());
    }

    @Test
    public void theGestureIsModifiedAndClosedOnlyWithTheRightOldPattern() throws Exception {
        setGesture(entranceSettings());
        // The manage screen is built directly with no intent, and it reads the stored gesture
        // state when set up.
        ActivityController<GestureManageActivity> manage = Robolectric.buildActivity(GestureManageActivity.class).setup();

        tap(manage.get().findViewById(R.id.rl_modify_gesture));
        GestureLockV2Activity modify = follow(manage.get(), GestureLockV2Activity.class);
        assertEquals(GestureType.MODIFY, modify.getIntent().getSerializableExtra("gestureType"));
        // One wrong old pattern leaves four attempts, and the screen stays in its verifying step.
        draw(modify, WRONG);
        assertEquals("密码错误，您还可以尝试4次", title(modify));
        draw(modify, PATTERN);
        assertEquals("请绘制新的手势密码", title(modify));
        draw(modify, NEW_PATTERN);
        draw(modify, NEW_PATTERN);
        // After the old pattern and then the new one drawn twice, the modify screen finishes by
        // itself.
        assertTrue(modify.isFinishing());

        manage.get().findViewById(R.id.sw_gesture_lock_screen).performClick();
        // Switching the gesture off on the manage screen opens the gesture screen in close mode,
        // which asks for the current pattern.
        GestureLockV2Activity close = follow(manage.get(), GestureLockV2Activity.class);
        assertEquals(GestureType.CLOSE, close.getIntent().getSerializableExtra("gestureType"));
        draw(close, PATTERN); // the old pattern no longer holds
        assertEquals("密码错误，您还可以尝试4次", title(close));
        // Only the new pattern now counts as the current one.
        draw(close, NEW_PATTERN);
        assertEquals("当前手势校验成功", ShadowToast.getTextOfLatestToast());
        returnResult(manage, close);
        assertFalse(GestureLockHelper.isGestureLockScreenOn(t.app, MOBILE));
        // The modify row hides once the gesture is off.
        assertEquals(View.GONE, manage.get().findViewById(R.id.rl_modify_gesture).getVisibility());
    }

    @Test
    public void afterTheBackgroundTimeOutTheGestureLockShowsAndTakesOnlyTheRightPattern() throws Exception {
        ActivityController<EntrancePasswordActivity> screen = entranceSettings();
        setGesture(screen);

        // Four minutes in the background bring no lock and six do, so the time-out lies between
        // those two values.
        awayFor(screen, 4); // within the time-out: no lock
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        awayFor(screen, 6);
        GestureLockV2Activity lock = follow(screen.get(), GestureLockV2Activity.class);
        // The lock shown after the time-out is the gesture screen in unlock mode.
        assertEquals(GestureType.UNLOCK, lock.getIntent().getSerializableExtra("gestureType"));
        draw(lock, WRONG);
        assertEquals("密码错误，您还可以尝试4次", title(lock));
        draw(lock, PATTERN);
        // The right pattern sets the success code, and returnResult dismisses the lock for the
        // caller.
        assertEquals(2001, shadowOf(lock).getResultCode());
        returnResult(screen, lock);

        awayFor(screen, 6);
        lock = follow(screen.get(), GestureLockV2Activity.class);
        // Five wrong draws use up every attempt: 4 are left after the first and 0 after the fifth.
        for (int i = 0; i < 5; i++) {
            draw(lock, WRONG);
        }
        assertEquals("密码错误，您还可以尝试0次", title(lock));
        tap(dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm)); // "手势密码已失效": log in again
        // After the attempts run out, the lock ends with 2002 instead of the success code 2001.
        assertEquals(2002, shadowOf(lock).getResultCode());
        // Checks that the login screen is started from the lock screen.
        nextStarted(lock, UserLoginActivity.class);
        assertFalse(GestureLockHelper.isGestureLockScreenOn(t.app, MOBILE));
        // Running out of attempts also clears the stored gesture flag and the session.
        assertFalse(screen.get().isLoggedIn());
    }

    /** A push tapped while the lock is up opens its page, and the lock shows again over it. */
    @Test
    public void aPushTappedWhileLockedOpensItsPageUnderTheLock() throws Exception {
        ActivityController<EntrancePasswordActivity> screen = entranceSettings();
        setGesture(screen);
        awayFor(screen, 6);
        // The lock must be up before the push arrives, and this also consumes the lock's started
        // intent.
        nextStarted(screen.get(), GestureLockV2Activity.class);

        // The destination points at the test server, and the notification extra is a JSON object
        // with a type and a destination.
        String page = t.server.baseUrl() + "web/doc/notice";
        MainPageActivity main = AppUnderTest.open(MainPageActivity.class, new Intent(t.app, MainPageActivity.class)
                .putExtra("notification", "{\"type\":\"OPEN_WEB_LINK\",\"destination\":\"" + page + "\"}"));
        // the latest screen comes first
        assertEquals(GestureType.UNLOCK, nextStarted(main, GestureLockV2Activity.class).getSerializableExtra("gestureType"));
        // The push's destination reaches the web page as its actionUrl extra.
        assertEquals(page, nextStarted(main, WebPageActivity.class).getStringExtra("actionUrl"));
    }

    @Test
    public void afterTheBackgroundTimeOutTheFingerprintLockShowsWhenItIsOn() throws Exception {
        ShadowFingerprintManager fm = fingerprintDevice();
        ActivityController<EntrancePasswordActivity> screen = entranceSettings();
        FingerprintVerificationActivity fp = startFingerprintSetting(screen);
        fm.authenticationSucceeds();
        returnResult(screen, fp);

        awayFor(screen, 6);
        FingerprintVerificationActivity unlock = follow(screen.get(), FingerprintVerificationActivity.class);
        // Unlike the setting flow, the lock after the time-out opens the fingerprint screen in
        // unlock mode.
        assertEquals(FingerprintMode.UNLOCK, unlock.getIntent().getSerializableExtra("fingerprintType"));
        unlock.onBackPressed(); // the lock cannot be skipped
        assertFalse(unlock.isFinishing());
        fm.authenticationSucceeds();
        // An accepted finger gives the same success code as a correct gesture.
        assertEquals(2001, shadowOf(unlock).getResultCode());
        returnResult(screen, unlock);

        awayFor(screen, 6);
        unlock = follow(screen.get(), FingerprintVerificationActivity.class);
        TextView other = unlock.findViewById(R.id.tvFingerprintCancel);
        // The cancel view is labelled as the way in by another method.
        assertEquals("其他方式登录", other.getText().toString());
        other.performClick(); // another way in: logged out, fingerprint unlock off
        // Leaving this way ends with 2002, the same code as a gesture lock whose attempts ran out.
        assertEquals(2002, shadowOf(unlock).getResultCode());
        assertFalse(screen.get().isLoggedIn());
    }
}
