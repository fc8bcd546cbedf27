/*
 * Completes a mobile-number registration: it reads the number and an optional graph captcha from
 * the launching intent, shows where the SMS code went, and takes the code and a new password. Code
 * requests go through sendVerificationCode, and the server may answer by asking for a graph
 * captcha (entered in captchaWindow) or a Geetest check, each of which feeds back into
 * sendVerificationCode as type 3 or type 5. Registering posts the form, refreshes userSession,
 * then loads the virtual account; once that succeeds the activity finishes with result 2001.
 * captchaKey, captchaCode and countdownTimer are shared by these callbacks.
 */
package com.lanvano.yqg.yqg.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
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
import com.lanvano.supertoolkit.tools.MobileUtils;
import com.lanvano.supertoolkit.utils.DeviceUtils;
import com.lanvano.supertoolkit.utils.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.CountdownTimer;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.common.network.YqgResponseCode;
import com.lanvano.yqg.yqg.events.AccountRefreshEvent;
import com.lanvano.yqg.yqg.models.InputCheckItem;
import com.lanvano.yqg.yqg.models.MobileVerificationPurposeType;
import com.lanvano.yqg.yqg.models.VirtualAccount;
import com.lanvano.yqg.yqg.models.VirtualAccountBody;
import com.lanvano.yqg.yqg.models.request.JiyanVerifyParams;
import com.lanvano.yqg.yqg.models.response.MobileSendVerificationResponse;
import com.lanvano.yqg.yqg.models.response.UserGenerateCaptchaResponse;
import com.lanvano.yqg.yqg.models.response.UserResponse;
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse;
import com.lanvano.yqg.yqg.widgets.CaptchaWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * toolbar, toolbarAction, apiService, userSession, appConfig and inputChecker are not declared
 * here and come from the superclass chain.
 */
public class UserRegisterStepTwoActivity extends YqgJiyanBaseActivity {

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
     * Created in showScreenshotSnackbar, restarted after each successful send, and cancelled in
     * onDestroy.
     */
    private CountdownTimer countdownTimer;
    private String mobileNumber;
    /**
     * Graph captcha answer, first taken from the intent and then replaced by whatever the user
     * types into captchaWindow.
     */
    private String captchaCode;
    /**
     * Key that pairs captchaCode with its image; it is replaced whenever generateCaptcha succeeds.
     */
    private String captchaKey;
    private int captchaType;
    private boolean firstLoginOrRegister;
    /**
     * Counts get-code taps that pass isRepeatedClick, and is reported as an analytics value on
     * every register tap.
     */
    private int registerRepeatCount = 0;
    /**
     * Rebuilt on every onResume.
     */
    private CaptchaWindow captchaWindow;
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no mobileNumber extra it returns before the layout is set, so no views are bound
        // and nothing below runs.
        if (!lockScreenIfNeeded()) return;
        // The layout must exist before initGt3Config binds views with ButterKnife, and the input
        // checks and countdown that follow use those bound views.
        setContentView(com.lanvano.yqg.R.layout.layout_user_register_step_two);

