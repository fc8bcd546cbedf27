/*
 * Attaches the views of the withdrawal dialog layout to a WithdrawDialog's fields and wires its
 * four clickable views. For each id, bind finds the view in source, casts it to the field type and
 * stores it. The cancel view, close icon, send button and confirm button also get a debouncing
 * listener that calls dismissPaymentDialog, closeDialogByCloseButton, sendPaymentSms or
 * verifyPaymentSms. unbind resets the same seven fields to null.
 */
package com.lanvano.YqgAndroid.payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class WithdrawDialog$$ViewBinder<T extends WithdrawDialog>
        implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T dialog, Object source) {
        // A missing id or a view of the wrong type makes these lookups throw; the field name text
        // appears in that message.
        dialog.tvDialogTitle = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_dialog_title,
                        "field 'tvDialogTitle'"), R.id.tv_dialog_title, "field 'tvDialogTitle'"));
        dialog.tvWithdrawDialogMsg = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_withdraw_dialog_msg,
                        "field 'tvWithdrawDialogMsg'"), R.id.tv_withdraw_dialog_msg, "field 'tvWithdrawDialogMsg'"));
        // The view variable is reused across lookups, so one reference serves both the field
        // assignment and setOnClickListener.
        View view = (View) finder.findRequiredView(source, R.id.iv_dialog_cancel,
                "field 'ivDialogCancel' and method 'dismissPaymentDialog'");
        dialog.ivDialogCancel = ((TextView) finder.castView(view, R.id.iv_dialog_cancel, "field 'ivDialogCancel'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                dialog.dismissPaymentDialog();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_close,
                "field 'ivClose' and method 'closeDialogByCloseButton'");
        dialog.ivClose = ((ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                dialog.closeDialogByCloseButton();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_dialog_send_sms,
                "field 'btnDialogSendSms' and method 'sendPaymentSms'");
        dialog.btnDialogSendSms = ((Button) finder.castView(view, R.id.btn_dialog_send_sms, "field 'btnDialogSendSms'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                dialog.sendPaymentSms();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_dialog_confirm,
                "field 'btnDialogConfirm' and method 'verifyPaymentSms'");
        dialog.btnDialogConfirm = ((TextView) finder.castView(view, R.id.btn_dialog_confirm, "field 'btnDialogConfirm'"));
        // Debouncing keeps a quick double tap on confirm from sending two verify requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                dialog.verifyPaymentSms();
            }
        });
        // The code input is bound without a click handler.
        dialog.etDialogVerificationCode = ((EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.et_dialog_verification_code, "field 'etDialogVerificationCode'"),
                R.id.et_dialog_verification_code, "field 'etDialogVerificationCode'"));
    }

    @Override
    public void unbind(T dialog) {
        dialog.tvDialogTitle = null;
        dialog.tvWithdrawDialogMsg = null;
        dialog.ivDialogCancel = null;
        dialog.ivClose = null;
        dialog.btnDialogSendSms = null;
        dialog.btnDialogConfirm = null;
        dialog.etDialogVerificationCode = null;
    }
}
