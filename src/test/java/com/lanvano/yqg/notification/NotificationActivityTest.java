package com.lanvano.yqg.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.models.NotificationDetail;
import com.lanvano.yqg.user.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The notification list of the seeded user 13800000001 (four notifications, two unread) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        YqgApplication app = (YqgApplication) RuntimeEnvironment.getApplication();
        app.appConfig.urlConfig.setBaseUrl(server.baseUrl());
        app.appConfig.urlConfig.setApiUrl(server.baseUrl());
        // Logged in through the app's own login screen.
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

    private static NotificationDetail byTitle(List<NotificationDetail> list, String title) {
        for (NotificationDetail n : list) {
            if (title.equals(n.title)) {
                return n;
            }
        }
        return null;
    }

    private static List<NotificationDetail> fetchFromServer(NotificationActivity activity) throws InterruptedException {
        final List<List<NotificationDetail>> got = new java.util.ArrayList<>();
        activity.apiService.listNotifications(10, 0).subscribe(r -> got.add(r.body().body.notificationList));
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void listShowsTheServersNotificationsAndOpeningOneMarksItRead() throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        idleUntil(() -> activity.notifications.size() == 4);
        assertEquals(4, activity.notifications.size());

        RecyclerView list = activity.findViewById(R.id.rv_notification_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int unread = activity.notifications.indexOf(byTitle(activity.notifications, "邀请奖励到账"));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(unread);
        assertNotNull(row);
        assertEquals("邀请奖励到账", ((TextView) row.itemView.findViewById(R.id.tv_notification_title)).getText().toString());
        assertFalse(activity.notifications.get(unread).isRead);

        Thread.sleep(600); // the base activity drops a tap within 500 ms of the last one
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("邀请奖励到账", ((NotificationDetail) next.getSerializableExtra("notificationDetail")).title);
        assertTrue(activity.notifications.get(unread).isRead);

        // The server's state moved: its list now has the notification read (the update is sent without waiting).
        boolean read = false;
        for (int i = 0; i < 20 && !read; i++) {
            read = byTitle(fetchFromServer(activity), "邀请奖励到账").isRead;
        }
        assertTrue(read);
        assertFalse(byTitle(fetchFromServer(activity), "系统升级通知").isRead);
    }
}
