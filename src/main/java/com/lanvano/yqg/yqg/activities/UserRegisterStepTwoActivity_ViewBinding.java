/*
 * Connects UserRegisterStepTwoActivity's view fields to the views in source by id, and fails when
 * a required view is missing or has the wrong type. The two buttons also get debouncing click
 * listeners that call getVerificationCode and register. unbind undoes all of this and can run only
 * once; a second call throws IllegalStateException.
 */
package com.lanvano.yqg.yqg.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.YqgAndroid.R;

public class UserRegisterStepTwoActivity_ViewBinding implements Unbinder {
    private UserRegisterStepTwoActivity target;

    /**
     * Kept so that unbind can remove the listeners set on these two buttons.
     */
    private View viewGetVerificationCode;
    private View viewRegister;

    public UserRegisterStepTwoActivity_ViewBinding(final UserRegisterStepTwoActivity target, View source) {
        this.target = target;

        View view;
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.et_password, "field 'etPassword'", EditText.class);
        // A single lookup serves both the field binding and the click binding of this button.
        view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'getVerificationCode'");
        target.btnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        viewGetVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerificationCode();
            }
        });
        view = Utils.findRequiredView(source, com.lanvano.yqg.R.id.btn_register, "field 'btnRegister' and method 'register'");
        target.btnRegister = Utils.castView(view, com.lanvano.yqg.R.id.btn_register, "field 'btnRegister'", Button.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.ivClearEdit = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.iv_clear_edit, "field 'ivClearEdit'", ImageView.class);
        target.ivRegisterVis = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.iv_register_visibility, "field 'ivRegisterVis'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserRegisterStepTwoActivity target = this.target;
        // target is cleared before the fields are, so a repeated unbind fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etVerificationCode = null;
        target.etPassword = null;
        target.btnGetVerificationCode = null;
        target.btnRegister = null;
        target.tvPhoneNumber = null;
        target.ivClearEdit = null;
        target.ivRegisterVis = null;

        // Removing the listeners means the views no longer call back into the activity.
        viewGetVerificationCode.setOnClickListener(null);
        viewGetVerificationCode = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
