/*
 * Runs the launch screen: it chooses between a first-run consent flow and a direct config request,
 * then routes to the splash page, the main page or an illustration's target. When the policy flag
 * is unset, it fetches the privacy policy, shows it with tappable protocol links, and on agreement
 * shows the permission tips; either answer to the tips requests config. Otherwise it clears home
 * state and requests config at once. applyConfig stores the launch illustration and calls
 * routeAfterConfig, which sends a first launch to SplashActivity and later launches to the
 * illustration or MainPageActivity. Once the image loads, a skip countdown starts, and the timer,
 * the skip label and a tap on the image all end in goToMainPage.
 */
package com.lanvano.yqg.yqg.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanvano.bananalibrary.common.imageLoader.ImageLoader
import com.lanvano.supertoolkit.storage.SharedPrefsUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.common.network.callback.ActivityApiCallback
import com.lanvano.yqg.common.router.AppPageRouter
import com.lanvano.yqg.yqg.models.LaunchIllustration
import com.lanvano.yqg.yqg.models.PermissionTips
import com.lanvano.yqg.yqg.models.PrivacyPolicyResponse
import com.lanvano.yqg.yqg.models.response.ConfigResponse
import com.lanvano.yqg.yqg.modules.home.HomeController
import com.lanvano.yqg.yqg.utilities.AppUtils
import com.lanvano.yqg.yqg.utilities.ChannelUtils
import com.lanvano.yqg.yqg.widgets.ConfirmDialog
import com.lanvano.yqg.yqg.widgets.PermissionTipsDialog

import java.util.regex.Pattern
import kotlin.system.exitProcess

class LaunchPageActivity : YqgBaseActivity() {
    /**
     * Filled from the config response in applyConfig; null means there is no illustration, so
     * routing opens the main page directly.
     */
    private var launchIllustration2: LaunchIllustration? = null
    private var isRoutingToSplash = false
    /**
     * Set by the permission tips dialog and forwarded to SplashActivity; it stays false when the
     * policy was accepted on an earlier start.
     */
    private var isAgreeApplyPermission = false
    /**
     * Created on first use, with 3500 ms in total and 1000 ms ticks. Every path to the main page
     * cancels it first, so a later onFinish does not open that page again.
     */
    private val countDownTimer: CountDownTimer by lazy {
        SkipCountDownTimer(MILLISECONDS_IN_3_SECOND)
    }
    /**
     * One builder serves both the network-error dialog and the privacy dialog. Each use sets the
     * title, content and buttons again, but the contentType(1) set by the error dialog stays on
     * the builder for a later privacy dialog.
     */
    private val confirmDialog2: ConfirmDialog.Builder by lazy {
        ConfirmDialog.Builder(this).cancelOnTouchOutside(false).contentType(3).cancelable(false)
    }

    private val permissionTips: PermissionTips by lazy {
        PermissionTips("示例钱包将向您申请以下权限用于#账户安全保障#，如您拒绝授权，不影响您正常使用未登录情况下可能的功能或服务：", "读取此设备的设备信息", "#业务场景：#在首次启动弹窗时告知，用于标识设备的唯一性，保障用户账户服务安全。")
    }

    private val permissionTipsDialog: PermissionTipsDialog by lazy {
        PermissionTipsDialog(this, permissionTips)
    }

