/*
 * Sequences the home screen's startup popups on the activity's lifecycle scope: an optional update
 * prompt, then a mandatory privacy consent loop, then rounds that show a privacy policy update
 * dialog and a promotional image dialog. Callbacks from dialogs, the network layer, Glide and the
 * lifecycle are turned into suspensions, so showDialog reads as one linear coroutine. Other code
 * feeds it through result slots: checkPolicyAgreed releases readyGate, and policyWaiter and
 * adWaiter receive fetched data. A slot that yields nothing usable is replaced before it is
 * awaited again, and consent is saved to the "policyHasShow" preference once given.
 */
package com.lanvano.yqg.widgets.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanvano.supertoolkit.device.SharedPrefsUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.imageloader.glide.GlideImageLoader
import com.lanvano.yqg.imageloader.load
import com.lanvano.yqg.imageloader.request.ImageRequestBuilder
import com.lanvano.yqg.models.ForceUpdateVersionInfo
import com.lanvano.yqg.models.HomePopUpAd
import com.lanvano.yqg.models.response.PrivacyPolicyResponse
import com.lanvano.yqg.models.response.YqgBaseResponse
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.utilities.ClickableUrlSpan
import com.lanvano.yqg.utilities.coroutine.Suspendable
import com.umeng.analytics.MobclickAgent
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeDialogHelper(private val act: YqgBaseActivity) : Suspendable {

    /**
     * Released by checkPolicyAgreed; the consent loop waits on it before the first consent dialog
     * and again after each refusal, replacing it each time.
     */
    private var readyGate: Suspendable.ResultSlot<Unit> = createWaiter(this)
    private var policyAgreed = false
    val isPolicyAgreed get() = policyAgreed
    var policyWaiter: Suspendable.ResultSlot<PrivacyPolicyResponse?> = createWaiter(this)
        private set
    var adWaiter: Suspendable.ResultSlot<HomePopUpAd?> = createWaiter(this)
        private set
    /**
     * Set only while awaitNextResume is suspended, so the lifecycle observer has nothing to
     * deliver at other times.
     */
    private var pendingResume: Suspendable.ResultSlot<Unit>? = null

    init {
        // Any event whose target state is RESUMED (that is, ON_RESUME) completes the pending slot,
        // if there is one.
        act.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event.targetState == Lifecycle.State.RESUMED) {
                pendingResume?.setValue(Unit)
            }
        })
    }

    /**
     * Returns whether consent is already stored; when it is not, it also lets the waiting consent
     * loop in showDialog go ahead, so a caller both checks and triggers the consent dialog.
     */
    fun checkPolicyAgreed(): Boolean {
        if (!policyAgreed) {
            readyGate.setValue(Unit)
            return false
        }
        return true
    }

    /**
     * Exceptions thrown in this coroutine go to CoroutineErrorHandler, which only prints them;
     * Main.immediate runs the first steps at once when called on the main thread.
     */
    fun showDialog() = act.lifecycleScope.launch(Dispatchers.Main.immediate + CoroutineErrorHandler()) {
        // Read again at each launch, so consent given in an earlier session skips the consent loop
        // entirely.
        policyAgreed = SharedPrefsUtils.getBoolean(act, "policyHasShow", false)

        // 检查是否有可用更新
        ForceUpdateVersionInfo.INSTANCE.versionInfo?.run {
            (buildConfirmDialog(
                downloadUrl, latestVersionName, forceUpdateDesc ?: "", true
            ) as Dialog?)?.let { showDialogSuspending(it) }
        }

        // 显示强制隐私政策同意弹窗
        if (!policyAgreed && readyGate.await() == Unit) {
            // Consent flow: fetch the policy, then show it until the user agrees or runs out of
            // refusals. With popMaxLimit 3, refusals 0 and 1 show "不同意" and the third dialog shows
            // "退出 APP", whose refusal exits the process; a limit of 0 (the default) shows the exit
            // label at once.
            val policyResponse = fetchPrivacyPolicy(true)
            val policyAlertLimit =
                SharedPrefsUtils.getInt(act, "popMaxLimit", 0) // policy alervt
            var disagreeTimes = 0
            var dialog: ConfirmDialog? = null
            do {
                dialog = policyResponse?.let {
                    val disagreeStr = if (disagreeTimes < policyAlertLimit - 1) "不同意" else "退出 APP"
                    buildPolicyDialog(it, disagreeStr)
                }
                // A failed fetch or a policy body without protocols gives no dialog, so the loop
                // ends with policyAgreed still false.
                if (dialog == null) {
                    break
                }

                dialog?.let { d ->
                    val isAgreed = awaitDialogResult(d) == PolicyDialogResult.Agreed
                    if (isAgreed) {
                        MobclickAgent.onEvent(act, "main_page_policy_dialog", "agree")
                        SharedPrefsUtils.putBoolean(act, "policyHasShow", true)
                        policyAgreed = true
                        d.dismiss()
                        // Leaves only the let block; the while condition then sees policyAgreed as
                        // true and stops the loop.
                        return@let
                    } else {
                        MobclickAgent.onEvent(act, "main_page_policy_dialog", "disagree")
                        if (disagreeTimes >= policyAlertLimit - 1) {
                            // Reached when this refusal was made on the exit-labelled dialog,
                            // since the label uses the same limit minus one.
                            exitProcess(0)
                        }
                        d.dismiss()
                        disagreeTimes++
                        readyGate = createWaiter(this@HomeDialogHelper)
                        // After a refusal the next dialog appears only once checkPolicyAgreed is
                        // called again and releases the new gate.
                        readyGate.await()
                    }
                }
            } while (!policyAgreed && disagreeTimes < policyAlertLimit)
        }

        // Bit 0 marks the policy update dialog as pending and bit 1 marks the ad dialog. Starting
        // from 3, showing the policy gives 3 xor 1 = 2, and showing the ad then gives 0, which
        // ends the loop.
        var pendingTasks = 3
        while (pendingTasks > 0) {
            // check and show privacy policy update dialog
            if (pendingTasks and 0b1 > 0) {
                // The policy slot is awaited first in every round, so the ad is not considered
                // until a policy result arrives or the bit is cleared.
                policyWaiter.await()?.let {
                    showPrivacyPolicyDialog(it)
                    pendingTasks = pendingTasks xor 0b1
                }
                if (pendingTasks and 0b1 > 0) {
                    // A null result leaves the bit set and waits on a fresh slot for the next
                    // delivery.
                    policyWaiter = createWaiter(this@HomeDialogHelper)
                }
            }
            // check and show ad dialog
            if (pendingTasks and 0b10 > 0) {
                adWaiter.await()?.let { ad ->
                    val preloadSuccess = preloadAdImage(ad.imageUrl)
                    if (preloadSuccess) {
                        buildAdDialog(ad)?.let {
                            showDialogSuspending(it)
                            pendingTasks = pendingTasks xor 0b10
                        }
                    }
                }
                if (pendingTasks and 0b10 > 0) {
                    adWaiter = createWaiter(this@HomeDialogHelper)
                }
            }
        }
    }

    /**
     * Recurses until the session ends in an accepted state: a logged-in agreement that the server
     * does not confirm, or a refusal followed by a new login, shows the same policy again. A
     * logged-out refusal finishes the activity instead.
     */
    private suspend fun showPrivacyPolicyDialog(policyResponse: PrivacyPolicyResponse) {
        val dialog = buildPolicyDialog(policyResponse, "不同意")
        dialog?.run {
            val isAgreed = awaitDialogResult(this) == PolicyDialogResult.Agreed
            if (isAgreed) {
                MobclickAgent.onEvent(act, "main_page_policy_update_dialog", "agree")
                if (act.userSession.isLoggedIn) {
                    // When the server does not confirm the agreement, the dialog is shown again.
                    val confirmed = submitPolicyAgreement()
                    dismiss()
                    if (!confirmed) {
                        showPrivacyPolicyDialog(policyResponse)
                    }
                } else {
                    dismiss()
                }
            } else {
                MobclickAgent.onEvent(act, "main_page_policy_update_dialog", "disagree")
                dismiss()
                if (act.userSession.isLoggedIn.not()) {
                    act.finish()
                } else {
                    act.logout()
                    act.goToLogin(false)

                    // Checked after each resume, so returning from the login screen without
                    // signing in keeps waiting.
                    while (act.userSession.isLoggedIn.not()) {
                        awaitNextResume()
                    }
                    showPrivacyPolicyDialog(policyResponse)
                }
            }
        }
    }

    /**
     * Suspends until the activity's next resume, using the slot the lifecycle observer in init
     * completes.
     */
    private suspend fun awaitNextResume() {
        val slot = createWaiter<Unit>(this)
        pendingResume = slot
        slot.await()
        pendingResume = null
    }

    /**
     * Converts the two buttons into one suspended result; the listeners must be set before show,
     * since show opens the dialog to the user.
     */
    private suspend fun awaitDialogResult(dialog: ConfirmDialog): PolicyDialogResult {
        return suspendCoroutine { continuation ->
            dialog.setConfirmListener {
                continuation.resume(PolicyDialogResult.Agreed)
            }
            dialog.setCancelListener {
                continuation.resume(PolicyDialogResult.Disagreed)
            }
            dialog.show()
        }
    }

    /**
     * Resumes with the response on success and with null on failure, after the base callback's
     * error handling; loading is shown first and dismissed on both paths.
     */
    private suspend fun fetchPrivacyPolicy(popupWindow: Boolean): PrivacyPolicyResponse? {
        return suspendCoroutine { continuation ->
            act.showLoading()
            act.apiService.fetchPrivacyPolicy(popupWindow)
                .subscribe(object : ErrorStatusCallback<PrivacyPolicyResponse>(act) {
                    override fun onSuccess(response: PrivacyPolicyResponse?) {
                        act.dismissLoading()
                        continuation.resume(response)
                    }

                    override fun onFailure(
                        e: Throwable?,
                        response: PrivacyPolicyResponse?
                    ) {
                        // The base class handles the failure first; the caller only learns that no
                        // policy is available.
                        super.onFailure(e, response)
                        act.dismissLoading()
                        continuation.resume(null)
                    }
                })
        }
    }

    /**
     * True only when the server response reports success; a null response or a failure yields
     * false. The loading indicator is cleared in onFinish, whatever the outcome.
     */
    private suspend fun submitPolicyAgreement(): Boolean {
        return suspendCoroutine { continuation ->
            act.showLoading()
            act.apiService.setUserAgreedPrivacyPolicy(
                hashMapOf<String, Any>("agreedShowPrivacyPolicy" to true))
                .subscribe(object : ErrorStatusCallback<YqgBaseResponse?>(act) {
                    override fun onSuccess(response: YqgBaseResponse?) {
                        continuation.resume(response?.isSuccess ?: false)
                    }

                    override fun onFailure(e: Throwable?, response: YqgBaseResponse?) {
                        super.onFailure(e, response)
                        continuation.resume(false)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        act.dismissLoading()
                    }
                })
        }
    }

    /**
     * Reports whether the image at url can be loaded, resuming false for a null or empty URL
     * without calling Glide.
     */
    private suspend fun preloadAdImage(url: String?): Boolean {
        return suspendCoroutine {
            if (url.isNullOrEmpty()) {
                it.resume(false)
            } else {
                GlideImageLoader.load(act, url, listener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        it.resume(false)
                        // Returning true from a Glide RequestListener marks the event as handled,
                        // so no target receives it; only the boolean result matters here.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        it.resume(true)
                        return true
                    }
                })
            }
        }
    }

    /**
     * Returns null when there is no download URL. A forced update cannot be dismissed by touch or
     * back and gets no cancel button, so the only action is opening the download link.
     */
    fun buildConfirmDialog(
        downloadUrl: String?,
        desc: String?,
        detailDescFormat: String,
        forceUpdate: Boolean
    ): ConfirmDialog? {
        return downloadUrl?.run {
            ConfirmDialog.Builder(act).apply {
                setTitle(desc)
                setContent(detailDescFormat)
                setConfirmText("马上更新")
                setConfirmListener {
                    onConfirmClick(forceUpdate, downloadUrl, it)
                }
                setCanceledOnTouchOutside(!forceUpdate)
                setCancelable(!forceUpdate)
                if (!forceUpdate) {
                    setCancelText("稍后再说")
                    setCancelListener {
                        onCancelClick(it)
                    }
                }
            }.build()
        }
    }

    /**
     * The dialog stays open during a forced update, so the user comes back to the same prompt
     * after leaving for the download.
     */
    private fun onConfirmClick(forceUpdate: Boolean, downloadUrl: String, it: ConfirmDialog) {
        if (!forceUpdate) {
            it.dismiss()
        }
        act.openUri(downloadUrl)
    }

    private fun onCancelClick(it: ConfirmDialog) {
        it.dismiss()
    }

    /**
     * Text between paired # markers is a protocol name; the markers are removed and each name that
     * matches a protocol becomes a link to its URL. Returns null when the body is missing or lists
     * no protocols.
     */
    private fun buildPolicyDialog(
        policyResponse: PrivacyPolicyResponse,
        disagree: String
    ): ConfirmDialog? {
        policyResponse.body?.run {
            val protocols = userProtocolVOs?.takeIf {
                it.isNotEmpty()
            } ?: return null

            // Every # is removed here, so span offsets below assume each # belongs to a marker
            // pair.
            val spannableString = SpannableStringBuilder(content.replace("#", ""))
            val pm: Pattern =
                Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL)
            val matcher: Matcher = pm.matcher(content)
            // Pre-populate URL spans.
            var currentMatch = 0
            while (matcher.find()) {
                val matchStart = matcher.start()
                val matchEnd = matcher.end()
                for ((name, url) in protocols) {
                    // Compares the text inside the markers, without the # characters, to each
                    // protocol name.
                    if (content.subSequence(matchStart + 1, matchEnd - 1) != name) {
                        continue
                    }
                    // 构建ClickableSpan
                    val clickableSpan = object : ClickableUrlSpan(act) {
                        override fun onClick(widget: View) {
                            act.handleUrl(url)
                        }
                    }
                    // Each earlier match removed two # characters. For "See #Terms# and
                    // #Privacy#", the second match starts at 16, and 16 - 1*2 = 14 is where
                    // "Privacy" begins in the stripped text.
                    val spanStart = matchStart - currentMatch * 2
                    spannableString.setSpan(
                        clickableSpan,
                        spanStart,
                        name.length + spanStart,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    break
                }
                // Counted for every match, linked or not, because the markers of unmatched names
                // are also removed.
                currentMatch++
            }
            // Consent must be answered through a button, so touch-outside and back cancelling are
            // turned off.
            val builder = ConfirmDialog.Builder(act)
                .setCanceledOnTouchOutside(false)
                .setContentGravity(Gravity.LEFT)
                .setCancelable(false)
            builder.setTitle(title)
                .setSpannableContent(spannableString)
            builder.setCancelText(disagree)
                .setConfirmText("同意")
            return builder.build()
        }
        return null
    }

    /**
     * Returns null unless the action URL, id, title and image URL are all present. The dialog
     * comes back hidden with its listeners in place, ready to be shown by the caller.
     */
    private fun buildAdDialog(adInfo: HomePopUpAd): AlertDialog? {
            if (adInfo.actionUrl.isNullOrEmpty() || adInfo.id.isNullOrEmpty() || adInfo.title.isNullOrEmpty() || adInfo.imageUrl.isNullOrEmpty()) {
                return null
            }
            val builder = AlertDialog.Builder(act, R.style.DialogTransparent)
            builder.setCancelable(true)
            val dialogView = LayoutInflater.from(act).inflate(
                R.layout.layout_home_ad_dialog, null
            )
            val ivAdImage = dialogView.findViewById<ImageView>(R.id.iv_ad_image)
            val closeView = dialogView.findViewById<ImageView>(R.id.iv_ad_close)
            val rlmageview = dialogView.findViewById<RelativeLayout>(R.id.rl_home_ad)
            val dialog = builder.create()
            // setContentView comes after the first show so that AlertDialog's own layout,
            // installed when it is created, is replaced by the custom view; hide keeps it out of
            // sight until it is displayed.
            dialog.show()
            dialog.setContentView(dialogView)
            dialog.hide()

            // 加载图片
            ivAdImage.load(adInfo.imageUrl) {
                // Caches the decoded image on disk, which matches the earlier preload of the same
                // URL.
                setDiskCacheStrategy(ImageRequestBuilder.DiskCacheStrategy.RESOURCE)
            }

            // 关闭
            closeView.setOnClickListener {
                closeAdDialog(dialog, it)
            }
            // Tapping the surrounding layout dismisses the dialog as well.
            rlmageview.setOnClickListener {
                closeAdDialogFromLayout(dialog, it)
            }

            // 弹窗图片点击事件
            ivAdImage.setOnClickListener {
                openAdAction(adInfo, dialog, it)
            }
            return dialog
    }

    private fun closeAdDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun closeAdDialogFromLayout(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun openAdAction(adInfo: HomePopUpAd, dialog: AlertDialog, view: View) {
        // The homepage action URL only closes the dialog; any other URL is handled by the activity
        // before the dialog is dismissed.
        if ("yqg://homepage" != adInfo.actionUrl) {
            act.handleUrl(adInfo.actionUrl)
        }
        dialog.dismiss()
    }

    /**
     * The two outcomes of a consent dialog, produced by awaitDialogResult from its confirm and
     * cancel buttons.
     */
    sealed class PolicyDialogResult {
        object Disagreed : PolicyDialogResult()
        object Agreed: PolicyDialogResult()
    }

    /**
     * Installed on the showDialog coroutine so that a failure there is printed instead of being
     * passed on as an uncaught exception.
     */
    private class CoroutineErrorHandler
        : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

}
