/*
 * Handles the mobile switch status response for RegisterPhoneNumberActivity. A non-null body's
 * status, converted with SwitchMobileStatusType.fromName, and its new number are written into the
 * activity, and completion hides the loading shown in the activity's onCreate.
 */
package com.lanvano.yqg.account;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.SwitchMobileStatus;
import com.lanvano.yqg.models.SwitchMobileStatusType;
import com.lanvano.yqg.models.response.SwitchMobileResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class SwitchMobileCallback extends ErrorStatusCallback<SwitchMobileResponse> {
    final RegisterPhoneNumberActivity activity;

    SwitchMobileCallback(RegisterPhoneNumberActivity registerPhoneNumberActivity) {
        super((RequestCallback) registerPhoneNumberActivity);
        this.activity = registerPhoneNumberActivity;
    }

    @Override
    public void onSuccess(SwitchMobileResponse switchMobileResponse) {
        SwitchMobileStatus body = switchMobileResponse.body;
        // With a null body nothing is stored, and a later change-phone tap in the activity goes to
        // the web page.
        if (body != null) {
            RegisterPhoneNumberActivity registerPhoneNumberActivity = this.activity;
            RegisterPhoneNumberActivity.setMobileStatus(registerPhoneNumberActivity, SwitchMobileStatusType.fromName(body.status));
            RegisterPhoneNumberActivity.setNewMobile(registerPhoneNumberActivity, body.newMobileNumber);
        }
    }

    @Override
    public void onComplete() {
        this.activity.dismissLoading();
    }
}
