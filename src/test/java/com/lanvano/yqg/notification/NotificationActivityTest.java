/*
 * Starts the harness and logs the seeded user in through the app's own login screen, so requests
 * carry that session. The first test opens the list and waits for five items. It lays out the
 * RecyclerView so that rows exist, taps an unread row, then checks the detail Intent and the local
 * read flag. The server's read flag is updated without waiting, so the test polls the server's
 * list up to 20 times. The second test fetches one notification, changes its content type to one
 * the app does not know, and opens the detail screen with it.
 */
package com.lanvano.yqg.notification;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.NotificationDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The notification list of the seeded user 13800000001 (five notifications, two unread) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        // Logged in through the app's own login screen.
        t.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /**
     * Returns the first notification with that title, or null. Callers dereference the result, so
     * a missing title ends in a NullPointerException.
     */
    private static NotificationDetail byTitle(List<NotificationDetail> list, String title) {
        for (NotificationDetail n : list) {
            if (title.equals(n.title)) {
                return n;
            }
        }
        return null;
    }

    /**
     * Subscribes on the activity's service directly, without ErrorStatusCallback, and returns the
     * first list received. If the wait times out, got is empty and get(0) throws.
     */
    private static List<NotificationDetail> fetchFromServer(NotificationActivity activity) throws InterruptedException {
        final List<List<NotificationDetail>> got = new java.util.ArrayList<>();
        activity.apiService.listNotifications(10, 0).subscribe(r -> got.add(r.body().body.notificationList));
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void listShowsTheServersNotificationsAndOpeningOneMarksItRead() throws Exception {
        NotificationActivity activity = AppUnderTest.open(NotificationActivity.class, null);
        idleUntil(() -> activity.notifications.size() == 5);
        assertEquals(5, activity.notifications.size());

        RecyclerView list = activity.findViewById(R.id.rv_notification_list);
        // Measuring with a 0 (unspecified) spec and laying out at 1080 × 1920 makes the
        // RecyclerView bind rows, so findViewHolderForAdapterPosition can return one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row position is looked up by title rather than fixed, so it does not depend on the
        // server's ordering.
        int unread = activity.notifications.indexOf(byTitle(activity.notifications, "邀请奖励到账"));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(unread);
        assertNotNull(row);
        assertEquals("邀请奖励到账", ((TextView) row.itemView.findViewById(R.id.tv_notification_title)).getText().toString());
        assertFalse(activity.notifications.get(unread).isRead);

        click(row.itemView); // the base activity drops a tap within 500 ms of the last one
        Intent next = nextStarted(activity, NotificationDetailActivity.class);
        assertEquals("邀请奖励到账", ((NotificationDetail) next.getSerializableExtra("notificationDetail")).title);
        assertTrue(activity.notifications.get(unread).isRead);

        // The server's state moved: its list now has the notification read (the update is sent without waiting).
        boolean read = false;
        // Each round is a fresh fetch that waits on the main looper, at most 20 fetches, and the
        // loop stops as soon as the flag reads true.
        for (int i = 0; i < 20 && !read; i++) {
            read = byTitle(fetchFromServer(activity), "邀请奖励到账").isRead;
        }
        assertTrue(read);
        // Only the tapped notification changes; another one stays unread on the server.
        assertFalse(byTitle(fetchFromServer(activity), "系统升级通知").isRead);
    }

    /** A notification of a content type that the app does not know opens with its text and no type label. */
    @Test
    public void aNotificationOfAnUnknownTypeOpensWithoutATypeLabel() throws Exception {
        NotificationActivity list = AppUnderTest.open(NotificationActivity.class, null);
        NotificationDetail notice = byTitle(fetchFromServer(list), "系统升级通知");
        // Only the fetched copy is changed; the Intent passes it to the detail screen.
        notice.notificationContentType = "SURVEY";
        NotificationDetailActivity detail = AppUnderTest.open(NotificationDetailActivity.class,
                new Intent(list, NotificationDetailActivity.class).putExtra("notificationDetail", notice));
        assertEquals("系统升级通知", ((TextView) detail.findViewById(R.id.tv_notification_detail_title)).getText().toString());
        // An unknown content type leaves the type label empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_notification_detail_type)).getText().toString());
    }
}
