package com.lanvano.yqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.YqgAndroid.activities.MyBankCardsActivity;
import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.widgets.lockView.CustomLockView;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The app under Robolectric pointed at a fresh stub server, and the steps the tests share (a test helper). */
public final class AppUnderTest {
    public final StubServer server;
    public final YqgApplication app;

    private AppUnderTest(StubServer server) throws Exception {
        this.server = server;
        this.app = (YqgApplication) RuntimeEnvironment.getApplication();
        pointAt(server.baseUrl());
    }

    /** The app reads its server from AppSettings.urlConfig (set from R.string.api_base_url at start). */
    public void pointAt(String url) throws Exception {
        app.appConfig.urlConfig.setBaseUrl(url);
        app.appConfig.urlConfig.setApiUrl(url);
    }

    /** Starts a stub server on a free port and points the app at it. */
    public static AppUnderTest start() throws Exception {
        // The app's tap guards keep the last tap's time in static fields, read on Robolectric's clock, which starts
        // again with each test: an earlier test's later tap would turn this test's taps away.
        for (java.lang.reflect.Field guard : new java.lang.reflect.Field[] {ToastUtils.class.getDeclaredField("lastClickTime"),
                ToastUtils.class.getDeclaredField("lastDoubleClickTime"), BaseActivity.class.getDeclaredField("lastClickTime")}) {
            guard.setAccessible(true);
            guard.setLong(null, 0);
        }
        return new AppUnderTest(StubServer.start(0));
    }

    /** Lets what is still queued run, then stops the server. */
    public void stop() throws InterruptedException {
        idleUntil(() -> false, 10);
        server.stop();
    }

    /** Logs in from the login screen, as a user does; fails the test if the screen does not close. */
    public void login(String mobile, String password) throws InterruptedException {
        UserLoginActivity login = open(UserLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        assertEquals("logged in as " + mobile, true, login.isFinishing());
    }

    /** Logs in and opens the old card list, which joins the old screens to the session and fetches the user's cards. */
    public void logInWithCards(String mobile, String password) throws InterruptedException {
        login(mobile, password);
        open(MyBankCardsActivity.class, intent(MyBankCardsActivity.class));
        idleUntil(() -> !YqgApplication.userSession.bankAccounts.isEmpty());
    }

    /** Logs in through the app's own network layer, as the login screen does; returns the server's status code (0: logged in). */
    public static int logInByApi(YqgBaseActivity activity, String mobile, String password) throws InterruptedException {
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobileNumber", mobile);
        body.put("password", password);
        body.put("deviceToken", "");
        final int[] code = {Integer.MIN_VALUE};
        activity.apiService.login(body).subscribe(new ErrorStatusCallback<UserResponse>(null) {
            @Override
            public void onSuccess(UserResponse response) {
                activity.userSession.refresh(response, true);
                code[0] = 0;
            }

            @Override
            protected void onFailure(Throwable error, UserResponse response) {
                code[0] = response != null && response.status != null ? response.status.code : -1;
            }
        });
        idleUntil(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    /** Types the SMS code that the server last sent to this mobile, key by key, into the dialog and confirms it. */
    public void enterSmsCode(Dialog sms, String mobile) throws InterruptedException {
        EditText code = sms.findViewById(R.id.input);
        for (char c : server.lastSmsCode(mobile).toCharArray()) {
            code.append(String.valueOf(c)); // the code box follows key-by-key typing
        }
        click(sms.findViewById(R.id.tv_confirm));
    }

    /** Runs the main looper while the stub answers, until done (at most about 15 s). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 750);
    }

    public static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent Android hands a screen started by name, for extras to be put on. */
    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks past the double-tap window (ButterKnife's and the app's own) and lets the looper run. The app's guards
     * read Robolectric's clock, so that clock is moved past them too.
     */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the next screen that {@code from} starts, checks it is {@code expected}, and returns its intent. A link
     * (an intent without a screen) goes to the screen whose intent filter in the manifest takes it, as Android does.
     */
    public static Intent nextStarted(Activity from, Class<?> expected) throws InterruptedException {
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("opens " + expected.getSimpleName(), next[0]);
        if (next[0].getComponent() == null) {
            ResolveInfo target = from.getPackageManager().resolveActivity(next[0], 0);
            assertNotNull("a screen takes " + next[0].getData(), target);
            next[0].setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the next screen and builds it as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        return Robolectric.buildActivity(expected, nextStarted(from, expected)).setup().get();
    }

    /** Hands the result of {@code child}, started by {@code request}, back to {@code caller}, as Android does when it closes. */
    public static void handBack(Activity caller, Intent request, Activity child) {
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The words on the left of an info row (the common item view {@code itemId}). */
    public static String leftLabel(Activity screen, int itemId) {
        return ((TextView) screen.findViewById(itemId).findViewById(R.id.tv_left_label)).getText().toString();
    }

    /** The value on the right of an info row (the common item view {@code itemId}). */
    public static String rightLabel(Activity screen, int itemId) {
        return ((TextView) screen.findViewById(itemId).findViewById(R.id.tv_right_label)).getText().toString();
    }

    /** Opens the main page on its mine tab, as a logged-in user does who agreed to the privacy policy on the launch page. */
    public static MainPageActivity mineTab() throws InterruptedException {
        SharedPrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "policyHasShow", true);
        MainPageActivity main = open(MainPageActivity.class, null);
        click(main.findViewById(R.id.it_tab_mine));
        return main;
    }

    /** Waits for the text on the screen and taps it (the row or card around it that takes the tap). */
    public static void tapText(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        View[] found = {null};
        idleUntil(() -> {
            // laid out on a tall phone screen, so that the rows below the fold are there too
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return (found[0] = withText(root, text)) != null;
        });
        assertNotNull("shows " + text, found[0]);
        View v = found[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for a dialog on screen holding the view (the newest such; loading dialogs come and go on top), and returns it. */
    public static Dialog dialogWith(int viewId) throws InterruptedException {
        Dialog[] found = {null};
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            }
            return found[0] != null;
        });
        assertNotNull("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(viewId), found[0]);
        return found[0];
    }

    /** Draws a pattern of node indices (row order 0..8) on the lock view. */
    public static void drawPattern(CustomLockView v, int... nodes) {
        v.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 900, 900);
        float r = 900 / 4.5f / 2;
        float[] pos = {r, 450, 900 - r};
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, pos[nodes[i] % 3], pos[nodes[i] / 3], 0));
        }
        int last = nodes[nodes.length - 1];
        v.dispatchTouchEvent(MotionEvent.obtain(time, time + nodes.length, MotionEvent.ACTION_UP, pos[last % 3], pos[last / 3], 0));
    }
}
