/*
 * Second registration screen. It reads a mobile number, and optionally a graphic captcha code and
 * key, from the launching intent, starts the resend countdown at once, and collects the SMS code
 * and a new password. Resend requests go through sendVerificationCode. The server's reply can
 * route them into the shared graphic-captcha popup, whose listener is attached in onResume and
 * cleared in onPause, or into the base class's flow started by startGeetest, which returns through
 * onCaptchaResult. A valid register tap posts the form, then refreshes the session, stores local
 * flags, uploads push identifiers, posts a login event and finishes with result 2001.
 */
package com.lanvano.yqg.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.log.PasswordHasher;
import com.lanvano.yqg.base.YqgJiyanBaseActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.MobileVerificationPurposeType;
import com.lanvano.yqg.models.event.UserLoginStateChangedEvent;
import com.lanvano.yqg.models.request.JiyanVerifyParams;
import com.lanvano.yqg.models.response.MobileSendVerificationResponse;
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.DeviceIdHelper;
import com.lanvano.yqg.widgets.GraphCaptchaPopup;
import com.lanvano.yqg.widgets.ResendCountDownTimer;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class UserRegisterStepTwoActivity extends YqgJiyanBaseActivity {

    /**
     * Created once in startCountDown and restarted after every successful send; onDestroy cancels
     * it and checks for null because an early return in onCreate leaves it unset.
     */
    private ResendCountDownTimer countDownTimer;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(com.lanvano.yqg.R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(com.lanvano.yqg.R.id.btn_register)
    Button btnRegister;
    @BindView(com.lanvano.yqg.R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(com.lanvano.yqg.R.id.iv_clear_edit)
    ImageView ivClearEdit;
    @BindView(com.lanvano.yqg.R.id.iv_register_visibility)
    ImageView ivRegisterVis;
    /**
     * Required extra. Whitespace is stripped wherever it is shown or sent, but it is written to
     * preferences exactly as received.
     */
    private String mobileNumber;
    private boolean firstLoginOrRegister;

    /**
     * 安全验证弹框
     */
    private GraphCaptchaPopup captchaWindow;

    /**
     * The key is replaced each time loadCaptcha succeeds and the code each time the popup
     * completes; the pair is sent only in mode 3.
     */
    private String graphCaptchaKey;
    private String graphCaptchaCode;
    /**
     * Set to 4 when the intent carried no graphic code and to 3 otherwise.
     */
    private int captchaMode;
    /**
     * Counts taps on the resend button, including sends that later fail; it is reported to
     * analytics on each register tap.
     */
    private int registerRepeatCount = 0;

    /**
     * 密码明文设置
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the number is missing, this returns before setContentView, so no views are bound
        // and no countdown exists.
        if (!readIntentExtras()) return;
        setContentView(com.lanvano.yqg.R.layout.layout_user_register_step_two);
        initViews();
        setupInputChecks();
        // The header text states a code was already sent, so the countdown starts without sending
        // a request from here.
        startCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the shared popup again and re-attaches this screen's listener each time the
        // activity comes to the foreground.
        initCaptchaPopup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is shared with step one; its listener is set again in onResume.
        if (captchaWindow != null) {
            captchaWindow.setListener(null);
        }
    }

    /**
     * Returns false only when mobileNumber is absent. An empty or missing graphic code picks mode
     * 4 and anything else picks 3; firstLoginOrRegister defaults to false.
     */
    private boolean readIntentExtras() {
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        if (mobileNumber == null) {
            AppLogger.getInstance().error("手机号码为 null.");
            return false;
        }
        graphCaptchaCode = getIntent().getStringExtra("graphCaptchaCode");
        if (TextUtils.isEmpty(graphCaptchaCode)) {
            captchaMode = 4;
        } else {
            captchaMode = 3;
        }
        graphCaptchaKey = getIntent().getStringExtra("graphCaptchaKey");
        firstLoginOrRegister = getIntent().getBooleanExtra("firstLoginOrRegister", false);
        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarTitle.setTextColor(ContextCompat.getColor(this, com.lanvano.yqg.R.color.light_grey20));
        toolbar.setNavigationIcon(com.lanvano.yqg.R.drawable.ico_toolbar_back);
        if (!TextUtils.isEmpty(mobileNumber)) {
            // For the number '138 0000 0000', start is 5 (the prefix length), the appended number
            // has 11 characters once whitespace is removed, and end is 16, so only the digits are
            // coloured.
            SpannableStringBuilder strb = new SpannableStringBuilder("已向手机号");
            int start = strb.length();
            strb.append(mobileNumber.replaceAll("\\s", ""));
            int end = strb.length();
            strb.append("发送验证码");
            strb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.lanvano.yqg.R.color.navy_blue15)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPhoneNumber.setText(strb);
        }
        etVerificationCode.requestFocus();
        // Shows the clear icon only while the password field has text.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    ivClearEdit.setVisibility(View.GONE);
                } else {
                    ivClearEdit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivRegisterVis.setOnClickListener(this::togglePasswordVisibility);
        ivClearEdit.setOnClickListener(this::clearPassword);
    }

    /**
     * 切换密码的可见性
     */
    private void togglePasswordVisibility(View view) {
        // passwordVisible holds the current state, so the branch applies the opposite
        // transformation; the flag is then flipped and the icon's selected state follows the new
        // value.
        if (passwordVisible) {
            //密文显示密码
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            //明文显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        //将光标移动到文本末尾
        etPassword.setSelection(etPassword.getText().length());
        //切换可见性状态
        ivRegisterVis.setSelected(passwordVisible = !passwordVisible);
    }

    /**
     * 清空输入框的内容
     */
    private void clearPassword(View view) {
        etPassword.setText("");
    }

    private void initCaptchaPopup() {
        captchaWindow = GraphCaptchaPopup.getInstance().init(getApplicationContext());
        // Completing the popup stores the entered code and resends in mode 3; tapping the image
        // fetches a new captcha and key.
        captchaWindow.setListener(new GraphCaptchaPopup.CaptchaListener() {
            @Override
            public void onComplete(String code) {
                graphCaptchaCode = code;
                AppLogger.getInstance().debug("initCaptchaWindowinitCaptchaWindowinitCaptchaWindow===" + graphCaptchaCode);
                sendVerificationCode(3, null);
            }

            @Override
            public void onImageClick() {
                loadCaptcha();
            }
        });
    }

    private void setupInputChecks() {
        addInputChecks();
    }

    private void addInputChecks() {
        // Registers both fields with verification-code and new-password rules on the shared
        // inputChecker before any register tap can occur.
        inputChecker.get().addCheckItem(new InputCheckItem(etVerificationCode, InputCheckItem.InputType.VERIFICATION_CODE)).addCheckItem(new InputCheckItem(etPassword, InputCheckItem.InputType.NEW_PASSWORD));
    }

    private void startCountDown() {
        // 60,000 ms in total with 1,000 ms ticks. The tick text uses the '%d' format and the
        // finish text is '重新发送'; both backgrounds are transparent.
        countDownTimer = new ResendCountDownTimer(btnGetVerificationCode, 60 * 1000, 1000).setTickBackground(android.R.color.transparent).setFinishBackground(android.R.color.transparent).setFinishText("重新发送").setTickFormat("%d");
        countDownTimer.start();
    }

    @OnClick(R.id.btn_register)
    @SuppressWarnings("unused")
    protected void register() {
        // Both analytics events fire before validation, so taps with invalid input are counted as
        // well.
        if (isFastDoubleClick()) return;
        MobclickAgent.onEvent(this, "register2_btn_done", getLoginState());
        MobclickAgent.onEvent(this, "register_repeat_count", String.valueOf(registerRepeatCount));
        if (!areInputsValid()) return;
        showLoading();
        submitRegister();
    }

    @OnClick(R.id.btn_get_verification_code)
    @SuppressWarnings("unused")
    protected void getVerificationCode() {
        if (isFastDoubleClick()) {
            return;
        }
        registerRepeatCount++;
        showLoading();
        // Mode 4 sends no captcha fields; the server's reply decides whether a captcha step
        // follows.
        sendVerificationCode(4, null);
    }

    private void uploadPushClientId() {
        pushDeviceInfo();
    }

    private void pushDeviceInfo() {
        // Sends this device's id and the push client id; only success is logged here, and other
        // outcomes use ErrorStatusCallback's default handling.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("deviceToken", DeviceIdHelper.getDeviceUuid(this));
        params.put("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        apiService.registerPushClient(params).subscribe(new ErrorStatusCallback<YqgBaseResponse>(this) {

            @Override
            public void onSuccess(YqgBaseResponse response) {
                AppLogger.getInstance().debug("个推初始化成功");
            }
        });
    }

    // 3：带图形验证码，5：带极验验证结果
    private void sendVerificationCode(int captchaMode, CaptchaResult result) {
        // Mode 3 adds the graphic captcha pair. Mode 5 with a non-null result adds the challenge,
        // validate and seccode, wrapped with the register scene and status key. Any other mode,
        // such as 4, sends only the number and purpose.
        HashMap<String, Object> params = new HashMap<>();
        if (captchaMode == 3) {
            params.put("captcha", graphCaptchaCode);
            params.put("captchaKey", graphCaptchaKey);
        } else if (captchaMode == 5 && result != null) {
            params.put("gtCaptchaRequest",
                    new JiyanVerifyParams(result.geetest_challenge, result.geetest_validate, result.geetest_seccode, CaptchaScene.YQG_REGISTER.name(), getStatusKey()));
        }
        params.put("mobileNumber", mobileNumber.replaceAll("\\s", ""));
        params.put("verificationPurpose", MobileVerificationPurposeType.REGISTER.charCode);
        apiService.sendMobileVerification(params).subscribe(new ErrorStatusCallback<MobileSendVerificationResponse>(this) {
            @Override
            public void onSuccess(MobileSendVerificationResponse response) {
                // Closes the popup if a captcha round led here, then restarts the resend
                // countdown.
                if (captchaWindow != null) {
                    if (captchaWindow.isShowing()) {
                        captchaWindow.dismiss();
                    }
                }
                countDownTimer.start();
            }

            @Override
            protected void onFailure(Throwable e, MobileSendVerificationResponse errorResponse) {
                // INVALID_CAPTCHA clears the popup input and shows the server detail, staying on
                // this screen. NEED_CHECK_CAPTCHA fetches a fresh image before showing the popup.
                // NEED_CHECK_JIYAN starts the Geetest flow, whose result comes back through
                // onCaptchaResult.
                if (errorResponse.status.code == YqgResponseCode.INVALID_CAPTCHA.code) {
                    if (captchaWindow != null) {
                        captchaWindow.resetInput();
                        showMessage(errorResponse.status.detail);
                    }
                } else if (errorResponse.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
                    // The image request is asynchronous, so the popup is shown at once and the
                    // image is loaded into it when generateCaptcha returns.
                    loadCaptcha();
                    if (captchaWindow != null) {
                        captchaWindow.showAtLocation(btnRegister, Gravity.CENTER, 0, 0, 0L);
                    }
                } else if (errorResponse.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
                    startGeetest(CaptchaScene.YQG_REGISTER);
                } else {
                    // Every other status code falls back to the base callback's error handling.
                    super.onFailure(e, errorResponse);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs for every send path, including the popup and the mode-5 resend, so each
                // showLoading is paired with a dismissal.
                dismissLoading();
            }
        });
    }

    private void submitRegister() {
        // Whitespace is stripped from the number, but the code and password are sent exactly as
        // typed.
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("mobileNumber", mobileNumber.replaceAll("\\s", ""));
        params.put("verificationCode", etVerificationCode.getText().toString());
        params.put("password", etPassword.getText().toString());
        params.put("deviceToken", DeviceIdHelper.getDeviceUuid(this));
        params.put("currentBuild", 50008);
        params.put("channelName", appGlobal.flavor);
        apiService.register(params).subscribe(new ErrorStatusCallback<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse response) {
                handleRegisterResponse(response);
            }

            @Override
            protected void onFailure(Throwable e, UserResponse errorResponse) {
                dismissLoading();
                super.onFailure(e, errorResponse);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }

    private void loadCaptcha() {
        apiService.generateCaptcha().subscribe(new ErrorStatusCallback<UserGenerateCaptchaResponse>(this) {
            @Override
            public void onSuccess(UserGenerateCaptchaResponse response) {
                showCaptchaImage(response);
            }
        });
    }

    private void showCaptchaImage(UserGenerateCaptchaResponse response) {
        // The response body is the new captcha key. It becomes the last path segment of the image
        // URL and is later sent as captchaKey in mode 3.
        graphCaptchaKey = response.body;
        if (captchaWindow != null) {
            captchaWindow.loadCaptchaImage(appSettings.urlConfig.getBaseUrl() + "/api/user/getCaptchaImage/" + graphCaptchaKey);
        }
    }

    private void handleRegisterResponse(UserResponse response) {
        // The session is refreshed first because onRegisterSuccess reads userSession.mobileNumber.
        userSession.refresh(response, true);
        SharedPrefsUtils.putString(this, "userMobile", mobileNumber);
        SharedPrefsUtils.putBoolean(this, "hasRegistered", true);
        onRegisterSuccess();
    }

    private void onRegisterSuccess() {
        uploadPushClientId();
        Map<String, String> paramsVal = new HashMap<>();
        // The analytics user id is the hashed session number in upper case, or the literal 'NULL'
        // when hashing gives an empty value.
        String userId = PasswordHasher.hash(userSession.mobileNumber);
        paramsVal.put("userid", TextUtils.isEmpty(userId) ? "NULL" : userId.toUpperCase());
        MobclickAgent.onEvent(this, "__register", paramsVal);
        EventBus.getDefault().post(new UserLoginStateChangedEvent(true));
        dismissLoading();
        // Result code 2001 lets the launching screen tell a completed registration apart from a
        // back press.
        setResult(2001);
        finish();
    }

    public void showMessage(String desc) {
        // Messages go into the popup while it is showing, so captcha errors stay next to the
        // input; otherwise they appear as a toast.
        if (captchaWindow != null && captchaWindow.isShowing()) {
            captchaWindow.showMessage(desc);
        } else {
            com.lanvano.supertoolkit.widgets.ToastUtils.show(UserRegisterStepTwoActivity.this, desc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCaptchaResult(CaptchaResult result) {
        showLoading();
        sendVerificationCode(5, result);
    }

}
