/*
 * Handles the common-questions response for LoginCommonQuestionActivity. On a non-null response it
 * appends the body data to the activity's question list, refreshes the adapter and makes the
 * clContainer view visible. On finish it runs the base handling and then hides loading.
 */
package com.lanvano.yqg.user;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.LoginCommonResponse;
import com.lanvano.yqg.utilities.ViewUtils;

public final class QuestionListCallback extends ErrorStatusCallback<LoginCommonResponse> {

  @Override
  public void onFinish() {
    super.onFinish();
    activity.dismissLoading();
  }

  @Override
  public void onSuccess(LoginCommonResponse response) {
    if (response != null) {
      // Appends rather than replaces, so each successful call adds to any entries already present.
      LoginCommonQuestionActivity.getQuestions(activity).addAll(response.getBody().getData());
      LoginCommonQuestionActivity.getAdapter(activity).notifyDataSetChanged();
      ConstraintLayout container = (ConstraintLayout) activity.findViewById(R.id.clContainer);
      // Fails fast with a named check if the layout has no clContainer.
      Intrinsics.checkNotNullExpressionValue((Object) container, "clContainer");
      ViewUtils.setVisible((View) container, true);
    }
  }

  QuestionListCallback(LoginCommonQuestionActivity activity) {
    super((RequestCallback) activity);
    this.activity = activity;
  }

  final LoginCommonQuestionActivity activity;

  // Errors are deliberately ignored here
  @Override
  protected void onFailure(Throwable throwable, LoginCommonResponse response) {
  }
}
