/*
 * Runs a fingerprint check in one of two modes, taken from the "fingerprintType" intent extra.
 * SETTING turns on the per-user lock flag when it succeeds, and UNLOCK finishes with result 2001
 * when it succeeds or falls back to logging out. startVerification picks the flow, and both flows
 * show the dialog and call FingerprintUtil.authenticate. The callbacks arrive in
 * FingerprintListenerImpl, and HandlerDispatcher routes them to SettingListener or UnlockListener
 * according to fingerprintType. All three flag writes use the key made of the session's mobile
 * number plus "isFingerprintLockScreenOn", and the back key is ignored.
 */
package com.lanvano.yqg.yqg.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.lanvano.supertoolkit.storage.SharedPrefsUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.common.fingerprint.FingerprintLockedException
import com.lanvano.yqg.common.fingerprint.FingerprintType
import com.lanvano.yqg.common.fingerprint.FingerprintUtil
import com.lanvano.yqg.yqg.widgets.FingerprintVerificationDialog
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

/**
 * 弹出指纹对话框，处理操作结果自动关闭弹窗
 */

class FingerprintVerificationActivity : YqgBaseActivity() {

    /**
     * 指纹验证的类型
     */
    private val fingerprintType: FingerprintType by lazy { intent.getSerializableExtra("fingerprintType") as FingerprintType }

    /**
     * This is computed once, on first access, and is reused for the whole life of the activity.
     */
    private val fingerprintSupported by lazy {
        FingerprintUtil.isSupported(this)
    }

    /**
     * Because FingerprintListenerImpl is passed here, every authentication callback from this util
     * goes through that inner class.
     */
    private val fingerprintUtil by lazy { FingerprintUtil(this, null, FingerprintListenerImpl()) }

    private val handlerDispatcher by lazy { HandlerDispatcher() }

