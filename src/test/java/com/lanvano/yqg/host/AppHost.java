/*
 * Reads the port from the app's own api_base_url setting so that the stub server answers on the
 * address the unchanged app already uses. It walks the screens by catching each Intent an activity
 * starts, through next(), and building the following activity from that Intent. The main page's
 * controller is kept, so it can be paused and stopped while login is shown and restarted once the
 * login result has been delivered. Each show call prints the visible texts of a screen and saves a
 * numbered picture. The static counter shots numbers these pictures in call order.
 */
package com.lanvano.yqg.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.home.LaunchPageActivity;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.home.SplashActivity;
import com.lanvano.yqg.user.UserLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The app's host here: Android under Robolectric. It starts the stub server on the address the app's setting
 * names (R.string.api_base_url), launches the launcher activity as Android would, and then acts as a user:
 * accepts the privacy dialog, goes through Splash to the main page, opens each tab (logging in with a seeded
 * user when a tab asks for it), and prints what each screen shows, with a picture of it under target/screens.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        String setting = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        // Only the port is taken from the setting. The server is stopped in the finally block even
        // when a step throws.
        StubServer server = StubServer.start(Uri.parse(setting).getPort());
        try {
            // The same ACTION_MAIN/CATEGORY_LAUNCHER intent Android sends when the user starts the
            // app from the launcher.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), LaunchPageActivity.class.getName());
            LaunchPageActivity launch = Robolectric.buildActivity(LaunchPageActivity.class, launcher).setup().get();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog policy = ShadowDialog.getLatestDialog();
            show("privacy dialog", policy.getWindow().getDecorView());
            // Confirming the dialog is what lets the launch activity start its next screen, which
            // next() then waits for.
            policy.findViewById(R.id.tv_confirm).performClick();

            Intent next = next(launch);
            // If the launch screen did not start Splash, its intent is handed on unchanged as the
            // main page's intent.
            if (SplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
                show("splash", content(splash));
                splash.findViewById(R.id.btnNext).performClick();
                next = next(splash);
            }
            ActivityController<MainPageActivity> mainScreen = Robolectric.buildActivity(MainPageActivity.class, next).setup();
            MainPageActivity main = mainScreen.get();
            // 40 rounds of idle: about 2 s of looper time in 50 ms steps, and about 0.8 s of real
            // sleep for the network replies.
            idle(40);
            show("main page: home", content(main));

            // With nobody logged in, this tap starts the login screen instead of switching tabs;
            // next() catches that Intent.
            main.findViewById(R.id.it_tab_invest).performClick();
            Intent login = next(main);
            // Pausing and stopping the main page, as Android would while login covers it, lets the
            // later restart replay the normal return path.
            mainScreen.pause().stop();
            UserLoginActivity loginScreen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
            show("login (asked for by the invest tab)", content(loginScreen));
            ((EditText) loginScreen.findViewById(R.id.et_phone_number)).setText("13800000001");
            ((EditText) loginScreen.findViewById(R.id.et_password)).setText("abc12345");
            ((Button) loginScreen.findViewById(R.id.btn_login)).performClick();
            // The login screen finishes once the server has accepted the credentials; the wait
            // gives up after 300 rounds.
            idleUntil(loginScreen::isFinishing);
            // Delivers the login screen's result code and data to the main page's
            // onActivityResult, matched to the request by the login Intent.
            shadowOf(main).receiveResult(login, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
            mainScreen.restart().start().resume();
            idle(20);

            // A second tap, now logged in, switches to the invest tab instead of asking for login
            // again.
            main.findViewById(R.id.it_tab_invest).performClick();
            idle(40);
            show("main page: invest", content(main));
            main.findViewById(R.id.it_tab_mine).performClick();
            idle(40);
            show("main page: mine", content(main));
        } finally {
            server.stop();
        }
    }

    private static View content(Activity activity) {
        // The content frame holds only the activity's own layout, so texts and pictures leave out
        // the window decoration.
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Each round advances the paused main looper's clock by 50 ms, running any delayed tasks that
     * fall due. The 20 ms sleep gives background threads time to post.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Stops at the first true result or after 300 rounds (15 s of looper time). It returns
     * silently on timeout, so a failure shows up at a later step.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(1);
        }
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // peek leaves the Intent in place while waiting. getNextStartedActivity then takes it out,
        // so the next call sees only a later start.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no next screen");
        }
        return next;
    }

    /**
     * Shared by every show call in the run; it is increased before use, so the first picture is
     * numbered 01.
     */
    private static int shots;

    private static void show(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + " ==");
        for (String text : texts) {
            System.out.println("   " + text);
        }
        try {
            // createBitmap rejects a zero size, so a view that was never laid out is drawn into a
            // 1 × 1 bitmap instead.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Each run of characters other than a–z becomes a dash. With shots at 4, "login (asked
            // for by the invest tab)" becomes "04-login-asked-for-by-the-invest-tab-.png".
            File file = new File(dir, String.format("%02d-%s.png", ++shots, screen.replaceAll("[^a-z]+", "-")));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + file + ")");
        } catch (Throwable e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are flattened so that each text prints on one indented line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
