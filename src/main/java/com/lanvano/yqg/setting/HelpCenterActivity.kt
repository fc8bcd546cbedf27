/*
 * Fills a help-center screen from stored settings and sends row clicks to feedback, the phone
 * hotline, in-app customer service or a copy-to-clipboard action. initViews reads the hotline
 * number and service hours, shows the customer-service row to logged-in users, and registers the
 * activity as the click listener for four rows. onClick then branches on the clicked view's id.
 * The hotline and customer-service branches log an analytics event with the login state before
 * acting.
 */
package com.lanvano.yqg.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanvano.bananalibrary.infrastructure.AppLogger
import com.lanvano.supertoolkit.device.SharedPrefsUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.utilities.PhoneDialer
import com.lanvano.yqg.utilities.ViewUtils
import com.lanvano.yqg.widgets.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.layout_help_center.*

class HelpCenterActivity : YqgBaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_help_center)
        initViews()
    }

    private fun initViews() {
        // Both the hotline label and the hours text fall back to an empty string when nothing is
        // stored under these keys.
        rl_customer_service_tel.setRightLabelText(SharedPrefsUtils.getString(this, "customerServicePhone", ""))
        // The row is only made visible here, never hidden, so for logged-out users its visibility
        // is whatever the layout declares.
        if (isLoggedIn) {
            ViewUtils.setVisible(rl_yqg_cs, true)
        }
        ViewUtils.setOnClickListeners(this, this, rl_feedback, rl_customer_service_tel, rl_yqg_cs, rl_wechat)
        tvTime.text = SharedPrefsUtils.getString(this, "customerServiceTime", "")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // These ids come from com.lanvano.YqgAndroid.R, so they must match the ids the rows
            // carry in layout_help_center. Otherwise every click falls through to the else branch.
            com.lanvano.YqgAndroid.R.id.rl_feedback -> {
                startActivity(Intent(this@HelpCenterActivity, FeedbackActivity::class.java))
            }
            com.lanvano.YqgAndroid.R.id.rl_customer_service_tel -> {
                MobclickAgent.onEvent(this@HelpCenterActivity, "menu_btn_hotline", getLoginState())
                PhoneDialer.callCustomerService(this@HelpCenterActivity)
            }
            com.lanvano.YqgAndroid.R.id.rl_yqg_cs -> {
                MobclickAgent.onEvent(this@HelpCenterActivity, "kefu_help_center", getLoginState())
                openCustomerService()
            }
            com.lanvano.YqgAndroid.R.id.rl_wechat -> {
                val cm: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText(null, "example_account")
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                showWechatCopiedDialog()
            }
            else -> {
                // Any other id, including a null view, only writes a log line.
                AppLogger.getInstance().log("type error")
            }
        }
    }

    private fun showWechatCopiedDialog(){
        ConfirmDialog.Builder(this)
            .setTitle("微信公众号")
            .setContent("已复制微信订阅号id，请粘贴到微信中搜索关注!")
            .setConfirmText("知道了")
            .build()
            .show()
    }
}
