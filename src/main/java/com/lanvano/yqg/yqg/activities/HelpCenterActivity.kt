/*
 * Shows the help menu and routes taps on its four rows through a single onClick. It shows the
 * stored customer service number on its row and reveals the in-app customer service row only for
 * logged-in users. The WeChat row copies a fixed account id to the clipboard and shows a dialog
 * telling the user to paste it into WeChat.
 */
package com.lanvano.yqg.yqg.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lanvano.bananalibrary.infrastructure.AppLogger
import com.lanvano.supertoolkit.storage.SharedPrefsUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.yqg.utilities.ViewUtils
import com.lanvano.yqg.yqg.widgets.ConfirmDialog
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView
import com.umeng.analytics.MobclickAgent

class HelpCenterActivity : YqgBaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_help_center)
        // The number comes from the "customerServicePhone" preference, and an empty string is
        // shown when it is not stored.
        findViewById<YqgCommonItemView>(R.id.rl_customer_service_tel).setRightLabelText(SharedPrefsUtils.getString(this, "customerServicePhone", ""))
        if (isLoggedIn) {
            // The row is made visible only here. When the user is logged out, it keeps its layout
            // visibility.
            ViewUtils.setVisible(findViewById<YqgCommonItemView>(R.id.rl_yqg_cs), true)
        }
        // The activity is the listener for all four rows, so onClick must tell them apart by view
        // id.
        ViewUtils.setClickListeners(this, this,
                findViewById<YqgCommonItemView>(R.id.rl_feedback),
                findViewById<YqgCommonItemView>(R.id.rl_customer_service_tel),
                findViewById<YqgCommonItemView>(R.id.rl_yqg_cs),
                findViewById<YqgCommonItemView>(R.id.rl_wechat))
    }

    override fun onClick(view: View?) {

        // A null view also falls to the else branch and is logged as "type error".
        when (view?.id) {
            // Matching relies on the com.lanvano.YqgAndroid.R ids having the same values as the
            // com.lanvano.yqg.R ids used to find these views.
            com.lanvano.YqgAndroid.R.id.rl_feedback -> startActivity(Intent(this, FeedbackActivity::class.java))
            com.lanvano.YqgAndroid.R.id.rl_customer_service_tel -> {
                // The hotline event is recorded before the call is started.
                MobclickAgent.onEvent(this, "menu_btn_hotline", userStatus)
                callCustomerServicePhone()
            }
            com.lanvano.YqgAndroid.R.id.rl_yqg_cs -> openCustomerService()
            com.lanvano.YqgAndroid.R.id.rl_wechat -> {
                val clipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has a null label. Its text is the id the dialog below asks the user to
                // paste.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "sample_account"))
                showWechatDialog()
            }
            else -> AppLogger.getInstance().log("type error")
        }
    }

    private fun showWechatDialog() {
        ConfirmDialog.Builder(this)
                .title("微信公众号")
                .message("已复制微信订阅号id，请粘贴到微信中搜索关注!")
                .positiveButton("知道了")
                .build()
                .show()
    }
}
