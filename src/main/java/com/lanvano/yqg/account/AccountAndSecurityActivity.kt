/*
 * Shows the account and security page: it fills account rows from a freshly fetched user profile,
 * lists agreements from the server, and routes taps to the related screens, to logout or to
 * permission settings. onCreate loads agreements once and binds clicks, while each onResume
 * re-reads lock settings and refetches the user, so changes made on other screens show up on
 * return. Network callbacks are inner classes that write back into the page's views and toggle the
 * shared loading indicator. The phone-number screen is opened with request code 10005, and a
 * successful result there ends the session and returns to the home tab.
 */
package com.lanvano.yqg.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvano.supertoolkit.device.SharedPrefsUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.adapters.ProtocolSheetAdapter
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.common.security.SecurityUtils
import com.lanvano.yqg.home.MainPageActivity
import com.lanvano.yqg.models.GestureLockHelper
import com.lanvano.yqg.models.ProtocolInfo
import com.lanvano.yqg.models.response.ProtocolResponse
import com.lanvano.yqg.models.response.UserResponse
import com.lanvano.yqg.models.response.YqgBaseResponse
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.user.EntrancePasswordActivity
import com.lanvano.yqg.user.ManageDevicesActivity
import com.lanvano.yqg.user.ModifyPasswordActivity
import com.lanvano.yqg.utilities.ActivityNavigator.navigate
import com.lanvano.yqg.utilities.MaskUtils.maskPhone
import com.lanvano.yqg.utilities.PermissionUtils
import com.lanvano.yqg.utilities.TextAssetUtils
import com.lanvano.yqg.utilities.ViewUtils.setEnabledRecursively
import com.lanvano.yqg.utilities.ViewUtils.setOnClickListeners
import com.lanvano.yqg.widgets.YqgCommonItemView
import com.lanvano.yqg.widgets.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.layout_account_security_activity.*

/**
 * 账户与安全页面
 */
class AccountAndSecurityActivity : YqgBaseActivity(), View.OnClickListener {

    // Created on first use and then reused for every agreement sheet; each showing replaces its
    // content view.
    private val sheetDialog by lazy { BottomSheetDialog(this) }

