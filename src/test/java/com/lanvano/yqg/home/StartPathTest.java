/*
 * Runs the app's start path against the stub server: the launch page's privacy consent, the splash
 * on a first launch only, and the main page built from the home page reply. Further tests cover a
 * relaunch link, a declined policy, logged-out tab taps and a not-logged-in reply. The class keeps
 * its own idleUntil, which moves the main looper's clock in 50 ms steps so the launch countdown
 * runs, and it builds each next activity itself from the intent the previous one started. The
 * stored preferences policyHasShow and count decide which branch the launch page takes.
 */
package com.lanvano.yqg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start path against the stub server: LaunchPage asks for the privacy consent, the first
 * launch goes through Splash, later ones skip it, and the main page shows the home page built from
 * the server's data; then the rules the path rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private AppUnderTest t;
    private YqgApplication app;

    @Before
    public void pointAppAtStubServer() throws Exception {
        t = AppUnderTest.start();
        app = t.app;
    }

    @After
    public void stopServer() throws Exception {
        t.stop();
    }

    /**
     * Up to 500 rounds of 50 ms of app clock and 10 ms of real sleep each, ending early once done
     * holds, so at most about 25 seconds of app time pass; the final idle runs whatever became due
     * last.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The app's clock moves too, so its timers (the launch illustration's skip countdown) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mirrors the intent a home-screen tap sends, so the launch page treats the start as an
     * ordinary launch.
     */
    private Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app.getPackageName(), LaunchPageActivity.class.getName());
        return intent;
    }

    /**
     * The wait can end without a dialog, so the assertion turns a timeout into a clear failure.
     */
    private static ConfirmDialog awaitConfirmDialog() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a confirm dialog is showing", dialog instanceof ConfirmDialog && dialog.isShowing());
        return (ConfirmDialog) dialog;
    }

    /**
     * Recursive search of the whole tree; returns true at the first TextView whose text matches
     * exactly.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Peeks so the wait does not consume anything, then takes the intent off the queue so the next
     * call sees the following one.
     */
    private static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a next screen was started", next);
        return next;
    }

    /**
     * The home page counts as built once a grid label from the server reply appears.
     */
    private MainPageActivity openMainPage(Intent intent) throws InterruptedException {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class, intent).setup().get();
        View content = main.findViewById(android.R.id.content);
        idleUntil(() -> showsText(content, "邀请好友"));
        return main;
    }

    @Test
    public void firstLaunchAcceptsPolicyGoesThroughSplashToHomeBuiltFromServer() throws Exception {
        LaunchPageActivity launch = Robolectric.buildActivity(LaunchPageActivity.class, launcherIntent()).setup().get();

        ConfirmDialog policy = awaitConfirmDialog();
        policy.findViewById(R.id.tv_confirm).performClick();
        // Confirming records the consent in policyHasShow before the next screen starts.
        assertTrue(SharedPrefsUtils.getBoolean(app, "policyHasShow", false));

        // With no count stored this is a first launch, so the next screen is the splash.
        Intent toSplash = nextStarted(launch);
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // btnNext leaves the splash for the main page.
        splash.findViewById(R.id.btnNext).performClick();
        Intent toMain = nextStarted(splash);
        assertEquals(MainPageActivity.class.getName(), toMain.getComponent().getClassName());

        MainPageActivity main = openMainPage(toMain);
        View content = main.findViewById(android.R.id.content);
        // The icon grid comes from the server's home page reply.
        assertTrue(showsText(content, "银行精选"));
        assertTrue(showsText(content, "邀请好友"));
        assertTrue(showsText(content, "帮助中心"));
    }

    @Test
    public void secondLaunchSkipsPolicyAndSplash() throws Exception {
        // Consent is already given and one earlier launch is counted, so the launch page skips
        // both the dialog and the splash.
        SharedPrefsUtils.putBoolean(app, "policyHasShow", true);
        SharedPrefsUtils.putInt(app, "count", 1);

        LaunchPageActivity launch = Robolectric.buildActivity(LaunchPageActivity.class, launcherIntent()).setup().get();
        // The config reply is handled once this launch is counted.
        idleUntil(() -> SharedPrefsUtils.getInt(app, "count", 0) == 2);

        // The launch raised count from 1 to 2.
        assertEquals(2, SharedPrefsUtils.getInt(app, "count", 0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // The launch illustration shows with its skip countdown, then the main page opens.
        assertEquals(MainPageActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
    }

    @Test
    public void theRelaunchLinkOnlyRestartsTheApp() throws Exception {
        SharedPrefsUtils.putBoolean(app, "policyHasShow", true);
        SharedPrefsUtils.putInt(app, "count", 1);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("yqg://app.example/android"));
        link.setClassName(app.getPackageName(), LaunchPageActivity.class.getName());

        // Only create is run: the link makes the launch page finish and start itself anew right
        // there, so no later lifecycle step is needed.
        LaunchPageActivity launch = Robolectric.buildActivity(LaunchPageActivity.class, link).create().get();
        assertTrue(launch.isFinishing());
        assertEquals(LaunchPageActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
        // The closing instance runs no launch of its own: it opens nothing more and is not counted.
        idleUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertNull(shadowOf(launch).peekNextStartedActivity());
        // count stays at its seeded 1, so the closing instance did not run the counting step.
        assertEquals(1, SharedPrefsUtils.getInt(app, "count", 0));
    }

    @Test
    public void decliningThePolicyEndsTheApp() throws Exception {
        LaunchPageActivity launch = Robolectric.buildActivity(LaunchPageActivity.class, launcherIntent()).setup().get();
        ConfirmDialog policy = awaitConfirmDialog();

        SecurityManager previous = System.getSecurityManager();
        // System.exit is caught through a SecurityManager: checkExit throws instead of ending the
        // JVM, and the empty checkPermission lets every other check pass while it is installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // This click is expected to call System.exit with status 0, which the manager above
            // turns into ExitCalled.
            policy.findViewById(com.lanvano.YqgAndroid.R.id.tv_cancel).performClick();
            fail("declining must end the app");
        } catch (ExitCalled exit) {
            assertEquals(0, exit.status);
        } finally {
            // The previous manager is put back even if the assertion fails.
            System.setSecurityManager(previous);
            // Lets the click debouncer enable clicks again for the tests that follow.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Declining stores no consent and starts no further screen.
        assertFalse(SharedPrefsUtils.getBoolean(app, "policyHasShow", false));
        assertNull(shadowOf(launch).peekNextStartedActivity());
    }

    private static void assertNull(Object value) {
        org.junit.Assert.assertNull(value);
    }

    /**
     * An unchecked exception, so it carries the exit status out of checkExit and the click handler
     * to the catch above.
     */
    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    public void investAndMineTabsAskALoggedOutUserToLogIn() throws Exception {
        SharedPrefsUtils.putBoolean(app, "policyHasShow", true);
        MainPageActivity main = openMainPage(new Intent(app, MainPageActivity.class));

        // Each tab tapped by a logged-out user should start the login screen; nextStarted consumes
        // each intent, so the second tab's check sees its own.
        for (int tab : new int[] {R.id.it_tab_invest, R.id.it_tab_mine}) {
            main.findViewById(tab).performClick();
            Intent next = nextStarted(main);
            assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aNotLoggedInReplyLogsTheUserOut() throws Exception {
        SharedPrefsUtils.putBoolean(app, "policyHasShow", true);
        MainPageActivity main = openMainPage(new Intent(app, MainPageActivity.class));
        // The app believes a user is logged in, but the server holds no session for it.
        main.userSession.isLoggedIn = true;

        // The stub server answers this user info request with a not-logged-in reply, and the app's
        // handling clears the session flag that the wait then watches.
        main.loadUserInfo();
        idleUntil(() -> !main.userSession.isLoggedIn);

        assertFalse(main.userSession.isLoggedIn);
    }
}
