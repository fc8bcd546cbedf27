/*
 * Binds ModifyPasswordActivity's views by id into its fields and routes clicks on the confirm
 * button to modifyPasswordConfirm through a debouncing listener. unbind reverses this: it clears
 * the target and every bound field, then detaches the click listener. A second call to unbind
 * throws IllegalStateException because target is already null.
 */
package com.lanvano.yqg.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View viewConfirm;

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'", EditText.class);
        // The button is looked up once as a plain View for the listener and then cast for the
        // field, so both refer to one view.
        view = Utils.findRequiredView(source, R.id.btn_modify_password_confirm, "field 'btnModifyPasswordConfirm' and method 'modifyPasswordConfirm'");
        target.btnModifyPasswordConfirm = Utils.castView(view, R.id.btn_modify_password_confirm, "field 'btnModifyPasswordConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modifyPasswordConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etNewPasswordConfirm = null;
        target.btnModifyPasswordConfirm = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
