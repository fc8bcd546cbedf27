/*
 * Tests changing a user's registered mobile and verifying identity, mixing screen driving with
 * direct HTTP calls to the test server. The mobile test follows the whole path: the entry item
 * opens a web page until a switch is applied for, applyOnTheWebPage applies over HTTP as that page
 * would, and the entry then leads through two verification steps, after which only the new number
 * logs in. The certification test logs in through the API before its screen starts, then checks
 * each local validation message in turn, a server refusal shown in a ConfirmDialog, and finally
 * success. dialogContent and dismissDialogs work on the dialogs Robolectric records as shown.
 */
package com.lanvano.yqg.account;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.logInByApi;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.web.WebPageActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the registered mobile and identity verification, from the account and security screens. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileAndCertificationTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** Logs in from the login screen; returns whether it went through (AppUnderTest.login fails the test when not). */
    private static boolean logIn(String mobile, String password) throws InterruptedException {
        // Only the screen finishing is read as success, so a refused login returns false instead
        // of stopping the test.
        UserLoginActivity login = open(UserLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        return login.isFinishing();
    }

    /** The text of the showing message dialog (not the loading one), or "". */
    private static String dialogContent() {
        // Walks every dialog shown so far and returns the text of the first ConfirmDialog still
        // showing; the loading dialog is of another type and is passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) return ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
        }
        // An empty result means no message is showing, which the certification test waits on.
        return "";
    }

    private static void dismissDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed so a later dialogContent call does not read an old message.
            if (d instanceof ConfirmDialog) d.dismiss();
        }
    }

    /** What the change-phone web page does: posts the new number for the logged-in user. */
    private String applyOnTheWebPage(String mobile, String password, String newMobile) throws Exception {
        // Logs in over HTTP with a hand-built JSON body; the values go in unescaped, so they must
        // not contain quotes.
        HttpURLConnection c = post("api/wealth/user/login", null, "{\"mobileNumber\":\"" + mobile + "\",\"password\":\"" + password + "\"}");
        // Keeps only the cookie's name=value part before the first semicolon, sent as the session
        // on the next request; with no Set-Cookie header the split would throw a
        // NullPointerException.
        String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        // Closing the body stream ends this connection before the second request.
        c.getInputStream().close();
        try (Scanner s = new Scanner(post("api/wealth/mobileSwitch/apply", cookie, "{\"newMobileNumber\":\"" + newMobile + "\"}").getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token.
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Builds a POST with a UTF-8 JSON body and returns the connection with the body written; the
     * caller reads the status, headers or response from it.
     */
    private HttpURLConnection post(String path, String cookie, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(t.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Null only for the login call, which has no session yet.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** The account page's entry for the mobile, once the server's switch status has come. */
    private static RegisterPhoneNumberActivity openEntry() throws InterruptedException {
        RegisterPhoneNumberActivity entry = open(RegisterPhoneNumberActivity.class, null);
        // Waits out the switch status load, since where the item leads depends on it.
        idleUntil(() -> !entry.isLoading);
        return entry;
    }

    @Test
    public void changeRegisteredMobileWithTheCodeSentToTheNewNumber() throws Exception {
        t.login("13800000003", "hello888");
        // No switch applied for yet: the item opens the change-phone web page.
        RegisterPhoneNumberActivity entry = openEntry();
        assertEquals("更换手机号", leftLabel(entry, R.id.itemChangePhoneNumber));
        click(entry.findViewById(R.id.itemChangePhoneNumber));
        // With no switch applied for, the item starts the web page; only the end of its actionUrl
        // is checked.
        assertTrue(nextStarted(entry, WebPageActivity.class).getStringExtra("actionUrl").endsWith("/v3/page/YQG.PAGE.MOBILE.CHANGE_REGISTER_PHONE"));

        // The reply must contain WAITING, showing the server recorded a pending switch.
        assertTrue(applyOnTheWebPage("13800000003", "hello888", "13911112222").contains("WAITING"));
        // Reopened so the entry loads the switch status again after the application.
        entry = openEntry();
        click(entry.findViewById(R.id.itemChangePhoneNumber));
        Intent toStepOne = nextStarted(entry, VerifyNewMobileStepOneActivity.class);
        // The pending new number travels to step one in the newMobile extra.
        assertEquals("13911112222", toStepOne.getStringExtra("newMobile"));

        VerifyNewMobileStepOneActivity one = open(VerifyNewMobileStepOneActivity.class, toStepOne);
        // Step one shows it masked, first three and last four digits.
        assertEquals("139****2222", ((TextView) one.findViewById(R.id.tv_new_mobile)).getText().toString());
        click(one.findViewById(R.id.btn_send_verification_code));
        idleUntil(() -> t.server.lastSmsCode("13911112222") != null);
        String code = t.server.lastSmsCode("13911112222");
        assertNotNull(code);
        VerifyNewMobileStepTwoActivity two = follow(one, VerifyNewMobileStepTwoActivity.class);

        // No code typed: the screen's own message.
        click(two.findViewById(R.id.btn_confirm));
        assertEquals("请正确输入6位验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code is refused by the server.
        ((EditText) two.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(two.findViewById(R.id.btn_confirm));
        idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        ((EditText) two.findViewById(R.id.et_verification_code)).setText(code);
        click(two.findViewById(R.id.btn_confirm));
        idleUntil(() -> "新手机号已验证成功，请您重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新手机号已验证成功，请您重新登录", ShadowToast.getTextOfLatestToast());
        // Success logs the user out on this device.
        assertFalse(two.isLoggedIn());
        // Advances the main looper four seconds so the delayed move to the main page runs before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(MainPageActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        // The server moved the account to the new number.
        assertFalse(logIn("13800000003", "hello888"));
        // The new number with the old password now logs in.
        t.login("13911112222", "hello888");
    }

    @Test
    public void certificationFromAccountAndSecurityVerifiesTheUser() throws Exception {
        // This user's new devices are checked by SMS; the network layer logs in as a known device.
        ActivityController<AccountAndSecurityActivity> controller = Robolectric.buildActivity(AccountAndSecurityActivity.class).create();
        AccountAndSecurityActivity account = controller.get();
        assertEquals(0, logInByApi(account, "13800000002", "pass2345"));
        // Started only after the API login, so the page opens for the logged-in user.
        controller.start().postCreate(null).resume().visible();
        click(account.findViewById(R.id.itemAuthentication));
        CertificationActivity a = follow(account, CertificationActivity.class);
        // The tip text comes from the server; once it is filled, the form is ready.
        idleUntil(() -> ((TextView) a.findViewById(R.id.tvSharedInfoTip)).getText().length() > 0);

        click(a.findViewById(R.id.btnConfirm));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etName)).setText("李四");
        ((EditText) a.findViewById(R.id.etIdNumber)).setText("440305199105120035");
        // The name and the id number are filled, so only the unchecked protocol box is left to
        // refuse this click.
        click(a.findViewById(R.id.btnConfirm));
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());

        // An id card already verified by another account is refused by the server.
        ((CheckBox) a.findViewById(R.id.cbProtocol)).setChecked(true);
        ((EditText) a.findViewById(R.id.etIdNumber)).setText("110105199003071239");
        click(a.findViewById(R.id.btnConfirm));
        // The server's refusal arrives asynchronously as a message dialog, not a toast.
        idleUntil(() -> !dialogContent().isEmpty());
        assertEquals("该身份证已被其他账号认证", dialogContent());
        dismissDialogs();
        // The screen stays open after a refusal, so the form can be submitted again.
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.etIdNumber)).setText("440305199105120035");
        click(a.findViewById(R.id.btnConfirm));
        idleUntil(a::isFinishing);
        assertTrue(a.isFinishing());
        // Success updates the session's verified flag and name.
        assertTrue(a.userSession.isUserVerified);
        assertEquals("李四", a.userSession.userName);
        // The account page now shows the verified name, from the server's user.
        AccountAndSecurityActivity after = open(AccountAndSecurityActivity.class, null);
        TextView label = after.findViewById(R.id.itemAuthentication).findViewById(R.id.tv_right_label);
        // A fresh account page reads the name back from the server's user.
        idleUntil(() -> label.getText().toString().equals("已认证: 李四"));
        assertEquals("已认证: 李四", label.getText().toString());
    }
}
