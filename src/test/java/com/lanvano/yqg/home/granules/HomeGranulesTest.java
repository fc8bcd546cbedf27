/*
 * Starts a stub server before each test and points the application's base and API URLs at it, then
 * builds the main page and searches its window's view tree for text taken from the server's
 * answers. The checks cover the store card names, an icon title that sits in a HomePageItemView,
 * and a product card's rate figures. Replies arrive asynchronously, so only the first lookup polls
 * through idleFor, which drains the main looper between tries. Every later lookup assumes that by
 * then the page has been filled.
 */
package com.lanvano.yqg.home.granules;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.home.MainPageActivity;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The home tab's granules show what the server's homepage and notice answers hold. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen: the server's notice sits above the cards, which stay laid out
public class HomeGranulesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed to start, and the address the server ended up on is read back through
        // baseUrl().
        server = StubServer.start(0);
        YqgApplication app = (YqgApplication) RuntimeEnvironment.getApplication();
        // Both URLs must be set here, before the test builds the activity, so that requests built
        // from either one reach the stub server.
        app.appConfig.urlConfig.setBaseUrl(server.baseUrl());
        app.appConfig.urlConfig.setApiUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calls the supplier at most 250 times, and between tries runs the main looper's queued work
     * and sleeps 20 ms so background threads can post their replies. The first non-null result
     * ends the loop at once, with no idling. If nothing turns up within about 250 × 20 ms = 5 s of
     * sleeping, it returns null and the caller's assertNotNull fails.
     */
    private static <T> T idleFor(Supplier<T> found) throws InterruptedException {
        T t = null;
        for (int i = 0; i < 250 && (t = found.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return t;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly.
     * contentEquals also accepts styled CharSequence text. Visibility is not checked, so hidden
     * views can match, and the method returns null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsTheFlagshipStoresAndIconsFromTheServer() throws Exception {
        // setup() takes the activity through create, start and resume, which is what starts the
        // home tab's requests.
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // Only this lookup waits for the server; the assertions below rely on the page having been
        // filled by the time it succeeds.
        assertNotNull("the flagship store card shows the bank's name", idleFor(() -> findText(root, "云舟银行")));
        assertNotNull(findText(root, "和丰银行"));
        TextView icon = findText(root, "帮助中心");
        assertNotNull("the icon grid shows the server's icon titles", icon);
        // The class comparison is exact, so a subclass of HomePageItemView as the parent would
        // fail this check.
        assertEquals(com.lanvano.yqg.widgets.HomePageItemView.class, icon.getParent().getClass());
        // A bank product card: the rate and the added rate as numbers, before the card's own "+" and "%".
        assertNotNull("the bank card shows P1001's rate", findText(root, "3.85"));
        assertNotNull(findText(root, "+0.30"));
    }
}
