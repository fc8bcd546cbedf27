/*
 * Shows the account and security settings screen: the phone number, identity verification state,
 * unlock password state, links to related settings screens, a logout action and a list of protocol
 * links. onCreate asks YqgApi for the protocol list and wires the item clicks. Each onResume first
 * checks login, then refreshes the unlock label and loads identity and bank account data in
 * parallel. The results are written into the shared userSession before the rows are filled in.
 * Protocol entries open links directly or through a reusable bottom sheet. Logout and a successful
 * phone number change both end the session and return to MainPageActivity.
 */
package com.lanvano.yqg.yqg.activities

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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvano.supertoolkit.utils.SharedPrefsUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.common.api.callback.ActivityApiCallback
import com.lanvano.yqg.common.network.YqgBaseResponse
import com.lanvano.yqg.common.security.SecurityUtils
import com.lanvano.yqg.jryzt.account.CertificationActivity
import com.lanvano.yqg.yqg.adapters.ProtocolSheetAdapter
import com.lanvano.yqg.yqg.models.BiometricUtil
import com.lanvano.yqg.yqg.models.ProtocolInfo
import com.lanvano.yqg.yqg.models.UserSession
import com.lanvano.yqg.yqg.models.response.BankAccountResponse
import com.lanvano.yqg.yqg.models.response.ProtocolResponse
import com.lanvano.yqg.yqg.models.response.UserResponse
import com.lanvano.yqg.yqg.utilities.ActivityNavigator
import com.lanvano.yqg.yqg.utilities.PermissionUtils
import com.lanvano.yqg.yqg.utilities.SessionUtils
import com.lanvano.yqg.yqg.utilities.ViewUtils
import com.lanvano.yqg.yqg.widgets.ConfirmDialog
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView
import com.umeng.analytics.MobclickAgent
import retrofit2.Response
import kotlinx.android.synthetic.main.layout_account_security_activity.*

class AccountAndSecurityActivity : YqgBaseActivity(), View.OnClickListener {

    // Holds the adapter of the protocol bottom sheet; setupProtocolSheet sets it, and the item
    // click listener reads items back through it.
    private var protocolAdapter: ProtocolSheetAdapter? = null
    // Built the first time a protocol sheet opens and reused afterwards; each opening replaces its
    // content view.
    private val sheetDialog: BottomSheetDialog by lazy { BottomSheetDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the rows are touched through the synthetic view references
        // below.
        setContentView(R.layout.layout_account_security_activity)
        relaunchMainPage()
        stopScreenshotObserver()
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user leaves at once, so no request runs with an empty session.
        if (!isLoggedIn) {
            finish()
            return
        }
        getUserStatus()
        // 检查是否设置手机锁屏
        refreshUnlockPasswordLabel()

        handleUnauthorized()
    }

    // The preference key is the mobile number followed by a fixed suffix, so each account keeps
    // its own fingerprint flag. The fingerprint flag wins over the password check. That branch
    // only clears the text and leaves the label colour as it was.
    private fun refreshUnlockPasswordLabel() {
        if (SharedPrefsUtils.getBoolean(
                this, userSession.mobileNumber + "isFingerprintLockScreenOn", false
            )
        ) {
            itemUnlockPassword.setRightLabelText("")
        } else if (BiometricUtil.hasUnlockPassword(this, userSession.mobileNumber)) {
            itemUnlockPassword.setRightLabelText("")
            itemUnlockPassword.setRightLabelColor(
                ContextCompat.getColor(this,
                    R.color.yqg_font_color_2)
            )
        } else {
            itemUnlockPassword.setRightLabelText("未设置")
            itemUnlockPassword.setRightLabelColor(
                ContextCompat.getColor(
                    this,
                    R.color.yqg_text_high_light_color
                )
            )
        }
    }


    // 请求协议列表
    private fun relaunchMainPage() {
        // The result arrives in ProtocolListCallback, which hands it to populateProtocolItems.
        YqgApi.getProtocols(false)
            .a(ProtocolListCallback(this))
    }

