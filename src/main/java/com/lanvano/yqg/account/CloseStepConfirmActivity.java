/*
 * Collects the phone number, SMS code, login password and, for verified users, an identity number,
 * then asks the server to close the account. The code button validates the phone number, shows
 * loading and sends an SMS through saveHostSuffix, after which SendCodeCallback starts the shared
 * countdown. The confirm button checks the inputs and the agreement box, logs an analytics event
 * and sends every field through fetchUserInfo, whose CloseAccountCallback finishes the screen with
 * RESULT_OK on success. A custom ID-card keyboard serves the identity field, and a key press hides
 * it first.
 */
package com.lanvano.yqg.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.supertoolkit.widgets.yqgkeyboard.KeyboardType;
import com.lanvano.supertoolkit.widgets.yqgkeyboard.YqgKeyboardHelper;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.MobileVerificationPurposeType;
import com.lanvano.yqg.utilities.ViewUtils;
import com.lanvano.yqg.widgets.IdentityNumberEditText;
import com.lanvano.yqg.widgets.MobileNumberEditText;
import com.lanvano.yqg.widgets.ResendCountDownTimer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class CloseStepConfirmActivity extends YqgBaseActivity {
    
    /**
     * Built once in initLifecycleWatcher, started only by SendCodeCallback after a successful
     * send, and cancelled in onDestroy.
     */
    private ResendCountDownTimer countdownTimer;
    /**
     * ID_CARD keyboard attached when the identity field is touched; onKeyDown consults it before
     * default key handling.
     */
    private YqgKeyboardHelper keyboard;

    // Lets the send-code callback start the countdown.
    public static final ResendCountDownTimer getCountdownTimer(CloseStepConfirmActivity activity) {
        return activity.countdownTimer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_step_confirm);
        initLifecycleWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ResendCountDownTimer timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Runs once from onCreate after setContentView, since every findViewById here needs the
     * inflated layout; it registers inputs with inputChecker, builds the timer, sets identity-row
     * visibility and wires the three listeners.
     */
    private final void initLifecycleWatcher() {
        keyboard = new YqgKeyboardHelper(KeyboardType.ID_CARD, this);
        inputChecker.get()
            .addCheckItem(new InputCheckItem((MobileNumberEditText) findViewById(R.id.et_phone_number_code),
                InputCheckItem.InputType.MOBILE_NUMBER))
            .addCheckItem(new InputCheckItem((EditText) findViewById(R.id.et_verification_code),
                InputCheckItem.InputType.VERIFICATION_CODE))
            .addCheckItem(new InputCheckItem((EditText) findViewById(R.id.et_password_code),
                InputCheckItem.InputType.PASSWORD_TO_LOGIN));
        // The identity field is registered for checking only for verified users; for others it is
        // hidden below and its blank text is later sent as null.
        if (userSession.isUserVerified) {
            inputChecker.get()
                .addCheckItem(new InputCheckItem((IdentityNumberEditText) findViewById(R.id.et_id_card_code),
                    InputCheckItem.InputType.IDENTITY_NUMBER));
        }
        countdownTimer = new ResendCountDownTimer((Button) findViewById(R.id.btn_get_verification_code), 60000L, 1000L)
                .setFinishBackground(android.R.color.transparent)
                .setTickBackground(android.R.color.transparent)
                .setFinishText("重新发送")
                .setTickFormat("%d");
        ViewUtils.setVisible(findViewById(R.id.et_id_card_code), userSession.isUserVerified);
        ViewUtils.setVisible(findViewById(R.id.tv_id_card_code), userSession.isUserVerified);
        ViewUtils.setVisible(findViewById(R.id.view_id_card_driver), userSession.isUserVerified);

        ((Button) findViewById(R.id.btn_get_verification_code)).setOnClickListener(view -> onSendCodeClick(view));
        ((IdentityNumberEditText) findViewById(R.id.et_id_card_code)).setOnTouchListener((view, motionEvent) -> onIdCardTouch(view, motionEvent));
        ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * Guards run in order: double-click, empty number (which also tints the hint with the warning
     * color), then format; only when all pass is loading shown and the SMS request sent.
     */
    private final void onSendCodeClick(View view) {
        if (YqgBaseActivity.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(((MobileNumberEditText) findViewById(R.id.et_phone_number_code)).getText())) {
            ((MobileNumberEditText) findViewById(R.id.et_phone_number_code)).setHintTextColor(ContextCompat.getColor(this, R.color.yqg_warning_color));
            ToastUtils.showToast((Context) this, "请先输入您的注册手机号码");
            return;
        }
        // Every whitespace character is removed, so "138 0000 0000" becomes "13800000000", which
        // is 11 characters, starts with "1" and passes the next check.
        String checkPhoneNum = new Regex("\\s").replace(((MobileNumberEditText) findViewById(R.id.et_phone_number_code)).getText(), "");
        // Rejects unless the stripped number is exactly 11 characters and starts with "1" or "3";
        // "1380000000" has only 10 characters and shows the toast.
        if (checkPhoneNum.length() != 11 || (!StringsKt.startsWith(checkPhoneNum, "1", false) && !StringsKt.startsWith(checkPhoneNum, "3", false))) {
            ToastUtils.showToast((Context) this, "请输入11位有效手机号码");
            return;
        }
        showLoading();
        saveHostSuffix(String.valueOf(((MobileNumberEditText) findViewById(R.id.et_phone_number_code)).getText()));
    }

    /**
     * On ACTION_UP (action 1) the ID-card keyboard is attached and the field focused; false is
     * returned either way, so the field still handles the touch itself.
     */
    private final boolean onIdCardTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            YqgKeyboardHelper yqgKeyboardHelper = keyboard;
            if (yqgKeyboardHelper != null) {
                yqgKeyboardHelper.attachTo(((IdentityNumberEditText) findViewById(R.id.et_id_card_code)));
            }
            ((IdentityNumberEditText) findViewById(R.id.et_id_card_code)).requestFocus();
            return false;
        }
        return false;
    }

    /**
     * Each guard returns without a request: a double click, areInputsValid returning false, or the
     * unchecked agreement box; the analytics event and loading come only after all pass, and
     * CloseAccountCallback dismisses the loading.
     */
    private final void onConfirmClick(View view) {
        if (YqgBaseActivity.isFastDoubleClick()) {
            return;
        }
        if (!areInputsValid()) {
            return;
        }
        if (!((CheckBox) findViewById(R.id.cb_register_protocol)).isChecked()) {
            ToastUtils.showToast((Context) this, "请同意相关条件");
            return;
        }
        MobclickAgent.onEvent((Context) this, "cancelaccount_confirm", getLoginState());
        showLoading();
        fetchUserInfo();
    }

    private final void saveHostSuffix(String mobileNumber) {
        HashMap map = MapsKt.hashMapOf(new Pair[]{TuplesKt.to("mobileNumber", new Regex("\\s").replace(mobileNumber, "")), TuplesKt.to("verificationPurpose", MobileVerificationPurposeType.CLOSE.charCode)});
        // SendCodeCallback starts the countdown on success, adds a toast on failure and dismisses
        // the loading shown by onSendCodeClick.
        apiService.sendMobileSmsWithoutCaptcha(map).subscribe(new SendCodeCallback(this));
    }

    private final void fetchUserInfo() {
        // Blank or hidden identity text strips to "" and is sent as null; mobile number is also
        // whitespace-stripped, while code and password go exactly as typed.
        String checkIdCard = new Regex("\\s").replace(((IdentityNumberEditText) findViewById(R.id.et_id_card_code)).getText(), "");
        HashMap map = MapsKt.hashMapOf(new Pair[]{TuplesKt.to("mobileNumber", new Regex("\\s").replace(((MobileNumberEditText) findViewById(R.id.et_phone_number_code)).getText(), "")), TuplesKt.to("verificationCode", ((EditText) findViewById(R.id.et_verification_code)).getText().toString()), TuplesKt.to("password", ((EditText) findViewById(R.id.et_password_code)).getText().toString()), TuplesKt.to("identityNumber", checkIdCard.length() == 0 ? null : checkIdCard)});
        apiService.closeUser(map).subscribe(new CloseAccountCallback(this));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        YqgKeyboardHelper yqgKeyboardHelper = keyboard;
        if (yqgKeyboardHelper == null || !yqgKeyboardHelper.hideKeyboard()) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }
}
