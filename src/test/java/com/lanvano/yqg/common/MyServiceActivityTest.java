/*
 * Logs the seeded user in, goes from the main page's mine tab to customer service, and checks that
 * the screen's list shows the question list the stub server sends. AppUnderTest is started before
 * each test and stopped after it, so each test begins and ends with the app in a known state.
 */
package com.lanvano.yqg.common;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.home.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customer service, opened from the mine page, shows the server's question list. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceActivityTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    @Test
    public void customerServiceShowsTheServersQuestions() throws Exception {
        t.login("13800000001", "abc12345");
        MainPageActivity main = open(MainPageActivity.class, null);
        click(main.findViewById(R.id.it_tab_mine));
        // The customer service button may be null or hidden until the mine tab's content has been
        // built and shown, so clicking any earlier would fail.
        idleUntil(() -> main.findViewById(R.id.btn_cs) != null && main.findViewById(R.id.btn_cs).isShown());
        click(main.findViewById(R.id.btn_cs));
        MyServiceActivity service = follow(main, MyServiceActivity.class);
        RecyclerView list = service.findViewById(R.id.rl_question);
        // Two children means the title row and the first question row are both laid out, so
        // getChildAt(1) below finds a real row.
        idleUntil(() -> list.getChildCount() == 2);
        // Row 0 is the screen's own title, then one row per question of the server's list.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("如何开立电子账户？", ((TextView) list.getChildAt(1).findViewById(R.id.tv_question_title)).getText().toString());
    }
}
