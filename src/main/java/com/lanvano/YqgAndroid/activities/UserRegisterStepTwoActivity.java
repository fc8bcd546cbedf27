/*
 * Runs the second step of two flows chosen by the registerType extra: registration (1) and
 * password reset (any other accepted value). onCreate reads the mobile number and captcha key and
 * code from the intent, binds views, installs a Handler and input checks, and starts the resend
 * countdown. Button clicks send requests through RequestSender, and replies are handled as
 * Messages by the one handler, which dispatches on message.what. After a successful register or
 * reset, the shared user session is refreshed and the virtual account is fetched, plus the bank
 * accounts for a reset, before finishing with result 2001.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.YqgAndroid.util.SharedPrefs;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.infrastructure.DeviceInfo;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.YqgAndroid.models.BankAccount;
import com.lanvano.YqgAndroid.models.InputCheckItem;
import com.lanvano.YqgAndroid.models.InputChecker;
import com.lanvano.YqgAndroid.models.MobileVerificationPurposeType;
import com.lanvano.YqgAndroid.models.PaymentServiceType;
import com.lanvano.YqgAndroid.models.VirtualAccount;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.BankAccountResponse;
import com.lanvano.YqgAndroid.models.response.MobileSendVerificationResponse;
import com.lanvano.YqgAndroid.models.response.UserResponse;
import com.lanvano.YqgAndroid.models.response.VirtualAccountResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.ButtonCountdownTimer;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;

public class UserRegisterStepTwoActivity extends YqgBaseActivity {
    @Bind(R.id.tbl_register_step_two)
    TitleBarLayout tblRegisterStepTwo;
    @Bind(R.id.ll_register_agreement)
    LinearLayout llRegisterAgreement;
    @Bind(R.id.et_verification_code)
    EditText etVerificationCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @IconView
    @Bind(R.id.tv_icon_verification_code)
    TextView tvIconVerificationCode;
    @IconView
    @Bind(R.id.tv_icon_password)
    TextView tvIconPassword;
    /**
     * Counts down on the get-code button. It is started once in onCreate and again after each
     * successful verification-code request.
     */
    private ButtonCountdownTimer buttonTimer;
    private String mobileNumber;
    /**
     * 1 selects registration, and getIntents rejects -1. Every other value follows the
     * password-reset branches, but processUserForgetPasswordResponse saves preferences only when
     * the value is 2.
     */
    private int registerType;
    
    /**
     * Both come from the intent and are sent, with the mobile number, in every verification-code
     * request.
     */
    private String graphCaptchaKey;
    private String graphCaptchaCode;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any required extra is missing, onCreate returns before the layout is set. No views
        // are bound and no handler, checker or timer is created.
        if (!getIntents()) {
            return;
        }
        setContentView(R.layout.layout_user_register_step_two);
        initViews();
        setMessageHandler();
        addCheckItems();
        // The timer wraps btnGetVerificationCode, so it must come after initViews binds the views.
        // It starts at once, so the countdown begins as soon as the screen opens.
        initButtonTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause for the start and end to pair,
        // and both pick it with the same registerType test.
        if (registerType == 1) {
            TCAgent.onPageStart(this, "注册2");
        } else {
            TCAgent.onPageStart(this, "忘记密码2");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (registerType == 1) {
            TCAgent.onPageEnd(this, "注册2");
        } else {
            TCAgent.onPageEnd(this, "忘记密码2");
        }
    }

    /**
     * Reads the four extras in order, stops at the first missing one and logs which it was.
     * registerType defaults to -1 so that an absent int extra is caught. A true result means all
     * four fields are set.
     */
    private boolean getIntents() {
        mobileNumber = getIntent().getStringExtra("com.lanvano.MyfAndroid.mobileNumber");
        if (mobileNumber == null) {
            AppLogger.getInstance().error("手机号码为 null.");
            return false;
        }
        registerType = getIntent().getIntExtra("com.lanvano.MyfAndroid.userRegisterType", -1);
        if (registerType == -1) {
            AppLogger.getInstance().error("注册类型错误");
            return false;
        }
        graphCaptchaCode = getIntent().getStringExtra("com.lanvano.MyfAndroid.graphCaptchaCode");
        if (graphCaptchaCode == null) {
            AppLogger.getInstance().error("图形验证码Code null.");
            return false;
        }
        graphCaptchaKey = getIntent().getStringExtra("com.lanvano.MyfAndroid.graphCaptchaKey");
        if (graphCaptchaKey == null) {
            AppLogger.getInstance().error("图形验证码Key null.");
            return false;
        }

        return true;
    }

    private void initViews() {
        // Binding must come before every view access below. initIconViews then handles the fields
        // marked @IconView.
        ButterKnife.bind(this);
        ActivityHelper.initIconViews(this);
        tblRegisterStepTwo.setTitleBarLayoutBackgroundResId(R.color.blue_level9);

        // Only registration shows the agreement row. Password reset uses GONE, so the row takes no
        // layout space.
        if (registerType == 1) {
            tblRegisterStepTwo.setTitles("新用户注册 (2/2)");
            tvRegister.setText("注册");
            llRegisterAgreement.setVisibility(View.VISIBLE);
        } else {
            tblRegisterStepTwo.setTitles("忘记密码 (2/2)");
            tvRegister.setText("修改密码");
            llRegisterAgreement.setVisibility(View.GONE);
        }

        etVerificationCode.requestFocus();
    }

    private void setMessageHandler() {
        // Assigns the inherited handler field. The loading dialog is dismissed for every message
        // before dispatch, including the push-init reply and unknown codes.
        handler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                dismissLoadingDialog();
                if (message.what == RequestType.MOBILE_SEND_VERIFICATION.code) {
                    processMobileSendVerificationResponse(message);
                } else if (message.what == RequestType.USER_REGISTER.code) {
                    processUserRegisterResponse(message);
                } else if (message.what == RequestType.VIRTUAL_ACCOUNT_FETCH.code) {
                    processVirtualAccountFetchResponse(message);
                } else if (message.what == RequestType.BANK_ACCOUNT_FETCH.code) {
                    processBankAccountFetchResponse(message);
                } else if (message.what == RequestType.USER_FORGET_PASSWORD.code) {
                    processUserForgetPasswordResponse(message);
                } else if (message.what == RequestType.GETUI_INIT.code) {
                    // the push init response needs no handling
                } else {
                    AppLogger.getInstance().debug("未知消息: " + message.toString());
                }
            }
        };
    }

    private void addCheckItems() {
        // Stored in the inherited inputChecker. It holds the verification-code field and the
        // password field, the second checked as a new password.
        inputChecker = new InputChecker()
                .addCheckItem(new InputCheckItem(etVerificationCode, InputCheckItem.InputType.VERIFICATION_CODE))
                .addCheckItem(new InputCheckItem(etPassword, InputCheckItem.InputType.NEW_PASSWORD));
    }

    private void initButtonTimer() {
        // 60000 ms in total with 1000 ms ticks gives 60 one-second steps on the button.
        long buttonTimerMaxValue = 60 * 1000L; // 60 seconds
        long countDownInterval = 1 * 1000L;    // second
        buttonTimer = new ButtonCountdownTimer(btnGetVerificationCode, buttonTimerMaxValue, countDownInterval);
        buttonTimer.start();
    }

    @OnClick(R.id.tv_register)
    protected void register() {
        // When validation fails, nothing is sent and no dialog is shown. Only the registration
        // branch reports an analytics event.
        if (allFieldsAreValid()) {
            showLoadingDialog();

            if (registerType == 1) {
                TCAgent.onEvent(UserRegisterStepTwoActivity.this, "confirm_on_register2", YqgApplication.userSession.talkingDataLabel());
                sendUserRegisterRequest();
            } else {
                sendUserForgetPasswordRequest();
            }
        }
    }

    @OnClick(R.id.btn_get_verification_code)
    protected void getVerificationCode() {
        TCAgent.onEvent(UserRegisterStepTwoActivity.this, "getcode_on_register", YqgApplication.userSession.talkingDataLabel());
        // The dialog shown here is dismissed by the handler when a message arrives.
        showLoadingDialog();
        sendMobileSendVerificationRequest();
    }

    @OnClick(R.id.tv_register_agreement)
    protected void jumpToRegisterAgreement() {
        Intent intent = new Intent(UserRegisterStepTwoActivity.this, WebPageActivity.class);
        // The page address is the app's web base URL with the register-policy path appended,
        // opened in the in-app web page activity.
        intent.putExtra("com.lanvano.MyfAndroid.bannerActivityActionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_USER_REGISTER_POLICY.path);
        startActivity(intent);
    }

    /**
     * Runs after either flow succeeds. Two requests go out under one dialog, and handleMessage
     * dismisses the dialog on whichever reply it gets first, which may be the push-init one.
     */
    private void sendRequestsAfterRegisterOrForgetPassword() {
        showLoadingDialog();
        sendVirtualAccountFetchRequest();
        sendGetuiInitRequest();
    }

    private void sendGetuiInitRequest() {
        // Sends the device token and the push client id. The handler takes no action on this
        // reply.
        YqgRequest request = new YqgRequest()
                .addParameter("deviceToken", DeviceInfo.getDeviceToken(this))
                .addParameter("clientId", PushManager.getInstance().getClientid(getApplicationContext()));

        RequestSender.sendRequest(this, RequestType.GETUI_INIT, request, 1);
    }

    private void sendVirtualAccountFetchRequest() {
        YqgRequest request = new YqgRequest();
        RequestSender.sendRequest(this, RequestType.VIRTUAL_ACCOUNT_FETCH, request, 0);
    }

    private void sendMobileSendVerificationRequest() {
        YqgRequest request = new YqgRequest();
        
        // The two branches differ only in verificationPurpose. Both send the captcha code and key
        // taken from the intent.
        if (registerType == 1) {
            request.addParameter("mobileNumber", mobileNumber)
                    .addParameter("verificationPurpose", MobileVerificationPurposeType.REGISTER.charCode)
                    .addParameter("captcha", graphCaptchaCode)
                    .addParameter("captchaKey", graphCaptchaKey);
        } else {
            request.addParameter("mobileNumber", mobileNumber)
                    .addParameter("verificationPurpose", MobileVerificationPurposeType.FORGET_PASSWORD.charCode)
                    .addParameter("captcha", graphCaptchaCode)
                    .addParameter("captchaKey", graphCaptchaKey);
        }

        RequestSender.sendRequest(this, RequestType.MOBILE_SEND_VERIFICATION, request, 1);
    }

    private void sendUserRegisterRequest() {
        // The form values are read as typed, after register has validated them.
        YqgRequest request = new YqgRequest()
                .addParameter("mobileNumber", mobileNumber)
                .addParameter("verificationCode", etVerificationCode.getText().toString())
                .addParameter("password", etPassword.getText().toString())
                .addParameter("deviceToken", DeviceInfo.getDeviceToken(this));

        RequestSender.sendRequest(this, RequestType.USER_REGISTER, request, 1);
    }

    private void sendUserForgetPasswordRequest() {
        // Same parameters as sendUserRegisterRequest; only the request type differs.
        YqgRequest request = new YqgRequest()
                .addParameter("mobileNumber", mobileNumber)
                .addParameter("verificationCode", etVerificationCode.getText().toString())
                .addParameter("password", etPassword.getText().toString())
                .addParameter("deviceToken", DeviceInfo.getDeviceToken(this));

        RequestSender.sendRequest(this, RequestType.USER_FORGET_PASSWORD, request, 1);
    }


    /**
     * Sent only from processVirtualAccountFetchResponse, in the reset flow.
     */
    private void sendBankAccountFetchRequest() {

        YqgRequest request = new YqgRequest();
        RequestSender.sendRequest(this, RequestType.BANK_ACCOUNT_FETCH, request, 0);
    }

    final void processUserRegisterResponse(Message message) {
        // Only a message whose arg1 is 9527 is parsed. Any other is logged and dropped, leaving
        // the user on this screen.
        if (message.arg1 != 9527) {
            AppLogger.getInstance().debug("未知消息: " + message.toString());
            return;
        }

        UserResponse response = (new Gson()).fromJson(message.obj.toString(), UserResponse.class);
        if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
            // The session is refreshed before the follow-up requests, which run against it.
            YqgApplication.userSession.refresh(response);
            if (registerType == 1) {
                SharedPrefs.save(this, "userMobile", mobileNumber);
                SharedPrefs.save(this, "hasRegistered", true);
            }
            sendRequestsAfterRegisterOrForgetPassword();
            // The registration is reported with the mobile number after the follow-up requests
            // have been sent.
            TalkingDataAppCpa.onRegister(mobileNumber);
        } else {
            AppLogger.getInstance().warn(response.status.code + "," + response.status.detail);
            ToastUtils.showErrorToast(this, response.status.detail);
        }
    }

    final void processVirtualAccountFetchResponse(Message message) {
        // Unlike the register and reset handlers, a bad message or failed status here logs the
        // user out. This fetch runs only after a successful register or reset has already
        // refreshed the session.
        if (message.arg1 != 9527) {
            logout();
            AppLogger.getInstance().error("未知消息：" + message.toString());
            return;
        }

        VirtualAccountResponse response = (new Gson()).fromJson(message.obj.toString(), VirtualAccountResponse.class);
        if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
            // Reuses the existing virtual account object when there is one, and otherwise creates
            // it from the response.
            if (YqgApplication.userSession.virtualAccount != null) {
                YqgApplication.userSession.virtualAccount.refresh(response);
            } else {
                YqgApplication.userSession.virtualAccount = new VirtualAccount(response);
            }

            // Registration finishes here with result 2001. A reset first reloads the bank accounts
            // and finishes in processBankAccountFetchResponse with the same result.
            if (registerType == 1) {
                setResult(2001);
                finish();
            } else {
                showLoadingDialog();
                sendBankAccountFetchRequest();
            }
        } else {
            logout();
            AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
            ToastUtils.showErrorToast(this, response.status.detail);
        }
    }

    final void processBankAccountFetchResponse(Message message) {
        if (message.arg1 != 9527) {
            logout();
            AppLogger.getInstance().error("未知消息：" + message.toString());
            return;
        }

        BankAccountResponse response = (new Gson()).fromJson(message.obj.toString(), BankAccountResponse.class);
        if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {

            // Clearing first means the list holds only this response's accounts, and an empty
            // response leaves it empty.
            YqgApplication.userSession.bankAccounts.clear();
            for (BankAccountResponse.BankAccount responseBankAccount : response.bankAccounts) {
                // Each BankAccount combines the account's own fields, the Bank looked up by its
                // code, the payment service mapped from its char code, and the limits from the
                // bank config.
                Bank bank = Bank.fromCode(responseBankAccount.bankCode);
                bank.setIsSubBranchRequired(responseBankAccount.bankConfig.isSubBranchRequired);
                BankAccount bankAccount = new BankAccount(
                        responseBankAccount.bankAccountId, responseBankAccount.maskedAccountNumber, responseBankAccount.mobileNumber,
                        bank, PaymentServiceType.fromCharCode(responseBankAccount.paymentService), responseBankAccount.bankAccountSubBranch,
                        responseBankAccount.bankConfig.dailyLimit, responseBankAccount.bankConfig.monthlyLimit,
                        responseBankAccount.bankConfig.singleTransactionLimit, responseBankAccount.userMostFundAmount,
                        responseBankAccount.bankConfig.withdrawMinLimit, responseBankAccount.bankConfig.withdrawMaxLimit,
                        responseBankAccount.bankConfig.withdrawMaxDailyTimes
                        );
                YqgApplication.userSession.bankAccounts.add(bankAccount);
            }

            setResult(2001);
            finish();
        } else {
            logout();
            AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
            ToastUtils.showErrorToast(this, response.status.detail);
        }
    }

    final void processUserForgetPasswordResponse(Message message) {
        if (message.arg1 != 9527) {
            AppLogger.getInstance().debug("未知消息：" + message.toString());
            return;
        }

        UserResponse response = (new Gson()).fromJson(message.obj.toString(), UserResponse.class);
        if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
            ToastUtils.showSuccessToast(this, "修改密码成功");
            YqgApplication.userSession.refresh(response);
            // Preferences are saved only when registerType is exactly 2. Other non-1 values skip
            // the save but still fetch the accounts.
            if (registerType == 2) {
                SharedPrefs.save(this, "userMobile", mobileNumber);
                SharedPrefs.save(this, "hasRegistered", true);
            }
            sendRequestsAfterRegisterOrForgetPassword();
        } else {
            AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
            ToastUtils.showErrorToast(this, response.status.detail);
        }
    }

    final void processMobileSendVerificationResponse(Message message) {
        // Same arg1 gate as the other handlers. A dropped reply leaves the countdown as it was.
        if (message.arg1 != 9527) {
            AppLogger.getInstance().debug("未知消息: " + message.toString());
            return;
        }

        MobileSendVerificationResponse response = (new Gson()).fromJson(message.obj.toString(), MobileSendVerificationResponse.class);
        if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
            // A successful send restarts the countdown on the button.
            buttonTimer.start();
        } else if (response.status.code == YqgResponseCode.GRAPH_CAPTCHA_WRONG.code) {
            ToastUtils.showErrorToast(this, response.status.detail);
            // The captcha came from the previous screen and cannot be changed here, so a wrong one
            // sends the user back to re-enter it.
            onBackPressed();
        } else {
            AppLogger.getInstance().warn(response.status.code + "," + response.status.detail);
            ToastUtils.showErrorToast(this, response.status.detail);
        }
    }
}
