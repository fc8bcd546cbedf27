/*
 * Second step of a password reset. It reads the mobile number and verification type from the
 * intent, collects the SMS code, a new password and, for verified users, an identity number, then
 * posts them to forgetPassword. A new SMS code is requested through sendVerificationRequest. When
 * the server answers that a captcha is required, the activity fetches a captcha key and shows an
 * image popup; completing the popup resends with apiType 3. When Geetest is required, its result
 * comes back through onCaptchaResult and resends with apiType 5. Network results arrive in three
 * nested callback classes that call back into the activity's private methods.
 */
package com.lanvano.yqg.user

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

import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.lanvano.bananalibrary.infrastructure.AppLogger
import com.lanvano.bananalibrary.infrastructure.BaseActivity
import com.lanvano.supertoolkit.device.SharedPrefsUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.supertoolkit.widgets.yqgkeyboard.KeyboardType
import com.lanvano.supertoolkit.widgets.yqgkeyboard.YqgKeyboardHelper
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgJiyanBaseActivity
import com.lanvano.yqg.base.YqgJiyanBaseActivity.CaptchaResult
import com.lanvano.yqg.base.YqgJiyanBaseActivity.CaptchaScene
import com.lanvano.yqg.models.InputCheckItem
import com.lanvano.yqg.models.MobileVerificationPurposeType
import com.lanvano.yqg.models.UserVerificationType
import com.lanvano.yqg.models.request.JiyanVerifyParams
import com.lanvano.yqg.models.response.MobileSendVerificationResponse
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse
import com.lanvano.yqg.models.response.UserResponse
import com.lanvano.yqg.models.response.YqgResponseCode
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.utilities.DeviceIdHelper
import com.lanvano.yqg.widgets.GraphCaptchaPopup
import com.lanvano.yqg.widgets.IdentityNumberEditText
import com.lanvano.yqg.widgets.ResendCountDownTimer
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.layout_forget_password_step_two.*

class ForgetPasswordStepTwoActivity : YqgJiyanBaseActivity() {

    // Assigned only in startButtonTimer, which onCreate reaches only after validateIntent passes;
    // that is why onDestroy checks isInitialized before cancelling.
    private lateinit var buttonTimer: ResendCountDownTimer
    private var mobileNumber: String? = null
    // Set from the generateCaptcha response body. It is used both in the image URL and in apiType
    // 3 requests, so the typed code is always sent with the key of the image the user saw.
    private var captchaKey: String? = null
    // Never null once validateIntent returns true. VERIFIED shows the identity field, adds its
    // input check and sends identityNumber in the reset request.
    private var verificationType: UserVerificationType? = null
    private var passwordVisible = false
    // Created on first use: the first touch on the identity field, or the first key press reaching
    // onKeyDown.
    private val keyboard by lazy {
        YqgKeyboardHelper(KeyboardType.ID_CARD, this)
    }
    private val captchaView by lazy { GraphCaptchaPopup.getInstance().init(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Validation runs before setContentView, so a missing mobile number finishes the screen
        // without inflating any views.
        if (!validateIntent()) {
            finish()
            return
        }

        setContentView(R.layout.layout_forget_password_step_two)
        initViews()
        addInputCheckItems()
        // The resend countdown starts as soon as the screen opens, without this screen sending any
        // request.
        startButtonTimer()
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume, so the popup's callbacks point at this activity
        // whenever it comes back to the foreground.
        setupCaptchaListener()
    }

    private fun validateIntent(): Boolean {
        mobileNumber = intent.getStringExtra("mobileNumber")
        if (mobileNumber == null) {
            AppLogger.getInstance().info("手机号码为 null.")
            return false
        }

        // The safe cast gives null for a missing or wrongly typed extra; that case falls back to
        // UNVERIFIED, which keeps the identity field hidden.
        verificationType = intent.getSerializableExtra("userVerificationType") as? UserVerificationType
        if (verificationType == null) {
            verificationType = UserVerificationType.UNVERIFIED
            AppLogger.getInstance().info("用户实名认证类型为空")
        }
        return true
    }

    private fun initViews() {
        ButterKnife.bind(this)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey20))
        toolbar.setNavigationIcon(R.drawable.ico_toolbar_back)

        etIdentity.visibility = if (verificationType == UserVerificationType.VERIFIED)
            View.VISIBLE else View.GONE
        viewDivider.visibility = if (verificationType == UserVerificationType.VERIFIED)
            View.VISIBLE else View.GONE

        etVerificationCode.requestFocus()

        // On finger lift the custom ID-card keyboard is attached. Returning false lets the
        // EditText still handle the touch itself.
        etIdentity.setOnTouchListener { _, event ->
            if (event.action === MotionEvent.ACTION_UP) {
                keyboard.attachTo(etIdentity)
                etIdentity.requestFocus()
            }
            false
        }

