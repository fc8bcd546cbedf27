/*
 * First screen of an SMS login: it takes a mobile number, requests an SMS verification code and,
 * when the send succeeds, opens step two. A plain send (type 4) goes out first; its failure
 * callback may escalate to a graph captcha popup, resent as type 3 once a code is entered, or to a
 * Geetest check, resent as type 5 from onCaptchaResult. The captchaKey and graphCaptchaCode fields
 * carry the popup's state between these calls and on to step two. Protocols load on create, and
 * the protocol area's visibility decides whether the consent checkbox is enforced.
 */
package com.lanvano.yqg.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvano.bananalibrary.infrastructure.BaseActivity
import com.lanvano.supertoolkit.device.SharedPrefsUtils
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.adapters.ProtocolSheetAdapter
import com.lanvano.yqg.base.YqgJiyanBaseActivity
import com.lanvano.yqg.models.InputCheckItem
import com.lanvano.yqg.models.MobileVerificationPurposeType
import com.lanvano.yqg.models.ProtocolInfo
import com.lanvano.yqg.models.request.JiyanVerifyParams
import com.lanvano.yqg.models.response.MobileSendVerificationResponse
import com.lanvano.yqg.models.response.ProtocolResponse
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse
import com.lanvano.yqg.models.response.YqgResponseCode
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.widgets.GraphCaptchaPopup
import com.lanvano.yqg.widgets.MobileNumberEditText
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

class SmsLoginStepOneActivity : YqgJiyanBaseActivity() {

    /**
     * Built from getInstance() with the application context; its listener is set in onResume and
     * cleared in onDestroy.
     */
    private val captchaView: GraphCaptchaPopup by lazy {
        GraphCaptchaPopup.getInstance().init(applicationContext)
    }
    /**
     * Key of the current captcha image, taken from the generate-captcha response body. It is sent
     * with the typed code in type 3 requests and passed to step two.
     */
    private var captchaKey: String? = null