    private val verificationDialog: FingerprintVerificationDialog by lazy {
        FingerprintVerificationDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fingerprint_verification)
        startVerification()
        showScreenshotSnackbar()
    }

    private fun showScreenshotSnackbar() {
        // A tap on the icon restarts verification only when isAvailable() returns false. onResume
        // restarts it only when isAvailable() returns true.
        findViewById<ImageView>(R.id.iv_fingerprint).setOnClickListener {
            if (!fingerprintUtil.isAvailable()) {
                startVerification()
            }
        }
        // Cancel in SETTING just finishes without setting a result. In UNLOCK it runs the full
        // logout path through unlockAndFinish.
        findViewById<TextView>(R.id.tvFingerprintCancel).setOnClickListener {
            if (fingerprintType == FingerprintType.SETTING) {
                finish()
            } else if (fingerprintType == FingerprintType.UNLOCK) {
                unlockAndFinish()
            }
        }
    }

    /**
     * The empty override stops the back key from closing the screen, so the activity can only
     * leave through the result paths.
     */
    override fun onBackPressed() {
        // do nothing
    }

    /**
     * onStop dismisses the dialog and cancels scanning.
     */
    override fun onStop() {
        super.onStop()
        stopScreenshotObserver()
    }

    override fun onResume() {
        super.onResume()
        if (fingerprintUtil.isAvailable()) {
            startVerification()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun startVerification() {
        // Any other fingerprint type starts nothing.
        when (fingerprintType) {
            FingerprintType.SETTING -> startScreenshotObserver()
            FingerprintType.UNLOCK -> startUnlockFlow()
            else -> { }
        }
    }

    private fun startScreenshotObserver() {
        // SETTING on an unsupported device shows a toast and closes. UNLOCK instead logs the user
        // out, as startUnlockFlow does.
        if (!fingerprintSupported) {
            ToastUtils.show(this, "抱歉，您的设备不支持指纹功能")
            finish()
            return
        }
        showVerificationDialog()
        authenticate()
    }

    private fun showVerificationDialog() {
        // Confirm cancels scanning and closes the dialog, but leaves the activity open.
        verificationDialog.setConfirmListener(object : FingerprintVerificationDialog.DialogConfirmListener {
            override fun onConfirm(confirmDialog: FingerprintVerificationDialog) {
                stopScreenshotObserver()
                verificationDialog.dismiss()
            }
        }).show()
    }

    private fun startUnlockFlow() {
        if (!fingerprintSupported) {
            unlockAndFinish()
            return
        }
        findViewById<TextView>(R.id.tvFingerprintCancel).text = "其他方式登录"
        showVerificationDialog()
        authenticate()
    }

    private fun stopScreenshotObserver() {
        // The dialog is dismissed only if it is showing, so this can run from onStop whether or
        // not a scan was started.
        if (verificationDialog.isShowing) verificationDialog.dismiss()
        fingerprintUtil.cancel()
    }

    private fun authenticate() {
        try {
            fingerprintUtil.authenticate()
        } catch (exception: FingerprintLockedException) {
            showAuthFailed()
        }
    }

    private fun showAuthFailed() {
        // The dispatcher call may already finish the activity or log out. finish() does not stop
        // this method, so clearUnlockFlag still writes false afterwards.
        handlerDispatcher.onCompleteWithMessage(resources.getString(R.string.fingerprint_auth_fail))
        clearUnlockFlag()
    }

    private fun unlockAndFinish() {
        // The steps run in this order: clear the flag, log out, set result 2002, relaunch the main
        // page, then finish.
        SharedPrefsUtils.putBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false)
        logout()
        setResult(2002)
        relaunchMainPage()
        finish()
    }

    private fun clearUnlockFlag() {
        SharedPrefsUtils.putBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false)
    }

    // 指纹验证-用户行为
    private interface ResultListener {
        fun onComplete()
        fun onCompleteWithMessage(message: String)
    }

    // 指纹设置-效果
    private inner class SettingListener : ResultListener {
        /**
         * recordHostSuffix calls finish first. The flag write and the repeated setResult(2001)
         * still run, because finish only schedules closing.
         */
        override fun onComplete() {
            recordHostSuffix(getString(R.string.fingerprint_set_success))
            SharedPrefsUtils.putBoolean(this@FingerprintVerificationActivity, userSession.mobileNumber + "isFingerprintLockScreenOn", true)
            setResult(2001)
            finish()
        }

        override fun onCompleteWithMessage(content: String) {
            ToastUtils.show(this@FingerprintVerificationActivity, content)
            finish()
        }

    }

    // 指纹解锁-效果
    private inner class UnlockListener : ResultListener {
        override fun onComplete() {
            // Success in UNLOCK passes an empty message, sets result 2001, finishes, and leaves
            // the flag unchanged.
            recordHostSuffix("")
        }

        override fun onCompleteWithMessage(content: String) {
            ToastUtils.show(this@FingerprintVerificationActivity, content)
            unlockAndFinish()
        }
    }

    private fun recordHostSuffix(message: String) {
        ToastUtils.show(this, message)
        setResult(2001)
        finish()
    }

    // 按当前指纹类型把结果分发给对应的处理者
    private inner class HandlerDispatcher : ResultListener {
        /**
         * The map is built once. A fingerprintType other than these two keys gives null, so the
         * calls below do nothing.
         */
        private val handlerMap: HashMap<FingerprintType, ResultListener> by lazy {
            hashMapOf<FingerprintType, ResultListener>(FingerprintType.SETTING to SettingListener(), FingerprintType.UNLOCK to UnlockListener())
        }

        override fun onComplete() {
            handlerMap[fingerprintType]?.onComplete()
        }

        override fun onCompleteWithMessage(content: String) {
            handlerMap[fingerprintType]?.onCompleteWithMessage(content)
        }

    }

    inner class FingerprintListenerImpl : FingerprintUtil.FingerprintListener {

        override fun onAuthResult(success: Boolean) {
            if (success) {
                handlerDispatcher.onComplete()
            } else {
                // A non-matching fingerprint takes the same path as a locked sensor.
                showAuthFailed()
            }
        }

        override fun onAuthError(errorCode: Int, errString: String) {
            // Only the error-limit code ends the flow, with a message chosen by type. Any other
            // code just calls FingerprintUtil.reset and shows nothing.
            if (errorCode == FingerprintUtil.errorLimitCode()) {
                if (fingerprintType == FingerprintType.SETTING) {
                    handlerDispatcher.onCompleteWithMessage(resources.getString(R.string.fingerprint_setting_error_limit))
                } else {
                    handlerDispatcher.onCompleteWithMessage(resources.getString(R.string.fingerprint_auth_error_limit))
                }
            } else {
                FingerprintUtil.reset()
            }
        }

        override fun onAuthHelp(helpString: String) {
            reportError(helpString)
        }

        override fun onAuthLockout() {
            // The dialog switches to its failure state, then the failure text is shown and
            // recorded like a help message.
            verificationDialog.showFailure()
            reportError(getString(R.string.fingerprint_auth_fail))
        }

    }

    private fun reportError(message: String) {
        ToastUtils.show(this, message)
        // Each error shown is also sent as a "fingerprint_verification_fail" event tagged with
        // userStatus.
        MobclickAgent.onEvent(this, "fingerprint_verification_fail", userStatus)
    }
}
