/*
 * Runs fingerprint authentication. startAuthenticate builds a FingerprintAuthenticator, and when
 * its listener receives a CryptoObject it starts the system scan with a fresh CancellationSignal
 * and notifies successCallback. YqgAuthCallback receives the scan outcomes, updates the
 * authenticating flag and forwards each outcome to customCallback. On success the cipher is
 * finalized, and an IllegalBlockSizeException restarts the whole flow once before failure is
 * reported. cancel stops both the scan and the authenticator, and isFingerprintSupported checks
 * hardware, OS level, a secure lock screen and enrolled fingerprints.
 */
package com.lanvano.yqg.common.fingerprint

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.umeng.analytics.MobclickAgent
import javax.crypto.IllegalBlockSizeException

/**
 * 指纹识别工具类
 */
class FingerprintUtil(
    private val context: Context,
    private val successCallback: SuccessCallback?,
    private val customCallback: FingerprintListener
) {

    private var cancellationSignal: CancellationSignal? = null
    private val fingerprintManager by lazy {
        FingerprintManagerCompat.from(context.applicationContext)
    }
    private val authCallback by lazy { YqgAuthCallback() }
    private var authenticator: FingerprintAuthenticator? = null

    /**
     * Set to true when a scan starts and on failed or help events, since the scan continues after
     * those. Set to false on success and on error.
     */
    private var authenticating = false
    val isAuthenticating get() = authenticating

    /**
     * 0 after a fresh start. It becomes 1 after the single retry, so a second
     * IllegalBlockSizeException reports failure.
     */
    private var retryCount = 0

    @Throws(FingerprintException::class)
    fun startAuthenticate() {
        // This reset also runs when the retry path calls this method, and that caller increments
        // the count afterwards.
        retryCount = 0
        try {
            authenticator = FingerprintAuthenticator(
                object : FingerprintAuthenticator.AuthenticatorListener {
                    override fun onAuthenticated(cryptoObject: FingerprintManagerCompat.CryptoObject) {
                        authenticating = true
                        cancellationSignal = CancellationSignal()
                        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, authCallback, null)
                        successCallback?.onStart()
                    }
                })
        } catch (e: Exception) {
            // Any failure while building the authenticator is logged as an analytics event and
            // rethrown wrapped, so callers only ever see FingerprintException.
            MobclickAgent.onEvent(context, "fingerprint_verification_fail", "beginAuthenticate error : " + e.message)
            throw FingerprintException(e)
        }
    }

    inner class YqgAuthCallback : FingerprintManagerCompat.AuthenticationCallback() {

        override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
            super.onAuthenticationSucceeded(result)
            authenticating = false
            try {
                // Success is reported only if doFinal on the authenticated cipher completes
                // without throwing. A null result, CryptoObject or cipher skips the call and still
                // reports true.
                result?.cryptoObject?.cipher?.doFinal()
                customCallback.onResult(true)
            } catch (e: IllegalBlockSizeException) {
                // 首次失败时重新开始认证一次
                if (retryCount == 0) {
                    try {
                        startAuthenticate()
                        // Incremented after startAuthenticate has reset it to 0, so it ends at 1.
                        // The return skips cancelling the newly built authenticator.
                        retryCount++
                        return
                    } catch (ex: FingerprintException) {
                        customCallback.onResult(false)
                    }
                } else {
                    customCallback.onResult(false)
                }
            } catch (e: Exception) {
                customCallback.onResult(false)
            }
            // Reached after every reported result but not after a retry, and it releases the
            // authenticator.
            authenticator?.cancel()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
            super.onAuthenticationError(errorCode, errString)
            authenticating = false
            customCallback.onError(errorCode, errString?.toString())
            authenticator?.cancel()
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // A non-matching finger does not end the scan, so the flag stays true while the user
            // tries again.
            authenticating = true
            customCallback.onFailed()
        }

        override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
            super.onAuthenticationHelp(helpCode, helpString)
            authenticating = true
            customCallback.onHelp(helpString?.toString())
        }
    }

    interface SuccessCallback {
        fun onStart()
    }

    interface FingerprintListener {
        fun onError(errorCode: Int, errString: String?)
        fun onHelp(helpString: String?)
        fun onFailed()
        fun onResult(success: Boolean)
    }

    /**
     * Both fields are null-checked, so this can be called when nothing is running. Clearing the
     * signal stops a second call from cancelling the same signal again.
     */
    fun cancel() {
        cancellationSignal?.cancel()
        cancellationSignal = null
        authenticator?.cancel()
    }

    companion object {

        val MAX_RETRY_COUNT = 5

        val ERROR_CODE_LIMIT = 7

        fun isFingerprintSupported(context: Context): Boolean {
            // Any exception is logged and treated as unsupported. A device whose model string is
            // "MI 5" is always reported as unsupported.
            return try {
                FingerprintManagerCompat.from(context.applicationContext).isHardwareDetected &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure &&
                        FingerprintManagerCompat.from(context.applicationContext).hasEnrolledFingerprints() &&
                        Build.MODEL != "MI 5"
            } catch (e: Exception) {
                MobclickAgent.onEvent(context, "fingerprint_verification_fail", "isSupportFingerprint error : " + e.message)
                false
            }
        }

    }
}
