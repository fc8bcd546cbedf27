/*
 * Binds the activity's seven view fields from the given root view and fails if a required id is
 * missing or has the wrong type. It wires the two buttons to getVerificationCode and register
 * through debouncing click listeners. The two button views are kept so unbind can detach their
 * listeners; unbind nulls every bound field and throws on a second call.
 */
package com.lanvano.yqg.user;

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

    private View getVerificationCodeListener;

    private View registerListener;

    public UserRegisterStepTwoActivity_ViewBinding(final UserRegisterStepTwoActivity target, View source) {
        this.target = target;

        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.et_password, "field 'etPassword'", EditText.class);
        // Looked up once as a plain View, so the same instance is cast into the field and kept for
        // removing its listener in unbind.
        View getCodeView = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'getVerificationCode'");
        target.btnGetVerificationCode = Utils.castView(getCodeView, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        getVerificationCodeListener = getCodeView;
        // The debouncing listener filters repeated clicks before the activity's own
        // isFastDoubleClick check runs.
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerificationCode();
            }
        });
        View registerView = Utils.findRequiredView(source, com.lanvano.yqg.R.id.btn_register, "field 'btnRegister' and method 'register'");
        target.btnRegister = Utils.castView(registerView, com.lanvano.yqg.R.id.btn_register, "field 'btnRegister'", Button.class);
        registerListener = registerView;
        registerView.setOnClickListener(new DebouncingOnClickListener() {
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
        // target is nulled right after this check, so only the first unbind proceeds and any later
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etVerificationCode = null;
        target.etPassword = null;
        target.btnGetVerificationCode = null;
        target.btnRegister = null;
        target.tvPhoneNumber = null;
        target.ivClearEdit = null;
        target.ivRegisterVis = null;

        // Listeners are detached last so the buttons no longer hold callbacks into the activity.
        getVerificationCodeListener.setOnClickListener(null);
        getVerificationCodeListener = null;
        registerListener.setOnClickListener(null);
        registerListener = null;
    }
}
