/*
 * Shows a centered dialog where the user requests an SMS code and enters it to confirm a
 * withdrawal, handing each request to the hosting activity. onCreate does its steps in a fixed
 * order: inflate the layout, bind views, fill the title and message, create the resend countdown
 * on the send button, then style the window. The send, resend and confirm actions each show the
 * activity's loading dialog before calling the activity's request method. getVerificationCode and
 * clearVerificationCode let callers read or reset the typed code.
 */
package com.lanvano.YqgAndroid.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.DemandWithdrawActivity;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.widgets.ResendCountDownTimer;

public class DemandWithdrawDialog extends AlertDialog {

    private ResendCountDownTimer smsTimer;
    /**
     * Set by casting the constructor's Activity, so passing any other activity type throws
     * ClassCastException at construction.
     */
    private DemandWithdrawActivity activity;
    private String title;

    @Bind(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @Bind(R.id.tv_withdraw_dialog_msg)
    TextView tvWithdrawDialogMsg;
    @Bind(R.id.iv_dialog_cancel)
    TextView ivDialogCancel;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.btn_dialog_send_sms)
    Button btnDialogSendSms;
    @Bind(R.id.btn_dialog_confirm)
    TextView btnDialogConfirm;
    @Bind(R.id.et_dialog_verification_code)
    EditText etDialogVerificationCode;


    public DemandWithdrawDialog(Activity activity, String title) {
        super(activity);
        this.activity = (DemandWithdrawActivity) activity;
        this.title = title;
        this.setCanceledOnTouchOutside(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 40 dp is converted to pixels and used as the margin on all four sides of the content.
        int marginSize = ScreenUtils.dpToPx(activity, 40);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);// 宽高
        layoutParams.setMargins(marginSize, marginSize, marginSize, marginSize);// 间距
        View parentView = LayoutInflater.from(activity).inflate(R.layout.layout_withdraw_dialog, null);
        // Clearing these flags lets the code input take focus and bring up the soft keyboard
        // inside the dialog window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setContentView(parentView, layoutParams);
        getWindow().setGravity(Gravity.CENTER);
        // Binding must come first: initTexts dereferences tvDialogTitle and createSmsTimer hands
        // btnDialogSendSms to the timer, and both are null until bound.
        bindViews();
        initTexts();
        createSmsTimer();
        setupWindow();
    }
    private void bindViews() {
        ButterKnife.bind(this);
    }
    private void initTexts() {
        this.tvDialogTitle.setText(this.title);
        String msg = activity.getResources().getString(R.string.withdraw_dialog_msg);
        // The masked mobile number is appended straight after the resource string, with no
        // separator.
        msg += YqgApplication.userSession.getMaskedMobileNumber();
        this.tvWithdrawDialogMsg.setText(msg);
    }

    private void createSmsTimer() {
        // Counts down 60000 ms in 1000 ms ticks, that is 60 ticks, on the send button.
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
        // Returns an empty string instead of failing when the view is not bound, as before
        // onCreate or after unbind.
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
     * 重新发送验证码请求，同时开始计时器
     */
    public void resendSmsCode() {
        // Restarts the existing timer rather than creating a new one; before onCreate the timer is
        // null, so only the loading dialog and request run.
        if (smsTimer != null) {
            smsTimer.start();
        }
        activity.showLoadingDialog();
        // 重发只需重新发一次请求
        activity.sendVirtualAccountPaySendSmsRequest();
    }

    /**
     * 取消对话框
     */
    @OnClick(R.id.iv_dialog_cancel)
    protected void dismissPaymentDialog() {
        dismiss();
    }


    /**
     * 取消对话框
     */
    @OnClick(R.id.iv_close)
    protected void closeDialogByCloseButton() {
        dismiss();
    }

    /**
     *  发送验证码
     */
    @OnClick(R.id.btn_dialog_send_sms)
    protected void sendPaymentSms() {
        // Resets the activity's lastDialogShowTime and builds a fresh timer on each click,
        // replacing the previous reference before starting it.
        activity.lastDialogShowTime = 0;
        createSmsTimer();
        if (smsTimer != null) {
            smsTimer.start();
        }
        activity.showLoadingDialog();
        // 重发只需重新发一次请求
        activity.sendVirtualAccountPaySendSmsRequest();
    }


    @OnClick(R.id.btn_dialog_confirm)
    protected void  verifyPaymentSms() {
        // The loading dialog is shown before the verify request, as in the send paths.
        activity.showLoadingDialog();
        activity.sendVirtualAccountPayVerifySmsRequest();

    }
}