    // Bound to this activity as its head and forwards a successful protocol response to
    // populateProtocolItems.
    private inner class ProtocolListCallback(head: AccountAndSecurityActivity) : ActivityApiCallback<ProtocolResponse>(head) {

        override fun onSuccess(result: ProtocolResponse) {
            populateProtocolItems(result)
        }
    }

    /**
     * 加载用户的身份认证信息及银行账户信息
     */
    private fun handleUnauthorized() {
        getUserStatus()
        // zip waits for both responses and combines them once each has emitted. If either request
        // fails, or combineUserInfo throws, control goes to onAccountLoadError instead.
        Observable.zip(YqgApi.getAuthorizedInfo(), YqgApi.getBankAccount(),
            { authorizedInfoResponseResponse, userAuthorizationResponseResponse ->
                this.combineUserInfo(authorizedInfoResponseResponse, userAuthorizationResponseResponse)
            })
            .subscribe({
                this.onAccountLoaded(it)
            }, {
                this.onAccountLoadError(it)
            })
    }

    // Writes both responses into the shared userSession and returns that same object. A null bank
    // account body makes the !! throw, which zip passes on as an error.
    private fun combineUserInfo(
        authorizedInfoResponseResponse: Response<UserResponse>,
        userAuthorizationResponseResponse: Response<BankAccountResponse>
    ): UserSession {
        userSession.refresh(authorizedInfoResponseResponse.body(), true)
        userSession.setBankAccount(userAuthorizationResponseResponse.body()!!.body.bankAccount)

        return userSession
    }

    private fun onAccountLoaded(session: UserSession) {
        // Fills the rows from the userSession that combineUserInfo has just updated, rather than
        // from the session argument.
        startScreenshotObserver()
        showScreenshotSnackbar()
    }

    // Any failure while loading account data dismisses the loading dialog and closes the screen.
    private fun onAccountLoadError(error: Throwable) {
        dismissLoadingDialog()
        finish()
    }

    private fun startScreenshotObserver(): Unit {
        // The container is hidden while the identity row and its divider view1 are toggled, and
        // shown again afterwards.
        ViewUtils.setVisible(llContainer, false)
        // 根据是否已实名认证来决定隐藏或显示身份证号的条目
        if (!userSession.isUserVerified()) {
            itemIdentityNumber.setVisibility(View.GONE)
            view1.visibility = View.GONE
        } else {
            itemIdentityNumber.setVisibility(View.VISIBLE)
            view1.visibility = View.VISIBLE
        }
        ViewUtils.setVisible(llContainer, true)
    }

    private fun showScreenshotSnackbar(): Unit {
        // Fills the labels from userSession, so it has to run after combineUserInfo.
        itemRegisterPhoneNumber.setRightLabelText(userSession.getMaskedMobileNumber())

        if (userSession.isUserVerified()) {
            itemAuthentication.setRightLabelText("已认证: " + userSession.userName)
            itemAuthentication.setRightLabelColor(ContextCompat.getColor(this, R.color.black4))
            // Resource 0 removes the forward arrow. Together with isClickable = false, this shows
            // that verified users can't start verification again.
            itemAuthentication.setRightIconRes(0)
            itemIdentityNumber.setRightLabelText(userSession.maskedIdentityNumber)
            itemAuthentication.isClickable = false
        } else {
            itemAuthentication.setRightLabelText("未认证，立即认证")
            itemAuthentication.setRightLabelColor(
                ContextCompat.getColor(this, R.color.yqg_text_high_light_color)
            )
            itemAuthentication.setRightIcon(R.drawable.ico_item_forward)
            itemAuthentication.isClickable = true
        }

        // Ends the loading state that the account request path relies on.
        dismissLoadingDialog()
    }