    /**
     * Evaluated once per activity instance, inside routeAfterConfig. Reading it also increments
     * the stored launch count.
     */
    private val launchedBefore: Boolean by lazy {
        recordLaunchCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.translucentNavigationBarTheme)
        super.onCreate(savedInstanceState)
        // A launch whose data equals exactly the fixed URI below is redirected to the package's
        // normal launch intent, and this instance closes.
        if (intent != null) {
            val data = intent.data
            if (TextUtils.equals("${data}", "yqg://app.example/android")) {
                val intentDad = packageManager.getLaunchIntentForPackage(packageName)
                startActivity(intentDad)
                finish()
                return
            }
            // A launcher start while this activity is not the task root means the app's task
            // already exists; finishing returns the user to that task instead of running the
            // launch flow again.
            if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN == intent.action) {
                finish()
                return
            }
        }
        setContentView(R.layout.layout_launch_page)
        bindClickListeners()
        // On the policy path, config is requested only after both dialogs are answered.
        if (shouldShowPolicy()) {
            requestPrivacyPolicy()
        } else {
            HomeController.update(null)
            requestConfig()
        }
    }

    private fun routeAfterConfig() {
        // launchedBefore is false only when the stored count was 0, so only that launch goes to
        // SplashActivity, carrying the permission answer.
        isRoutingToSplash = !launchedBefore
        if (isRoutingToSplash) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.putExtra("isAgreeApplyPermission", isAgreeApplyPermission)
            startActivity(intent)
            finish()
        } else {
            AppUtils.initialize(this)
            showLoading(false)
            SharedPrefsUtils.put(this, "mockApi", "")
            // With an illustration, the main page waits for the image load and the countdown;
            // without one, it opens at once.
            if (launchIllustration2 != null) {
                showIllustration(launchIllustration2!!)
            } else {
                lockScreenIfNeeded()
            }
        }
    }

    private fun requestPrivacyPolicy() {
        // The response reaches PrivacyPolicyCallback, which shows the policy dialog on success and
        // the retry dialog on error.
        yqgApi.fetchPrivacyPolicy(true).a(yqgApi.requestComposer(true))
                .a(PrivacyPolicyCallback(this))
    }

    private fun shouldShowPolicy(): Boolean {
        // The flag is written only when the user agrees in the privacy dialog, so declining, which
        // exits the process, brings the policy back on the next start.
        return !SharedPrefsUtils.get(this, "policyHasShow", false)
    }

    private fun showNetworkErrorDialog() {
        confirmDialog2.title("温馨提示").content("网络异常，请稍后重试").contentType(1)
        // Retry fetches the policy again, because this dialog is reached only from that request's
        // error path.
        confirmDialog2.cancel("退出").confirm("重新加载").cancelListener(ConfirmDialog.CancelListener {
            it.dismiss()
            finish()
        }).confirmListener(ConfirmDialog.ConfirmListener {
            it.dismiss()
            requestPrivacyPolicy()
        }).build().show()
    }

    private fun bindClickListeners() {
        // Tapping the skip label acts like the countdown ending.
        findViewById<TextView>(R.id.tvIllustrationCountDown).setOnClickListener {
            lockScreenIfNeeded()
        }
        findViewById<ImageView>(R.id.ivIllustration).setOnClickListener {
            // Stops the countdown before acting, so its onFinish cannot navigate again after the
            // tap.
            countDownTimer.cancel()
            handleIllustrationAction()
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
    }

    override fun onStop() {
        super.onStop()
        appGlobal.backgroundTime = 0
    }

    override fun applyConfig(response: ConfigResponse) {
        super.applyConfig(response)
        response.body.run {
            // Stored before routing, because routeAfterConfig reads it to choose between the image
            // and the main page.
            launchIllustration2 = launchIllustration
        }
        this.routeAfterConfig()
    }

    private fun hideSystemUi() {
        val decorView: View = window.decorView
        // KitKat and later add immersive mode, so the bars stay hidden until the user swipes from
        // an edge; Jelly Bean gets stable full-screen layout flags; older versions can only hide
        // navigation.
        decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    private fun goToMainPage(needLockScreen: Boolean) {
        val intent = Intent(this, MainPageActivity::class.java)
        // True on the skip paths; false when an illustration action opens its own page on top of
        // the main page.
        intent.putExtra("needLockScreen", needLockScreen)
        startActivity(intent)
        finish()
    }

    private fun startSkipCountDown() {
        countDownTimer.start()
    }

    fun lockScreenIfNeeded() {
        countDownTimer.cancel()
        goToMainPage(true)
    }

    private fun handleIllustrationAction() {
        // A missing URL, the homepage URL or an investPage URL needs no page of its own, so these
        // behave like skipping.
        if (launchIllustration2?.actionUrl.isNullOrEmpty()
            || launchIllustration2?.actionUrl == "yqg://homepage"
            || launchIllustration2?.actionUrl?.startsWith("yqg://investPage") == true
        ) {
            lockScreenIfNeeded()
        } else {
            // The main page starts first, so the web or routed page opens above it in the back
            // stack.
            goToMainPage(false)
            // isNetworkUrl accepts http and https URLs, which open in WebPageActivity; any other
            // URL goes through AppPageRouter.
            if (URLUtil.isNetworkUrl(launchIllustration2!!.actionUrl)) {
                val intent = Intent(this@LaunchPageActivity, WebPageActivity::class.java)
                intent.putExtra("needLockScreen", true)
                intent.putExtra("actionUrl", launchIllustration2!!.actionUrl)
                startActivity(intent)
            } else {
                AppPageRouter.open(this, if ((launchIllustration2!!.actionUrl).contains("?")) "${launchIllustration2!!.actionUrl}&needLockScreen=true" else "${launchIllustration2!!.actionUrl}?needLockScreen=true")
            }
        }
    }

    private fun showIllustration(launchIllustration: LaunchIllustration) {
        // The views stay hidden until the image loads, and a load failure skips straight to the
        // main page. Returning false from both callbacks leaves Glide's default handling in place.
        ImageLoader.getInstance().loadImage(this, launchIllustration.imageUrl, findViewById(R.id.ivIllustration)) {
            (it as DrawableRequestBuilder<String>).listener(object : RequestListener<String, GlideDrawable> {
                override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                    lockScreenIfNeeded()
                    return false
                }

                override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                    findViewById<TextView>(R.id.tvIllustrationCountDown).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivIllustration).visibility = View.VISIBLE
                    startSkipCountDown()
                    return false
                }
            })
        }
    }

    /**
     * Returns whether any launch was recorded before this one and stores the count plus one. For
     * example, a stored 0 returns false and saves 1; a stored 4 returns true and saves 5.
     */
    private fun recordLaunchCount(): Boolean {
        val count = SharedPrefsUtils.get(this@LaunchPageActivity, "count", 0)
        val hasLaunched = count != 0
        var newCount = count + 1
        if (newCount > java.lang.Long.MAX_VALUE - 1 || newCount < 0) {
            newCount = 0
        }
        SharedPrefsUtils.put(this@LaunchPageActivity, "count", newCount)
        return hasLaunched
    }

    private fun showPrivacyDialog(response: PrivacyPolicyResponse?) {
        // Without a response body or its protocol list, no dialog is shown.
        if (response?.body?.userProtocolVOs == null) return

        // ssb holds the text with every '#' removed, while matching runs on the original text, so
        // positions must be shifted. In a#X#b#Y#, Y's match starts at 5 and Y sits at 5 - 2*1 = 3
        // in aXbY.
        val ssb = SpannableStringBuilder(response.body.content.replace("#", ""))
        // Non-greedy and DOTALL, so each #...# pair is one match, even across line breaks.
        val pattern = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL)
        val matcher = pattern.matcher(response.body.content)
        // Counts earlier matches, linked or not, because each one lost two '#' characters.
        var i = 0
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            if (response.body.userProtocolVOs.isEmpty()) {
                i++
                continue
            }
            for (urlBean in response.body.userProtocolVOs) {
                // Only a marked phrase equal to a protocol name gets a link, and the span covers
                // that name's length in the stripped text.
                if (urlBean.name == response.body.content.subSequence(start + 1,  end - 1)) {
                    // every earlier match has lost its two '#' characters in ssb
                    ssb.setSpan(ProtocolLinkSpan(urlBean), start - 2 * i, start - 2 * i + urlBean.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    break
                }
            }
            i++
        }
        confirmDialog2.title(response.body.title).spannableContent(ssb)
        // Declining ends the process. Agreeing saves the flag, moves on to the permission tips and
        // initializes ChannelUtils with the app's flavor.
        confirmDialog2.cancel("不同意").confirm("同意").cancelListener(ConfirmDialog.CancelListener {
            exitProcess(0)
        }).confirmListener(ConfirmDialog.ConfirmListener {
            SharedPrefsUtils.put(this@LaunchPageActivity, "policyHasShow", true)
            it.dismiss()
            showPermissionTips()
            ChannelUtils.init(application, appGlobal.flavor)
        }).build().show()
    }

    private fun showPermissionTips() {
        // Both answers record the choice and request config, so either one continues the launch;
        // only the flag passed to SplashActivity differs.
        permissionTipsDialog.setAgreeListener(object : PermissionTipsDialog.AgreeListener {
                    override fun onAgree(dialog: PermissionTipsDialog) {
                        isAgreeApplyPermission = true
                        requestConfig()
                        dialog.dismiss()
                    }
                })
        permissionTipsDialog.setDisagreeListener(object : PermissionTipsDialog.DisagreeListener {
                    override fun onDisagree(dialog: PermissionTipsDialog) {
                        isAgreeApplyPermission = false
                        requestConfig()
                        dialog.dismiss()
                    }
                })
        permissionTipsDialog.show()
    }

    /**
     * An inner class, so it can resolve the highlight color through the activity; links get that
     * color and no underline.
     */
    abstract inner class LinkSpan: ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this@LaunchPageActivity, R.color.yqg_text_high_light_color)
            ds.isUnderlineText = false
        }
    }

    private inner class ProtocolLinkSpan(
        private val bean: PrivacyPolicyResponse.UrlBean
    ): LinkSpan() {
        override fun onClick(view: View) {
            handleLink(bean.url)
        }
    }

    private inner class SkipCountDownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, MILLISECONDS_IN_SECOND) {
        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds left by integer division; for example, 2400 ms remaining shows
            // 2.
            findViewById<TextView>(R.id.tvIllustrationCountDown).text = String.format("跳过%ss", millisUntilFinished / 1000)
        }

        override fun onFinish() {
            // When the app is not active, the timer ends without navigating and this page stays
            // open.
            if (appGlobal.isAppActive) {
                lockScreenIfNeeded()
            }
        }
    }

    private inner class PrivacyPolicyCallback internal constructor(activity: LaunchPageActivity) :
            ActivityApiCallback<PrivacyPolicyResponse>(activity) {
        override fun onSuccess(response: PrivacyPolicyResponse?) {
            showPrivacyDialog(response)
        }

        override fun onError(e: Throwable?, response: PrivacyPolicyResponse?) {
            showNetworkErrorDialog()
        }
    }

    companion object {
        /**
         * Total countdown length in milliseconds, used for the skip timer.
         */
        const val MILLISECONDS_IN_3_SECOND = 3500L
        /** 初始化时的频率，单位是毫秒 */
        const val MILLISECONDS_IN_SECOND: Long = 1000
    }
}
