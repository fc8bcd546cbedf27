/*
 * Wires ModifyPasswordActivity's three password inputs, three icon labels and confirm button to
 * its fields after the layout is set. Only the confirm button gets a click handler, which goes
 * through a debouncing listener to modifyPasswordConfirm. unbind nulls every field that bind
 * assigned, so the two methods cover the same set.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Views without click handlers are found and cast in one expression. findRequiredView
        // fails immediately if an id is missing from the layout, and the description string names
        // the field in that error.
        target.etOldPassword = finder.castView(finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'"), R.id.et_old_password, "field 'etOldPassword'");
        target.etNewPassword = finder.castView(finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'"), R.id.et_new_password, "field 'etNewPassword'");
        target.etNewPasswordConfirm = finder.castView(finder.findRequiredView(source, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'"), R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'");
        target.tvOldPasswordIcon = finder.castView(finder.findRequiredView(source, R.id.tv_old_password_icon, "field 'tvOldPasswordIcon'"), R.id.tv_old_password_icon, "field 'tvOldPasswordIcon'");
        target.tvNewPasswordIcon = finder.castView(finder.findRequiredView(source, R.id.tv_new_password_icon, "field 'tvNewPasswordIcon'"), R.id.tv_new_password_icon, "field 'tvNewPasswordIcon'");
        target.tvNewPasswordConfirmIcon = finder.castView(finder.findRequiredView(source, R.id.tv_new_password_confirm_icon, "field 'tvNewPasswordConfirmIcon'"), R.id.tv_new_password_confirm_icon, "field 'tvNewPasswordConfirmIcon'");
        // The confirm view is kept in a local because it is both assigned to the field and given
        // the listener.
        view = finder.findRequiredView(source, R.id.tv_modify_password_confirm, "field 'tvModifyPasswordConfirm' and method 'modifyPasswordConfirm'");
        target.tvModifyPasswordConfirm = finder.castView(view, R.id.tv_modify_password_confirm, "field 'tvModifyPasswordConfirm'");
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself. This keeps a
        // fast double tap from calling modifyPasswordConfirm twice and sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.modifyPasswordConfirm();
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the activity's references are dropped; the listener stays on the confirm view.
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etNewPasswordConfirm = null;
        target.tvOldPasswordIcon = null;
        target.tvNewPasswordIcon = null;
        target.tvNewPasswordConfirmIcon = null;
        target.tvModifyPasswordConfirm = null;
    }
}
