/*
 * Handles the question-list response for MyServiceActivity. On success it appends the response
 * body's data to the activity's list and refreshes the whole adapter. When the request finishes it
 * runs the parent's finish step and then hides the activity's loading indicator.
 */
package com.lanvano.yqg.common;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.LoginCommonResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

import java.util.Collection;

public final class QuestionListCallback extends ErrorStatusCallback<LoginCommonResponse> {
    final MyServiceActivity activity;

    QuestionListCallback(MyServiceActivity myServiceActivity) {
        super((RequestCallback) myServiceActivity);
        this.activity = myServiceActivity;
    }

    @Override
    protected void onFailure(Throwable th, LoginCommonResponse loginCommonResponse) {
    }

    @Override
    public void onSuccess(LoginCommonResponse loginCommonResponse) {
        // A null response leaves the list unchanged. Items are appended and the list is never
        // cleared here, so a second successful load would add to the existing rows.
        if (loginCommonResponse != null) {
            MyServiceActivity.getDataListOf(this.activity).addAll((Collection) loginCommonResponse.getBody().getData());
            MyServiceActivity.getAdapterOf(this.activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        // The parent's finish handling runs first, then the loading shown in onCreate is
        // dismissed.
        super.onFinish();
        this.activity.dismissLoading();
    }
}
