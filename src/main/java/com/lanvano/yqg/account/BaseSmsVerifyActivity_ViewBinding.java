/*
 * Links BaseSmsVerifyActivity's fields and its two click handlers to views in the given source
 * view, and clears them in unbind. Each field is looked up as a required view of the expected
 * type; the get-code and confirm buttons each get a debouncing listener that calls
 * getVerificationCode or clickConfirm on the target. The two clickable views are kept in fields so
 * unbind can detach their listeners, and unbind clears target first so a second call throws
 * IllegalStateException.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class BaseSmsVerifyActivity_ViewBinding implements Unbinder {
    private BaseSmsVerifyActivity target;

    private View getCodeButtonView;
    private View confirmButtonView;

    public BaseSmsVerifyActivity_ViewBinding(BaseSmsVerifyActivity target, View source) {
        this.target = target;

        // These two ids come from com.lanvano.YqgAndroid.R and the rest from com.lanvano.yqg.R,
        // matching the activity's annotations.
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        // One lookup serves both the field and the click binding, which is why the error text
        // names both.
        View view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'getVerificationCode'");
        target.btnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        getCodeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerificationCode();
            }
        });
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.itemAccountNumber = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.item_account_number, "field 'itemAccountNumber'", YqgCommonItemView.class);
        target.viewBorder = Utils.findRequiredView(source, com.lanvano.yqg.R.id.view_border, "field 'viewBorder'");

        // The confirm button is bound only for its click handler; no field on the activity holds
        // it, so only confirmButtonView keeps it here.
        view = Utils.findRequiredView(source, com.lanvano.yqg.R.id.btn_confirm, "method 'clickConfirm'");
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        BaseSmsVerifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etVerificationCode = null;
        target.btnGetVerificationCode = null;
        target.tvPhoneNumber = null;
        target.itemAccountNumber = null;
        target.viewBorder = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the cleared target.
        getCodeButtonView.setOnClickListener(null);
        getCodeButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
