/*
 * Collects what is needed to close a user account and submits it: mobile number, SMS verification
 * code, login password and, for verified users only, an identity number. The verification-code
 * button validates the number and sends a code request, and that request's observer starts the
 * button's countdown. The confirm button checks the inputs and the agreement checkbox before
 * posting the close request. UserCloseObserver finishes the screen with RESULT_OK when the server
 * accepts it. A custom ID-card keyboard serves the identity field, and while it is showing, the
 * next key press only closes it.
 */
package com.lanvano.yqg.yqg.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.supertoolkit.widgets.yqgkeyboard.YqgKeyboard;
import com.lanvano.supertoolkit.widgets.yqgkeyboard.YqgKeyboardType;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.CountdownTimer;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.widgets.IdentityNumberEditText;
import com.lanvano.yqg.common.widgets.MobileNumberEditText;
import com.lanvano.yqg.yqg.models.InputCheckItem;
import com.lanvano.yqg.yqg.models.MobileVerificationPurposeType;
import com.lanvano.yqg.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CloseStepConfirmActivity extends YqgBaseActivity {
    /**
     * Built in initViews. onKeyDown and the identity field's touch listener both read it, so it is
     * null only before initViews runs.
     */
    private YqgKeyboard keyboard;
    /**
     * Drives the resend countdown on the verification-code button. VerificationCodeObserver starts
     * it after a code is sent, and onDestroy cancels it.
     */
    private CountdownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle it) {
        super.onCreate(it);
        setContentView(R.layout.activity_close_step_confirm);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountdownTimer receiver = this.countDownTimer;
        if (receiver != null) {
            // Cancelling stops further ticks from updating the button after the activity is gone.
            receiver.cancel();
        }
    }

    private final void initViews() {
        this.keyboard = new YqgKeyboard(YqgKeyboardType.ID_CARD, this);
        // Each field is registered with the input checker under its input type, so the later
        // validity check applies the matching rule to each one.
        this.inputChecker.getCheckGroup().addCheckItem(new InputCheckItem((View) findViewById(R.id.et_phone_number_code), InputCheckItem.InputType.MOBILE_NUMBER)).addCheckItem(new InputCheckItem((View) findViewById(R.id.et_verification_code), InputCheckItem.InputType.VERIFICATION_CODE)).addCheckItem(new InputCheckItem((View) findViewById(R.id.et_password_code), InputCheckItem.InputType.PASSWORD_TO_LOGIN));
        // The identity number is checked only for verified users, matching the fields that are
        // hidden below for everyone else.
        if (this.userSession.isUserVerified()) {
            this.inputChecker.getCheckGroup().addCheckItem(new InputCheckItem((View) findViewById(R.id.et_id_card_code), InputCheckItem.InputType.IDENTITY_NUMBER));
        }
        // The setters return the timer, so the configured instance is what gets stored. It is
        // bound to the same button whose click starts the code request.
        this.countDownTimer = new CountdownTimer((Button) findViewById(R.id.btn_get_verification_code), 60000L, 1000L).setNormalColor(android.R.color.transparent).setCountingColor(android.R.color.transparent).setFinishText("重新发送").setCountingFormat("%d");
        IdentityNumberEditText et_id_card_code = (IdentityNumberEditText) findViewById(R.id.et_id_card_code);
        ViewUtils.setVisible((View) et_id_card_code, this.userSession.isUserVerified());
        TextView tv_id_card_code = (TextView) findViewById(R.id.tv_id_card_code);
        ViewUtils.setVisible((View) tv_id_card_code, this.userSession.isUserVerified());
        View view_id_card_driver = findViewById(R.id.view_id_card_driver);
        ViewUtils.setVisible(view_id_card_driver, this.userSession.isUserVerified());
        final CloseStepConfirmActivity activity = this;
        ((Button) findViewById(R.id.btn_get_verification_code)).setOnClickListener(v -> {
            // A fast repeated tap does nothing, so a burst of taps cannot send several code
            // requests.
            if (YqgBaseActivity.isFastDoubleClick()) {
            } else if (TextUtils.isEmpty(((MobileNumberEditText) activity.findViewById(R.id.et_phone_number_code)).getText())) {
                MobileNumberEditText phoneInput = (MobileNumberEditText) activity.findViewById(R.id.et_phone_number_code);
                phoneInput.setHintTextColor(ContextCompat.getColor((Context) activity, R.color.yqg_warning_color));
                ToastUtils.showToast((Context) activity, "请先输入您的注册手机号码");
            } else {
                // Spaces are stripped before checking. For example, "138 0000 0000" becomes
                // "13800000000", which has 11 characters and starts with "1", so it passes.
                Regex mobileCode = new Regex("\\s");
                Editable text = ((MobileNumberEditText) activity.findViewById(R.id.et_phone_number_code)).getText();
                String mobileCodeWithoutSpace = mobileCode.replace((CharSequence) text, "");
                // Accepted only when the text after the Regex call has exactly 11 characters and
                // one of the two StringsKt.startsWith checks with "1" or "3" passes.
                if (!(mobileCodeWithoutSpace.length() == 11 && (StringsKt.startsWith(mobileCodeWithoutSpace, "1", false) || StringsKt.startsWith(mobileCodeWithoutSpace, "3", false)))) {
                    ToastUtils.showToast((Context) activity, "请输入11位有效手机号码");
                } else {
                    // VerificationCodeObserver.onFinish dismisses the dialog shown here.
                    activity.showLoadingDialog();
                    // The raw text is passed; requestVerificationCode strips the whitespace again
                    // itself.
                    activity.requestVerificationCode(String.valueOf(((MobileNumberEditText) activity.findViewById(R.id.et_phone_number_code)).getText()));
                }
            }
        });
        et_id_card_code.setOnTouchListener((view, event) -> {
            // Show the custom ID card keyboard when the field is tapped.
            if (event.getAction() == 1) {
                YqgKeyboard keyboard = activity.keyboard;
                if (keyboard != null) {
                    keyboard.show((EditText) et_id_card_code);
                }
                et_id_card_code.requestFocus();
            }
            return false;
        });
        ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(v -> {
            if (YqgBaseActivity.isFastDoubleClick()) {
            } else if (!activity.areInputsValid()) {
            } else {
                // This is checked only after the inputs pass, so the agreement prompt appears only
                // when everything else is acceptable.
                if (!((CheckBox) findViewById(R.id.cb_register_protocol)).isChecked()) {
                    ToastUtils.showToast((Context) activity, "请同意相关条件");
                    return;
                }
                Context it2 = activity;
                // Records an analytics event with the user's status before the request goes out.
                MobclickAgent.onEvent(it2, "cancelaccount_confirm", activity.getUserStatus());
                activity.showLoadingDialog();
                activity.closeAccount();
            }
        });
    }

    private final void requestVerificationCode(String mobileNumber) {
        // The purpose code tells the service that the SMS is for closing the account.
        Pair[] pairArray = {TuplesKt.to("mobileNumber", new Regex("\\s").replace((CharSequence) mobileNumber, "")), TuplesKt.to("verificationPurpose", MobileVerificationPurposeType.CLOSE.charCode)};
        HashMap receiver = MapsKt.hashMapOf(pairArray);
        this.apiService.sendVerificationCode(receiver).subscribe(new VerificationCodeObserver(this));
    }

    private final void closeAccount() {
        Regex whitespace = new Regex("\\s");
        Editable text = ((IdentityNumberEditText) findViewById(R.id.et_id_card_code)).getText();
        String identityNumber = whitespace.replace((CharSequence) text, "");
        Regex mobileCode = new Regex("\\s");
        Editable text2 = ((MobileNumberEditText) findViewById(R.id.et_phone_number_code)).getText();
        // An empty identity number, as for unverified users whose field is hidden, is sent as null
        // rather than as an empty string.
        Pair[] pairArray = {TuplesKt.to("mobileNumber", mobileCode.replace((CharSequence) text2, "")), TuplesKt.to("verificationCode", ((EditText) findViewById(R.id.et_verification_code)).getText().toString()), TuplesKt.to("password", ((EditText) findViewById(R.id.et_password_code)).getText().toString()), TuplesKt.to("identityNumber", identityNumber.length() == 0 ? null : identityNumber)};
        HashMap receiver = MapsKt.hashMapOf(pairArray);
        // UserCloseObserver dismisses the loading dialog that the confirm button showed.
        this.apiService.closeUser(receiver).subscribe(new UserCloseObserver(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        YqgKeyboard keyboard = this.keyboard;
        if (keyboard != null) {
            // When the custom keyboard is open, any key, including back, only closes it and is
            // consumed. Otherwise the key goes to the default handling.
            if (keyboard.hideIfShowing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Accessor used by the verification code observer to start the countdown.
    public static final CountdownTimer getCountDownTimer(CloseStepConfirmActivity activity) {
        return activity.countDownTimer;
    }

}