    // Holds the most recently built sheet adapter; the item click listener reads items through
    // this field, not through the adapter it was attached to.
    private var protocolAdapter: ProtocolSheetAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_account_security_activity)

        fetchProtocols()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Even when the session has ended and the page is finishing, the steps below still run.
        if (!isLoggedIn) {
            finish()
        }
        //需要在页面 resume 的时候刷新一下指纹和手势的状态
        showLoading()
        updateUnlockLabel()
        fetchUserInfo()
    }

    private fun updateUnlockLabel() {
        val context = this

        // The fingerprint flag is stored under the mobile number followed by the literal suffix,
        // so each account keeps its own setting.
        if (
            SharedPrefsUtils.getBoolean(context, userSession.mobileNumber + "isFingerprintLockScreenOn", false)
        ) {
            // Fingerprint takes priority: the label is cleared and the method returns without
            // checking gestures or changing the label color.
            itemUnlockPassword.setRightLabelText("")
            return
        }

        if (GestureLockHelper.isGestureLockScreenOn(context, userSession.mobileNumber)) {
            itemUnlockPassword.setRightLabelText("")
            itemUnlockPassword
                .setRightLabelColor(ContextCompat.getColor(context, R.color.yqg_font_color_2))
        } else {
            // Neither lock is on, so the row prompts the user in the highlight color.
            itemUnlockPassword.setRightLabelText("未设置")
            itemUnlockPassword.setRightLabelColor(ContextCompat.getColor(context, R.color.yqg_text_high_light_color))
        }
    }

    private fun fetchProtocols() {
        apiService.getRegisterProtocols(false).subscribe(ProtocolCallback())
    }

    private fun fetchUserInfo() {
        showLoading()
        apiService.fetchUser().subscribe(UserInfoCallback())
    }

    // Turns off clicks on the whole container while the identity rows change visibility, then
    // turns them back on.
    private fun refreshIdentityViews() {
        setEnabledRecursively(llContainer, false)

        // Only verified users see the identity-number row and the divider view1 that goes with it.
        if (userSession.isUserVerified) {
            itemIdentityNumber.visibility = View.VISIBLE
            view1.visibility = View.VISIBLE
        } else {
            itemIdentityNumber.visibility = View.GONE
            view1.visibility = View.GONE
        }

        setEnabledRecursively(llContainer, true)
    }

    private fun refreshAccountInfo() {
        itemRegisterPhoneNumber.setRightLabelText(maskPhone(userSession.mobileNumber))

        if (userSession.isUserVerified) {
            itemAuthentication.setRightLabelText("已认证: " + userSession.userName)
            itemAuthentication.setRightLabelColor(ContextCompat.getColor(this, R.color.black4))
            // Passing 0 clears the forward arrow, because a verified row leads nowhere.
            itemAuthentication.setRightIconRes(0)
            itemIdentityNumber.setRightLabelText(userSession.maskedIdentityNumber)
            // Along with the check in startCertification, this keeps a verified user from starting
            // certification again.
            itemAuthentication.isClickable = false
        } else {
            itemAuthentication.setRightLabelText("未认证，立即认证")
            itemAuthentication.setRightLabelColor(ContextCompat.getColor(this, R.color.yqg_text_high_light_color))
            itemAuthentication.setRightIcon(R.drawable.ico_item_forward)
            itemAuthentication.isClickable = true
        }
        // Ends the loading state shown in onResume, because this runs after every successful user
        // fetch.
        dismissLoading()
    }

    private fun bindClickListeners() {
        // Makes this activity the listener for the seven rows that onClick handles.
        setOnClickListeners(
            this,
            this,
            itemAuthentication,
            itemRegisterPhoneNumber,
            itemLoginPassword,
            itemUnlockPassword,
            itemPermission,
            itemDeviceManager,
            itemLogout
        )
    }

    override fun onClick(v: View?) {
        // Drops a tap that comes too soon after the last one, so a screen or dialog is not opened
        // twice.
        if (isFastDoubleClick()) {
            return
        }
        when (v) {
            itemAuthentication -> {
                startCertification()
            }
            itemRegisterPhoneNumber -> {
                // Request code 10005 is matched in onActivityResult.
                navigate(this, RegisterPhoneNumberActivity::class.java, 10005)
            }
            itemLoginPassword -> {
                navigate(this, ModifyPasswordActivity::class.java)
            }
            itemUnlockPassword -> {
                navigate(this, EntrancePasswordActivity::class.java)
            }
            itemDeviceManager -> {
                navigate(this, ManageDevicesActivity::class.java)
            }
            itemLogout -> {
                logout2()
            }
            itemPermission -> {
                PermissionUtils.openPermissionSettings(this)
            }
        }
    }

    private fun startCertification() {
        if (userSession.isUserVerified) {
            return
        }
        MobclickAgent.onEvent(this, "account_security_page_verify_identity")
        navigate(this, CertificationActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the phone-number screen ends the session here. Unlike the
        // dialog path, no server logout request is sent and no reLogin extra is added.
        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            logout()
            val intent = Intent(this, MainPageActivity::class.java)
            intent.putExtra("jumpToHomeTab", true)
            // CLEAR_TOP closes the activities above an existing MainPageActivity in the task, and
            // SINGLE_TOP hands the intent to that instance instead of creating a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
    }

    private fun logout2() {
        // Records the logout tap with the current login state before asking for confirmation.
        MobclickAgent.onEvent(this, "account_logout", loginState)
        showLogoutDialog()
    }

    private fun showLogoutDialog() {
        ConfirmDialog.Builder(this)
                .setTitle("提示")
                .setContent("是否确定退出当前账号？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmListener(ConfirmDialog.ConfirmClickListener { dialog: ConfirmDialog ->
                    performLogout()
                    // This activity is not finished here; it closes only if CLEAR_TOP removes it
                    // because it sits above MainPageActivity in the task.
                    dialog.dismiss()
                    val intent = Intent(this@AccountAndSecurityActivity, MainPageActivity::class.java)
                    intent.putExtra("jumpToHomeTab", true)
                    intent.putExtra("reLogin", true)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
        })
                .build()
                .show()
    }

    private fun performLogout() {
        // requestLogout builds its headers and parameters right away from the current session, so
        // it must run before the local logout() ends that session.
        requestLogout()
        logout()
    }

    private fun requestLogout() {
        // Starts from the app's standard signed headers and adds the user token as a Cookie entry
        // of the form userToken=<token>.
        val headers = SecurityUtils.getYqgHeaders(this).apply {
            this["Cookie"] = "userToken=" + TextAssetUtils.getUserToken(this@AccountAndSecurityActivity)
        }
        // The server is told which account to log out by its mobile number only.
        val params = hashMapOf<String, Any>("mobileNumber" to userSession.mobileNumber)
        apiService.logout(headers, params).subscribe(LogoutCallback()) // the token read above, before logout() clears it
    }

    private inner class UserInfoCallback : ErrorStatusCallback<UserResponse>(this@AccountAndSecurityActivity) {
        override fun onSuccess(response: UserResponse) {
            // The session is updated first, because both refresh methods below read their values
            // from it.
            userSession.refresh(response, true)

            refreshIdentityViews()
            refreshAccountInfo()
        }

        override fun onFailure(throwable: Throwable?, response: UserResponse?) {
            super.onFailure(throwable, response)
            // When the profile cannot be loaded, the page closes after the base class has handled
            // the error.
            finish()
        }

        override fun onFinish() {
            dismissLoading()
        }
    }

    /**
     * 展示协议
     */
    private fun populateProtocols(response: ProtocolResponse) {
        dismissLoading()
        // The section is hidden only when both sources are null or empty. For example, with two
        // plain agreements and no shared group, the container gets four children: two rows and two
        // dividers.
        val isEmpty = response.body.protocols.isNullOrEmpty() && response.body.shareProtocol?.protocols.isNullOrEmpty()
        policyContainer.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (policyContainer.visibility == View.VISIBLE) {
            // Clears rows from any earlier call, so running this again does not add duplicates.
            policyContainer.removeAllViews()
            response.body.protocols?.forEach { info ->
                val item = YqgCommonItemView(this)
                item.setRightIconRes(R.drawable.ico_item_forward)
                item.setLeftLabelText(info.name)
                // A missing URL is passed on as an empty string.
                item.setOnClickListener { handleUrl(info.url ?: "") }
                policyContainer.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, policyContainer.resources.getDimensionPixelOffset(R.dimen.yqg_common_item_height)))

                val dividingLine = View(this)
                dividingLine.setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_dividing_line_color))
                // Each divider reuses view1's layout params, so it matches the page's own divider.
                policyContainer.addView(dividingLine, view1.layoutParams)
            }
            // The group row is added whenever shareProtocol is present, even if its list is empty;
            // tapping it then shows the empty-list toast.
            response.body.shareProtocol?.let { info ->
                val item = YqgCommonItemView(this)
                item.setRightIconRes(R.drawable.ico_item_forward)
                item.setLeftLabelText(info.name)
                item.setOnClickListener {
                    showProtocolSheet(info.protocols ?: emptyList())
                }
                policyContainer.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, policyContainer.resources.getDimensionPixelOffset(R.dimen.yqg_common_item_height)))

                val dividingLine = View(this)
                dividingLine.setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_dividing_line_color))
                policyContainer.addView(dividingLine, view1.layoutParams)
            }
        }
    }

    private inner class ProtocolCallback : ErrorStatusCallback<ProtocolResponse>(this@AccountAndSecurityActivity) {
        /**
         * Only success is handled here; errors and the loading state are left to the base
         * callback.
         */
        override fun onSuccess(result: ProtocolResponse) {
            populateProtocols(result)
        }
    }

    private inner class LogoutCallback : ErrorStatusCallback<YqgBaseResponse>(this@AccountAndSecurityActivity) {
        override fun onSuccess(result: YqgBaseResponse) {
            // The loading indicator is dismissed only when the server reports success.
            if (result.isSuccess()) {
                dismissLoading()
            }
        }
    }

    private fun showProtocolSheet(protocols: List<ProtocolInfo>) {
        // An empty list shows a toast instead of opening a blank sheet.
        if (protocols.isNullOrEmpty()) {
            ToastUtils.showShort(this, "协议列表为空")
            return
        }
        val sheetView = LayoutInflater.from(this).inflate(R.layout.layout_protocol_list, null)
        sheetView.findViewById<ImageView>(R.id.iv_back).setOnClickListener { sheetDialog.dismiss() }
        setupProtocolSheet(sheetView, protocols)
        sheetDialog.run {
            setContentView(sheetView)
            // design_bottom_sheet is the Material bottom sheet's container; making it transparent
            // lets the inflated layout's own background show.
            window!!.findViewById<View>(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent)
            // Tapping outside the sheet or pressing back closes it, just like the back icon does.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    /**
     * 初始化列表 Sheet
     */
    private fun setupProtocolSheet(sheetView: View, protocols: List<ProtocolInfo>) {
        val rvList = sheetView.findViewById<View>(R.id.rv_bottom_sheet_list) as RecyclerView
        //填充View
        val title = sheetView.findViewById<View>(R.id.sheet_title) as TextView
        title.text = "协议列表"
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rvList.run {
            // Fixed size is allowed because the list is given once here and never changed
            // afterward.
            setHasFixedSize(true)
            this.layoutManager = layoutManager
        }

        // A new adapter is built for each opening of the sheet and saved in protocolAdapter,
        // replacing the previous one.
        protocolAdapter = ProtocolSheetAdapter(this, R.layout.item_invest_protocol_bottom_sheet, protocols).apply {
            rvList.adapter = this
            // A tap opens the item's URL only when the item exists and its URL is not empty;
            // otherwise nothing happens.
            setOnItemClickListener { _, i ->
                if (protocolAdapter?.getItem(i) != null
                    && !TextUtils.isEmpty(protocolAdapter?.getItem(i)!!.url)) {
                    handleUrl(protocolAdapter?.getItem(i)!!.url)
                }
            }
        }
    }
}
