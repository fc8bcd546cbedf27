/*
 * Robolectric tests, run against the stub server, of the login help list opened from the login
 * screen and of logging out from account and security. setUp clears a static CookieStore singleton
 * by reflection before starting the app, so each test's app builds the store with its own context.
 * The logout test keeps the session token taken after login. Through fetchUserCode it asks the
 * server directly over HTTP what status that token gets before and after logout.
 */
package com.lanvano.yqg.user;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.account.AccountAndSecurityActivity;
import com.lanvano.yqg.utilities.TextAssetUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login help (from the login screen) and log out (from account and security) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpAndLogoutTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        // The app's cookie store keeps the first test's context for the whole JVM: let this test's app make its own.
        java.lang.reflect.Field store = com.lanvano.yqg.network.CookieStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    @Test
    public void loginHelpShowsTheServersQuestions() throws Exception {
        UserLoginActivity login = open(UserLoginActivity.class, null);
        click(login.findViewById(R.id.login_question));
        LoginCommonQuestionActivity help = follow(login, LoginCommonQuestionActivity.class);
        RecyclerView list = help.findViewById(R.id.rlLoginQuestionContent);
        // Waits for two child views, not just the adapter count, because the rows are read through
        // getChildAt below.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("收不到短信验证码怎么办？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_question_title)).getText().toString());
        assertEquals("在登录页点击“忘记密码”，验证手机号后即可重设。",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_question_answer)).getText().toString());
    }

    @Test
    public void logoutEndsTheServerSession() throws Exception {
        t.login("13800000001", "abc12345");
        // Read before logout so the same token can be replayed once the session has ended.
        String token = TextAssetUtils.getUserToken(t.app);
        assertEquals("the session is known before", 0, fetchUserCode(token));

        AccountAndSecurityActivity account = open(AccountAndSecurityActivity.class, null);
        click(account.findViewById(R.id.itemLogout));
        // The logout item opens a confirm dialog, and its tv_confirm button is the one clicked.
        click(dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm));
        assertFalse(account.isLoggedIn());
        // The server-side session may end after the local logout, so the check polls until the old
        // token gets 4001.
        idleUntil(() -> fetchUserCode(token) == 4001);
        assertEquals("a call with the old token is refused", 4001, fetchUserCode(token));
    }

    /** The server's status code for fetching the user with this token. */
    private int fetchUserCode(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(t.server.baseUrl() + "api/wealth/user/fetch").openConnection();
            c.setRequestProperty("userToken", token);
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("status").get("code").getAsInt();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
