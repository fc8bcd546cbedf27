/*
 * Handles the outcome of a feedback submission for FeedbackActivity. The finish hook clears the
 * loading indicator, and success empties the feedback field and shows the response body through
 * showSubmitResult.
 */
package com.lanvano.yqg.setting;

import android.widget.EditText;

import com.lanvano.yqg.R;
import com.lanvano.yqg.models.response.FeedbackResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class FeedbackSubmitCallback extends ErrorStatusCallback<FeedbackResponse> {
    final FeedbackActivity feedbackActivity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        super(activity);
        this.feedbackActivity = activity;
    }

    @Override
    public void onFinish() {
        this.feedbackActivity.dismissLoading();
    }

    @Override
    public void onSuccess(FeedbackResponse feedbackResponse) {
        EditText editText = (EditText) this.feedbackActivity.findViewById(R.id.et_feedback);
        if (editText != null) {
            editText.setText("");
        }
        // The response body becomes the dialog's message text.
        FeedbackActivity.showSubmitResult(this.feedbackActivity, feedbackResponse.body);
    }
}
