package com.lanvano.yqg.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account and security page and closing the account, against the stub server's seeded users. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // The app reads its server from AppSettings.urlConfig (set from R.string.api_base_url at start).
        YqgApplication app = (YqgApplication) RuntimeEnvironment.getApplication();
        try {
            app.appConfig.urlConfig.setBaseUrl(server.baseUrl());
            app.appConfig.urlConfig.setApiUrl(server.baseUrl());
        } catch (java.net.MalformedURLException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's network layer, as the login screen does; returns the status code. */
    private static int logIn(YqgBaseActivity activity, String mobile, String password) throws InterruptedException {
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobileNumber", mobile);
        body.put("password", password);
        body.put("deviceToken", "");
        final int[] code = {Integer.MIN_VALUE};
        activity.apiService.login(body).subscribe(new ErrorStatusCallback<UserResponse>(activity) {
            @Override
            public void onSuccess(UserResponse response) {
                activity.userSession.refresh(response, true);
                code[0] = 0;
            }

            @Override
            protected void onFailure(Throwable error, UserResponse response) {
                super.onFailure(error, response);
                code[0] = response != null && response.status != null ? response.status.code : -1;
            }
        });
        idleUntil(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    private static String rightLabel(Activity activity, int itemId) {
        return ((TextView) activity.findViewById(itemId).findViewById(R.id.tv_right_label)).getText().toString();
    }

    @Test
    public void accountAndSecurityShowsTheUserFromTheServer() throws Exception {
        ActivityController<AccountAndSecurityActivity> controller = Robolectric.buildActivity(AccountAndSecurityActivity.class).create();
        AccountAndSecurityActivity activity = controller.get();
        assertEquals(0, logIn(activity, "13800000001", "abc12345"));
        controller.start().postCreate(null).resume().visible();

        idleUntil(() -> rightLabel(activity, R.id.itemRegisterPhoneNumber).equals("138****0001"));

        assertEquals("138****0001", rightLabel(activity, R.id.itemRegisterPhoneNumber));
        assertEquals("已认证: 张三", rightLabel(activity, R.id.itemAuthentication));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itemIdentityNumber).getVisibility());
    }

    @Test
    public void closeAccountRefusesAnEmptyPhoneThenClosesWithTheSmsCode() throws Exception {
        ActivityController<CloseStepConfirmActivity> controller = Robolectric.buildActivity(CloseStepConfirmActivity.class).create();
        CloseStepConfirmActivity activity = controller.get();
        assertEquals(0, logIn(activity, "13800000002", "pass2345"));
        controller.start().postCreate(null).resume().visible();

        // Nothing typed: the code's own message, and no SMS is sent.
        activity.findViewById(R.id.btn_get_verification_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先输入您的注册手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastSmsCode("13800000002"));

        ((EditText) activity.findViewById(R.id.et_phone_number_code)).setText("13800000002");
        Thread.sleep(600); // past the double-click window
        activity.findViewById(R.id.btn_get_verification_code).performClick();
        idleUntil(() -> server.lastSmsCode("13800000002") != null);
        String code = server.lastSmsCode("13800000002");
        assertNotNull(code);

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password_code)).setText("pass2345");
        ((CheckBox) activity.findViewById(R.id.cb_register_protocol)).setChecked(true);
        Thread.sleep(600);
        activity.findViewById(R.id.btnConfirm).performClick();
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server closed the account: it no longer logs in.
        assertEquals(2028, logIn(activity, "13800000002", "pass2345"));
    }

    @Test
    public void bankAccountManagerListsTheElectronicAccountsFromTheServer() throws Exception {
        ActivityController<BankAccountManagerActivity> controller = Robolectric.buildActivity(BankAccountManagerActivity.class).create();
        BankAccountManagerActivity activity = controller.get();
        assertEquals(0, logIn(activity, "13800000001", "abc12345"));
        controller.start().postCreate(null).resume().visible();

        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rv_bank_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ele_account_title).getVisibility());
        TextView cardNo = list.getChildAt(0).findViewById(R.id.tv_bank_card_no);
        assertEquals("6231***********5678", cardNo.getText().toString());
    }
}