        initGt3Config();
        startScreenshotObserver();
        showScreenshotSnackbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a fresh CaptchaWindow and attaches its listener each time the activity resumes.
        handleUnauthorized();
    }

    /**
     * Reads the intent extras and returns false only when mobileNumber is missing. An empty
     * graphCaptchaCode gives captchaType 4 and any other value gives 3; captchaKey and
     * firstLoginOrRegister are copied as passed.
     */
    private boolean lockScreenIfNeeded() {
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        if (mobileNumber == null) {
            AppLogger.getInstance().e("手机号码为 null.");
            return false;
        }
        captchaCode = getIntent().getStringExtra("graphCaptchaCode");
        if (TextUtils.isEmpty(captchaCode)) {
            captchaType = 4;
        } else {
            captchaType = 3;
        }
        captchaKey = getIntent().getStringExtra("graphCaptchaKey");
        firstLoginOrRegister = getIntent().getBooleanExtra("firstLoginOrRegister", false);
        return true;
    }

    /**
     * Binds the views, makes the toolbar transparent, highlights the number and wires the clear
     * and visibility icons of the password field.
     */
    private void initGt3Config() {
        ButterKnife.bind(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarAction.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarAction.setTextColor(ContextCompat.getColor(this, com.lanvano.yqg.R.color.light_grey20));
        toolbar.setNavigationIcon(com.lanvano.yqg.R.drawable.ico_toolbar_back);
        if (!TextUtils.isEmpty(mobileNumber)) {
            // Whitespace is stripped before highlighting, and the prefix is 5 characters long, so
            // an 11-digit number gets the colour span from 5 to 16; the suffix is added after end
            // and stays uncoloured.
            SpannableStringBuilder builder = new SpannableStringBuilder("已向手机号");
            int start = builder.length();
            builder.append(mobileNumber.replaceAll("\\s", ""));
            int end = builder.length();
            builder.append("发送验证码");
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.lanvano.yqg.R.color.navy_blue15)), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPhoneNumber.setText(builder);
        }
        etVerificationCode.requestFocus();

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the password field has text.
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

        ivRegisterVis.setOnClickListener(v -> togglePasswordVisibility(v));

        ivClearEdit.setOnClickListener(v -> clearPassword(v));

    }

    /**
     * passwordVisible holds the state before the tap: true switches back to masking and false
     * shows plain text. The flag then flips and the icon's selected state follows it.
     */
    private void togglePasswordVisibility(View v) {
        if (passwordVisible) {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation is swapped.
        etPassword.setSelection(etPassword.getText().length());
        passwordVisible = !passwordVisible;
        ivRegisterVis.setSelected(passwordVisible);
    }

    private void clearPassword(View v) {
        etPassword.setText("");
    }

    private void handleUnauthorized() {
        captchaWindow = CaptchaWindow.builder().build(getApplicationContext());
        // Entering a code stores it and sends with type 3, pairing it with the current captchaKey.
        // Refreshing asks the server for a new key and image.
        captchaWindow.setListener(new CaptchaWindow.CaptchaWindowListener() {
            @Override
            public void onCodeEntered(String code) {
                captchaCode = code;
                AppLogger.getInstance().d("initCaptchaWindowinitCaptchaWindowinitCaptchaWindow===" + captchaCode);
                sendVerificationCode(3, null);
            }

            @Override
            public void onRefresh() {
                generateCaptcha();
            }
        });
    }

    private void startScreenshotObserver() {
        // Configures inputChecker, starting from reset(), with one check item for each input
        // field: the code and the new password.
        inputChecker.reset().addCheckItem(new InputCheckItem(etVerificationCode, InputCheckItem.InputType.VERIFICATION_CODE))
                .addCheckItem(new InputCheckItem(etPassword, InputCheckItem.InputType.NEW_PASSWORD));
    }

    private void showScreenshotSnackbar() {
        // Drives btnGetVerificationCode over 60 000 ms in 1 000 ms steps, with a %d disabled-text
        // format and 重新发送 as the enabled text.
        countdownTimer = new CountdownTimer(btnGetVerificationCode, 60 * 1000, 1000) //
                .setDisabledColor(android.R.color.transparent).setEnabledColor(android.R.color.transparent) //
                .setEnabledText("重新发送").setDisabledTextFormat("%d");
        countdownTimer.start();
    }

    @OnClick(com.lanvano.yqg.R.id.btn_register)
    protected void register() {
        // Both analytics events fire before validation, so they count every non-repeated tap,
        // including taps with invalid input.
        if (isRepeatedClick()) return;
        MobclickAgent.onEvent(this, "register2_btn_done", getUserStatus());
        MobclickAgent.onEvent(this, "register_repeat_count", String.valueOf(registerRepeatCount));
        if (!areInputsValid()) return;

        // showProgress runs only after the input checks pass, so invalid input shows no spinner.
        showProgress();
        submitRegistration();
    }

    @OnClick(R.id.btn_get_verification_code)
    protected void getVerificationCode() {
        if (isRepeatedClick()) return;
        // Counted before the request is sent, so failed sends are counted as well.
        registerRepeatCount++;
        showProgress();
        // Type 4 sends neither captcha field. The server can reply by asking for a graph or
        // Geetest check, which onError handles.
        sendVerificationCode(4, null);
    }

    private void stopScreenshotObserver() {
        // The two requests run independently; only the virtual-account request hides progress and
        // finishes the activity.
        fetchVirtualAccount();
        uploadPushClientInfo();
    }

    private void uploadPushClientInfo() {
        // Anonymous HashMap subclass, filled in its initializer with the device token and the push
        // client id.
        HashMap<String, String> params = new HashMap<String, String>(2) {
            {
                put("deviceToken", DeviceUtils.getDeviceToken(UserRegisterStepTwoActivity.this));
                put("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
            }
        };

        apiService.uploadPushInfo(params).subscribe(new ActivityApiCallback<YqgBaseResponse>(this) {
            @Override
            public void onSuccess(YqgBaseResponse response) {
                // Success only logs; failures fall to the default ActivityApiCallback handling.
                AppLogger.getInstance().d("个推初始化成功");
            }
        });
    }

    private void fetchVirtualAccount() {
        apiService.getVirtualAccount().subscribe(new ActivityApiCallback<VirtualAccountResponse>(this) {
            @Override
            public void onSuccess(VirtualAccountResponse response) {
                // With no body the screen stays open, and onFinish still hides progress.
                if (response.body == null) return;
                saveVirtualAccount(response.body);
            }

            @Override
            protected void onError(Throwable throwable, VirtualAccountResponse response) {
                // An error that carries any status other than SYSTEM_UNDER logs the user out. With
                // no response or no status, only the default handling runs.
                if (response != null && response.status != null && response.status.code != YqgResponseCode.SYSTEM_UNDER.code) {
                    logout();
                }
                super.onError(throwable, response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    // Type 3 sends the graph captcha, type 5 the Geetest result, any other type neither
    private void sendVerificationCode(int captchaType, CaptchaResult validateResult) {
        // Type 5 with a null validateResult adds no captcha data, the same as type 4.
        HashMap<String, Object> params = new HashMap<>();
        if (captchaType == 3) {
            params.put("captcha", captchaCode);
            params.put("captchaKey", captchaKey);
        } else if (captchaType == 5 && validateResult != null) {
            JiyanVerifyParams jiyanVerifyParams = new JiyanVerifyParams(
                    validateResult.geetest_challenge,
                    validateResult.geetest_validate,
                    validateResult.geetest_seccode,
                    CaptchaScene.YQG_REGISTER.name(), geetestToken());
            params.put("gtCaptchaRequest", jiyanVerifyParams);
        }
        params.put("mobileNumber", mobileNumber.replaceAll("\\s", ""));
        params.put("verificationPurpose", MobileVerificationPurposeType.REGISTER.charCode);
        apiService.sendMobileVerification(params).subscribe(new ActivityApiCallback<MobileSendVerificationResponse>(this) {
            @Override
            public void onSuccess(MobileSendVerificationResponse response) {
                // Success closes an open captcha window and restarts the countdown.
                if(captchaWindow != null && captchaWindow.isShowing()){
                    captchaWindow.dismiss();
                }
                countdownTimer.start();
            }

            @Override
            protected void onError(Throwable throwable, MobileSendVerificationResponse response) {
                // For an invalid captcha, the window is reset and the server's detail is shown in
                // it or as a toast.
                if (response == null || response.status == null) {
                    super.onError(throwable, response);
                } else if (response.status.code == YqgResponseCode.INVALID_CAPTCHA.code) {
                    if(captchaWindow != null){
                        captchaWindow.reset();
                        dialPhone(response.status.detail);
                    }
                } else if (response.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
                    // Requests a new captcha key and image and shows the window centred on
                    // btnRegister; the user's entry then resends with type 3.
                    generateCaptcha();
                    if(captchaWindow != null){
                        captchaWindow.showAt(btnRegister, Gravity.CENTER, 0, 0, 0);

                    }
                } else if(response.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code){
                    // The Geetest outcome comes back through onCaptchaValidated, which resends
                    // with type 5.
                    startGeetest(CaptchaScene.YQG_REGISTER);
                }else {
                    super.onError(throwable, response);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so progress from either the button or
                // onCaptchaValidated is cleared.
                hideProgress();
            }
        });
    }

    private void submitRegistration() {
        HashMap<String, Object> params = new HashMap<String, Object>(6);
        // The number is sent without whitespace, the same form that sendVerificationCode uses.
        String cleanMobileNumber = mobileNumber.replaceAll("\\s", "");
        params.put("mobileNumber", cleanMobileNumber);
        params.put("verificationCode", etVerificationCode.getText().toString());
        params.put("password", etPassword.getText().toString());
        params.put("deviceToken", DeviceUtils.getDeviceToken(this));
        // currentBuild is sent as the fixed value 50001.
        params.put("currentBuild", 50001);
        params.put("channelName", appConfig.channelName);
        apiService.registerUser(params).subscribe(new ActivityApiCallback<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse response) {
                onRegisterSuccess(response);
            }

            @Override
            protected void onError(Throwable throwable, UserResponse response) {
                // Only failure hides progress here. On success it stays up until the
                // virtual-account request finishes.
                hideProgress();
                super.onError(throwable, response);
            }
        });
    }

    private void generateCaptcha() {
        apiService.getCaptcha().subscribe(new ActivityApiCallback<UserGenerateCaptchaResponse>(this) {
            @Override
            public void onSuccess(UserGenerateCaptchaResponse response) {
                onCaptchaGenerated(response);
            }
        });
    }

    private void onCaptchaGenerated(UserGenerateCaptchaResponse response) {
        // The body is the new captcha key; for a key k the image URL is the web host followed by
        // /api/user/getCaptchaImage/k. The key is kept for the next type-3 send.
        captchaKey = response.body;
        if (captchaWindow != null) {
            captchaWindow.loadImage(appConfig.serverUrls.getWebHost() + "/api/user/getCaptchaImage/" + captchaKey);
        }
    }

    private void onRegisterSuccess(UserResponse response) {
        // The session is refreshed first, and stopScreenshotObserver then starts the
        // virtual-account and push-info requests.
        userSession.refresh(response, true);

        SharedPrefsUtils.put(this, "userMobile", mobileNumber);
        SharedPrefsUtils.put(this, "hasRegistered", true);
        stopScreenshotObserver();
        Map<String,String> map = new HashMap<>();
        String userid = MobileUtils.normalize(userSession.mobileNumber);
        // userid is the normalized session number in upper case, or the literal NULL when
        // normalization gives null or an empty string.
        map.put("userid",TextUtils.isEmpty(userid)?"NULL":userid.toUpperCase());
        MobclickAgent.onEvent(this,"__register",map);
    }

    private void saveVirtualAccount(VirtualAccountBody body) {
        // Updates the existing account in place or creates a new one, then announces it with
        // AccountRefreshEvent.
        if (userSession.virtualAccount != null) {
            userSession.virtualAccount.refresh(body);
        } else {
            userSession.virtualAccount = new VirtualAccount(body);
        }
        EventBus.getDefault().post(new AccountRefreshEvent(true));
        hideProgress();
        // Result 2001 is set before finish, so the launching activity receives it.
        setResult(2001);
        finish();
    }

    /**
     * Shows message inside the captcha window when it is open, and as a toast otherwise.
     */
    public void dialPhone(String message) {
        if (captchaWindow != null && captchaWindow.isShowing()) {
            captchaWindow.showError(message);
        } else {
            ToastUtils.show(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownTimer is null when onCreate returned early, before showScreenshotSnackbar
        // created it.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onCaptchaValidated(CaptchaResult validateResult) {
        showProgress();
        sendVerificationCode(5, validateResult);
    }

}
