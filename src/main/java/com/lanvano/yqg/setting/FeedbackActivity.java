/*
 * Collects written feedback and a category choice, sends them to the server and shows the server's
 * reply in a confirm dialog. onClick checks the text and the radio selection, turns on loading and
 * calls submitFeedback. submitFeedback maps the checked button to a FeedbackCategory and posts a
 * two-entry map. FeedbackSubmitCallback then clears loading and, on success, empties the text and
 * opens the dialog through showSubmitResult.
 */
package com.lanvano.yqg.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.FeedbackCategory;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class FeedbackActivity extends YqgBaseActivity implements View.OnClickListener {
    /**
     * Static bridge that lets FeedbackSubmitCallback reach the private showResultDialog.
     */
    public static final void showSubmitResult(FeedbackActivity feedbackActivity, String message) {
        feedbackActivity.showResultDialog(message);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_feedback);
        initViews();
    }

    private final void initViews() {
        Button button = (Button) findViewById(R.id.btn_submit);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        EditText editText = (EditText) findViewById(R.id.et_feedback);
        CharSequence text = editText != null ? editText.getText() : null;
        // Whitespace-only input, such as three spaces, counts as blank and is rejected before the
        // category check.
        if (text == null || StringsKt.isBlank(text)) {
            ToastUtils.show(this, "请填写您的意见或建议");
            return;
        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_feedback);
        Integer checkedId = radioGroup != null ? Integer.valueOf(radioGroup.getCheckedRadioButtonId()) : null;
        // View.NO_ID (-1) is what RadioGroup returns when nothing is checked.
        if (checkedId == null || checkedId.intValue() != View.NO_ID) {
            // The loading state is cleared by FeedbackSubmitCallback.onFinish.
            showLoading();
            submitFeedback();
            return;
        }
        ToastUtils.show(this, "请选择类型");
    }

    private final void submitFeedback() {
        FeedbackCategory feedbackCategory;
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_feedback);
        Integer checkedId = radioGroup != null ? Integer.valueOf(radioGroup.getCheckedRadioButtonId()) : null;
        // Each of the three option ids maps to one category. Any other id, or none, shows the type
        // toast and returns without sending.
        if (checkedId != null && checkedId.intValue() == R.id.rb_feedback_option) {
            feedbackCategory = FeedbackCategory.OPINION;
        } else if (checkedId != null && checkedId.intValue() == R.id.rb_feedback_function) {
            feedbackCategory = FeedbackCategory.FUNCTION;
        } else if (checkedId == null || checkedId.intValue() != R.id.rb_feedback_problem) {
            ToastUtils.show(this, "请选择类型");
            return;
        } else {
            feedbackCategory = FeedbackCategory.PROBLEM;
        }
        Pair[] pairs = new Pair[2];
        // The server receives the enum constant's name under category, for example OPINION.
        pairs[0] = TuplesKt.to("category", feedbackCategory.name());
        EditText editText = (EditText) findViewById(R.id.et_feedback);
        pairs[1] = TuplesKt.to("feedback", String.valueOf(editText != null ? editText.getText() : null));
        // Sends the feedback; the callback handles the response
        apiService.submitFeedback(MapsKt.hashMapOf(pairs)).subscribe(new FeedbackSubmitCallback(this));
    }

    private final void showResultDialog(String message) {
        // The dialog is not cancelable, so only the confirm button, through dismissDialog, closes
        // it.
        new ConfirmDialog.Builder(this).setTitle("提交成功").setContent(message).setCancelable(false).setConfirmText("我知道了").setConfirmListener(dialog -> dismissDialog(dialog)).build().show();
    }

    private static final void dismissDialog(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
    }
}
