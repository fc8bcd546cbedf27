package com.lanvano.yqg.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Feedback from the settings' feedback screen, as the seeded user 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        YqgApplication app = (YqgApplication) RuntimeEnvironment.getApplication();
        app.appConfig.urlConfig.setBaseUrl(server.baseUrl());
        app.appConfig.urlConfig.setApiUrl(server.baseUrl());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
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

    private EditText text() {
        return activity.findViewById(R.id.et_feedback);
    }

    @Test
    public void submittedFeedbackShowsTheServersReceipt() throws Exception {
        text().setText("希望增加夜间模式");
        ((RadioButton) activity.findViewById(R.id.rb_feedback_function)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        String receipt = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(receipt, receipt.matches("感谢您的反馈（编号FB\\w+），我们会尽快处理"));
        assertEquals("", text().getText().toString());
    }

    @Test
    public void missingTextOrCategoryIsRefusedWithTheScreensMessage() throws Exception {
        text().setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写您的意见或建议", ShadowToast.getTextOfLatestToast());

        text().setText("页面加载慢");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("页面加载慢", text().getText().toString());
    }
}
