/*
 * Runs the second step of password recovery: it reads the phone number and verification status
 * from the launching intent, collects an SMS code, an optional identity number and a new password,
 * and posts them to the reset endpoint. A code request goes through sendVerificationCode. If the
 * server rejects it, the reply can demand an image captcha, shown in a shared popup whose entered
 * text triggers a resend, or a challenge that the base class runs and reports back through
 * onCaptchaValidated. After a successful reset the activity refreshes the session and opens login.
 * It then chains the virtual account and bank account requests and finishes with result 2001 once
 * the bank account arrives. Inner callback classes route each API reply to its handler and hide
 * the loading state.
 */
package com.lanvano.yqg.yqg.activities

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.igexin.sdk.PushManager
import com.lanvano.bananalibrary.infrastructure.AppLogger
import com.lanvano.bananalibrary.infrastructure.BaseActivity
import com.lanvano.supertoolkit.utils.DeviceUtils
import com.lanvano.supertoolkit.utils.SharedPrefsUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.supertoolkit.widgets.yqgkeyboard.KeyboardType
import com.lanvano.supertoolkit.widgets.yqgkeyboard.YqgKeyboard
import com.lanvano.yqg.R
import com.lanvano.yqg.common.CountdownTimer
import com.lanvano.yqg.common.api.callback.ActivityApiCallback
import com.lanvano.yqg.common.network.YqgBaseResponse
import com.lanvano.yqg.common.network.YqgResponseCode
import com.lanvano.yqg.common.widgets.IdentityNumberEditText
import com.lanvano.yqg.yqg.models.InputCheckItem
import com.lanvano.yqg.yqg.models.MobileVerificationPurposeType
import com.lanvano.yqg.yqg.models.UserVerificationType
import com.lanvano.yqg.yqg.models.VirtualAccount
import com.lanvano.yqg.yqg.models.VirtualAccountBody
import com.lanvano.yqg.yqg.models.request.JiyanVerifyParams
import com.lanvano.yqg.yqg.models.response.BankAccountResponse
import com.lanvano.yqg.yqg.models.response.MobileSendVerificationResponse
import com.lanvano.yqg.yqg.models.response.UserGenerateCaptchaResponse
import com.lanvano.yqg.yqg.models.response.UserResponse
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse
import com.lanvano.yqg.yqg.widgets.CaptchaWindow
import com.umeng.analytics.MobclickAgent

class ForgetPasswordStepTwoActivity : YqgJiyanBaseActivity() {
    /**
     * Read from the intent in handleUnauthorized; it may contain spaces, which a whitespace regex
     * strips before each request and before display.
     */
    private var mobileNumber: String? = null
    /**
     * Decides whether the identity field, its divider and its input check exist; only VERIFIED
     * adds them.
     */
    private var userVerificationType: UserVerificationType? = null
    /**
     * Assigned only in initButtonTimer, which onCreate skips when the extras are missing, hence
     * the isInitialized check in onDestroy.
     */
    private lateinit var buttonTimer: CountdownTimer
    /**
     * Tracks whether the password field currently shows plain text; it is flipped after each
     * transformation change.
     */
    private var passwordVisible: Boolean = false
    /**
     * Key of the current image captcha, set by showCaptchaImage; it is embedded in the image URL
     * and sent with the typed code.
     */
    private var captchaKey: String? = null

    /**
     * Built on first use with the ID card layout; it is attached to the identity field only when
     * that field is touched.
     */
    private val keyboard: YqgKeyboard by lazy {
        YqgKeyboard(KeyboardType.ID_CARD, this)
    }

    /**
     * Returns the same keyboard instance, used both for attaching and for key handling.
     */
    private val lockScreenIfNeeded: YqgKeyboard
        get() = keyboard

    /**
     * Returns the lazily created captcha popup, so every caller shares one window and its
     * listener.
     */
    private val initGt3Config: CaptchaWindow
        get() = loadingView

    /**
     * Created with the application context on first access.
     */
    private val loadingView: CaptchaWindow by lazy {
        CaptchaWindow.builder().create(applicationContext)
    }

