package com.lanvano.YqgAndroid.activities;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.intent;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.models.DemandReturnType;
import com.lanvano.YqgAndroid.weiboapi.WeiboEntryActivity;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.models.GetuiCommonPayload;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.web.WebPageActivity;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old version's gesture lock, misc (logout, service clause), demand rate list, update notice and Weibo result screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** Draws nodes (row order 0..8) through the centres of the lock's dots as laid out on screen. */
    private static void draw(View lock, int... nodes) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= nodes.length; i++) {
            View dot = lock.findViewById(nodes[Math.min(i, nodes.length - 1)] + 1);
            float x = dot.getLeft() + dot.getWidth() / 2f, y = dot.getTop() + dot.getHeight() / 2f;
            if (i == 0) lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time + i, i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0));
        }
    }

    /** The first pattern is kept as the password (in the screen's preferences); a later one is checked against it, not kept. */
    @Test
    public void gestureLockIsSetThenChecked() throws Exception {
        GestureLockActivity lock = open(GestureLockActivity.class, intent(GestureLockActivity.class));
        TextView status = lock.findViewById(R.id.tv_current_status);
        View grid = lock.findViewById(R.id.gll_gesture_lock);
        assertEquals("设置手势密码", status.getText().toString());
        // the dots are added while the lock is first measured: measure and lay it out again, as the next frame would
        grid.requestLayout();
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());

        draw(grid, 0, 1, 2, 5, 8);
        assertEquals("输入手势密码解锁", status.getText().toString());
        SharedPreferences prefs = lock.getSharedPreferences("correctGestureLock", Context.MODE_PRIVATE);
        assertEquals("0, 1, 2, 5, 8", prefs.getString("correctGestureLock", null));
        draw(grid, 0, 3, 6);
        assertEquals("密码错误", status.getText().toString());
        assertEquals("0, 1, 2, 5, 8", prefs.getString("correctGestureLock", null));
        draw(grid, 0, 1, 2, 5, 8);
        assertEquals("密码正确", status.getText().toString());
        // kept across screens
        GestureLockActivity again = open(GestureLockActivity.class, intent(GestureLockActivity.class));
        assertEquals("输入手势密码解锁", ((TextView) again.findViewById(R.id.tv_current_status)).getText().toString());
    }

    /** Logging out ends the session on the server and in the app, and opens the main page. */
    @Test
    public void logoutEndsTheSessionAndOpensTheMainPage() throws Exception {
        t.login("13800000001", "abc12345");
        MiscActivity misc = open(MiscActivity.class, intent(MiscActivity.class));
        assertTrue(YqgApplication.userSession.isUserLoggedIn());
        click(misc.findViewById(R.id.tv_logout));
        nextStarted(misc, MainPageActivity.class);
        assertTrue(misc.isFinishing());
        assertFalse(YqgApplication.userSession.isUserLoggedIn());
    }

    /** The service clause opens the app's web page at the old path, which the server serves. */
    @Test
    public void serviceClauseOpensTheServersPage() throws Exception {
        MiscActivity misc = open(MiscActivity.class, intent(MiscActivity.class));
        click(misc.findViewById(R.id.rl_service_clause));
        String url = nextStarted(misc, WebPageActivity.class).getStringExtra("actionUrl");
        assertTrue(url, url.endsWith("legacy/webview_about_policy_register"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            assertEquals(200, c.getResponseCode());
            assertTrue(s.next().contains("服务条款"));
        }
    }

    /** Logged out, the rate list shows the server's recent demand rates. */
    @Test
    public void demandRateListShowsTheServersRates() throws Exception {
        DemandReturnListActivity list = open(DemandReturnListActivity.class,
                intent(DemandReturnListActivity.class).putExtra("com.lanvano.MyfAndroid.returnListStartType", DemandReturnType.COMPOUND_RATE));
        idleUntil(() -> list.findViewById(R.id.rv_demand_return_list) != null);
        RecyclerView rows = list.findViewById(R.id.rv_demand_return_list);
        assertEquals(7, rows.getAdapter().getItemCount()); // one row per day
    }

    private static ChooseToUpdateActivity update(String link) {
        GetuiCommonPayload p = new GetuiCommonPayload();
        p.title = "发现新版本 5.0.8";
        p.text = "修复了已知问题";
        p.destination = link;
        return open(ChooseToUpdateActivity.class, intent(ChooseToUpdateActivity.class).putExtra("com.lanvano.MyfAndroid.updateNotification", p));
    }

    /** An update push shows its version and notes; updating opens the download link, later just closes. */
    @Test
    public void updateNotificationOffersTheDownloadOrLater() throws Exception {
        String link = t.server.baseUrl() + "web/doc/help";
        ChooseToUpdateActivity choose = update(link);
        assertEquals("发现新版本 5.0.8", ((TextView) choose.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("修复了已知问题", ((TextView) choose.findViewById(R.id.tv_update_log)).getText().toString());
        click(choose.findViewById(R.id.tv_update_immediately));
        Intent view = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        assertTrue(choose.isFinishing());

        ChooseToUpdateActivity later = update(link);
        click(later.findViewById(R.id.tv_update_later));
        assertTrue(later.isFinishing());
        assertEquals(null, shadowOf(later).getNextStartedActivity());
        // a link that is not a URL: the screen closes at once
        assertTrue(update("not a link").isFinishing());
    }

    /** A share result that Weibo hands back is shown, and the entry screen closes. */
    @Test
    public void weiboShareResultIsShownAndTheEntryCloses() {
        WeiboEntryActivity entry = open(WeiboEntryActivity.class, intent(WeiboEntryActivity.class).putExtra(WeiboShareSDK.EXTRA_ERR_CODE, 1));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
