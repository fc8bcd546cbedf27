/*
 * Starts the app's test harness per test and hands a JSON payload to YqgPushIntentService as UTF-8
 * bytes. It then reads every notification the NotificationManager shadow holds. tap() pulls the
 * Intent saved in a notification's PendingIntent and opens the main page with it. Each test then
 * checks what the main page does: start a view Intent for an app link, open WebPageActivity for a
 * web link, or show an update dialog for a download link. The notification list builds up across
 * pushes within one test, so the counts are totals and not only the newest ones.
 */
package com.lanvano.yqg.libs.getuiapi;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.web.WebPageActivity;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Getui message becomes a system notification; tapping it opens the main page, which routes its destination. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppUnderTest t;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** Hands the payload to the push service, as the Getui stand-in delivers a pass-through message. */
    private List<Notification> push(String payload) throws InterruptedException {
        // The payload goes under the extra key GTIntentService defines for pass-through messages.
        Intent message = new Intent(app, YqgPushIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        // Flags 0 and start id 1, as for a single start of the service.
        Robolectric.buildService(YqgPushIntentService.class, message).create().startCommand(0, 1);
        // The condition is never true, so this wait only ends at its limit, here 5. That gives the
        // service's posted work time to run.
        idleUntil(() -> false, 5);
        // Lists every notification posted so far in this test, not only the one from this push.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: Android starts the intent its PendingIntent holds. */
    private static MainPageActivity tap(Notification notification) {
        // The saved Intent is the one the PendingIntent was created with; it must point at
        // MainPageActivity before it is opened.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainPageActivity.class.getName(), intent.getComponent().getClassName());
        return open(MainPageActivity.class, intent);
    }

    @Test
    public void anAppPageMessageIsNotifiedAndItsTapRoutesTheLink() throws Exception {
        List<Notification> shown = push("{\"type\":\"OPEN_APP_PAGE\",\"title\":\"新品上线\",\"text\":\"安享存90天开售\","
                + "\"destination\":\"yqg://investPage\"}");
        assertEquals(1, shown.size());
        assertEquals("新品上线", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("安享存90天开售", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        MainPageActivity main = tap(shown.get(0));
        // A one-element array lets the lambda store the started Intent for the assertions that
        // follow.
        Intent[] link = {null};
        idleUntil(() -> (link[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, link[0].getAction());
        assertEquals(Uri.parse("yqg://investPage"), link[0].getData());
        // Android hands the link to the screen whose manifest filter takes it.
        assertEquals(MainPageActivity.class.getName(),
                app.getPackageManager().resolveActivity(link[0], 0).activityInfo.name);
    }

    @Test
    public void aWebLinkOpensThePageAndBadPayloadsShowNothing() throws Exception {
        String page = t.server.baseUrl() + "web/doc/notice";
        List<Notification> shown = push("{\"type\":\"OPEN_WEB_LINK\",\"title\":\"系统升级通知\",\"destination\":\"" + page + "\"}");
        assertEquals(1, shown.size());
        Intent web = nextStarted(tap(shown.get(0)), WebPageActivity.class);
        assertEquals(page, web.getStringExtra("actionUrl"));

        // The count stays at 1: neither a payload that is not JSON nor an unknown type adds a
        // notification.
        assertEquals(1, push("not json").size());
        assertEquals(1, push("{\"type\":\"SOMETHING_ELSE\",\"title\":\"x\",\"destination\":\"yqg://homepage\"}").size());
    }

    @Test
    public void aDownloadLinkOffersTheOptionalUpdateWhichCanWaitOrOpenTheLink() throws Exception {
        String apk = t.server.baseUrl() + "static/app.apk";
        List<Notification> shown = push("{\"type\":\"DOWNLOAD_LINK\",\"title\":\"新版本 2.0\",\"text\":\"修复已知问题\","
                + "\"destination\":\"" + apk + "\"}");
        MainPageActivity main = tap(shown.get(0));
        Dialog prompt = dialogWith(R.id.tv_cancel);
        assertEquals("新版本 2.0", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("稍后再说", ((TextView) prompt.findViewById(R.id.tv_cancel)).getText().toString());
        click(prompt.findViewById(R.id.tv_cancel));
        // Cancelling closes the dialog, keeps the main page open and starts nothing.
        assertFalse(prompt.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        shown = push("{\"type\":\"DOWNLOAD_LINK\",\"title\":\"新版本 2.0\",\"text\":\"修复已知问题\",\"destination\":\"" + apk + "\"}");
        // The second push added another notification, and the test taps the last one in the list.
        main = tap(shown.get(shown.size() - 1));
        Dialog again = dialogWith(R.id.tv_confirm);
        assertEquals("马上更新", ((TextView) again.findViewById(R.id.tv_confirm)).getText().toString());
        click(again.findViewById(R.id.tv_confirm));
        assertFalse(again.isShowing());
        // Confirming starts a view Intent whose data is the download URL from the payload.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(apk), download.getData());
    }
}
