/*
 * Handles a login from a new device: the user enters a text-message code sent to the registered
 * phone, and the code is submitted with the token key from the launching intent. onCreate reads
 * the two extras, builds the screen, registers the code field for input checks and starts the
 * resend countdown. A tap on login runs verify, then submitLogin, then onLoginSuccess. A tap on
 * resend runs sendVerificationCode, whose failure codes can load an image captcha into the popup
 * or start the geetest flow; the popup's onComplete and onCaptchaResult then call it again with
 * step 3 or 5. captchaKey from loadCaptchaImage and captchaCode from the popup are the shared
 * state that step 3 sends.
 */
package com.lanvano.yqg.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.base.YqgJiyanBaseActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.MobileVerificationPurposeType;
import com.lanvano.yqg.models.event.UserLoginStateChangedEvent;
import com.lanvano.yqg.models.request.JiyanVerifyParams;
import com.lanvano.yqg.models.response.MobileSendVerificationResponse;
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.widgets.GraphCaptchaPopup;
import com.lanvano.yqg.widgets.ResendCountDownTimer;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.log.PasswordHasher;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * toolbar, toolbarTitle, apiService, inputChecker, captchaCode, userSession and appSettings are
 * used here but not declared, so they are inherited from YqgJiyanBaseActivity or its ancestors.
 */
public class NewDeviceLoginActivity extends YqgJiyanBaseActivity {

    @BindView(com.lanvano.yqg.R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(com.lanvano.yqg.R.id.btn_login)
    Button btnLogin;

    /**
     * May hold spaces; the copies sent to the server or masked have all whitespace removed, but
     * the copy saved to shared preferences in onLoginSuccess is kept as given.
     */
    private String mobileNumber;
    /**
     * Read from the intent and sent unchanged to verifyNewDevice.
     */
    private String userTokenKey;
    private GraphCaptchaPopup captchaDialog;
    /**
     * Set from the response body in onCaptchaLoaded; it names both the image URL that is shown and
     * the captcha that step 3 submits, so the two always match.
     */
    private String captchaKey;
    // 3: image captcha, 4: plain request, 5: geetest captcha
    private int nextVerifyStep = 4;

    /**
     * Created and started once in onCreate, started again after each successful send, and
     * cancelled in onDestroy.
     */
    private ResendCountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When either extra is missing, onCreate returns with no layout, views or timer and does
        // not finish the activity, so later lifecycle methods must cope with null views and a null
        // countDownTimer.
        if (!readIntentExtras()) {
            return;
        }
        setContentView(com.lanvano.yqg.R.layout.layout_new_device_login);
        // initViews binds the views. It must run after setContentView and before the next two
        // calls, which use etVerificationCode and btnGetVerificationCode.
        initViews();
        addInputChecks();
        // The screen opens with the resend button already counting down, which matches the message
        // saying a code has been sent.
        startCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because onPause clears the listener, so the listener is attached
        // again each time the screen comes to the front.
        initCaptchaPopup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared popup must not keep this activity's listener while the screen is not in front;
        // onResume sets it again.
        if (captchaDialog != null) {
            captchaDialog.setListener(null);
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbar.setNavigationIcon(com.lanvano.yqg.R.drawable.ico_close_black);
        toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarTitle.setTextColor(ContextCompat.getColor(this, com.lanvano.yqg.R.color.light_grey20));

        // readIntentExtras already rejects null, so this check only skips the message when the
        // number is an empty string.
        if (!TextUtils.isEmpty(mobileNumber)) {
            SpannableStringBuilder sb = new SpannableStringBuilder("检测到您在新设备上登录，为保障账户安全，已向您的注册手机号");
            // start and end bracket only the masked number, so the colour span covers just that
            // part; the prefix is 29 characters, so a 13-character mask gives start 29 and end 42.
            int start = sb.length();
            sb.append(MaskUtils.mask(mobileNumber.replaceAll("\\s", "")));
            int end = sb.length();
            sb.append("发送验证码，请完成验证");
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.lanvano.yqg.R.color.yqg_text_high_light_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPhoneNumber.setText(sb);
        }
        etVerificationCode.setFocusable(true);
        etVerificationCode.requestFocus();
        // Posting with a 100 ms delay lets focus and window attachment finish before the keyboard
        // is requested.
        etVerificationCode.postDelayed(() -> showSoftKeyboard(), 100);
    }

    private void showSoftKeyboard() {
        final InputMethodManager inputManager = (InputMethodManager) etVerificationCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etVerificationCode, 0);
    }

