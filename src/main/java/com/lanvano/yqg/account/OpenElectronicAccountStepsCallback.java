/*
 * Handles the server's next-step reply for the account-opening flow: the step number is turned
 * into navigation through OpenElectronicAccountManager, and then the caller is notified through
 * onNextStepHandled. On failure, the ErrorStatusCallback base handling runs first. The code then
 * still navigates if the failed response carries a step, shows the status detail as a toast, and
 * notifies the caller.
 */
package com.lanvano.yqg.account;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.NextStep;
import com.lanvano.yqg.models.response.OpenElectronicAccountOrderStepsResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.response.YqgResponseStatus;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class OpenElectronicAccountStepsCallback extends ErrorStatusCallback<OpenElectronicAccountOrderStepsResponse> {
    final OpenElectronicAccountManager.OpenElectronicAccountCallBack callback;
    final OpenElectronicAccountManager manager;
    final YqgBaseActivity activity;
    /**
     * Holds the activity as a RequestCallback; only its element is read, and only once, when
     * passed to the base constructor.
     */
    final Ref.ObjectRef<RequestCallback<YqgBaseResponse>> requestCallbackRef;


    OpenElectronicAccountStepsCallback(OpenElectronicAccountManager.OpenElectronicAccountCallBack callback, OpenElectronicAccountManager manager, YqgBaseActivity activity, Ref.ObjectRef<RequestCallback<YqgBaseResponse>> requestCallbackRef) {
        // The base callback gets the activity that the manager cast to RequestCallback.
        super(requestCallbackRef.element);
        this.callback = callback;
        this.manager = manager;
        this.activity = activity;
        this.requestCallbackRef = requestCallbackRef;
    }

    @Override
    public void onSuccess(OpenElectronicAccountOrderStepsResponse result) {
        Intrinsics.checkNotNullParameter(result, "result");
        int nextStep = result.getBody().getNextStep();
        // A step below 1, such as 0, means no screen opens, but the caller is still notified.
        // Steps above 3 reach navigateToStep and match no case there.
        if (nextStep < 1) {
            callback.onNextStepHandled();
        } else {
            OpenElectronicAccountManager.accessNavigateToStep(manager, activity, nextStep);
            callback.onNextStepHandled();
        }
    }

    @Override
    protected void onFailure(Throwable e, OpenElectronicAccountOrderStepsResponse response) {
        // Base failure handling runs before the step and toast logic below.
        super.onFailure(e, response);
        NextStep body;
        Integer nextStep;
        if (response != null && (body = response.getBody()) != null) {
            nextStep = body.getNextStep();
        } else {
            nextStep = null;
        }
        // Navigation is skipped if the response or its body is null; the toast and onNextStepHandled
        // still run.
        if (nextStep != null) {
            OpenElectronicAccountManager.accessNavigateToStep(manager, activity, nextStep.intValue());
        }
        YqgResponseStatus status = response != null ? response.status : null;
        // When the response or its status is null, null is passed as the toast text.
        ToastUtils.show(activity, status != null ? status.detail : null);
        callback.onNextStepHandled();
    }
}
