/*
 * Runs the first step of password recovery: the user enters a phone number, the server is asked to
 * send a verification code, and on success the second step opens. Each resume fetches a captcha
 * key into captchaKey, so the graphic captcha popup can show its image and later send the typed
 * answer with it. The server's error status decides whether to show that popup, start a Geetest
 * check or just report the error. Each retry goes back through requestVerificationCode with a mode
 * that selects which proof to attach. CaptchaCallback and SendVerificationCallback bring responses
 * back through the static forwarders.
 */
package com.lanvano.yqg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgJiyanBaseActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.MobileVerificationPurposeType;
import com.lanvano.yqg.models.UserVerificationType;
import com.lanvano.yqg.models.request.JiyanVerifyParams;
import com.lanvano.yqg.models.response.MobileSendVerificationResponse;
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.widgets.GraphCaptchaPopup;
import com.lanvano.yqg.widgets.MobileNumberEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;

public final class ForgetPasswordStepOneActivity extends YqgJiyanBaseActivity {

    private GraphCaptchaPopup captchaHelper;

    /**
     * This is read from the intent with a default of true and passed unchanged to step two.
     */
    private boolean isFirstLoginOrRegister;
    private String inputMobileNumber;
    /**
     * Each captcha response replaces this key, and mode 3 sends it together with the typed answer.
     */
    private String captchaKey;

    /**
     * These static forwarders let the callback classes in this package reach this activity's
     * private handlers.
     */
    public static final void forwardSendResult(ForgetPasswordStepOneActivity activity, MobileSendVerificationResponse response) {
        activity.handleSendVerificationResponse(response);
    }

    public static final void forwardSendFailure(ForgetPasswordStepOneActivity activity, MobileSendVerificationResponse response) {
        activity.handleSendVerificationError(response);
    }

    public static final void forwardCaptchaResult(ForgetPasswordStepOneActivity activity, UserGenerateCaptchaResponse response) {
        activity.handleCaptchaResponse(response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forget_password_step_one);

        // Must run before initViews, which pre-fills the phone field from
        // inputMobileNumber.
        readIntentExtras();

        initViews();

        addInputChecks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The popup is set up again on each resume, so its listener belongs to this instance, and
        // a new captcha key is requested each time.
        initCaptchaPopup();
        requestCaptcha();
    }

    public final void readIntentExtras() {
        isFirstLoginOrRegister = getIntent().getBooleanExtra("firstLoginOrRegister", true);
        inputMobileNumber = getIntent().getStringExtra("inputMobileNumber");
    }

    private final void initViews() {
        this.toolbar.setBackgroundColor(ContextCompat.getColor((Context) this, android.R.color.transparent));
        this.toolbar.setNavigationIcon(R.drawable.ico_toolbar_back);
        this.toolbarTitle.setBackgroundColor(ContextCompat.getColor((Context) this, android.R.color.transparent));
        this.toolbarTitle.setTextColor(ContextCompat.getColor((Context) this, R.color.light_grey20));
        // Pre-filling is skipped when the extra is null or empty; otherwise the cursor is placed
        // at the end of the number.
        if (!TextUtils.isEmpty(inputMobileNumber)) {
            ((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).setText(inputMobileNumber);
            ((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).setSelection(((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).length());
        }
        ((Button) findViewById(R.id.btnNextStep)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                ForgetPasswordStepOneActivity.this.onNextStepClick();
            }
        }));
    }

    private final void initCaptchaPopup() {
        captchaHelper = GraphCaptchaPopup.getInstance().init(getApplicationContext());
        if (captchaHelper != null) {
            captchaHelper.setListener((GraphCaptchaPopup.CaptchaListener) (new GraphCaptchaPopup.CaptchaListener() {
                @Override
                public void onComplete(String code) {
                    // A completed answer is stored and at once resends the code request in mode 3,
                    // paired with the current captchaKey.
                    captchaCode = code;
                    requestVerificationCode(3, null);
                }

                @Override
                public void onImageClick() {
                    // Tapping the image fetches a new key, and handleCaptchaResponse then loads
                    // the matching image.
                    requestCaptcha();
                }
            }));
        }

    }

    private final void addInputChecks() {
        inputChecker.get().addCheckItem(new InputCheckItem(findViewById(R.id.etPhoneNumber),
             InputCheckItem.InputType.MOBILE_NUMBER));
    }

    private final void handleSendVerificationResponse(MobileSendVerificationResponse response) {
        // On success the popup's answer is cleared and the popup closed, then step two opens with
        // the verification type the server returned.
        if (captchaHelper != null) {
            captchaHelper.clearInput();
        }

        dismissCaptchaHelper();

        navigateToStepTwo(response.body.verificationType);
    }

    private final void handleSendVerificationError(MobileSendVerificationResponse response) {
        // For a wrong captcha or an already-registered number, showMessage puts the text in the
        // popup if it is open or in a toast otherwise, and a new captcha replaces the used one.
        if (response.status.code == YqgResponseCode.INVALID_CAPTCHA.code ||
            response.status.code == YqgResponseCode.MOBILE_ALREADY_EXIST.code) {
            showMessage(response.status.detail);
            requestCaptcha();
            if (captchaHelper != null) {
                captchaHelper.resetInput();
            }
        } else if (response.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
            // The server asks for a graphic captcha, so a key is fetched and the popup is shown
            // centered over the next button.
            requestCaptcha();
            if (captchaHelper != null) {
                captchaHelper.showAtLocation(findViewById(R.id.btnNextStep), Gravity.CENTER, 0, 0, 500L);
            }
        } else if (response.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
            // The server asks for Geetest instead, and its result comes back through
            // onCaptchaResult.
            startGeetest(CaptchaScene.YQG_FORGET_PASSWORD);
        } else {
            // Any other status is logged and shown as a toast, the popup is closed and the captcha
            // is refreshed for the next attempt.
            AppLogger.getInstance().log(response.status.code + "," + response.status.detail);
            ToastUtils.showToast(this, response.status.detail);
            dismissCaptchaHelper();
            requestCaptcha();
        }
    }

