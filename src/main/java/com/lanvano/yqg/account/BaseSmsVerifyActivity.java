/*
 * Base for SMS verification screens: subclasses supply the phone number display, the fields for
 * sending a code and the action that takes the entered code. onCreate sets the layout and calls,
 * in order, initLifecycleWatcher, fetchUserInfo, goToRelogin to bind views and show the number,
 * showScreenshotSnackbar to register the code field with the input checker, and
 * stopScreenshotListening to start a 60-second resend countdown. Confirm validates input and
 * passes the trimmed code to saveHostSuffix; the resend button calls sendSmsCode, which restarts
 * the countdown on success.
 */
package com.lanvano.yqg.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.ResendCountDownTimer;

import java.util.HashMap;

/**
 * 描    述： 短信验证 <br/>
 */
public abstract class BaseSmsVerifyActivity extends YqgBaseActivity {

    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;

    @BindView(com.lanvano.yqg.R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(com.lanvano.yqg.R.id.item_account_number)
    YqgCommonItemView itemAccountNumber;
    @BindView(com.lanvano.yqg.R.id.view_border)
    View viewBorder;

    private ResendCountDownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanvano.yqg.R.layout.layout_sms_verify);

        initLifecycleWatcher();

        // finish() only schedules the close; onCreate continues, so binding and the countdown
        // below still run.
        if (!fetchUserInfo()) {
            finish();
        }

        goToRelogin();
        showScreenshotSnackbar();
        stopScreenshotListening();
    }

    protected abstract void showPhoneNumber(TextView phoneNumberTextView);

    /**
     * Gets the trimmed code from clickConfirm with loading already shown; nothing in this class
     * dismisses it on that path.
     */
    protected abstract void saveHostSuffix(String hostSuffix);

    protected abstract void initLifecycleWatcher();

    protected abstract boolean fetchUserInfo();

    protected void goToRelogin() {
        // Views are bound here, not in onCreate, so an override of goToRelogin must call super
        // before touching any bound view.
        ButterKnife.bind(this);
        etVerificationCode.requestFocus();
        showPhoneNumber(tvPhoneNumber);
        handleUnauthorized();
    }

    /**
     * Empty hook run after binding and the phone number display.
     */
    protected void handleUnauthorized() {

    }

    private void showScreenshotSnackbar() {
        inputChecker.get().addCheckItem(new InputCheckItem(etVerificationCode, InputCheckItem.InputType.VERIFICATION_CODE));
    }

    /**
     * Supplies the sendSmsCode request fields; a null or empty result is only logged and the
     * request is still sent.
     */
    protected abstract HashMap startScreenshotListening();

    private void stopScreenshotListening() {
        // Counts 60,000 ms in 1,000 ms ticks on the get-code button, showing the remaining seconds
        // through %d (for example 59) and the resend text when it ends; it starts as soon as the
        // screen opens.
        countdownTimer = new ResendCountDownTimer(this.btnGetVerificationCode, 60 * 1000, 1000)
                .setFinishBackground(android.R.color.transparent)
                .setTickBackground(android.R.color.transparent)
                .setFinishText("重新发送")
                .setTickFormat("%d");
        countdownTimer.start();
    }

    @OnClick(com.lanvano.yqg.R.id.btn_confirm)
    protected void clickConfirm() {
        if (isFastDoubleClick()) {
            return;
        }

        if (!areInputsValid()) {
            return;
        }

        String verificationCode = etVerificationCode.getText().toString().trim();

        showLoading();
        saveHostSuffix(verificationCode);
    }

    private void sendSmsCode() {
        HashMap fields = startScreenshotListening();
        if (CollectionUtils.isEmpty(fields)) {
            AppLogger.getInstance().logError("sendFetchSmsCodeRequest fields is null!");
        }

        apiService.sendSmsCode(fields)
                .subscribe(new ErrorStatusCallback<ApiResponse>(this) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        countdownTimer.start();
                    }

                    @Override
                    protected void onFailure(Throwable e, ApiResponse response) {
                        super.onFailure(e, response);
                        ToastUtils.showErrorToast(BaseSmsVerifyActivity.this, response.status.detail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears the loading indicator shown by getVerificationCode.
                        dismissLoading();
                    }
                });
    }

    @OnClick(R.id.btn_get_verification_code)
    protected void getVerificationCode() {
        if (isFastDoubleClick()) {
            return;
        }

        showLoading();
        sendSmsCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks from updating the button after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

}
