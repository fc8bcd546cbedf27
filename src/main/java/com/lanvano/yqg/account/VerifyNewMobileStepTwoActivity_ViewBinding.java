/*
 * Binds VerifyNewMobileStepTwoActivity's annotated views and click handlers. The constructor finds
 * the four views in the given source view, assigns them to the activity's fields, and attaches
 * debounced listeners that call confirm and getVerificationCode. unbind reverses this once, and
 * the target field serves as the bound flag.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class VerifyNewMobileStepTwoActivity_ViewBinding implements Unbinder {
    private VerifyNewMobileStepTwoActivity target;

    private View viewBtnConfirm;
    private View viewBtnGetVerificationCode;

    public VerifyNewMobileStepTwoActivity_ViewBinding(final VerifyNewMobileStepTwoActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if a view is missing or of the wrong type, and quote the
        // given description in the message.
        target.tvNewMobile = Utils.findRequiredViewAsType(source, R.id.tv_new_mobile, "field 'tvNewMobile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // Kept so unbind can remove the listener after the activity's field is cleared.
        viewBtnConfirm = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after a handled one; this
        // adds to the activity's isLoading check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        target.etVerificationCode = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, com.lanvano.YqgAndroid.R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'getVerificationCode'");
        target.btnGetVerificationCode = Utils.castView(view, com.lanvano.YqgAndroid.R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        viewBtnGetVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerificationCode();
            }
        });
    }

    @Override
    public void unbind() {
        VerifyNewMobileStepTwoActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNewMobile = null;
        target.btnConfirm = null;
        target.etVerificationCode = null;
        target.btnGetVerificationCode = null;

        // Listeners are removed so the views no longer hold references to the activity.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewBtnGetVerificationCode.setOnClickListener(null);
        viewBtnGetVerificationCode = null;
    }
}