    private final void requestCaptcha() {
        apiService.generateCaptcha().subscribe(new CaptchaCallback(this));
    }

    private final void requestVerificationCode(int mode, YqgJiyanBaseActivity.CaptchaResult jiyanApi2Result) {
        // Whitespace is removed from the typed number before sending, so "12 34 56" is sent as
        // 123456.
        HashMap requestMap = MapsKt.hashMapOf(TuplesKt.to("mobileNumber", (Object) (new Regex("\\s")).replace((CharSequence)
             String.valueOf(((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).getText()), "")),
             TuplesKt.to("verificationPurpose", (Object) MobileVerificationPurposeType.FORGET_PASSWORD.charCode));
        // 3: answer of the graphic captcha, 5: Geetest verification result
        if (mode == 3) {
            requestMap.put("captcha", (Object) captchaCode);
            requestMap.put("captchaKey", (Object) captchaKey);
        } else if (mode == 5 && jiyanApi2Result != null) {
            JiyanVerifyParams gtCaptchaRequest = new JiyanVerifyParams(jiyanApi2Result.geetest_challenge,
                 jiyanApi2Result.geetest_validate, jiyanApi2Result.geetest_seccode,
                 CaptchaScene.YQG_FORGET_PASSWORD.name(), getStatusKey());
            requestMap.put("gtCaptchaRequest", (Object) gtCaptchaRequest);
        }

        // Success and failure both return through SendVerificationCallback, which also hides the
        // loading indicator.
        apiService.sendMobileVerification(requestMap).subscribe(new SendVerificationCallback(this));
    }

    private final void handleCaptchaResponse(UserGenerateCaptchaResponse response) {
        // The response body is the key itself; the image is fetched from the base URL, then the
        // captcha image path, then this key.
        captchaKey = response.body;
        if (captchaHelper != null && captchaHelper != null) {
            String imageUrl = appSettings.urlConfig.getBaseUrl().toString() + "/api/user/getCaptchaImage/" + captchaKey;
            captchaHelper.loadCaptchaImage(imageUrl);
        }
    }

    private final void navigateToStepTwo(UserVerificationType verificationType) {
        Intent stepTwoIntent = new Intent((Context) this, ForgetPasswordStepTwoActivity.class);
        MobileNumberEditText phoneNumberInput = (MobileNumberEditText) findViewById(R.id.etPhoneNumber);
        // Unlike in the request, the number is passed here exactly as typed, spaces included,
        // together with the server's verification type.
        Intent intent = stepTwoIntent.putExtra("mobileNumber", String.valueOf(phoneNumberInput.getText())).putExtra("firstLoginOrRegister", isFirstLoginOrRegister).putExtra("userVerificationType", (Serializable) verificationType);
        // Step two's result comes back as request 1010 in onActivityResult.
        this.startActivityForResult(intent, 1010);
    }

    public final void onNextStepClick() {
        // The analytics event is logged before validation, so every tap is counted, valid or not.
        MobclickAgent.onEvent((Context) this, "register1_btn_getcode", getLoginState());
        if (areInputsValid()) {
            // Validation runs first and the repeat-tap guard second; only when both pass is
            // loading shown and a plain mode 4 request sent with no captcha.
            if (!BaseActivity.isFastDoubleClick()) {
                showLoading();
                requestVerificationCode(4, null);
            }
        }
    }

    private final void dismissCaptchaHelper() {
        if (captchaHelper != null) {
            captchaHelper.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open captcha popup first; with no popup showing, it leaves the screen
        // with the exit transition.
        if (captchaHelper != null && captchaHelper.isShowing()) {
            dismissCaptchaHelper();
        } else {
            this.finish();
            applyExitTransition();
        }

    }

    private final void showMessage(String message) {
        if (captchaHelper != null && captchaHelper.isShowing()) {
            if (captchaHelper != null) {
                captchaHelper.showMessage(message);
            }
        } else {
            ToastUtils.showToast((Context) this, message);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1010:
                // A step two that finishes with 2001 ends this step as well and passes 2001 on to
                // the screen that opened it.
                if (resultCode == 2001) {
                    setResult(2001);
                    finish();
                }
                break;
            case 1005:
                // For request 1005, the result data is forwarded along with the code.
                if (resultCode == 2001) {
                    setResult(2001, data);
                    finish();
                }
        }

    }

    @Override
    public void onCaptchaResult(YqgJiyanBaseActivity.CaptchaResult jiyanApi2Result) {
        // After Geetest passes, loading is shown and the request is resent in mode 5 with the
        // challenge, validate and seccode values.
        showLoading();
        requestVerificationCode(5, jiyanApi2Result);
    }

    @Override
    protected void onDestroy() {
        // The listener is an inner class that holds this activity, so it is detached and the popup
        // reference dropped when the screen is destroyed.
        dismissCaptchaHelper();
        if (captchaHelper != null) {
            captchaHelper.setListener(null);
            captchaHelper = null;
        }
        super.onDestroy();
    }
}