    private lateinit var protocolSheetAdapter: ProtocolSheetAdapter
    /**
     * Last code typed into the captcha popup; it stays null unless the popup completed, and is
     * handed to step two.
     */
    private var graphCaptchaCode: String? = null
    /**
     * One dialog is reused for every tap on the protocol tip; showProtocolSheet replaces its
     * content view each time.
     */
    private val bottomSheetDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_sms_login_step_one)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        initViews()
        // showLoading here is dismissed by ProtocolCallback, on success through bindProtocol and
        // on failure or finish directly.
        loadProtocols()
        registerInputCheck()

    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the popup reports to this activity whenever it returns to the
        // front.
        setCaptchaListener()
    }

    override fun onDestroy() {
        // Detach before destruction so the popup no longer calls back into this activity.
        captchaView.setListener(null)
        super.onDestroy()
    }

    private fun initViews() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        toolbar.setNavigationIcon(R.drawable.icon_back_black)
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey20))
        toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        toolbarTitle.text = ""

        // Prefills the saved number. An 11-character value is grouped 3-4-4, so "12345678901"
        // shows as "123 4567 8901"; any other length is shown unchanged. The cursor goes to the
        // end in both cases.
        val userMobile = SharedPrefsUtils.getString(this@SmsLoginStepOneActivity,"userMobile", "")

        if (!userMobile.isNullOrEmpty()) {
            if (userMobile.length == 11) {
                val phone = userMobile.substring(0, 3) + " " + userMobile.substring(3, 7) + " " + userMobile.substring(7)
                findViewById<MobileNumberEditText>(R.id.etPhoneNumber).setText(phone)
                findViewById<MobileNumberEditText>(R.id.etPhoneNumber).setSelection(phone.length)
            }else{
                findViewById<MobileNumberEditText>(R.id.etPhoneNumber).setText(userMobile)
                findViewById<MobileNumberEditText>(R.id.etPhoneNumber).setSelection(userMobile.length)
            }
        }

        findViewById<Button>(R.id.btnSmsLogin).setOnClickListener {
            if (ToastUtils.isFastClick()) return@setOnClickListener
            // Consent is only checked while the protocol area is visible; it is hidden when
            // protocol loading fails or returns null.
            if (findViewById<ConstraintLayout>(R.id.clLoginProtocol).visibility == View.VISIBLE && !findViewById<CheckBox>(R.id.cbLoginProtocol).isChecked) {
                ToastUtils.showToast(this, "请同意相关保护政策")
                return@setOnClickListener
            }
            MobclickAgent.onEvent(this@SmsLoginStepOneActivity, "sms_login_send_sms")
            trySendSms()
        }
    }

    override fun onBackPressed() {
        finish()
        applyExitTransition()
    }

    private fun loadProtocols() {
        showLoading()
        apiService.getLoginProtocols().subscribe(ProtocolCallback(this))
    }

    private fun setCaptchaListener() {
        captchaView.setListener(object : GraphCaptchaPopup.CaptchaListener {
            override fun onComplete(code: String) {
                // captchaCode is what the type 3 request sends; graphCaptchaCode keeps the same
                // value for step two.
                captchaCode = code
                graphCaptchaCode = code
                requestVerificationCode(3, null)
            }

            override fun onImageClick() {
                // Tapping the image requests a new key and image through CaptchaCallback.
                fetchCaptcha()
            }
        })
    }

    private fun registerInputCheck() {
        // Registers the phone field as a mobile-number check, which areInputsValid consults before
        // the first send.
        inputChecker.get().addCheckItem(InputCheckItem(
                findViewById(R.id.etPhoneNumber),
                InputCheckItem.InputType.MOBILE_NUMBER
        ))
    }

    private fun fetchCaptcha() {
        apiService.generateCaptcha().subscribe(CaptchaCallback(this))
    }

    // type 3 sends the graph captcha, 5 sends the Jiyan verification result, any other type sends neither
    private fun requestVerificationCode(type: Int, result: YqgJiyanBaseActivity.CaptchaResult?) {
        val params = HashMap<String, Any?>(5)
        // Types 3 and 5 add captcha data on top of the number and purpose that every request
        // carries.
        if (type == 3) {
            params["captcha"] = captchaCode
            params["captchaKey"] = captchaKey
        } else if (type == 5 && result != null) {
            // Combines the three Geetest values with the login scene name and the base class's
            // status key.
            val captchaParams = JiyanVerifyParams(result.geetest_challenge,
                    result.geetest_validate, result.geetest_seccode, YqgJiyanBaseActivity.CaptchaScene.YQG_LOGIN.name, getStatusKey())
            params["gtCaptchaRequest"] = captchaParams
        }
        // Strips whitespace, so the prefilled "123 4567 8901" is sent as "12345678901".
        val mobileNumber = findViewById<MobileNumberEditText>(R.id.etPhoneNumber).text.toString().replace("\\s".toRegex(), "")
        params["mobileNumber"] = mobileNumber
        params["verificationPurpose"] = MobileVerificationPurposeType.LOGIN.charCode
        apiService.sendMobileVerification(params).subscribe(SendSmsCallback(this))
    }

    /**
     * Runs after any successful send, whichever path got there; the popup is dismissed and cleared
     * even if it was never shown.
     */
    private fun onCaptchaVerified() {
        captchaView.dismiss()
        captchaView.clearInput()
        openStepTwo()
    }

    /**
     * While the captcha popup is open, errors appear inside it next to the input; otherwise they
     * appear as a toast.
     */
    fun showMessage(errMsg: String?) {
        if (captchaView.isShowing) {
            captchaView.showMessage(errMsg)
        } else {
            ToastUtils.showToast(this, errMsg)
        }
    }

    private fun openStepTwo() {
        val intent = Intent(this, SmsLoginStepTwoActivity::class.java)
        val mobileView = findViewById<MobileNumberEditText>(R.id.etPhoneNumber)!!
        // Unlike the request, this passes the field text as shown, spaces included.
        intent.putExtra("mobileNumber", mobileView.text.toString())
        intent.putExtra("graphCaptchaKey", captchaKey)
        intent.putExtra("graphCaptchaCode", graphCaptchaCode)
        // 10013 is the request code onActivityResult matches.
        startActivityForResult(intent, 10013)
    }

    /**
     * Input validation runs before the double-click guard, so an invalid number shows its error
     * without touching the click timer.
     */
    private fun trySendSms() {
        if (!areInputsValid()) return
        if (BaseActivity.isFastDoubleClick()) return
        showLoading()
        // Type 4 adds no captcha fields; it is the first, plain attempt.
        requestVerificationCode(4, null)
    }


    private fun showProtocolSheet(protocolLinkInfos: List<ProtocolInfo>) {
        // A new list view is inflated on each tap and becomes the dialog's content.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_protocol_list, null);
        setupProtocolList(view,protocolLinkInfos);

        bottomSheetDialog.setContentView(view)

        // design_bottom_sheet is the Material dialog's sheet container; clearing its background
        // lets the inflated layout's own background show.
        val bottomSheetInternel = bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheetInternel.setBackgroundResource(android.R.color.transparent)

        // The peek height and the window height set after show() are both half the screen height.
        BottomSheetBehavior.from<View>(bottomSheetInternel).setPeekHeight(ScreenUtils.getScreenHeight(this) / 2)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)

        bottomSheetDialog.show()
        bottomSheetDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getScreenHeight(this) / 2
        );
        bottomSheetDialog.window!!.setGravity(Gravity.BOTTOM)
    }

    private fun setupProtocolList(view: View, protocolLinkInfos: List<ProtocolInfo>) {
        var listView = view.findViewById<RecyclerView>(R.id.rv_bottom_sheet_list)
        var sheetTitle = view.findViewById<TextView>(R.id.sheet_title)
        sheetTitle.text = "协议列表"

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        listView.setHasFixedSize(true)
        listView.setLayoutManager(layoutManager)
        protocolSheetAdapter =
            ProtocolSheetAdapter(this, R.layout.item_invest_protocol_bottom_sheet, protocolLinkInfos)
        listView.adapter = protocolSheetAdapter
        // Items with a null entry or an empty url are ignored; the rest go to handleUrl.
        protocolSheetAdapter.setOnItemClickListener { _, position ->
            if (protocolSheetAdapter.getItem(position) == null) {
                return@setOnItemClickListener
            }
            if (!TextUtils.isEmpty(protocolSheetAdapter.getItem(position)!!.url)) {
                handleUrl(protocolSheetAdapter.getItem(position)!!.url)
            }
        }
    }




    /**
     * Geetest success arrives here, and the number is resent with the check result as type 5.
     */
    override fun onCaptchaResult(result: YqgJiyanBaseActivity.CaptchaResult) {
        showLoading()
        requestVerificationCode(5, result)
    }

    private fun showProtocolTip(tip: String) {
        if (TextUtils.isEmpty(tip)) return
        // Text between the first and last '#' is highlighted. With a single '#', start equals end,
        // so the raw tip is shown with its '#'.
        val start = tip.indexOf('#')
        val end = tip.lastIndexOf('#')
        if (tip.contains("#")) {
            if (end > start) {
                val builder = SpannableStringBuilder(tip.replace("#", ""))
                val blueColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.yqg_text_high_light_color))
                // Indices come from the text before the '#' are removed. For "Read #Terms# now",
                // start = 5 and end = 11; the cleaned text is "Read Terms now", and end - 1 = 10
                // makes the span cover exactly "Terms".
                builder.setSpan(blueColorSpan, start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tvLoginProtocol).text = builder
            } else{
                findViewById<TextView>(R.id.tvLoginProtocol).text = tip
            }
        }
    }

    /**
     * The key is kept for the type 3 request, and the image is loaded from the base URL plus the
     * captcha image path plus that key.
     */
    private fun showCaptchaImage(response: UserGenerateCaptchaResponse) {
        captchaKey = response.body
        captchaView.loadCaptchaImage(appSettings.urlConfig.baseUrl.toString() + "/api/user/getCaptchaImage/" + captchaKey)
    }

    private fun bindProtocol(response: ProtocolResponse?) {
        dismissLoading()
        // A null response hides the protocol area, which also lifts the consent check on the login
        // button.
        findViewById<ConstraintLayout>(R.id.clLoginProtocol).visibility = if (response == null) View.GONE else View.VISIBLE
        if (response == null || response.body == null) return

        val link = response.body.tip
        showProtocolTip(link)
        // Tapping the tip opens the bottom sheet listing the response's protocols.
        findViewById<TextView>(R.id.tvLoginProtocol).setOnClickListener {
            showProtocolSheet(response.body.protocols)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2001 from step two is passed up unchanged, and this screen closes with it.
        if (requestCode == 10013 && resultCode == 2001) {
            setResult(2001)
            finish()
        }
    }

    /**
     * Success leads to step two; failures are routed by status code to the captcha popup, a toast,
     * Geetest or the base handler.
     */
    private inner class SendSmsCallback(activity: SmsLoginStepOneActivity?) : ErrorStatusCallback<MobileSendVerificationResponse>(activity) {
        override fun onSuccess(result: MobileSendVerificationResponse) {
            onCaptchaVerified()
        }

        override fun onFailure(e: Throwable?, response: MobileSendVerificationResponse) {
            // Wrong captcha: the input is reset, the error is shown in the popup, and a fresh
            // image is fetched.
            if (response.status.code == YqgResponseCode.INVALID_CAPTCHA.code) {
                captchaView.resetInput()
                showMessage(response.status.detail)
                fetchCaptcha()
                MobclickAgent.onEvent(this@SmsLoginStepOneActivity, "captcha_error")
            } else if (response.status.code == YqgResponseCode.MOBILE_ALREADY_EXIST.code || response.status.code == YqgResponseCode.MOBILE_ALREADY_LOGOUT.code) {
                ToastUtils.showToast(this@SmsLoginStepOneActivity, response.status.detail)
                captchaView.dismiss()
            } else if (response.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
                fetchCaptcha()
                captchaView.showAtLocation(findViewById<View>(R.id.btnSmsLogin), Gravity.CENTER, 0, 0, 500)
            } else if (response.status.code == YqgResponseCode.PHONE_FIELD_ERROR.code) {
                showMessage(response.status.detail)
            } else if (response.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
                // The Geetest result returns through onCaptchaResult.
                startGeetest(YqgJiyanBaseActivity.CaptchaScene.YQG_LOGIN)
            } else {
                // Unlisted codes use the base callback's handling.
                super.onFailure(e, response)
            }
        }

        override fun onFinish() {
            super.onFinish()
            // Clears the loading shown by trySendSms or onCaptchaResult.
            dismissLoading()
        }

    }

    private inner class CaptchaCallback(activity: SmsLoginStepOneActivity?) : ErrorStatusCallback<UserGenerateCaptchaResponse>(activity) {
        override fun onSuccess(result: UserGenerateCaptchaResponse) {
            showCaptchaImage(result)
        }

        override fun onFailure(e: Throwable?, result: UserGenerateCaptchaResponse) {
            // The popup cannot be used without an image, so it is closed before the base error
            // handling runs.
            captchaView.dismiss()
            super.onFailure(e, result)
        }
    }

    private inner class ProtocolCallback(activity: SmsLoginStepOneActivity?) : ErrorStatusCallback<ProtocolResponse>(activity) {
        override fun onSuccess(result: ProtocolResponse) {
            bindProtocol(result)
        }

        override fun onFailure(e: Throwable?, result: ProtocolResponse) {
            super.onFailure(e, result)
            dismissLoading()
            // Hiding the area on failure means login proceeds without the consent checkbox.
            findViewById<ConstraintLayout>(R.id.clLoginProtocol).visibility = View.GONE
        }

        override fun onFinish() {
            super.onFinish()
            dismissLoading()
        }
    }

}
