/*
 * Fills in and submits the feedback form, which setUp opens after logging in. A valid submission
 * must bring up a ConfirmDialog whose receipt matches the numbered pattern, and must leave the
 * text box empty. Blank text and a missing category each get their own toast. In those cases no
 * ConfirmDialog appears and the typed text stays in place.
 */
package com.lanvano.yqg.setting;

import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the settings' feedback screen, as the seeded user 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private AppUnderTest t;
    /**
     * Opened afresh in setUp for each test, after the login.
     */
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000001", "abc12345");
        activity = AppUnderTest.open(FeedbackActivity.class, null);
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /**
     * Looked up on each call, so the checks always read the current field.
     */
    private EditText text() {
        return activity.findViewById(R.id.et_feedback);
    }

    @Test
    public void submittedFeedbackShowsTheServersReceipt() throws Exception {
        text().setText("希望增加夜间模式");
        ((RadioButton) activity.findViewById(R.id.rb_feedback_function)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        // Needs both a ConfirmDialog and it showing, since the latest dialog may still be an
        // earlier one or one not yet shown.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        String receipt = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        // \w+ needs at least one word character after FB, so a receipt with a number such as
        // FB0001 matches, but one with an empty number does not.
        assertTrue(receipt, receipt.matches("感谢您的反馈（编号FB\\w+），我们会尽快处理"));
        assertEquals("", text().getText().toString());
    }

    @Test
    public void missingTextOrCategoryIsRefusedWithTheScreensMessage() throws Exception {
        // Three spaces count as empty, so whitespace-only text is refused like no text at all.
        text().setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写您的意见或建议", ShadowToast.getTextOfLatestToast());

        text().setText("页面加载慢");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        // Drains the main looper, so any dialog a submission would have posted is shown before the
        // check that none is a ConfirmDialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("页面加载慢", text().getText().toString());
    }
}