    /**
     * Order matters: extras must be read before the layout setup and input checks, since both
     * branch on userVerificationType, and the timer starts last, once the button view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a mobile number the screen cannot work, so it closes before inflating any
        // layout.
        if (!handleUnauthorized()) {
            finish()
            return
        }
        setContentView(R.layout.layout_forget_password_step_two)
        startScreenshotObserver()
        addInputChecks()
        initButtonTimer()
    }

    override fun onResume() {
        super.onResume()
        // Installs the captcha popup listener on every resume.
        showScreenshotSnackbar()
    }

    /**
     * Returns false only when the mobileNumber extra is absent; a missing verification type is
     * tolerated.
     */
    private fun handleUnauthorized(): Boolean {
        mobileNumber = intent.getStringExtra("mobileNumber")
        if (mobileNumber == null) {
            AppLogger.instance().warn("手机号码为 null.")
            return false
        }
        // A missing extra produces null here, so the UNVERIFIED fallback below applies to it as
        // well.
        userVerificationType = intent.getSerializableExtra("userVerificationType") as? UserVerificationType
        if (userVerificationType == null) {
            userVerificationType = UserVerificationType.UNVERIFIED
            AppLogger.instance().warn("用户实名认证类型为空")
        }
        return true
    }

    /**
     * Binds views and wires the UI: transparent toolbar, identity field visibility, focus on the
     * code field, the phone hint, the password toggle and both button handlers.
     */
    private fun startScreenshotObserver() {
        ButterKnife.bind(this)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        actionText.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        actionText.setTextColor(ContextCompat.getColor(this, R.color.light_grey20))
        toolbar.setNavigationIcon(R.drawable.ico_toolbar_back)

        //idNumber related
        val etIdentity = findViewById<IdentityNumberEditText>(R.id.etIdentity)
        etIdentity
                .visibility = if (userVerificationType == UserVerificationType.VERIFIED) View.VISIBLE
        else View.GONE
        findViewById<View>(R.id.viewDivider).visibility = if (userVerificationType ==
                UserVerificationType.VERIFIED) View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.etVerificationCode).requestFocus()
        // Returning false lets the touch continue to the field's normal handling; on finger up the
        // custom keyboard is attached and focus moves to the field.
        etIdentity.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                lockScreenIfNeeded.attachTo(findViewById<IdentityNumberEditText>(R.id.etIdentity))
                findViewById<IdentityNumberEditText>(R.id.etIdentity).requestFocus()
            }
            false
        }

        if (!TextUtils.isEmpty(mobileNumber)) {
            // start and end bracket exactly the appended number, so only it is colored; for
            // example, "138 1234 5678" is stripped to 11 digits, giving an 11-character span.
            val deliverAt = SpannableStringBuilder("已向手机号")
            val start = deliverAt.length
            deliverAt.append(mobileNumber?.replace("\\s".toRegex(), ""))
            val end = deliverAt.length
            deliverAt.append("发送验证码")
            deliverAt.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.navy_blue15)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvPhoneNumber).text = deliverAt
        }
        findViewById<ImageView>(R.id.ivForgetVis).setOnClickListener {
            // When visible, switch back to masked, otherwise show plain text; changing the
            // transformation resets the cursor, so it is moved back to the end.
            if (passwordVisible) {
                findViewById<EditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).text.length)
            passwordVisible = !passwordVisible
            findViewById<ImageView>(R.id.ivForgetVis).isSelected = passwordVisible
        }
        findViewById<Button>(R.id.btnGetVerificationCode).setOnClickListener { this.onGetCodeRequested() }
        findViewById<Button>(R.id.btnConfirm).setOnClickListener { this.submitReset() }
    }

    private fun showScreenshotSnackbar() {
        // An entered code is stored in geetestToken and sent as a type 3 request together with
        // captchaKey.
        initGt3Config.setListener(object : CaptchaWindow.CaptchaWindowListener {
            override fun onCodeEntered(code: String) {
                geetestToken = code
                sendVerificationCode(3, null)
            }

            override fun onCaptchaClosed() {
                // Closing the captcha window clears the typed code. A new captcha is fetched the
                // next time the server asks for one.
                initGt3Config.reset()
            }
        })
    }

    /**
     * Requests a new image captcha; CaptchaCallback passes the reply to showCaptchaImage and hides
     * loading when done.
     */
    private fun stopScreenshotObserver() {
        YqgApi.captcha()
                .a(CaptchaCallback())
    }

    /**
     * The key is stored before loading because it forms part of the image URL and is required
     * later by the type 3 request.
     */
    private fun showCaptchaImage(captchaResponse: UserGenerateCaptchaResponse) {
        captchaKey = captchaResponse.body
        initGt3Config.loadImage(AppConfig.ServerUrls.baseUrl() + "/api/user/getCaptchaImage/" + captchaKey)
        showCaptchaDialog()
    }

    /**
     * The identity check is added only for VERIFIED users, matching the field's visibility.
     */
    private fun addInputChecks() {
        inputChecker.checker()
                .addCheckItem(InputCheckItem(findViewById(R.id.etVerificationCode), InputCheckItem.InputType.VERIFICATION_CODE))
        if (userVerificationType === UserVerificationType.VERIFIED) {
            inputChecker.checker()
                    .addCheckItem(InputCheckItem(findViewById(R.id.etIdentity), InputCheckItem.InputType.IDENTITY_NUMBER))
        }
        inputChecker.checker()
                .addCheckItem(InputCheckItem(findViewById(R.id.etPassword), InputCheckItem.InputType.NEW_PASSWORD))
    }

    private fun initButtonTimer() {
        // Counts down 60 000 ms in 1000 ms ticks, i.e. 60 steps, on the get-code button; it starts
        // at once on entry and again after each successful send.
        buttonTimer = CountdownTimer(findViewById(R.id.btnGetVerificationCode), 60 * 1000L, 1000L)
                .setRetryText("重新发送")
                .setHintFormat("%d")
        buttonTimer.start()
    }

    private fun submitReset() {
        // The analytics event fires on every tap, even when validation fails or a request is
        // already running.
        MobclickAgent.onEvent(this, "register2_btn_done", userStatus)
        if (!areInputsValid() || BaseActivity.isLoading()) {
            return
        }
        // Loading stays on through the reset and, on success, through the follow-up account
        // requests.
        showLoading()
        resetPassword()
    }

    private fun onGetCodeRequested() {
        // Ignored while loading, so repeated taps cannot send overlapping code requests.
        if (BaseActivity.isLoading()) {
            return
        }
        // get sms verification code
        sendVerificationCode(4, null)
    }

    private fun showCaptchaDialog() {
        // Skipped if the popup is already shown, so a repeated captcha demand does not open it
        // twice.
        if (!initGt3Config.isShowing) {
            initGt3Config.showAt(findViewById<Button>(R.id.btnGetVerificationCode), Gravity.CENTER, 0, 0, 500L)
        }
    }

    private fun dismissCaptchaDialog() {
        if (initGt3Config.isShowing) {
            initGt3Config.dismiss()
        }
    }

    /**
     * Sends the device token and push client id; failures are only logged.
     */
    private fun bindPushClient() {
        val body = HashMap<String, Any?>()
        body["deviceToken"] = DeviceUtils.deviceToken(this)
        body["clientId"] = PushManager.getInstance().getClientid(applicationContext)
        YqgApi.bindClient(body)
                .a(PushBindCallback())
    }

    private fun requestVirtualAccount() {
        YqgApi.virtualAccount()
                .a(VirtualAccountCallback())
    }

    /**
     * Called by the base class after the challenge started with startCaptcha succeeds; loading is
     * shown before the type 5 resend.
     */
    override fun onCaptchaValidated(jiyanApi2Result: CaptchaResult) {
        showLoading()
        sendVerificationCode(5, jiyanApi2Result)
    }

    // type 3 sends the image captcha, 5 the geetest result, 4 neither
    private fun sendVerificationCode(type: Int, jiyanApi2Result: CaptchaResult?) {
        // Type 5 with a null result falls through and sends neither captcha field, same as type 4.
        val body = HashMap<String, Any?>()
        body["mobileNumber"] = mobileNumber?.replace("\\s".toRegex(), "")
        body["verificationPurpose"] = MobileVerificationPurposeType.FORGET_PASSWORD.charCode
        if (type == 3) {
            body["captcha"] = geetestToken
            body["captchaKey"] = captchaKey
        } else if (type == 5 && jiyanApi2Result != null) {
            // The challenge fields, the scene name and statusKey from the base class go into one
            // nested object.
            val jiyanVerifyParams = JiyanVerifyParams(
                    jiyanApi2Result.geetest_challenge,
                    jiyanApi2Result.geetest_validate,
                    jiyanApi2Result.geetest_seccode,
                    CaptchaScene.YQG_FORGET_PASSWORD.name,
                    statusKey
            )
            body["gtCaptchaRequest"] = jiyanVerifyParams

        }
        YqgApi.sendMobileVerification(body)
                .a(SendCodeCallback())
    }

    /**
     * Whitespace is stripped from the phone and identity number but not from the code or password,
     * which are sent exactly as typed.
     */
    private fun resetPassword() {
        val body = HashMap<String, Any?>()
        body["mobileNumber"] = mobileNumber?.replace("\\s".toRegex(), "")
        body["verificationCode"] = findViewById<EditText>(R.id.etVerificationCode).text.toString()
        body["password"] = findViewById<EditText>(R.id.etPassword).text.toString()
        body["deviceToken"] = DeviceUtils.deviceToken(this)
        if (userVerificationType === UserVerificationType.VERIFIED) {
            val etIdentity = findViewById<IdentityNumberEditText>(R.id.etIdentity)
            body["identityNumber"] = etIdentity.text.toString().replace("\\s".toRegex(), "")
        }
        YqgApi.resetPassword(body)
                .a(ResetPasswordCallback())
    }

    private fun requestBankAccount() {
        YqgApi.bankAccount()
            .a(BankAccountCallback())
    }

    private fun applyVirtualAccount(virtualAccountBody: VirtualAccountBody) {
        // Refreshes the existing session object in place when present, otherwise creates one;
        // either way the bank account request follows.
        if (userSession.virtualAccount != null) {
            userSession.virtualAccount?.refresh(virtualAccountBody)
        } else {
            userSession.virtualAccount = VirtualAccount(virtualAccountBody)
        }
        requestBankAccount()
    }

    /**
     * End of the success chain: stores the bank account, sets result 2001 for the caller and
     * closes.
     */
    private fun onBankAccountLoaded(response: BankAccountResponse) {
        userSession.bankAccount = response.body.bankAccount
        setResult(2001)
        finish()
    }

    /**
     * Opens login first, then starts the virtual account chain and the push binding without
     * waiting for either; the activity finishes only when the bank account arrives.
     */
    private fun handleResetSuccess(body: UserResponse) {
        ToastUtils.show(this, "密码重置成功，去登录")
        userSession.refresh(body, true)
        SharedPrefsUtils.put(this, "userMobile", mobileNumber)
        SharedPrefsUtils.put(this, "hasRegistered", true)
        goToLoginPage()
        requestVirtualAccount()
        bindPushClient()
    }

    private fun handleResetFailure(body: UserResponse) {
        // Only an invalid identity number gets special handling: focus jumps to that field and the
        // soft keyboard is hidden 50 ms later, after the focus request has been queued.
        if (body.status.code == YqgResponseCode.INVALID_IDENTITY_NUMBER.code) {
            findViewById<IdentityNumberEditText>(R.id.etIdentity).requestFocus()
            findViewById<IdentityNumberEditText>(R.id.etIdentity).postDelayed({ hideKeyboard() }, 50)
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<IdentityNumberEditText>(R.id.etIdentity).windowToken, 0)
    }

    /**
     * Runs after a code is sent: clears the captcha input, closes the popup and restarts the 60 s
     * countdown.
     */
    private fun restartCodeTimer() {
        initGt3Config.reset()
        dismissCaptchaDialog()
        buttonTimer.start()
    }

    private fun handleSendCodeResponse(response: MobileSendVerificationResponse) {
        // Image-captcha codes show the server message, fetch a fresh image and reload the popup.
        // The challenge code hands over to the base class. Anything else is logged and toasted,
        // closes the popup, and still fetches a new image.
        if (response.status.code == YqgResponseCode.INVALID_CAPTCHA.code || response.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
            dialPhone(response.status.detail)
            stopScreenshotObserver()
            initGt3Config.reload()
        } else if (response.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
            startCaptcha(CaptchaScene.YQG_FORGET_PASSWORD)
        } else {
            AppLogger.instance().log("${response.status.code},${response.status.detail}")
            ToastUtils.show(this, response.status.detail)
            dismissCaptchaDialog()
            stopScreenshotObserver()
        }
    }

    override fun onDestroy() {
        // The popup is dismissed before base teardown; the timer guard covers the early finish in
        // onCreate.
        dismissCaptchaDialog()
        super.onDestroy()
        if (::buttonTimer.isInitialized) buttonTimer.cancel()
    }

    /**
     * Shows the message inside the captcha popup when it is open, otherwise as a toast.
     */
    private fun dialPhone(text: String) {
        if (initGt3Config.isShowing) {
            initGt3Config.showError(text)
        } else {
            ToastUtils.show(this, text)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The custom keyboard sees every key first; if handleBackPress returns true, the default
        // handling is skipped.
        return lockScreenIfNeeded.handleBackPress() || super.onKeyDown(keyCode, event)
    }

    /**
     * Success restarts the countdown, and error replies are inspected for captcha demands; loading
     * is hidden either way.
     */
    private inner class SendCodeCallback : ActivityApiCallback<MobileSendVerificationResponse>(this@ForgetPasswordStepTwoActivity) {
        override fun onSuccess(result: MobileSendVerificationResponse) {
            restartCodeTimer()
        }

        override fun onError(t: Throwable, result: MobileSendVerificationResponse) {
            handleSendCodeResponse(result)
        }

        override fun onComplete() {
            hideLoading()
        }
    }

    private inner class BankAccountCallback : ActivityApiCallback<BankAccountResponse>(this@ForgetPasswordStepTwoActivity) {
        override fun onSuccess(result: BankAccountResponse) {
            onBankAccountLoaded(result)
        }

        override fun onError(t: Throwable, result: BankAccountResponse) {
            // A failure with a status other than SYSTEM_UNDER logs the user out, while a null
            // status or that code keeps the session; the base error handling runs in all cases.
            if (result.status != null && result.status.code != YqgResponseCode.SYSTEM_UNDER.code) {
                logout()
            }
            super.onError(t, result)
        }

        override fun onComplete() {
            hideLoading()
        }
    }

    private inner class ResetPasswordCallback : ActivityApiCallback<UserResponse>(this@ForgetPasswordStepTwoActivity) {
        override fun onSuccess(result: UserResponse) {
            handleResetSuccess(result)
        }

        /**
         * Loading is hidden here only on failure; on success it stays up for the account chain.
         */
        override fun onError(t: Throwable, result: UserResponse) {
            handleResetFailure(result)
            hideLoading()
            super.onError(t, result)
        }
    }

    private inner class VirtualAccountCallback : ActivityApiCallback<VirtualAccountResponse>(this@ForgetPasswordStepTwoActivity) {
        override fun onSuccess(result: VirtualAccountResponse) {
            // A missing body ends the chain early: loading is hidden, no account is stored, and
            // the activity does not finish here.
            if (result.body == null) {
                hideLoading()
                return
            }
            val virtualAccountBody = result.body
            applyVirtualAccount(virtualAccountBody)
        }

        override fun onError(t: Throwable, result: VirtualAccountResponse) {
            hideLoading()
            super.onError(t, result)
        }
    }

    /**
     * Only logs the outcome; a binding failure does not affect the reset flow.
     */
    private inner class PushBindCallback : ActivityApiCallback<YqgBaseResponse>(this@ForgetPasswordStepTwoActivity) {
        override fun onSuccess(result: YqgBaseResponse) {
            AppLogger.instance().log("个推初始化完成")
        }

        override fun onError(t: Throwable, result: YqgBaseResponse) {
            super.onError(t, result)
            AppLogger.instance().log("个推初始化失败")
        }
    }

    /**
     * Failures use the inherited error handling, and onComplete still hides loading.
     */
    private inner class CaptchaCallback : ActivityApiCallback<UserGenerateCaptchaResponse>(this@ForgetPasswordStepTwoActivity) {
        override fun onSuccess(result: UserGenerateCaptchaResponse) {
            showCaptchaImage(result)
        }

        override fun onComplete() {
            hideLoading()
        }
    }
}