    private void initCaptchaPopup() {
        (captchaDialog = GraphCaptchaPopup.getInstance().init(getApplicationContext())).setListener(new GraphCaptchaPopup.CaptchaListener() {
            @Override
            public void onComplete(String captcha) {
                // captchaCode is the field that step 3 reads in sendVerificationCode, so it must be
                // set before that call.
                captchaCode = captcha;
                sendVerificationCode(3, null);
            }

            @Override
            public void onImageClick() {
                // Tapping the image fetches a new key and a new image.
                loadCaptchaImage();
            }
        });
    }

    private boolean readIntentExtras() {
        mobileNumber = getIntent().getStringExtra("inputMobileNumber");
        if (mobileNumber == null) {
            AppLogger.getInstance().error("手机号码为 null.");
            return false;
        }

        userTokenKey = getIntent().getStringExtra("userTokenKey");
        if (userTokenKey == null) {
            AppLogger.getInstance().error("userTokenKey 为 null.");
            return false;
        }

        return true;
    }

    private void addInputChecks() {
        inputChecker.get().addCheckItem(new InputCheckItem(etVerificationCode, InputCheckItem.InputType.VERIFICATION_CODE));
    }

    private void startCountDown() {
        // 60,000 ms counted down in 1,000 ms ticks gives 60 ticks.
        final long COUNT_DOWN_MILLIS = 60 * 1000;
        final long COUNT_DOWN_INTERVAL_MILLIS = 1000;
        countDownTimer = new ResendCountDownTimer(btnGetVerificationCode, COUNT_DOWN_MILLIS, COUNT_DOWN_INTERVAL_MILLIS)
                .setFinishBackground(android.R.color.transparent)
                .setTickBackground(android.R.color.transparent)
                .setFinishText("重新发送")
                .setTickFormat("%d");
        countDownTimer.start();
    }

    @OnClick(com.lanvano.yqg.R.id.btn_login)
    public void verify() {
        // Invalid input or a rapid repeat tap returns before the spinner is shown, so no loading
        // state is left open.
        if (!areInputsValid() || isFastDoubleClick()) {
            return;
        }

        showLoading();
        submitLogin();
    }

