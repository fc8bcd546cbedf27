/*
 * Drives the account and security, account closing and bank account screens under Robolectric,
 * checking what each shows for the server's seeded users. setUp builds a fresh AppUnderTest for
 * each test and tearDown stops it, so server state such as a closed account or a recorded SMS code
 * does not carry into the next test. Most tests log in first, reach a screen by tapping from the
 * Mine tab or by opening it directly, then wait with idleUntil for the server's reply before
 * asserting, since the screens fill their views asynchronously.
 */
package com.lanvano.yqg.account;

import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.logInByApi;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.rightLabel;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.CloseAdapter;
import com.lanvano.yqg.home.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Account and security page and closing the account, against the stub server's seeded users. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Assigned anew by setUp for every test; t.server is read for the SMS codes the server
     * recorded.
     */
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
    public void accountAndSecurityShowsTheUserFromTheServer() throws Exception {
        t.login("13800000001", "abc12345");
        MainPageActivity main = mineTab();
        tapText(main, "账户与安全");
        AccountAndSecurityActivity activity = follow(main, AccountAndSecurityActivity.class);

        // The labels fill in only after the user is fetched, so the test waits for the masked
        // phone number before reading any label.
        idleUntil(() -> rightLabel(activity, R.id.itemRegisterPhoneNumber).equals("138****0001"));

        assertEquals("138****0001", rightLabel(activity, R.id.itemRegisterPhoneNumber));
        assertEquals("已认证: 张三", rightLabel(activity, R.id.itemAuthentication));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itemIdentityNumber).getVisibility());
        // the screen's own title in the toolbar, not the application's name
        assertEquals("账户与安全", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void accountAndSecurityClosesWhenTheServerRefusesTheUser() throws Exception {
        AccountAndSecurityActivity activity = open(AccountAndSecurityActivity.class, null); // not logged in: user/fetch is refused
        // Waits for the refused fetch to close the screen; the assertion repeats the condition so
        // the test fails if it never became true.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAccountRefusesAnEmptyPhoneThenClosesWithTheSmsCode() throws Exception {
        // Only created, not started, so the API login below completes before onStart and onResume
        // run and the screen comes up already logged in.
        ActivityController<CloseStepConfirmActivity> controller = Robolectric.buildActivity(CloseStepConfirmActivity.class).create();
        CloseStepConfirmActivity activity = controller.get();
        // This user's new devices are checked by SMS; the network layer logs in as a known device.
        assertEquals(0, logInByApi(activity, "13800000002", "pass2345"));
        // Started, resumed and shown only once the login returned 0.
        controller.start().postCreate(null).resume().visible();

        // Nothing typed: the code's own message, and no SMS is sent.
        activity.findViewById(R.id.btn_get_verification_code).performClick();
        // Drains the main looper so the toast posted by the click exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先输入您的注册手机号码", ShadowToast.getTextOfLatestToast());
        // A null code means the server recorded no SMS for this number.
        assertEquals(null, t.server.lastSmsCode("13800000002"));

        ((EditText) activity.findViewById(R.id.et_phone_number_code)).setText("13800000002");
        Thread.sleep(600); // past the double-click window
        activity.findViewById(R.id.btn_get_verification_code).performClick();
        // The code goes out through the server asynchronously, so the test waits until one is
        // recorded and then types that same code.
        idleUntil(() -> t.server.lastSmsCode("13800000002") != null);
        String code = t.server.lastSmsCode("13800000002");
        assertNotNull(code);

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password_code)).setText("pass2345");
        ((CheckBox) activity.findViewById(R.id.cb_register_protocol)).setChecked(true);
        // A second pause so the confirm click is not dropped as a double click after the earlier
        // one.
        Thread.sleep(600);
        activity.findViewById(R.id.btnConfirm).performClick();
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The screen set RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server closed the account: it no longer logs in.
        assertEquals(2028, logInByApi(activity, "13800000002", "pass2345"));
    }

    /** When the close check runs again (result 2001 of request 1037), its reasons replace the ones shown. */
    @Test
    public void closeStepOneShowsTheReasonsOfTheNewCheckOnly() throws Exception {
        t.login("13800000001", "abc12345");
        // A single earlier tip passed in the intent, which the new check must replace rather than
        // extend.
        ArrayList<String> earlier = new ArrayList<>(Collections.singletonList("您还有未提取的奖励金，请先提取"));
        CloseStepOneActivity activity = open(CloseStepOneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloseStepOneActivity.class).putStringArrayListExtra("closeTips", earlier));
        List<List<String>> now = new ArrayList<>();
        // Asks the server directly for the current tips, so the expected list comes from the same
        // request the screen reloads from.
        activity.apiService.checkForCloseNew().subscribe(r -> now.add(r.body().getBody().getCloseTips()));
        idleUntil(() -> !now.isEmpty());
        // More than one tip keeps the new list from being confused with the single earlier tip.
        assertTrue(now.get(0).size() > 1);

        // onActivityResult is protected, so reflection calls it to simulate coming back from
        // request 1037 with result 2001 without opening another screen.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, 1037, 2001, null);
        CloseAdapter adapter = (CloseAdapter) ((RecyclerView) activity.findViewById(R.id.rlCancelContent)).getAdapter();
        // Waits until the adapter holds at least as many rows as the server's list; if the earlier
        // tip were kept, the comparison below would fail on the extra row.
        idleUntil(() -> adapter.getItemCount() >= now.get(0).size());

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            shown.add(adapter.getItem(i));
        }
        assertEquals(now.get(0), shown);
    }

    @Test
    public void bankAccountManagerListsTheElectronicAccountsFromTheServer() throws Exception {
        t.login("13800000001", "abc12345");
        MainPageActivity main = mineTab();
        tapText(main, "电子账户余额(元)");
        BankAccountManagerActivity activity = follow(main, BankAccountManagerActivity.class);

        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rv_bank_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child rows until it is measured and laid out, so it is given
        // an exact 1080 by 1920 size to make row 0 exist for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // This seeded user has exactly one electronic account.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ele_account_title).getVisibility());
        TextView cardNo = list.getChildAt(0).findViewById(R.id.tv_bank_card_no);
        // The card number is shown masked, keeping its first four and last four digits.
        assertEquals("6231***********5678", cardNo.getText().toString());
    }
}
