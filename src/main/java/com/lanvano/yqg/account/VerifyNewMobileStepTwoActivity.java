/*
 * Second screen of a mobile-number change. It shows the masked new number, lets the user request
 * an SMS code and submit it, and on success stores the new number, logs out, and after three
 * seconds returns to the main page flagged for re-login. The number comes from the newMobile
 * intent extra; without it, onCreate returns before setContentView. The base isLoading flag keeps
 * both buttons from starting a second request, and each request clears loading in its onFinish.
 * After a successful verification, back presses are ignored so the redirect cannot be skipped.
 */
package com.lanvano.yqg.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.response.MobileSendVerificationResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.widgets.ResendCountDownTimer;

import java.util.HashMap;

public class VerifyNewMobileStepTwoActivity extends YqgBaseActivity {

    @BindView(R.id.tv_new_mobile)
    TextView tvNewMobile;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(com.lanvano.YqgAndroid.R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(com.lanvano.YqgAndroid.R.id.btn_get_verification_code)
    Button btnGetVerificationCode;

    /**
     * Unmasked new number from the intent; written to shared preferences under userMobile on
     * success.
     */
    private String newMobile;
    /**
     * Set only in onVerifySuccess; from then on onBackPressed does nothing.
     */
    private boolean verifySucceeded;
    /**
     * Drives the resend countdown shown on btnGetVerificationCode.
     */
    private ResendCountDownTimer countDownButtonHelper;
    private CountDownTimer redirectTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!fetchUserInfo()) {
            return;
        }

        setContentView(R.layout.layout_verify_mobile_step_two);
        // Views must be bound first, because the next two calls use etVerificationCode and
        // btnGetVerificationCode.
        goToRelogin();
        handleUnauthorized();
        // Starts the resend countdown as soon as the screen opens, before any code request is made
        // from this screen.
        startScreenshotListening();

        tvNewMobile.setText(MaskUtils.maskMobile(newMobile));
        // After a successful verification, wait three seconds before sending the user back to log in again
        redirectTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                goToMainPage();
                finish();
            }
        };
    }

    private boolean fetchUserInfo() {
        newMobile = getIntent().getStringExtra("newMobile");
        // Returns false for a null or empty extra, which makes onCreate stop early.
        return !TextUtils.isEmpty(newMobile);
    }

    private void goToRelogin() {
        ButterKnife.bind(this);
    }

    private void handleUnauthorized() {
        // Registers the code field with the base input checker as a VERIFICATION_CODE item.
        inputChecker.get().addCheckItem(new InputCheckItem(etVerificationCode, InputCheckItem.InputType.VERIFICATION_CODE));
    }

    private void startScreenshotListening() {
        // A 60000 ms countdown in 1000 ms steps gives 60 ticks, each shown through the %d format,
        // and the button reads 重新发送 when it ends.
        countDownButtonHelper =
                new ResendCountDownTimer(btnGetVerificationCode, 60000, 1000)
                        .setFinishBackground(android.R.color.transparent)
                        .setTickBackground(android.R.color.transparent)
                        .setFinishText("重新发送")
                        .setTickFormat("%d");
        countDownButtonHelper.start();
    }

    @OnClick(R.id.btn_confirm)
    protected void confirm() {
        // Does nothing if the inputs fail validation or a request is already in flight.
        if (!areInputsValid() || isLoading) {
            return;
        }
        showLoading();
        // Sends the entered code for checking; loading is cleared in that request's onFinish.
        stopScreenshotListening();
    }

    @OnClick(com.lanvano.YqgAndroid.R.id.btn_get_verification_code)
    protected void getVerificationCode() {
        if (isLoading) {
            return;
        }
        showLoading();
        // Requests a new SMS code; the countdown restarts only if that request succeeds.
        initLifecycleWatcher();
    }

    /**
     * The number is saved and the user logged out before the redirect timer starts; the response
     * itself is not read.
     */
    private void onVerifySuccess(MobileSendVerificationResponse response) {
        verifySucceeded = true;
        SharedPrefsUtils.putString(this, "userMobile", newMobile);
        ToastUtils.showSuccess(this, "新手机号已验证成功，请您重新登录");

        logout();

        redirectTimer.start();
    }

    private void showScreenshotSnackbar() {
        countDownButtonHelper.start();
    }

    protected void initLifecycleWatcher() {
        apiService.sendMobileSwitchVerification().subscribe(new ErrorStatusCallback<YqgBaseResponse>(this) {
            @Override
            public void onSuccess(YqgBaseResponse result) {
                showScreenshotSnackbar();
            }

            @Override
            public void onFinish() {
                VerifyNewMobileStepTwoActivity.this.dismissLoading();
            }
        });
    }

    private void stopScreenshotListening() {
        // Initial capacity 1 for the single verificationCode entry.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("verificationCode", etVerificationCode.getText().toString());
        apiService.verifyMobileSwitchSms(params).subscribe(new ErrorStatusCallback<MobileSendVerificationResponse>(this) {
            @Override
            public void onSuccess(MobileSendVerificationResponse result) {
                onVerifySuccess(result);
            }

            @Override
            public void onFinish() {
                VerifyNewMobileStepTwoActivity.this.dismissLoading();
            }
        });
    }

    private void goToMainPage() {
        Intent intent = new Intent(this, MainPageActivity.class);
        intent.putExtra("reLogin", true);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainPageActivity to the top, removes
        // screens above it, and delivers this intent to it instead of creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so neither fires after the activity is gone; the null checks
        // cover an onCreate that returned before creating them.
        if (redirectTimer != null) {
            redirectTimer.cancel();
        }
        if (countDownButtonHelper != null) {
            countDownButtonHelper.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        if (verifySucceeded) return;
        super.onBackPressed();
    }
}