    private void submitLogin() {
        HashMap<String, Object> params = new HashMap<>(3);
        // Strips every whitespace character, so "138 1234 5678" is sent as "13812345678".
        params.put("mobileNumber", mobileNumber.replaceAll("\\s", ""));
        params.put("userTokenKey", userTokenKey);
        params.put("verificationCode", etVerificationCode.getText().toString());

        apiService.verifyNewDevice(params)
                .subscribe(new ErrorStatusCallback<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse response) {
                        onLoginSuccess(response);
                    }

                    @Override
                    public void onFinish() {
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
        // Step 4 sends only the number and the purpose, with no captcha data.
        sendVerificationCode(4, null);
    }

    /**
     * step 3 adds captchaCode and captchaKey, and step 5 adds the geetest result only when result
     * is non-null. Any other step, including 5 with a null result, sends the plain request.
     */
    private void sendVerificationCode(int step, CaptchaResult result) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobileNumber", mobileNumber.replaceAll("\\s", ""));
        params.put("verificationPurpose", MobileVerificationPurposeType.VERIFY_NEW_DEVICE.charCode);
        if (step == 3) { // 图片验证码
            params.put("captcha", captchaCode);
            params.put("captchaKey", captchaKey);
        } else if (step == 5 && result != null) { // 极验验证码
            params.put("gtCaptchaRequest", new JiyanVerifyParams(result.geetest_challenge, result.geetest_validate, result.geetest_seccode, CaptchaScene.YQG_NEW_DEVICE_VERIFY.name(),getStatusKey()));
        }


        // The response code picks the next step: INVALID_CAPTCHA means the image answer was wrong;
        // NEED_CHECK_CAPTCHA asks for an image captcha, whose answer comes back through onComplete
        // as step 3; NEED_CHECK_JIYAN hands over to startGeetest. Other failure codes get no
        // special handling here.
        apiService.sendMobileVerification(params)
                .subscribe(new ErrorStatusCallback<MobileSendVerificationResponse>(this) {
                    @Override
                    public void onSuccess(MobileSendVerificationResponse response) {
                        onSendCodeSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, MobileSendVerificationResponse response) {
                        if (response.status.code == YqgResponseCode.INVALID_CAPTCHA.code) {
                            if (captchaDialog != null) {
                                // Clears the wrong answer and loads a new image, because the old
                                // key has just been rejected.
                                captchaDialog.resetInput();
                            }
                            ToastUtils.show(NewDeviceLoginActivity.this, response.status.detail);
                            loadCaptchaImage();
                        } else if (response.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
                            nextVerifyStep = 3;
                            loadCaptchaImage();
                            showCaptchaDialog();
                        } else if (response.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
                            startGeetest(CaptchaScene.YQG_NEW_DEVICE_VERIFY);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Closes the spinner opened by getVerificationCode or onCaptchaResult.
                        dismissLoading();
                    }
                });
    }

    private void loadCaptchaImage() {
        apiService.generateCaptcha()
                .subscribe(new ErrorStatusCallback<UserGenerateCaptchaResponse>(this) {
                    @Override
                    public void onSuccess(UserGenerateCaptchaResponse response) {
                        onCaptchaLoaded(response);
                    }

                    @Override
                    public void onFinish() {
                        // This also closes any spinner that is open, including one opened for a
                        // pending send.
                        dismissLoading();
                    }
                });
    }

    private void onLoginSuccess(UserResponse response) {
        // Refreshes the session first, because the analytics id below is derived from
        // userSession.mobileNumber rather than from this screen's number.
        userSession.refresh(response, true);
        SharedPrefsUtils.putString(this, "userMobile", mobileNumber);
        SharedPrefsUtils.putBoolean(this, "hasRegistered", true);
        Map<String, String> userId = new HashMap<>();
        // The analytics user id is the hashed mobile number, upper-cased.
        userId.put("userid", PasswordHasher.hash(userSession.mobileNumber).toUpperCase());
        MobclickAgent.onEvent(this, "__login", userId);

        EventBus.getDefault().post(new UserLoginStateChangedEvent(true));

        // Result code 2001 tells the launching screen that the login finished; the login state
        // also goes out through the EventBus post above.
        setResult(2001);
        finish();
    }

    private void onSendCodeSuccess(MobileSendVerificationResponse response) {
        // Closes the popup and clears its input so the next captcha starts empty, then restarts
        // the 60-second countdown for the new code.
        hideCaptchaDialog();
        if (captchaDialog != null) {
            captchaDialog.clearInput();
        }
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void onCaptchaLoaded(UserGenerateCaptchaResponse response) {
        captchaKey = response.body;
        if (captchaDialog != null) {
            // The image URL is the base URL plus "/api/user/getCaptchaImage/" plus the key, so
            // fetching a new key always changes the image.
            captchaDialog.loadCaptchaImage(appSettings.urlConfig.getBaseUrl() + "/api/user/getCaptchaImage/" + captchaKey);
        }
    }

    private void showCaptchaDialog() {
        if (captchaDialog != null && !captchaDialog.isShowing()) {
            // The popup is centred on the screen, using btnLogin to reach the window.
            captchaDialog.showAtLocation(btnLogin, Gravity.CENTER, 0, 0, 500L);
        }
    }

    private void hideCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null here when onCreate returned early. Cancelling it stops further ticks
        // from touching the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCaptchaResult(CaptchaResult captchaResult) {
        // Step 5 adds the geetest result to the request only when captchaResult is non-null.
        showLoading();
        sendVerificationCode(5, captchaResult);
    }

}
