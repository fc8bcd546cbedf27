/*
 * Runs a fingerprint check in one of two modes read from the launching intent: enabling
 * fingerprint lock (SETTING) or unlocking the app (UNLOCK). Verification starts in onCreate and
 * again in onResume when the util is idle, and onStop cancels it and closes the dialog.
 * FingerprintUtil reports scans to FingerprintCallback, which passes outcomes to ResultDispatcher,
 * and the dispatcher forwards them to the current mode's handler. Success sets result 2001. The
 * fallback path logs the user out, clears the session and sets 2002. The per-user lock flag is
 * stored in shared preferences under the mobile number plus "isFingerprintLockScreenOn".
 */
package com.lanvano.yqg.user

import android.os.Bundle
import android.view.View
import com.lanvano.supertoolkit.device.SharedPrefsUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.common.fingerprint.FingerprintException
import com.lanvano.yqg.common.fingerprint.FingerprintMode as FingerprintType
import com.lanvano.yqg.common.fingerprint.FingerprintUtil
import com.lanvano.yqg.widgets.dialog.FingerprintVerificationDialog
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_fingerprint_verification.*

class FingerprintVerificationActivity : YqgBaseActivity() {
    // The launching intent must carry a FingerprintType under "fingerprintType"; onCreate reads it
    // first, and a missing extra makes this non-null cast throw.
    private val fingerprintType by lazy { intent.getSerializableExtra("fingerprintType") as FingerprintType }
    private val isFingerprintSupported by lazy { FingerprintUtil.isFingerprintSupported(this) }
    private val fingerprintUtil by lazy { FingerprintUtil(this, null, FingerprintCallback()) }
    private val resultDispatcher by lazy { ResultDispatcher() }
    private val verificationDialog by lazy { FingerprintVerificationDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fingerprint_verification)
        startVerification()
        initClickListeners()
    }

    private fun initClickListeners() {
        iv_fingerprint.setOnClickListener {
            if (!fingerprintUtil.isAuthenticating) {
                startVerification()
            }
        }
        tvFingerprintCancel.setOnClickListener {
            // In unlock mode this button is labelled as the other-login option and logs the user
            // out; in setting mode startSettingFlow hides it.
            when (fingerprintType) {
                FingerprintType.SETTING -> finish()
                FingerprintType.UNLOCK -> unlockAndFinish()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Verification restarts on resume only when the util reports no authentication in
        // progress.
        if (!fingerprintUtil.isAuthenticating) {
            startVerification()
        }
    }

    private fun cancelVerification() {
        if (verificationDialog.isShowing) {
            verificationDialog.dismiss()
        }
        fingerprintUtil.cancel()
    }

    private fun startVerification() {
        when (fingerprintType) {
            FingerprintType.SETTING -> startSettingFlow()
            FingerprintType.UNLOCK -> startUnlockFlow()
        }
    }

    private fun startSettingFlow() {
        tvFingerprintCancel.visibility = View.GONE
        if (!isFingerprintSupported) {
            ToastUtils.show(this, "抱歉，您的设备不支持指纹功能")
            finish()
            return
        }

        showVerificationDialog()
        authenticate()
    }

    private fun showVerificationDialog() {
        verificationDialog
                .setListener(object : FingerprintVerificationDialog.CancelListener {
                    // Dialog cancel stops the scan and closes the dialog without calling the
                    // dispatcher itself; tapping the fingerprint icon restarts verification when
                    // the util is idle.
                    override fun onCancel(confirmDialog: FingerprintVerificationDialog) {
                        cancelVerification()
                        verificationDialog.dismiss()
                    }
                })
                .show()
    }

    private fun startUnlockFlow() {
        // Without fingerprint support, unlock mode cannot verify, so it goes straight to logout
        // and result 2002.
        if (!isFingerprintSupported) {
            unlockAndFinish()
            return
        }
        tvFingerprintCancel.visibility = View.VISIBLE
        tvFingerprintCancel.text = "其他方式登录"
        showVerificationDialog()
        authenticate()
    }

    private fun authenticate() {
        try {
            fingerprintUtil.startAuthenticate()
        } catch (e: FingerprintException) {
            showAuthFailure()
        }
    }

    private fun showAuthFailure() {
        val failure = resources.getString(R.string.fingerprint_auth_fail)
        // The lock flag is cleared before the type-specific handler runs.
        clearLockScreenFlag()
        resultDispatcher.onFailure(failure)
    }


    private fun onVerificationFailed(message: String?) {
        ToastUtils.show(this, message)
        MobclickAgent.onEvent(this, "fingerprint_verification_fail", loginState)
    }

    private fun finishWithSuccess(message: String) {
        ToastUtils.show(this, message)
        setResult(2001)
        finish()
    }

    private fun unlockAndFinish() {
        // The flag is written before userSession.clear(), so the key is built from the current
        // user's number; for example, number "123" gives "123isFingerprintLockScreenOn".
        SharedPrefsUtils.putBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false)
        logout()
        setResult(2002)
        userSession.clear()
        finish()
    }

    private fun clearLockScreenFlag() {
        SharedPrefsUtils.putBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false)
    }

    override fun onStop() {
        super.onStop()
        cancelVerification()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Back is swallowed, so leaving this screen depends on a result handler, the cancel button or
    // the unsupported-device exit.
    override fun onBackPressed() {
    }

    private interface FingerprintResultHandler {
        fun onSuccess()
        fun onFailure(content: String)
        fun onCancel()
    }

    // Forwards results to the handler matching the current fingerprint type
    private inner class ResultDispatcher : FingerprintResultHandler {
        private val callbackMap by lazy {
            hashMapOf(
                    FingerprintType.SETTING to SettingResultHandler(),
                    FingerprintType.UNLOCK to UnlockResultHandler()
            )
        }
        /**
         * Looked up once, when the dispatcher is first used, so the handler stays fixed for the
         * activity's mode. callbackMap is declared above, so its delegate exists by then. A type
         * absent from the map turns every call into a no-op.
         */
        private val activeHandler = callbackMap[fingerprintType]

        override fun onSuccess() {
            activeHandler?.onSuccess()
        }

        override fun onFailure(content: String) {
            activeHandler?.onFailure(content)
        }

        override fun onCancel() {
            activeHandler?.onCancel()
        }
    }

    private inner class SettingResultHandler : FingerprintResultHandler {
        override fun onSuccess() {
            val fingerprintSetSuccess = getString(R.string.fingerprint_set_success)
            // finishWithSuccess already sets 2001 and calls finish(). finish() does not return early,
            // so the flag write below still runs.
            finishWithSuccess(fingerprintSetSuccess)
            // Enables fingerprint lock for the signed-in user once a setting-mode scan succeeds.
            SharedPrefsUtils.putBoolean(this@FingerprintVerificationActivity, userSession.mobileNumber + "isFingerprintLockScreenOn", true)
            setResult(2001)
            finish()
        }

        override fun onFailure(content: String) {
            ToastUtils.show(this@FingerprintVerificationActivity, content)
            finish()
        }

        override fun onCancel() {
            finish()
        }
    }

    private inner class UnlockResultHandler : FingerprintResultHandler {
        override fun onSuccess() {
            finishWithSuccess("")
        }

        override fun onFailure(content: String) {
            ToastUtils.show(this@FingerprintVerificationActivity, content)
            unlockAndFinish()
        }

        override fun onCancel() {
            // Unlike setting mode, a cancelled unlock only closes the dialog and leaves the
            // activity open.
            verificationDialog.dismiss()
        }
    }


    inner class FingerprintCallback : FingerprintUtil.FingerprintListener {
        override fun onFailed() {
            // An unmatched finger marks the dialog, shows a toast and logs an event; no result
            // handler runs and scanning can continue.
            verificationDialog.showFingerprintError()
            onVerificationFailed(getString(R.string.fingerprint_auth_fail))
        }

        override fun onHelp(message: String?) {
            onVerificationFailed(message)

        }

        override fun onResult(scanSuccess: Boolean) {
            if (scanSuccess) {
                resultDispatcher.onSuccess()
            } else {
                // showAuthFailure clears the lock flag before the mode's failure handler runs.
                showAuthFailure()
            }
        }

        override fun onError(errorCode: Int, errorMessage: String?) {
            // At the attempt limit, the mode's failure handler runs with a mode-specific message:
            // setting mode closes, and unlock mode logs out. Error codes other than this and
            // cancel are ignored.
            if (errorCode == FingerprintUtil.ERROR_CODE_LIMIT) {
                if (fingerprintType == FingerprintType.SETTING) {
                    resultDispatcher.onFailure(getString(R.string.fingerprint_setting_error_limit))
                } else {
                    resultDispatcher.onFailure(getString(R.string.fingerprint_auth_error_limit))
                }
            } else if (errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                resultDispatcher.onCancel()
            }
        }
    }
}
