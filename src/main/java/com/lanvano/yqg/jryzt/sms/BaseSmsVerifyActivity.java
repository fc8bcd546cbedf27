/*
 * Drives an SMS verification screen whose subclasses supply the request fields and the final
 * submission. onCreate fixes the order: the subclass reads its intent extras, then validates them,
 * and the screen closes if validation fails. Otherwise the views are bound, the code field is
 * registered for input checking and the resend countdown starts. The resend button asks the server
 * for a new code and restarts the countdown on success. The confirm button hands the trimmed code
 * to the subclass's dialPhone.
 */
package com.lanvano.yqg.jryzt.sms;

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
import com.lanvano.supertoolkit.collections.MapUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.CountdownTimer;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.InputCheckItem;
import com.lanvano.yqg.yqg.models.response.ApiResponse;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;

import java.util.HashMap;

/**
 * 短信验证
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

    /**
     * Stays null when onCreate returns early after failed validation, which is why onDestroy
     * checks it.
     */
    private CountdownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before relaunchMainPage binds views, since ButterKnife looks the
        // views up in this content view.
        setContentView(com.lanvano.yqg.R.layout.layout_sms_verify);

        lockScreenIfNeeded();

        // lockScreenIfNeeded loads the values this check inspects, so the two calls must stay in
        // this order. Returning early skips binding, so no view field or timer is set.
        if (!validateIntentExtras()) {
            finish();
            return;
        }

        relaunchMainPage();

        showScreenshotSnackbar();
        stopScreenshotObserver();
    }

    protected abstract void lockScreenIfNeeded();

    protected abstract boolean validateIntentExtras();

    protected void relaunchMainPage() {
        ButterKnife.bind(this);
        etVerificationCode.requestFocus();
        bindPhoneHint(tvPhoneNumber);
        handleUnauthorized();
    }

    protected abstract void bindPhoneHint(TextView tvPhoneNumber);

    /**
     * Does nothing by default; only subclasses that need extra views override it.
     */
    protected void handleUnauthorized() {
    }

    /**
     * Adds the code field to the shared input checker as a verification-code item, so it takes
     * part in that validator's checks.
     */
    private void showScreenshotSnackbar() {
        inputChecker.getValidator().addCheckItem(
                new InputCheckItem(etVerificationCode, InputCheckItem.InputType.VERIFICATION_CODE)
        );
    }

    private void stopScreenshotObserver() {
        // Set to 60 000 ms in 1000 ms steps, which gives 60 ticks, with "重新发送" as the finished
        // text. It is started at once on entry, before any resend tap.
        countDownTimer = new CountdownTimer(btnGetVerificationCode, 60 * 1000, 1000)
                .setTickingColor(android.R.color.transparent)
                .setFinishedColor(android.R.color.transparent)
                .setFinishedText("重新发送")
                .setTickingFormat("%d");
        countDownTimer.start();
    }

    @OnClick(com.lanvano.yqg.R.id.btn_confirm)
    protected void clickConfirm() {
        if (isClickBlocked()) return;
        if (!areInputsValid()) return;
        // Trimmed so spaces around a pasted code are not sent.
        String smsCode = etVerificationCode.getText().toString().trim();
        // Nothing here dismisses the dialog; the subclass's request callback must do that.
        showLoadingDialog();
        dialPhone(smsCode);

    }

    protected abstract void dialPhone(String smsCode);

    /**
     * The fields come from the subclass. An empty or null map is only logged, and the request is
     * still sent.
     */
    private void sendSmsCode() {
        HashMap<?, ?> fields = startScreenshotObserver();

        if (MapUtils.isEmpty(fields)) {
            AppLogger.getInstance().error("sendFetchSmsCodeRequest fields is null!");
        }

        apiService.fetchSmsCode(fields).subscribe(new ActivityApiCallback<ApiResponse>(this) {
            @Override
            public void onSuccess(ApiResponse result) {
                // The countdown restarts only after the server accepts the request, so a failed
                // send leaves the button as it was.
                countDownTimer.start();
            }

            @Override
            protected void onError(Throwable t, ApiResponse errorResponse) {
                super.onError(t, errorResponse);
                // Shows the status detail carried in the server's error response.
                ToastUtils.showToast(BaseSmsVerifyActivity.this, errorResponse.status.detail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened in getVerificationCode.
                BaseSmsVerifyActivity.this.dismissLoadingDialog();
            }
        });
    }

    protected abstract HashMap<?, ?> startScreenshotObserver();

    @OnClick(R.id.btn_get_verification_code)
    protected void getVerificationCode() {
        if (isClickBlocked()) return;
        showLoadingDialog();
        sendSmsCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the screen is gone. The
        // check is needed because a failed validation leaves the timer null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