        // 顶部提示文字
        if (!TextUtils.isEmpty(mobileNumber)) {
            // All whitespace is stripped, so a number stored as "12 34 56" shows as "123456". Only
            // the span between start and end, the number itself, is coloured.
            val style = SpannableStringBuilder("已向手机号")
            val start = style.length
            val mobileNumberWithSpace = mobileNumber?.replace("\\s".toRegex(), "")
            style.append(mobileNumberWithSpace)
            val end = style.length
            style.append("发送验证码")
            style.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.navy_blue15)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvPhoneNumber.text = style
        }

        ivForgetVis.setOnClickListener {
            if (passwordVisible) {
                //隐藏密码
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()

            } else {
                //显示密码
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }

            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            etPassword.setSelection(etPassword.text.length)
            passwordVisible = !passwordVisible
            ivForgetVis.isSelected = passwordVisible
        }

        btnGetVerificationCode.setOnClickListener { requestVerificationCode() }
        btnConfirm.setOnClickListener { submitResetPassword() }
    }

    private fun setupCaptchaListener() {
        captchaView.setListener(object : GraphCaptchaPopup.CaptchaListener {
            override fun onComplete(code: String) {
                captchaCode = code
                // The completed popup input is sent as captchaCode together with the current
                // captchaKey.
                sendVerificationRequest(3, null)
            }

            override fun onImageClick() {
                // Tapping the image requests a new key and image; the old key is then replaced in
                // onCaptchaLoaded.
                fetchCaptcha()
            }
        })
    }

    private fun fetchCaptcha() {
        apiService.generateCaptcha().subscribe(CaptchaCallback(this))
    }

    class CaptchaCallback(
        private val activity: ForgetPasswordStepTwoActivity
    ) : ErrorStatusCallback<UserGenerateCaptchaResponse>(activity) {
        override fun onSuccess(result: UserGenerateCaptchaResponse) {
            activity.onCaptchaLoaded(result)
        }

        override fun onFinish() {
            activity.dismissLoading()
        }
    }

    private fun onCaptchaLoaded(response: UserGenerateCaptchaResponse) {
        captchaKey = response.body
        // The popup loads the image from the base URL plus the key; an empty key would still
        // produce a URL ending in a slash.
        val url = "${appSettings.urlConfig.baseUrl}/api/user/getCaptchaImage/${captchaKey}"
        captchaView.loadCaptchaImage(url)
        showCaptchaPopup()
    }

    private fun addInputCheckItems() {
        // 输入检查
        inputChecker.get().addCheckItem(
            InputCheckItem(
                etVerificationCode,
                InputCheckItem.InputType.VERIFICATION_CODE
            )
        )
        // The identity check is added only for verified users, matching when requestResetPassword
        // sends identityNumber.
        if (verificationType == UserVerificationType.VERIFIED) {
            inputChecker.get().addCheckItem(
                InputCheckItem(
                    etIdentity,
                    InputCheckItem.InputType.IDENTITY_NUMBER
                )
            )
        }
        inputChecker.get().addCheckItem(
            InputCheckItem(
                etPassword,
                InputCheckItem.InputType.NEW_PASSWORD
            )
        )
    }


    // 60000 ms counted in 1000 ms ticks gives 60 ticks, each shown through the format "%d"; the
    // finish text appears when the countdown ends.
    private fun startButtonTimer() {
        buttonTimer = ResendCountDownTimer(
            btnGetVerificationCode,
            60000L,
            1000L
        ).setFinishText("重新发送")
            .setTickFormat("%d")
        buttonTimer.start()
    }

    private fun submitResetPassword() {
        MobclickAgent.onEvent(
            this@ForgetPasswordStepTwoActivity,
            "register2_btn_done",
            loginState
        )
        // The analytics event is logged before validation, so rejected taps are counted too.
        // Loading is shown only after the inputs pass and the tap is not a fast double click.
        if (!areInputsValid() || BaseActivity.isFastDoubleClick()) {
            return
        }
        showLoading()
        requestResetPassword()
    }

    private fun requestVerificationCode() {
        if (BaseActivity.isFastDoubleClick()) return
        // Type 4 matches neither branch of the when, so the first attempt sends only the number
        // and the purpose code.
        sendVerificationRequest(4, null)
    }

    private fun showCaptchaPopup() {
        if (captchaView != null && !captchaView.isShowing) {
            captchaView.showAtLocation(btnGetVerificationCode, Gravity.CENTER, 0, 0, 500)
        }
    }

    private fun hideCaptchaPopup() {
        if (captchaView != null && captchaView.isShowing) captchaView.dismiss()
    }

    // apiType 3 sends the image captcha, 5 the Geetest result; any other type sends only the number
    private fun sendVerificationRequest(apiType: Int, jiyanApi2Result: CaptchaResult?) {
        val params = HashMap<String, Any?>()
        // Whitespace is removed the same way here, in requestResetPassword and in the header text,
        // so every request carries the same digits.
        params["mobileNumber"] = mobileNumber?.replace("\\s".toRegex(), "")
        params["verificationPurpose"] = MobileVerificationPurposeType.FORGET_PASSWORD.charCode
        when (apiType) {
            // With a null result, type 5 adds no Geetest parameters and the request goes out with
            // number and purpose only.
            5 -> if (jiyanApi2Result != null) {
                val verifyParams = JiyanVerifyParams(
                    jiyanApi2Result.geetest_challenge,
                    jiyanApi2Result.geetest_validate,
                    jiyanApi2Result.geetest_seccode,
                    CaptchaScene.YQG_FORGET_PASSWORD.name,
                    statusKey
                )
                params["gtCaptchaRequest"] = verifyParams
            }
            3 -> {
                params["captcha"] = captchaCode
                params["captchaKey"] = captchaKey
            }
        }
        apiService.sendMobileVerification(params)
            .subscribe(SendVerificationCallback(this))
    }

    class SendVerificationCallback(
        private val activity: ForgetPasswordStepTwoActivity
    ) : ErrorStatusCallback<MobileSendVerificationResponse>(activity) {
        override fun onSuccess(result: MobileSendVerificationResponse) {
            // A successful send closes the captcha popup and restarts the countdown.
            activity.resumeCountdown()
        }

        override fun onFailure(
            e: Throwable?,
            result: MobileSendVerificationResponse
        ) {
            // A failed response is passed on by status code: handleSendResponse decides between
            // the image captcha, Geetest, or a toast.
            activity.handleSendResponse(result)
        }

        override fun onFinish() {
            activity.dismissLoading()
        }
    }

    private fun requestResetPassword() {
        val params = HashMap<String, Any?>()
        params["mobileNumber"] = mobileNumber?.replace("\\s".toRegex(), "")
        params["verificationCode"] = etVerificationCode.text.toString()
        params["password"] = etPassword.text.toString()
        // deviceUuid
        params["deviceToken"] = DeviceIdHelper.getDeviceUuid(this)
        if (verificationType == UserVerificationType.VERIFIED) {
            // 去掉gap
            params["identityNumber"] =
                "\\s".toRegex().replace(etIdentity.text.toString(), "")
        }
        apiService.forgetPassword(params)
            .subscribe(ResetPasswordCallback(this))
    }

    class ResetPasswordCallback(
        private val activity: ForgetPasswordStepTwoActivity
    ) :
        ErrorStatusCallback<UserResponse>(activity) {

        override fun onSuccess(result: UserResponse) {
            activity.onResetSuccess(result)
        }

        /**
         * The activity handles the status first, then loading is dismissed, and only then does the
         * base class handle the failure.
         */
        override fun onFailure(e1: Throwable?, result: UserResponse) {
            activity.onResetFailure(result)
            activity.dismissLoading()
            super.onFailure(e1, result)
        }
    }

    private fun onResetSuccess(response: UserResponse) {
        ToastUtils.show(this, "密码重置成功，去登录")
        // The session is refreshed with the returned user, the mobile number and hasRegistered
        // flag are stored, and the caller receives result code 2001.
        userSession.refresh(response, true)
        SharedPrefsUtils.putString(this, "userMobile", mobileNumber)
        SharedPrefsUtils.putBoolean(this, "hasRegistered", true)
        setResult(2001)
        finish()
    }

    private fun onResetFailure(response: UserResponse) {
        // For an invalid identity number the field gets focus, and 50 ms later the system soft
        // input is hidden so the custom keyboard attached on touch is the one used.
        if (response.status.code == YqgResponseCode.INVALID_IDENTITY_NUMBER.code) {
            etIdentity.requestFocus()
            etIdentity.postDelayed({
                val imm = this@ForgetPasswordStepTwoActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    etIdentity.windowToken,
                    0
                )
            }, 50)
        }
    }

    private fun resumeCountdown() {
        // The popup's input is cleared before hiding, so an old code is not shown the next time it
        // opens.
        captchaView?.clearInput()
        hideCaptchaPopup()
        buttonTimer.start()
    }

    private fun handleSendResponse(response: MobileSendVerificationResponse) {
        // A wrong or required image captcha shows the server detail (inside the popup if it is
        // open), loads a new image and resets the input. In the other-error branch, fetchCaptcha
        // later reopens the popup through onCaptchaLoaded.
        if (response.status.code == YqgResponseCode.INVALID_CAPTCHA.code ||
            response.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
            showMessage(response.status.detail)
            fetchCaptcha()
            captchaView.resetInput()
        } else if (response.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
            startGeetest(CaptchaScene.YQG_FORGET_PASSWORD)
        } else {
            AppLogger.getInstance()
                .error(response.status.code.toString() + "," + response.status.detail)
            ToastUtils.show(this, response.status.detail)
            hideCaptchaPopup()
            fetchCaptcha()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::buttonTimer.isInitialized) buttonTimer.cancel()
    }

    private fun showMessage(message: String) {
        // While the popup is visible, the message appears inside it instead of as a toast behind
        // it.
        if (captchaView.isShowing) captchaView.showMessage(message)
        else ToastUtils.show(this, message)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If hideKeyboard returns true, the key is consumed; otherwise the default handling runs,
        // for example Back closing the screen.
        return keyboard.hideKeyboard() || super.onKeyDown(keyCode, event)
    }

    override fun onCaptchaResult(jiyanApi2Result: CaptchaResult) {
        // Loading is dismissed in SendVerificationCallback.onFinish once the type 5 request
        // completes.
        showLoading()
        sendVerificationRequest(5, jiyanApi2Result)
    }
}
