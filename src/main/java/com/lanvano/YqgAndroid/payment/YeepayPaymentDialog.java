/*
 * Shows an SMS verification dialog whose send and confirm actions depend on the hosting activity's
 * payment type. onCreate sets the payment layout, clears focus-blocking window flags, binds views,
 * sets the title, creates the resend countdown and styles the window. Sending starts the
 * countdown, raises the soft keyboard on the code field and asks the activity for an SMS, and
 * confirming asks the activity to verify it. FUND and WITHDRAW both use the virtual-account
 * requests, BIND_CARD uses the bank-card requests, and any other type is only logged. Cancelling
 * also finishes the activity.
 */
package com.lanvano.YqgAndroid.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.YeepayActivity;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.widgets.ResendCountDownTimer;

public class YeepayPaymentDialog extends AlertDialog {

    private ResendCountDownTimer smsTimer;
    private YeepayActivity activity;
    private String title;

    @Bind(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @Bind(R.id.iv_dialog_cancel)
    ImageView ivDialogCancel;
    @Bind(R.id.btn_dialog_send_sms)
    Button btnDialogSendSms;
    @Bind(R.id.btn_dialog_confirm)
    Button btnDialogConfirm;
    @Bind(R.id.et_dialog_verification_code)
    EditText etDialogVerificationCode;

    public YeepayPaymentDialog(Context context, String title) {
        super(context);
        // The context is cast to the hosting activity type, so a plain Context or any other
        // activity throws ClassCastException here.
        this.activity = (YeepayActivity) context;
        this.title = title;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment_dialog);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Must run after setContentView so the views exist, and before initTitle and
        // createSmsTimer, which use the bound title view and send button.
        bindViews();
        initTitle();
        createSmsTimer();
        setupWindow();
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void initTitle() {
        this.tvDialogTitle.setText(this.title);
    }

    private void createSmsTimer() {
        smsTimer = new ResendCountDownTimer(btnDialogSendSms, 60000L, 1000L);
    }

    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f; // 背景透明度
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PaymentDialogAnimation);
    }

    /**
     * 获取输入的验证码
     */
    public String getVerificationCode(){
        if (etDialogVerificationCode != null) {
            return etDialogVerificationCode.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * 清空输入框里的验证码
     */
    public void clearVerificationCode() {
        if (etDialogVerificationCode != null) {
            this.etDialogVerificationCode.setText("");
        }
    }

    /**
     * 取消对话框
     */
    @OnClick(R.id.iv_dialog_cancel)
    protected void dismissPaymentDialog() {
        // Closes the dialog and then finishes the activity, so cancelling also leaves the payment
        // screen.
        dismiss();
        activity.finish();
    }

    /**
     * 重发验证码
     */
    @OnClick(R.id.btn_dialog_send_sms)
    protected void sendPaymentSms() {
        // The timer created in onCreate is restarted, not replaced, on each send.
        if (smsTimer != null) {
            smsTimer.start();
        }
        activity.showSoftInput(etDialogVerificationCode);

        // Routes by payment type: BIND_CARD calls sendBankAccountBindCardSendSmsRequest, while
        // FUND or WITHDRAW call the virtual-account SMS request. An unlisted type sends nothing
        // and logs an error, after the countdown and keyboard have already started.
        switch (activity.getPaymentType()) {
            case FUND:
                activity.sendVirtualAccountPaySendSmsRequest();
                break;
            case WITHDRAW:
                activity.sendVirtualAccountPaySendSmsRequest();
                break;
            case BIND_CARD:
                activity.sendBankAccountBindCardSendSmsRequest();
                break;
            default:
                AppLogger.getInstance().logError("未支持的支付类型: " + activity.getPaymentType());
        }


    }

    /**
     * 校验验证码
     */
    @OnClick(R.id.btn_dialog_confirm)
    protected void verifyPaymentSms() {
        // Mirrors the routing in sendPaymentSms for verification; an unlisted type is only logged.
        switch (activity.getPaymentType()) {
            case FUND:
                activity.sendVirtualAccountPayVerifySmsRequest();
                break;
            case WITHDRAW:
                activity.sendVirtualAccountPayVerifySmsRequest();
                break;
            case BIND_CARD:
                activity.sendBankAccountBindCardVerifySmsRequest();
                break;
            default:
                AppLogger.getInstance().logError("未支持的支付类型: " + activity.getPaymentType());
        }

    }

}
