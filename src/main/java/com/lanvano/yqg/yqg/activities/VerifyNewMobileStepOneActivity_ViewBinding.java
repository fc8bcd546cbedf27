/*
 * Binds VerifyNewMobileStepOneActivity's text view and send button from source, and puts a
 * debouncing click listener on the button that calls sendVerifyNewMobileVerificationRequest.
 * unbind clears the fields and the listener, and throws IllegalStateException if it is called
 * again.
 */
package com.lanvano.yqg.yqg.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class VerifyNewMobileStepOneActivity_ViewBinding implements Unbinder {
    private VerifyNewMobileStepOneActivity target;

    /**
     * Held so that unbind can remove the click listener.
     */
    private View viewSendVerificationCode;

    public VerifyNewMobileStepOneActivity_ViewBinding(final VerifyNewMobileStepOneActivity target, View source) {
        this.target = target;

        View view;
        target.tvNewMobile = Utils.findRequiredViewAsType(source, R.id.tv_new_mobile, "field 'tvNewMobile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send_verification_code, "field 'btnSendVerificationCode' and method 'sendVerifyNewMobileVerificationRequest'");
        target.btnSendVerificationCode = Utils.castView(view, R.id.btn_send_verification_code, "field 'btnSendVerificationCode'", Button.class);
        viewSendVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendVerifyNewMobileVerificationRequest();
            }
        });
    }

    @Override
    public void unbind() {
        VerifyNewMobileStepOneActivity target = this.target;
        // this.target is set to null right after this check, so only the first call passes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNewMobile = null;
        target.btnSendVerificationCode = null;

        viewSendVerificationCode.setOnClickListener(null);
        viewSendVerificationCode = null;
    }
}
