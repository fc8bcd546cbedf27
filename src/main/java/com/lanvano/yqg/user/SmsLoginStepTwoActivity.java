/*
 * Runs the second step of SMS login. It shows which number the code went to, logs in with the
 * typed code, and lets the user ask for a new code through the count-down button. When the server
 * rejects a resend, it can escalate to a graph captcha popup or a Geetest challenge. Each answer
 * is sent back through submitSmsRequest as type 3 or 5, while a plain resend uses type 4.
 * captchaCode and captchaKey are shared by the intent extras, the popup listener and
 * onCaptchaGenerated, so the code sent with type 3 matches the key of the image shown. Network
 * results arrive in the nested callbacks, which call back into the activity; the popup and the
 * count-down button are built lazily on first use.
 */
package com.lanvano.yqg.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.log.PasswordHasher;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgJiyanBaseActivity;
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
import com.lanvano.yqg.widgets.VerCodeInputView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class SmsLoginStepTwoActivity extends YqgJiyanBaseActivity {
    /**
     * Key of the graph captcha in use. It starts as the intent extra and is replaced each time
     * onCaptchaGenerated receives a new one.
     */
    private String captchaKey;

    private String mobileNumber;
    private int retryCount;
    /**
     * Each provider runs once, on the first getValue. The count-down button looks up btnSmsLogin,
     * so it must first be touched after setContentView; startCountDown in onCreate is that first
     * touch.
     */
    private final Lazy captchaView = LazyKt.lazy((Function0) new CaptchaViewProvider());
    private final Lazy countDownButton = LazyKt.lazy((Function0) new CountDownButtonProvider());

    public final class CaptchaViewProvider extends Lambda implements Function0 {
        CaptchaViewProvider() {
            super(0);
        }

        private GraphCaptchaPopup createCaptchaView() {
            // The popup is initialised with the application context, not with this activity.
            return GraphCaptchaPopup.getInstance().init(SmsLoginStepTwoActivity.this.getApplicationContext());
        }

        @Override
        public Object invoke() {
            return createCaptchaView();
        }

    }

    public final class CountDownButtonProvider extends Lambda implements Function0 {
        CountDownButtonProvider() {
            super(0);
        }

        private ResendCountDownTimer createCountDownButton() {
            // 60000 ms with 1000 ms ticks gives about 60 ticks, which "%ds" shows as 59s, 58s and
            // so on. On finish the button gets the confirm background, white text and the finish
            // label back.
            return new ResendCountDownTimer((Button) findViewById(R.id.btnSmsLogin), 60000L, 1000L)
                    .setFinishBackground(R.drawable.bg_button_confirm)
                    .setTickBackground(R.drawable.bg_dialog_cancel)
                    .setFinishText("获取验证码")
                    .setFinishTextColor(R.color.white)
                    .setTickFormat("%ds");
        }

        @Override
        public Object invoke() {
            return createCountDownButton();
        }

    }

    /**
     * Passes the activity to the base class as its RequestCallback, so base error handling reports
     * to this screen. A success hands the new captcha to onCaptchaGenerated.
     */
    public static final class CaptchaCallback extends ErrorStatusCallback<UserGenerateCaptchaResponse> {
        final SmsLoginStepTwoActivity activity;

        CaptchaCallback(SmsLoginStepTwoActivity smsLoginStepTwoActivity) {
            super((RequestCallback) smsLoginStepTwoActivity);
            activity = smsLoginStepTwoActivity;
        }

        @Override
        public void onSuccess(UserGenerateCaptchaResponse userGenerateCaptchaResponse) {
            activity.onCaptchaGenerated(userGenerateCaptchaResponse);
        }

    }

    private GraphCaptchaPopup getCaptchaView() {
        return (GraphCaptchaPopup) captchaView.getValue();
    }

    private ResendCountDownTimer getCountDownButton() {
        return (ResendCountDownTimer) countDownButton.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // readIntentExtras must run before initViews, because the tip text uses mobileNumber.
        if (!readIntentExtras()) {
            finish();
        }
        // The layout must be set before initViews, because that method looks views
        // up by id.
        setContentView(R.layout.layout_sms_login_step_two);
        initViews();
        // Starts the first count-down at once, after the layout exists, so the lazy button finds
        // btnSmsLogin.
        startCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached on every resume, because onPause clears it.
        setCaptchaListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is shared with step one; its listener is set again in onResume.
        getCaptchaView().setListener(null);
    }

    /**
     * The graph captcha code goes into captchaCode and its key into captchaKey. A type-3 resend
     * sends these two values unless the popup replaces them first.
     */
    private boolean readIntentExtras() {
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        captchaCode = getIntent().getStringExtra("graphCaptchaCode");
        captchaKey = getIntent().getStringExtra("graphCaptchaKey");
        return true;
    }

    private void initViews() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.yqg_text_secondary_color));
        // The tip is shown only for a non-empty number, with all whitespace removed; for example
        // "1 23 4" is shown as "1234".
        if (!TextUtils.isEmpty(mobileNumber)) {
            TextView textView = (TextView) findViewById(R.id.tvTips);
            StringBuilder sb = new StringBuilder();
            sb.append("已向手机号 ");
            sb.append(new Regex("\\s").replace(mobileNumber, ""));
            sb.append(" 发送验证码");
            textView.setText(sb.toString());
        }
        ((VerCodeInputView) findViewById(R.id.inputCode)).showKeyboard();
        ((VerCodeInputView) findViewById(R.id.inputCode)).requestFocus();
        ((VerCodeInputView) findViewById(R.id.inputCode)).setOnCompleteListener(
                code -> onCodeInputComplete(SmsLoginStepTwoActivity.this, code));
        ((Button) findViewById(R.id.btnSmsLogin)).setOnClickListener(
                view -> onSmsButtonClick(SmsLoginStepTwoActivity.this, view));
    }

    private static void onCodeInputComplete(SmsLoginStepTwoActivity smsLoginStepTwoActivity, String code) {
        smsLoginStepTwoActivity.submitSmsCode(code);
    }

    private static void onSmsButtonClick(SmsLoginStepTwoActivity smsLoginStepTwoActivity, View view) {
        smsLoginStepTwoActivity.onSendSmsClicked();
    }

    private void setCaptchaListener() {
        getCaptchaView().setListener(new GraphCaptchaPopup.CaptchaListener() {

            @Override
            public void onImageClick() {
                requestCaptcha();
            }

            @Override
            public void onComplete(String captcha) {
                // The answer the user typed in the popup replaces captchaCode, then the SMS is
                // resent with the graph captcha fields.
                captchaCode = captcha;
                // Type 3 makes submitSmsRequest attach captchaCode and captchaKey.
                submitSmsRequest(3, null);
            }
        });
    }

    private void startCountDown() {
        getCountDownButton().start();
    }

    private final void submitSmsCode(String code) {
        // Drops a tap that comes too soon after the last one. The loading shown next is dismissed
        // by LoginCallback.onFailure or by onLoginSuccess.
        if (BaseActivity.isFastDoubleClick()) {
            return;
        }
        showLoading();
        loginWithSmsCode(code);
    }

    private final void onSendSmsClicked() {
        if (BaseActivity.isFastDoubleClick()) {
            return;
        }
        // Each accepted resend tap is counted and sent as type 4, which carries only the number
        // and purpose.
        retryCount++;
        showLoading();
        submitSmsRequest(4, null);
    }

    /**
     * Builds the send-code request. Type 3 adds the graph captcha answer and key. Type 5 with a
     * result wraps the Geetest challenge, validate and seccode values, the YQG_LOGIN scene and the
     * status key. Type 4, or type 5 without a result, sends only the whitespace-stripped number
     * and the LOGIN purpose code. SendSmsCallback handles the reply.
     */
    private final void submitSmsRequest(int type, YqgJiyanBaseActivity.CaptchaResult captchaResult) {
        HashMap hashMap = new HashMap();
        if (type == 3) {
            hashMap.put("captcha", captchaCode);
            hashMap.put("captchaKey", captchaKey);
        } else if (type == 5 && captchaResult != null) {
            String challenge = captchaResult.geetest_challenge;
            String validate = captchaResult.geetest_validate;
            String seccode = captchaResult.geetest_seccode;
            String scene = YqgJiyanBaseActivity.CaptchaScene.YQG_LOGIN.name();
            String statusKey = getStatusKey();
            hashMap.put("gtCaptchaRequest", new JiyanVerifyParams(challenge, validate, seccode, scene, statusKey));
        }
        hashMap.put("mobileNumber", new Regex("\\s").replace(mobileNumber, ""));
        hashMap.put("verificationPurpose", MobileVerificationPurposeType.LOGIN.charCode);
        apiService.sendMobileVerification(hashMap).subscribe(new SendSmsCallback(this));
    }

    /**
     * Handles the send-code reply. A success closes any open popup and restarts the count-down; a
     * failure is routed by status code to the popup, to Geetest or to base handling.
     */
    public static final class SendSmsCallback extends ErrorStatusCallback<MobileSendVerificationResponse> {
        final SmsLoginStepTwoActivity activity;

        SendSmsCallback(SmsLoginStepTwoActivity smsLoginStepTwoActivity) {
            super((RequestCallback) smsLoginStepTwoActivity);
            activity = smsLoginStepTwoActivity;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Dismisses the loading that onSendSmsClicked or onCaptchaResult showed.
            activity.dismissLoading();
        }

        @Override
        public void onSuccess(MobileSendVerificationResponse mobileSendVerificationResponse) {
            if (activity.getCaptchaView().isShowing()) {
                activity.getCaptchaView().dismiss();
            }
            // Restarting the timer locks the button again for the next 60 seconds.
            activity.getCountDownButton().start();
        }

        @Override
        protected void onFailure(Throwable th, MobileSendVerificationResponse mobileSendVerificationResponse) {
            // The popup is reset and the server's detail is shown. The screen is left only when
            // the popup is not open.
            if (mobileSendVerificationResponse.status.code == YqgResponseCode.INVALID_CAPTCHA.code) {
                activity.getCaptchaView().clearInput();
                activity.showMessage(mobileSendVerificationResponse.status.detail);
                if (!activity.getCaptchaView().isShowing()) {
                    activity.onBackPressed();
                }
            } else if (mobileSendVerificationResponse.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
                // Fetches a fresh captcha key and image, then opens the popup centred over the
                // send button. Its answer comes back through the listener as a type-3 resend.
                activity.requestCaptcha();
                activity.getCaptchaView().showAtLocation((Button) activity.findViewById(R.id.btnSmsLogin), Gravity.CENTER, 0, 0, 0L);
            } else if (mobileSendVerificationResponse.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
                // The Geetest result later arrives in onCaptchaResult, which resends as type 5.
                activity.startGeetest(CaptchaScene.YQG_LOGIN);
            } else {
                // Any other code is left to the base error handling.
                super.onFailure(th, mobileSendVerificationResponse);
            }
        }

    }

    private void loginWithSmsCode(String smsCode) {
        // The login sends the whitespace-stripped number, the typed code and this device's UUID.
        Pair[] mPairs = new Pair[]{TuplesKt.to("mobileNumber", new Regex("\\s").replace(mobileNumber, "")), TuplesKt.to("verificationCode", smsCode), TuplesKt.to("deviceToken", DeviceIdHelper.getDeviceUuid((Context) this))};
        HashMap hashMap = MapsKt.hashMapOf(mPairs);
        apiService.login(hashMap).subscribe(new LoginCallback(this));
    }

    public static final class LoginCallback extends ErrorStatusCallback<UserResponse> {
        final SmsLoginStepTwoActivity activity;

        LoginCallback(SmsLoginStepTwoActivity smsLoginStepTwoActivity) {
            super((RequestCallback) smsLoginStepTwoActivity);
            activity = smsLoginStepTwoActivity;
        }

        @Override
        protected void onFailure(Throwable th, UserResponse userResponse) {
            activity.dismissLoading();
            // Shakes the code input. The typed code is cleared only when the shake ends.
            activity.shakeView((VerCodeInputView) activity.findViewById(R.id.inputCode));
            super.onFailure(th, userResponse);
        }

        @Override
        public void onSuccess(UserResponse userResponse) {
            activity.onLoginSuccess(userResponse);
        }

    }

    private void onLoginSuccess(UserResponse userResponse) {
        dismissLoading();
        // The session is refreshed first, so that userSession.mobileNumber holds the logged-in
        // number for the hash below.
        userSession.refresh(userResponse, true);
        SharedPrefsUtils.putString(this, "userMobile", mobileNumber);
        SharedPrefsUtils.putBoolean(this, "hasRegistered", true);
        Map hashMap = new HashMap();
        // The analytics userid is the upper-cased hash of the mobile number, for example "ab12"
        // becomes "AB12". If the hash is empty, it is the literal "NULL".
        String mobileHash = PasswordHasher.hash(userSession.mobileNumber);
        String userId = "NULL";
        if (!TextUtils.isEmpty(mobileHash)) {
            userId = mobileHash.toUpperCase();
        }
        hashMap.put("userid", userId);
        MobclickAgent.onEvent((Context) this, "__login", hashMap);
        // Result 2001 is set before finish, so the calling screen receives it.
        setResult(2001);
        finish();
        // Other screens learn of the login through this event after this one has finished.
        EventBus.getDefault().post(new UserLoginStateChangedEvent(true));
    }

    private void requestCaptcha() {
        apiService.generateCaptcha().subscribe(new CaptchaCallback(this));
    }

    private void onCaptchaGenerated(UserGenerateCaptchaResponse userGenerateCaptchaResponse) {
        // The body is the new captcha key. The image URL ends with that key, so a later type-3
        // request pairs the typed answer with this image.
        captchaKey = userGenerateCaptchaResponse.body;
        getCaptchaView().loadCaptchaImage(appSettings.urlConfig.getBaseUrl() + "/api/user/getCaptchaImage/" + captchaKey);
    }

    /**
     * Shows text in the popup while it is open, and as a toast otherwise, so the message is not
     * hidden behind the popup.
     */
    public final void showMessage(String message) {
        if (getCaptchaView().isShowing()) {
            getCaptchaView().showMessage(message);
        } else {
            ToastUtils.show(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that it no longer ticks after the screen is gone.
        getCountDownButton().cancel();
    }

    @Override
    public void onCaptchaResult(YqgJiyanBaseActivity.CaptchaResult captchaResult) {
        // Resends the code with the Geetest answer; SendSmsCallback.onFinish dismisses this
        // loading.
        showLoading();
        submitSmsRequest(5, captchaResult);
    }

    private void shakeView(View view) {
        // CycleInterpolator(4) swings the input four times between -30 and 30 px over 700 ms and
        // ends back at 0. The send button is not clickable while it runs.
        ViewCompat.animate(view).translationX(30.0f).setInterpolator(new CycleInterpolator(4.0f)).setDuration(700L).setListener(new ViewPropertyAnimatorListener() {

            @Override
            public void onAnimationStart(View view) {
                ((Button) findViewById(R.id.btnSmsLogin)).setClickable(false);
            }

            @Override
            public void onAnimationEnd(View view) {
                ((Button) findViewById(R.id.btnSmsLogin)).setClickable(true);
                VerCodeInputView inputView = (VerCodeInputView) findViewById(R.id.inputCode);
                if (inputView != null) {
                    // Clears the wrong code only after a completed shake; a cancelled shake only
                    // makes the button clickable again.
                    inputView.clearCode();
                }
            }

            @Override
            public void onAnimationCancel(View view) {
                ((Button) findViewById(R.id.btnSmsLogin)).setClickable(true);
            }
        }).start();
    }
}