    private fun stopScreenshotObserver(): Unit {
        // Registers this activity as the click listener for every row that onClick handles.
        ViewUtils.setClickListeners(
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

    override fun onClick(v: View?): Unit {
        // Taps that follow each other too quickly are dropped, so a target screen is not opened
        // twice.
        if (YqgBaseActivity.isFastClick()) {
            return
        }

        if (v == itemAuthentication) {
            startIdentityVerification()
        } else if (v == itemRegisterPhoneNumber) {
            // Request code 10005 is matched in onActivityResult.
            ActivityNavigator.startForResult(this,
                RegisterPhoneNumberActivity::class.java,
                10005
            )
        } else if (v == itemLoginPassword) {
            ActivityNavigator.start(this, ModifyPasswordActivity::class.java)
        } else if (v == itemUnlockPassword) {
            ActivityNavigator.start(this, EntrancePasswordActivity::class.java)
        } else if (v == itemDeviceManager) {
            ActivityNavigator.start(this, ManageDevicesActivity::class.java)
        } else if (v == itemLogout) {
            onLogoutClicked()
        } else if (v == itemPermission) {
            PermissionUtils.openPermissionSettings(this)
        }
    }

    private fun startIdentityVerification(): Unit {
        // Also guards against verified users, matching the non-clickable row.
        if (userSession.isUserVerified()) {
            return
        }
        MobclickAgent.onEvent(this, "account_security_page_verify_identity")
        ActivityNavigator.start(this, CertificationActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful result from the phone number screen ends the session. The user is sent back
        // to MainPageActivity with jumpToHomeTab; CLEAR_TOP with SINGLE_TOP reuses an existing
        // instance and drops the screens above it.
        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            logout()
            val intent = Intent(this, MainPageActivity::class.java)
            intent.putExtra("jumpToHomeTab", true)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
    }

    // Records the logout event with getEventParams, then asks the user to confirm before anything
    // is cleared.
    private fun onLogoutClicked(): Unit {
        MobclickAgent.onEvent(this, "account_logout", getEventParams())
        showLogoutDialog()
    }

    private fun showLogoutDialog(): Unit {
        ConfirmDialog.Builder(this)
            .title("提示")
            .message("是否确定退出当前账号？")
            .negativeText("取消")
            .positiveText("确定")
            .onConfirm(likYouYes())
            .build()
            .show()
    }

    // Runs only when the user confirms the logout dialog. It ends the session and opens
    // MainPageActivity with both jumpToHomeTab and reLogin set.
    private fun likYouYes(): ConfirmDialog.ConfirmListener {
        return ConfirmDialog.ConfirmListener { dialog ->
            clearSession()
            dialog.dismiss()
            val intent = Intent(this, MainPageActivity::class.java)
            intent.putExtra("jumpToHomeTab", true)
            intent.putExtra("reLogin", true)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    // The logout request body reads userSession.mobileNumber, so it is built before logout() runs.
    private fun clearSession(): Unit {
        requestLogoutApi()
        logout()
    }

    private fun requestLogoutApi(): Unit {
        val headers = SecurityUtils.getYqgHeaders(AppConfig.appId)
        headers["Cookie"] = "userToken=" + SessionUtils.getUserToken(this)

        // The server is told which account is logging out through its mobile number.
        val body = hashMapOf("mobileNumber" to userSession.mobileNumber)

        YqgApi.logout(body)
            .a(LogoutCallback(this))
    }

    private inner class LogoutCallback(head: AccountAndSecurityActivity) : ActivityApiCallback<YqgBaseResponse>(head) {

        override fun onSuccess(result: YqgBaseResponse) {
            // The loading dialog is dismissed only when the response reports success.
            if (result.isSuccess) {
                dismissLoadingDialog()
            }
        }
    }

    // region 协议列表
    /**
     * 显示协议列表
     * @param response 协议列表
     */
    private fun populateProtocolItems(response: ProtocolResponse): Unit {
        dismissLoadingDialog()
        // The container is hidden only when both lists are null or empty. For example, an empty
        // protocols list with a null shareProtocol makes both checks true, so isVisible becomes
        // false. A non-empty shared list alone is enough to show it.
        policyContainer.isVisible = (response.body.protocols.isNullOrEmpty()
                    && response.body.shareProtocol?.protocols.isNullOrEmpty()
                ) == false

        if (policyContainer.isVisible) {
            // Clears earlier rows so that a repeated call does not append duplicates.
            policyContainer.removeAllViews()

            // 增加协议
            for (i in response.body.protocols.orEmpty()) {
                val itemView = YqgCommonItemView(this)
                itemView.setRightIconRes(R.drawable.ico_item_forward)
                itemView.setLeftLabelText(i.name)
                itemView.setOnClickListener {
                    handleLink(i.url ?: "")
                }
                policyContainer.addView(
                    itemView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        policyContainer.getResources().getDimensionPixelOffset(R.dimen.yqg_common_item_height)
                    )
                )
                val view = View(this)
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_dividing_line_color))
                // The divider reuses view1's layout params, so it matches the divider between the
                // identity rows.
                policyContainer.addView(view, view1.layoutParams)
            }

            // The shared protocol adds a single row. Tapping it opens the bottom sheet with its
            // nested list, or with an empty list when that list is null.
            response.body.shareProtocol?.let { shareProtocol ->
                val itemView = YqgCommonItemView(this)
                itemView.setRightIconRes(R.drawable.ico_item_forward)
                itemView.setLeftLabelText(shareProtocol.name)
                itemView.setOnClickListener {
                    showProtocolSheet(shareProtocol.protocols ?: emptyList())
                }
                policyContainer.addView(
                    itemView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        policyContainer.getResources().getDimensionPixelOffset(R.dimen.yqg_common_item_height)
                    )
                )
                val view = View(this)
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_dividing_line_color))
                policyContainer.addView(view, view1.layoutParams)
            }
        }
    }

    private fun showProtocolSheet(protocols: List<ProtocolInfo>?): Unit {
        // An empty or null list shows a toast and opens no sheet.
        if (protocols.isNullOrEmpty()) {
            ToastUtils.show(this, "协议列表为空")
            return
        }
        val view: View = LayoutInflater.from(this).inflate(R.layout.layout_protocol_list, null)

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            sheetDialog.dismiss()
        }

        //设置对话框显示的View对象
        setupProtocolSheet(view, protocols)
        sheetDialog.setContentView(view)
        // Clears the background of the dialog's bottom sheet container, so only the inflated
        // layout's own background is visible.
        sheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)

        sheetDialog.setCancelable(true) //用户可以点击返回按钮把对话框取消掉
        sheetDialog.setCanceledOnTouchOutside(true) //设置用户可以触摸对话框外的屏幕，以便把对话框取消掉（前提是setCancelable属性设置为true才有效
        sheetDialog.show()
    }

    /**
     * 设置弹出的协议列表
     * @param view 协议弹出框的控制对象
     */
    private fun setupProtocolSheet(view: View, protocols: List<ProtocolInfo>) {
        // Sets up a vertical list with a fresh adapter on every opening, so the sheet always shows
        // the protocols passed in this time.
        val rvList: RecyclerView = view.findViewById(R.id.rv_bottom_sheet_list)
        val tvTitle: TextView = view.findViewById(R.id.sheet_title)
        tvTitle.text = "协议列表"
        val sLayoutManager = LinearLayoutManager(this)
        sLayoutManager.orientation = RecyclerView.VERTICAL
        rvList.setHasFixedSize(true)
        rvList.layoutManager = sLayoutManager
        protocolAdapter = ProtocolSheetAdapter(
            this, R.layout.item_invest_protocol_bottom_sheet,
            protocols
        )
        rvList.adapter = protocolAdapter
        //设置各个协议的点击事件
        protocolAdapter?.setOnItemClickListener { view, position ->
            // 点击事件
            if (protocolAdapter?.getItem(position) != null) {
                // Items that are null or have an empty url are ignored; the others open their url
                // through handleLink.
                val info = protocolAdapter?.getItem(position)!!
                if (!TextUtils.isEmpty(info.url)) {
                    handleLink(protocolAdapter?.getItem(position)!!.url)
                }
            }
        }
    }
    // endregion
}
