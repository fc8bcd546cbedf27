/*
 * Runs the account flows through their real screens under Robolectric against the test server that
 * AppUnderTest holds. Each test opens its entry screen or the login screen, types into fields,
 * taps through a helper that waits out the screens' double-tap guard, and follows each screen that
 * gets started. Checks are made on toasts, dialogs, result codes, the session and the stored
 * token. Some tests also log in through the API afterwards to prove what the server now holds.
 * Waits on server replies and SMS codes go through idleUntil, and the cookie store singleton is
 * cleared around each test.
 */
package com.lanvano.yqg.user;

import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.logInByApi;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.account.AccountAndSecurityActivity;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.network.CookieStore;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.TextAssetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The account jobs besides password login, each started from the screen the program opens it from,
 * against the stub server: SMS login, register, forgotten password, new-device check, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountJobsTest {
    /**
     * Recreated in setUp, with a new Application for every test.
     */
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        // The cookie store is a process-wide singleton that keeps the first Application it saw;
        // each test here has a new Application, so it starts from a fresh store as a new process would.
        resetCookieStore();
    }

    private static void resetCookieStore() throws Exception {
        // Throws NoSuchFieldException if the store's static field is not named instance.
        Field store = CookieStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        // The first argument to set is ignored for a static field, and the second clears the held
        // instance.
        store.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // ButterKnife's click debouncer is released by a posted runnable.
        t.stop();
        // Clearing the store again after stop keeps a store bound to this test's Application from
        // reaching the next test.
        resetCookieStore();
    }

    /** A user's tap, after the screens' 500 ms double-tap guards have passed. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // This class has no instrumented packages, so the guards run on the real clock, and a real
        // 600 ms wait exceeds their 500 ms.
        Thread.sleep(600);
        // Runs the work posted during the wait before the click, and the second idle runs what the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static UserLoginActivity loginScreen() {
        // A null intent opens the screen the way it opens with no extras.
        return open(UserLoginActivity.class, null);
    }

    private String smsCode(String mobile) throws InterruptedException {
        // The code only exists once the send request has reached the server, so the helper waits
        // for it instead of reading it right away.
        idleUntil(() -> t.server.lastSmsCode(mobile) != null);
        return t.server.lastSmsCode(mobile);
    }

    private static String latestToastOtherThan(String... ignored) throws InterruptedException {
        idleUntil(() -> {
            // This t is the toast text and is unrelated to the AppUnderTest field.
            String t = ShadowToast.getTextOfLatestToast();
            if (t == null) return false;
            // An ignored text left over from an earlier refusal does not end the wait, so the
            // helper waits for the reply that follows.
            for (String s : ignored) if (s.equals(t)) return false;
            return true;
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** The status code of the app's own user/fetch call. */
    private static int fetchUserCode(YqgBaseActivity activity) throws InterruptedException {
        // Integer.MIN_VALUE means no answer yet. Success stores 0, and a failure stores the
        // server's status code, or -1 when the reply or its status is missing.
        final int[] code = {Integer.MIN_VALUE};
        // Goes through the activity's own api service, so the call carries whatever session the
        // app holds at that moment.
        activity.apiService.fetchUser().subscribe(new ErrorStatusCallback<UserResponse>(null) {
            @Override
            public void onSuccess(UserResponse response) {
                code[0] = 0;
            }

            @Override
            protected void onFailure(Throwable error, UserResponse response) {
                code[0] = response != null && response.status != null ? response.status.code : -1;
            }
        });
        // For example, after logout the server answers with status 4001, which becomes the return
        // value.
        idleUntil(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    // ---- SMS login ----

    @Test
    public void smsLoginFromLoginScreenLogsInWithTheServersCode() throws Exception {
        UserLoginActivity login = loginScreen();
        tap(login, R.id.sms_login);
        SmsLoginStepOneActivity one = follow(login, SmsLoginStepOneActivity.class);
        // The protocol row showing marks the screen as ready for input.
        idleUntil(() -> one.findViewById(R.id.clLoginProtocol).getVisibility() == View.VISIBLE);
        assertEquals("", ((TextView) one.findViewById(R.id.tv_toolbar_title)).getText().toString()); // the code clears it

        type(one, R.id.etPhoneNumber, "13800000003");
        ((CheckBox) one.findViewById(R.id.cbLoginProtocol)).setChecked(true);
        tap(one, R.id.btnSmsLogin);
        SmsLoginStepTwoActivity two = follow(one, SmsLoginStepTwoActivity.class);
        // The tip contains the number from step one, which shows that the mobile was passed to
        // step two.
        assertEquals("已向手机号 13800000003 发送验证码", ((TextView) two.findViewById(R.id.tvTips)).getText().toString());

        // Completing the code submits without a button, so the guard must pass before the digits
        // are typed.
        Thread.sleep(600);
        EditText code = two.findViewById(R.id.inputCode);
        // Appending one character at a time mimics typing, so listeners on the code field see each
        // change.
        for (char ch : smsCode("13800000003").toCharArray()) code.append(String.valueOf(ch));
        idleUntil(two::isFinishing);

        // On a completed login, step two finishes with 2001 and stores the mobile and a non-empty
        // token.
        assertEquals(2001, shadowOf(two).getResultCode());
        assertEquals("13800000003", two.userSession.mobileNumber);
        assertFalse(TextAssetUtils.getUserToken(two).isEmpty());
    }

    @Test
    public void smsLoginRefusesWithoutConsentAndOnAWrongCode() throws Exception {
        SmsLoginStepOneActivity one = open(SmsLoginStepOneActivity.class, null);
        idleUntil(() -> one.findViewById(R.id.clLoginProtocol).getVisibility() == View.VISIBLE);
        type(one, R.id.etPhoneNumber, "13800000003");
        tap(one, R.id.btnSmsLogin);
        assertEquals("请同意相关保护政策", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so the server records no code for this mobile.
        assertEquals(null, t.server.lastSmsCode("13800000003"));

        ((CheckBox) one.findViewById(R.id.cbLoginProtocol)).setChecked(true);
        tap(one, R.id.btnSmsLogin);
        SmsLoginStepTwoActivity two = follow(one, SmsLoginStepTwoActivity.class);
        String right = smsCode("13800000003");
        // If the server's code happens to be 000000, 111111 is used instead, so the typed code
        // never equals the right one.
        String wrong = right.equals("000000") ? "111111" : "000000";
        Thread.sleep(600);
        EditText code = two.findViewById(R.id.inputCode);
        for (char ch : wrong.toCharArray()) code.append(String.valueOf(ch));
        // The consent toast from earlier may still be the latest one, so the helper waits for the
        // reply to the wrong code.
        String toast = latestToastOtherThan("请同意相关保护政策");

        // The toast is the assertion message, so a failure shows what the screen said.
        assertTrue(toast, toast.contains("验证码"));
        assertFalse(two.isFinishing());
        // A wrong code leaves the screen open and stores no token.
        assertTrue(TextAssetUtils.getUserToken(two).isEmpty());
    }

    // ---- register ----

    @Test
    public void registerFromLoginScreenCreatesTheAccount() throws Exception {
        UserLoginActivity login = loginScreen();
        tap(login, R.id.tv_registration);
        UserRegisterStepOneActivity one = follow(login, UserRegisterStepOneActivity.class);
        idleUntil(() -> one.findViewById(R.id.cl_register_protocol).getVisibility() == View.VISIBLE);

        type(one, R.id.et_phone_number, "13900000009");
        ((CheckBox) one.findViewById(R.id.cb_register_protocol)).setChecked(true);
        tap(one, R.id.btn_next_step);
        UserRegisterStepTwoActivity two = follow(one, UserRegisterStepTwoActivity.class);

        type(two, R.id.et_verification_code, smsCode("13900000009"));
        type(two, R.id.et_password, "newpass99");
        tap(two, R.id.btn_register);
        idleUntil(two::isFinishing);

        assertEquals(2001, shadowOf(two).getResultCode());
        assertEquals("13900000009", two.userSession.mobileNumber);
        // The server holds the account: it now takes this password.
        two.logout();
        assertEquals(0, logInByApi(two, "13900000009", "newpass99"));
    }

    @Test
    public void registerRefusesAKnownMobileAndBadPasswords() throws Exception {
        UserRegisterStepOneActivity one = open(UserRegisterStepOneActivity.class, null);
        idleUntil(() -> one.findViewById(R.id.cl_register_protocol).getVisibility() == View.VISIBLE);
        type(one, R.id.et_phone_number, "13900000009");
        tap(one, R.id.btn_next_step);
        assertEquals("请同意相关协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) one.findViewById(R.id.cb_register_protocol)).setChecked(true);
        // 13800000001 is the account the other tests log in with, so the server already knows it.
        type(one, R.id.et_phone_number, "13800000001");
        tap(one, R.id.btn_next_step);
        assertEquals("输入的手机号已被注册", latestToastOtherThan("请同意相关协议"));
        // No step two is started for a known mobile.
        assertEquals(null, shadowOf(one).getNextStartedActivity());

        // Step two opened directly needs only the mobile extra that step one would pass.
        Intent intent = new Intent().putExtra("mobileNumber", "13900000009");
        UserRegisterStepTwoActivity two = open(UserRegisterStepTwoActivity.class, intent);
        type(two, R.id.et_verification_code, "123456");
        // A valid six-digit code with a five-character password is refused for the password, and
        // the later four-digit code with a valid password is refused for the code.
        type(two, R.id.et_password, "abc12");
        tap(two, R.id.btn_register);
        assertEquals("为了您的账户安全，请设置6到20位密码", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_verification_code, "1234");
        type(two, R.id.et_password, "abc123456");
        tap(two, R.id.btn_register);
        assertEquals("请正确输入6位验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(two.isFinishing());
    }

    // ---- forgotten password ----

    @Test
    public void forgottenPasswordFromLoginScreenSetsTheNewPassword() throws Exception {
        UserLoginActivity login = loginScreen();
        tap(login, R.id.tv_forget_password);
        ForgetPasswordStepOneActivity one = follow(login, ForgetPasswordStepOneActivity.class);

        type(one, R.id.etPhoneNumber, "13800000002");
        tap(one, R.id.btnNextStep);
        ForgetPasswordStepTwoActivity two = follow(one, ForgetPasswordStepTwoActivity.class);
        // The server says this user is not verified: no identity number is asked for.
        assertEquals(View.GONE, two.findViewById(R.id.etIdentity).getVisibility());

        type(two, R.id.etVerificationCode, smsCode("13800000002"));
        type(two, R.id.etPassword, "reset2468");
        tap(two, R.id.btnConfirm);
        idleUntil(two::isFinishing);

        assertEquals("密码重置成功，去登录", ShadowToast.getTextOfLatestToast());
        // The screen reports success with a toast and also finishes with 2001.
        assertEquals(2001, shadowOf(two).getResultCode());
        two.logout();
        // The old password is now refused, since logInByApi returns 2001 rather than 0.
        assertEquals(2001, logInByApi(two, "13800000002", "pass2345"));
        assertEquals(0, logInByApi(two, "13800000002", "reset2468"));
    }

    @Test
    public void forgottenPasswordOfAVerifiedUserChecksTheIdentityNumber() throws Exception {
        ForgetPasswordStepOneActivity one = open(ForgetPasswordStepOneActivity.class, null);
        type(one, R.id.etPhoneNumber, "13800000001");
        tap(one, R.id.btnNextStep);
        ForgetPasswordStepTwoActivity two = follow(one, ForgetPasswordStepTwoActivity.class);
        assertEquals(View.VISIBLE, two.findViewById(R.id.etIdentity).getVisibility());

        type(two, R.id.etVerificationCode, smsCode("13800000001"));
        type(two, R.id.etPassword, "reset2468");
        tap(two, R.id.btnConfirm);
        // A verified user must give the identity number, and leaving it empty is refused before
        // any request.
        assertEquals("请输入18位有效身份证号码", ShadowToast.getTextOfLatestToast());

        type(two, R.id.etIdentity, "11010519491231002X");
        tap(two, R.id.btnConfirm);
        // The mismatch comes back from the server as a dialog, so the test waits until a dialog
        // with a content view exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("身份证号码与实名信息不符",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(two.isFinishing());
        two.logout();
        // After the refused reset, the original password still logs in.
        assertEquals(0, logInByApi(two, "13800000001", "abc12345"));
    }

    @Test
    public void forgottenPasswordStepTwoWithoutAVerificationTypeTakesTheUserAsUnverified() throws Exception {
        // A send reply without a verification type reaches step two as a missing extra.
        ForgetPasswordStepTwoActivity two = open(ForgetPasswordStepTwoActivity.class, new Intent().putExtra("mobileNumber", "13800000002"));
        // A missing verification type leads to the unverified layout, not to a closed screen.
        assertEquals(View.GONE, two.findViewById(R.id.etIdentity).getVisibility());
        assertFalse(two.isFinishing());
    }

    // ---- new-device check ----

    @Test
    public void loginOnANewDeviceAsksForTheSmsCodeFirst() throws Exception {
        UserLoginActivity login = loginScreen();
        type(login, R.id.et_phone_number, "13800000002");
        type(login, R.id.et_password, "pass2345");
        tap(login, R.id.btn_login);
        NewDeviceLoginActivity check = follow(login, NewDeviceLoginActivity.class);
        // No session before the check.
        assertTrue(TextAssetUtils.getUserToken(check).isEmpty());
        // The login screen stays open behind the check.
        assertFalse(login.isFinishing());

        String right = smsCode("13800000002");
        // The same 000000/111111 choice as above guarantees a wrong code.
        type(check, R.id.et_verification_code, right.equals("000000") ? "111111" : "000000");
        tap(check, R.id.btn_login);
        // Ignores the prompt to log in first, which may be the latest toast at this point, so the
        // helper waits for the reply to the wrong code.
        String toast = latestToastOtherThan("请先登录或注册");
        assertTrue(toast, toast.contains("验证码"));
        assertFalse(check.isFinishing());

        type(check, R.id.et_verification_code, right);
        tap(check, R.id.btn_login);
        idleUntil(check::isFinishing);

        assertEquals(2001, shadowOf(check).getResultCode());
        // Only the right code completes the login, storing the mobile and a token.
        assertEquals("13800000002", check.userSession.mobileNumber);
        assertFalse(TextAssetUtils.getUserToken(check).isEmpty());
    }

    // ---- log out ----

    @Test
    public void logoutFromAccountAndSecurityLogsOutLocally() throws Exception {
        t.login("13800000001", "abc12345");
        AccountAndSecurityActivity activity = open(AccountAndSecurityActivity.class, null);
        // A successful fetch shows the session works before logout, which makes the 4001 at the
        // end meaningful.
        assertEquals(0, fetchUserCode(activity));
        // The logout row appears only after the screen has loaded, so the test waits for it.
        idleUntil(() -> activity.findViewById(R.id.itemLogout).getVisibility() == View.VISIBLE);

        tap(activity, R.id.itemLogout);
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("是否确定退出当前账号？", question.getText().toString());
        // The dialog's confirm button is clicked directly, since no guard needs waiting out here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // Logging out opens the main page with reLogin set to true.
        assertTrue(next.getBooleanExtra("reLogin", false));
        assertFalse(activity.isLoggedIn());
        // Logout clears the local login flag and the stored token.
        assertTrue(TextAssetUtils.getUserToken(activity).isEmpty());
        // The app's next call carries no session: the server answers "not logged in".
        assertEquals(4001, fetchUserCode(activity));
    }
}
