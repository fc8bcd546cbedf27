/*
 * Binds ModifyPasswordActivity's three password EditText fields and its confirm button from a root
 * view. It also wires the button to modifyPasswordConfirm through a debouncing click listener. The
 * target and the clickable view are kept so unbind can null the fields and detach the listener.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.lanvano.yqg.yqg.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;
    private View clickView;

    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity modifyPasswordActivity, View view) {
        this.target = modifyPasswordActivity;
        modifyPasswordActivity.etOldPassword = Utils.findRequiredViewAsType(view, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        modifyPasswordActivity.etNewPassword = Utils.findRequiredViewAsType(view, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        modifyPasswordActivity.etNewPasswordConfirm = Utils.findRequiredViewAsType(view, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'", EditText.class);
        // One lookup serves both the button field and the click method. The description names
        // both, for the error raised when the view is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_modify_password_confirm, "field 'btnModifyPasswordConfirm' and method 'modifyPasswordConfirm'");
        modifyPasswordActivity.btnModifyPasswordConfirm = (Button) Utils.castView(findRequiredView, R.id.btn_modify_password_confirm, "field 'btnModifyPasswordConfirm'", Button.class);
        // Kept only so that unbind can remove the listener.
        this.clickView = findRequiredView;
        // The debouncing listener drops rapid repeat clicks before doClick forwards to the
        // activity.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                modifyPasswordActivity.modifyPasswordConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity modifyPasswordActivity = this.target;
        // target doubles as the bound flag: once it is null, unbind has already run, and the call
        // falls through to the exception.
        if (modifyPasswordActivity != null) {
            this.target = null;
            modifyPasswordActivity.etOldPassword = null;
            modifyPasswordActivity.etNewPassword = null;
            modifyPasswordActivity.etNewPasswordConfirm = null;
            modifyPasswordActivity.btnModifyPasswordConfirm = null;
            this.clickView.setOnClickListener(null);
            this.clickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
