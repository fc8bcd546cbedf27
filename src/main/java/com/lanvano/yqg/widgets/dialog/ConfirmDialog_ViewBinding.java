/*
 * Connects ConfirmDialog's annotated fields and click methods to the views in the dialog's
 * content. The constructor looks up each required view by ID, casts it to its field's type and
 * stores it on the target. It also installs click listeners on cancel, confirm and close that call
 * the dialog's handler methods. The three clickable views are kept so that unbind() can detach
 * their listeners and clear the target's fields; unbind can run only once.
 */
package com.lanvano.yqg.widgets.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lanvano.yqg.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
    private ConfirmDialog target;

    /**
     * Held only so unbind can remove the click listeners installed on them.
     */
    private View cancelView;
    private View confirmView;
    private View closeView;

    public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type makes construction throw, with the quoted
        // field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, com.lanvano.YqgAndroid.R.id.tv_cancel, "field 'tvCancel' and method 'cancelDialog'");
        target.tvCancel = Utils.castView(view, com.lanvano.YqgAndroid.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has handled
        // the first, so a double tap does not run cancelDialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirmDialog'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmDialog();
            }
        });
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.tilTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_text_input_layout, "field 'tilTextInputLayout'", TextInputLayout.class);
        target.llConfirmWrapper = Utils.findRequiredViewAsType(source, R.id.ll_confirm_wrapper, "field 'llConfirmWrapper'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'closeDialog'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
        // The divider is kept as a plain View, so no cast is needed.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_button_divider, "field 'viewDivider'");
    }

    @Override
    public void unbind() {
        ConfirmDialog target = this.target;
        // A second call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        target.etInput = null;
        target.tilTextInputLayout = null;
        target.llConfirmWrapper = null;
        target.iv_close = null;
        target.viewDivider = null;

        // Removing the listeners drops the anonymous classes' references back to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
