/*
 * Runs the first step of SMS login: the user enters a mobile number, and the activity asks the
 * server to send a code, first with no captcha. SendVerificationCallback may then open an
 * image-captcha popup, whose answer resends the request, or start verification whose result
 * arrives in onCaptchaResult and resends it. Once a code is sent, SmsLoginStepTwoActivity opens
 * with the number and captcha data. When that step returns 2001, this screen finishes with 2001
 * too.
 */
package com.lanvano.yqg.yqg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Regex;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgJiyanBaseActivity;
import com.lanvano.yqg.widgets.MobileNumberEditText;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.MobileVerificationPurposeType;
import com.lanvano.yqg.models.request.JiyanVerifyParams;
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse;
import com.lanvano.yqg.user.SmsLoginStepTwoActivity;
import com.lanvano.yqg.widgets.GraphCaptchaPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class SmsLoginOneActivity extends YqgJiyanBaseActivity {

    /**
     * Built on the first getCaptchaWindow call from GraphCaptchaPopup.getInstance(), set up with
     * the application context.
     */
    private final Lazy captchaWidget = LazyKt.lazy(() -> GraphCaptchaPopup.getInstance()
            .init(getApplicationContext()));
    /**
     * Key of the current captcha image, set by handleCaptchaResponse; sent with each typed answer
     * and passed to step two.
     */
    private String captchaKey;
    private String graphCaptchaCode;

    GraphCaptchaPopup getCaptchaWindow() {
        return (GraphCaptchaPopup) captchaWidget.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sms_login_step_one);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initGt3Config();
        addInputCheckItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once in onCreate, so this activity's listener is in
        // place whenever it comes back to the front.
        registerCaptchaListener();
    }

    private void initGt3Config() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbar.setNavigationIcon(R.drawable.icon_back_black);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey20));
        toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarTitle.setText("");
        // An 11-character stored number is shown split 3-4-4, so 12345678901 becomes "123 4567
        // 8901". Any other length is shown unchanged, and the cursor goes to the end in both
        // cases.
        String lastLoggedInMobile = SharedPrefsUtils.getString(this, "userMobile", "");
        if (!TextUtils.isEmpty(lastLoggedInMobile)) {
            if(lastLoggedInMobile.length() == 11) {
                String part1 = lastLoggedInMobile.substring(0, 3);
                String part2 = lastLoggedInMobile.substring(3, 7);
                String part3 = lastLoggedInMobile.substring(7);
                lastLoggedInMobile = part1 + " " + part2 + " " + part3;
                ((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).setText(lastLoggedInMobile);
                ((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).setSelection(lastLoggedInMobile.length());
            }else{
                ((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).setText(lastLoggedInMobile);
                ((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).setSelection(lastLoggedInMobile.length());
            }

        }
        ((Button) findViewById(R.id.btnSmsLogin)).setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "sms_login_send_sms");
            requestSmsCode();
        });
    }

    private void registerCaptchaListener() {
        getCaptchaWindow().setListener(new GraphCaptchaPopup.CaptchaListener() {
            @Override
            public void onComplete(String token) {
                // Here captchaCode holds the typed image-captcha answer, sent as "captcha" on
                // channel 3.
                captchaCode = token;
                graphCaptchaCode = token;
                sendVerificationCode(3, null);
            }

            @Override
            public void onImageClick() {
                requestCaptchaImage();
            }
        });
    }

    private void addInputCheckItems() {
        inputChecker.get().addCheckItem(new InputCheckItem(findViewById(R.id.etPhoneNumber),
                InputCheckItem.InputType.MOBILE_NUMBER));
    }

    /**
     * Runs on a successful send; the popup is closed and cleared before step two opens.
     */
    void onVerificationCodeSent() {
        getCaptchaWindow().dismiss();
        getCaptchaWindow().resetInput();
        openStepTwo();
    }

    void handleCaptchaResponse(UserGenerateCaptchaResponse captchaResponse) {
        captchaKey = captchaResponse.body;
        getCaptchaWindow().loadCaptchaImage(appSettings.urlConfig.getBaseUrl() + "/api/user/getCaptchaImage/" + captchaKey);
    }


    void requestCaptchaImage() {
        apiService.generateCaptcha().subscribe(new CaptchaRequestCallback(this));
    }

    // sendChannel: 3 = image captcha, 4 = no captcha, 5 = Jiyan verification
    private void sendVerificationCode(int sendChannel, CaptchaResult jiyanApi2Result) {
        // Channel 3 adds the typed answer and the image key. Channel 5 adds the result fields
        // under the YQG_REGISTER scene when a result is present. Channel 4 adds nothing extra.
        HashMap<String, Object> params = new HashMap<>(5);
        if (sendChannel == 3) {
            params.put("captcha", captchaCode);
            params.put("captchaKey", captchaKey);
        } else if (sendChannel == 5
                && jiyanApi2Result != null) {
            JiyanVerifyParams jiyanVerifyParams = new JiyanVerifyParams(
                    jiyanApi2Result.geetest_challenge,
                    jiyanApi2Result.geetest_validate,
                    jiyanApi2Result.geetest_seccode,
                    CaptchaScene.YQG_REGISTER.name(), getStatusKey()
            );
            params.put("gtCaptchaRequest", jiyanVerifyParams);
        }
        // All whitespace is removed, so the displayed "123 4567 8901" is sent as "12345678901".
        params.put("mobileNumber", new Regex("\\s")
                .replace(String.valueOf(((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).getText()), ""));
        params.put("verificationPurpose", MobileVerificationPurposeType.LOGIN.charCode);
        apiService.sendMobileVerification(params).subscribe(new SendVerificationCallback(this));
    }

    public void dialPhone(String servicePhoneNumber) {
        // Shows server detail text inside the popup when it is open, and as a toast otherwise.
        if (getCaptchaWindow().isShowing()) {
            getCaptchaWindow().showMessage(servicePhoneNumber);
        } else {
            ToastUtils.showToast(this, servicePhoneNumber);
        }
    }

    private void openStepTwo() {
        Intent intent = new Intent(this, SmsLoginStepTwoActivity.class);
        // Passed as shown in the field, spaces included, unlike the number in the request.
        intent.putExtra("mobileNumber", String.valueOf(((MobileNumberEditText) findViewById(R.id.etPhoneNumber)).getText()));
        intent.putExtra("graphCaptchaKey", captchaKey);
        intent.putExtra("graphCaptchaCode", graphCaptchaCode);
        startActivityForResult(intent, 10013);
    }

    private void requestSmsCode() {
        // Stops on a phone field that fails the check from addInputCheckItems or on a tap
        // BaseActivity.isFastDoubleClick rejects. The loading dialog appears only after both pass.
        if (!areInputsValid()) {
            return;
        }
        if (BaseActivity.isFastDoubleClick()) {
            return;
        }
        showLoadingDialog();
        sendVerificationCode(4, null);
    }

    @Override
    public void onBackPressed() {
        finish();
        applyExitTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10013:
                // A 2001 from step two is passed on and this screen closes too; any other result
                // leaves the user here.
                if (resultCode == 2001) {
                    setResult(2001);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCaptchaResult(CaptchaResult jiyanApi2Result) {
        // Resends on channel 5, which adds the verification fields only for a non-null result.
        showLoadingDialog();
        sendVerificationCode(5,
                jiyanApi2Result);
    }
}
