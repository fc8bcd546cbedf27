/*
 * Shows one product's detail screen. It reads a product category and term, or a structured type,
 * from the launching intent. It fetches the product detail and a list of recent matches, then
 * renders the rate, the lock-in period, a description list and a sale-state bottom bar. The detail
 * reloads on every resume through handleUnauthorized, which either requests it directly or first
 * requests the latest term for the structured type. Each network reply arrives in an inner
 * ActivityApiCallback subclass that hands it to an apply method. The fetched body is kept in
 * productDetailBody and is shared by updateSaleStatus, the countdown timer and the lend click.
 */
package com.lanvano.yqg.yqg.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.bananalibrary.infrastructure.AppLogger
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.common.api.callback.ActivityApiCallback
import com.lanvano.yqg.common.network.YqgResponseCode
import com.lanvano.yqg.yqg.adapters.ProductDetailAdapter
import com.lanvano.yqg.yqg.models.FetchLatestTermResponse
import com.lanvano.yqg.yqg.models.ProductDescriptionDetail
import com.lanvano.yqg.yqg.models.ProductDetail
import com.lanvano.yqg.yqg.models.ProductLatestMatch
import com.lanvano.yqg.yqg.models.ProductStatus
import com.lanvano.yqg.yqg.models.ProductTypeInfo
import com.lanvano.yqg.yqg.models.response.BankAccountResponse
import com.lanvano.yqg.yqg.utilities.AmountFormatter
import com.lanvano.yqg.yqg.utilities.TimeUtils
import com.lanvano.yqg.yqg.utilities.ViewUtils
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

/**
 * The activity is its own click listener for the bottom sale bar and the retry button, and onClick
 * tells the two apart.
 */
class ProductDetailActivity : YqgBaseActivity(), View.OnClickListener {

    /**
     * Set from the intent's productCategory extra, or created in applyLatestTerm on the
     * structured-type path, then replaced by the server's product type after each detail response;
     * while it is non-null, handleUnauthorized skips the latest-term request.
     */
    private var productTypeInfo: ProductTypeInfo? = null

    /**
     * Holds -1 when the intent lacks productTerm, and is overwritten by the latest-term response
     * on the structured-type path.
     */
    private var productTerm: Int = 0
    /**
     * Null until the first detail response arrives; updateSaleStatus and onLendClicked read it,
     * and showServingState may change its status in place.
     */
    private var productDetailBody: ProductDetail.BodyBean? = null
    /**
     * Only one timer is kept: a new one cancels the old before replacing it, and onDestroy cancels
     * whatever remains.
     */
    private var saleCountDownTimer: CountDownTimer? = null

    /**
     * Created on first access in renderProductDetail, wrapping the same list instance that
     * descriptionList returns, so refilling that list is what changes the adapter's rows.
     */
    private val adapterLazy = lazy { ProductDetailAdapter(this, descriptionList) }

    private val descriptionListLazy = lazy { ArrayList<ProductDescriptionDetail>() }

    private val productDetailAdapter: ProductDetailAdapter
        get() = adapterLazy.value

    /**
     * Must stay the same object for the activity's life because the adapter holds it;
     * renderProductDetail clears and refills it rather than replacing it.
     */
    private val descriptionList: ArrayList<ProductDescriptionDetail>
        get() = descriptionListLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the intent extras first, because the latest-match request below and the later load
        // path depend on structuredType and productTypeInfo.
        relaunchMainPage()
        setContentView(R.layout.activity_product_detail)
        initViews()
        userInfoManager.isProductDetailShowing = true
        // Recent matches are requested once per creation, keyed by the structured type when it is
        // non-empty, otherwise by the product type code from the intent.
        dialPhone(if (structuredType.isNullOrEmpty()) productTypeInfo?.productTypeCode else structuredType)
    }

    override fun onResume() {
        super.onResume()
        if (isLoggedIn) {
            onLoggedInResume()
        }
        // Reloads the product detail on every resume, so returning from another screen refreshes
        // the sale state and amounts.
        handleUnauthorized()
        // On the first resume the detail has not arrived yet and this returns at once; later
        // resumes redraw the sale bar from the cached body before the new response lands.
        updateSaleStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        saleCountDownTimer?.cancel()
        // Cleared here to mirror the true set in onCreate.
        userInfoManager.isProductDetailShowing = false
    }

    /**
     * When non-empty, the productCategory and productTerm extras are not read and the term comes
     * from the latest-term request instead.
     */
    private var structuredType: String? = null

    private fun relaunchMainPage() {
        structuredType = intent.getStringExtra("structuredType")
        if (structuredType.isNullOrEmpty()) {
            productTypeInfo = intent.getSerializableExtra("productCategory") as? ProductTypeInfo
            productTerm = intent.getIntExtra("productTerm", -1)
            // -1 is the default passed to getIntExtra above, so it marks a missing productTerm
            // extra.
            if ((productTypeInfo == null || productTerm == -1)) {
                ToastUtils.showToast(this, "数据类型错误")
                finish()
            }
            AppLogger.getInstance()
                .logInfo("productType = ${productTypeInfo?.productTypeName}, productTerm = $productTerm")
        }
    }

    /**
     * Swaps the detail wrapper out for the network-error layout; handleUnauthorized swaps them
     * back before loading again.
     */
    override fun showNetworkError() {
        findViewById<LinearLayout>(R.id.ll_network_error).let {
            ViewUtils.setVisible(it, true)
        }
        findViewById<ConstraintLayout>(R.id.clDetailWrapper).let {
            ViewUtils.setVisible(it, false)
        }
    }

    private fun handleUnauthorized() {
        // Visibility is toggled only when the error layout is on screen, so a normal resume leaves
        // the layout alone.
        if (findViewById<LinearLayout>(R.id.ll_network_error).isShown) {
            findViewById<LinearLayout>(R.id.ll_network_error).let {
                ViewUtils.setVisible(it, false)
            }
            findViewById<ConstraintLayout>(R.id.clDetailWrapper).let {
                ViewUtils.setVisible(it, true)
            }
        }
        // With a known type, the detail is fetched with the current productTerm. With only a
        // structured type, the latest term is fetched first. With neither, only an error is logged
        // and nothing loads.
        if (productTypeInfo != null) {
            showScreenshotSnackbar()
        } else if (!structuredType.isNullOrEmpty()) {
            startScreenshotObserver()
        } else {
            AppLogger.getInstance().logError("productTypeInfo and structuredType are both null")
        }
    }

    private fun startScreenshotObserver() {
        // The reply goes to LatestTermCallback, which continues into applyLatestTerm and from
        // there into the detail request.
        apiService.fetchLatestTerm(structuredType)
            .a(LatestTermCallback())
    }

    inner class LatestTermCallback :
        ActivityApiCallback<FetchLatestTermResponse>(this@ProductDetailActivity) {
        override fun onSuccess(result: FetchLatestTermResponse?) {
            applyLatestTerm(result)
        }

        /**
         * Without a term the detail cannot be requested, so the screen closes instead of staying
         * empty.
         */
        override fun onFailure(t: Throwable?, result: FetchLatestTermResponse?) {
            dismissLoadingDialog()
            finish()
            super.onFailure(t, result)
        }
    }

    private fun applyLatestTerm(result: FetchLatestTermResponse?) {
        if (result != null) {
            // For example, a body of 30 sets productTerm to 30, and the detail request then asks
            // for the structured type's code with term 30.
            productTerm = result.body
            if (productTypeInfo == null) {
                productTypeInfo = ProductTypeInfo()
            }
            // The code comes from structuredType so the detail request sends it; the server's
            // ProductTypeInfo replaces this object once the detail arrives.
            productTypeInfo?.productTypeCode = structuredType
            showScreenshotSnackbar()
        } else {
            dismissLoadingDialog()
            finish()
        }
    }

    /**
     * Sends the current product type code and productTerm; ProductDetailCallback stores and
     * renders the result.
     */
    private fun showScreenshotSnackbar() {
        (apiService.fetchProductDetail(productTypeInfo?.productTypeCode, productTerm))
            .a(ProductDetailCallback())
    }

    private fun dialPhone(type: String?) {
        // The result fills the notice flipper through LatestMatchCallback and showLatestMatches.
        apiService.fetchLatestMatch(type)
            .a(LatestMatchCallback())
    }

    private fun stopScreenshotObserver() {
        // Called only from onActivityResult; a successful response updates
        // userSession.bankAccount.
        apiService.fetchBankAccount()
            .a(BankAccountCallback())
    }

    inner class BankAccountCallback :
        ActivityApiCallback<BankAccountResponse>(this@ProductDetailActivity) {
        override fun onSuccess(result: BankAccountResponse) {
            applyBankAccount(result)
        }

        override fun onFailure(t: Throwable?, result: BankAccountResponse?) {
            dismissLoadingDialog()
            // Logs out when the failure carries a status whose code differs from SYSTEM_UNDER; a
            // failure with no status, or with that code, keeps the session.
            if (result?.status != null && result.status?.code != YqgResponseCode.SYSTEM_UNDER.code) {
                logout()
            }
            super.onFailure(t, result)
        }
    }

    private fun applyBankAccount(result: BankAccountResponse) {
        userSession.bankAccount = result.body.bankAccount
    }

    inner class LatestMatchCallback :
        ActivityApiCallback<ProductLatestMatch>(this@ProductDetailActivity) {
        override fun onSuccess(result: ProductLatestMatch?) {
            showLatestMatches(result)
        }
    }

    private fun showLatestMatches(result: ProductLatestMatch?) {
        // Stopping and clearing first means a repeated response replaces the flipped lines rather
        // than appending to them.
        findViewById<ViewFlipper>(R.id.vf_product_content).stopFlipping()
        findViewById<ViewFlipper>(R.id.vf_product_content).removeAllViews()
        val body = result?.body
        findViewById<ConstraintLayout>(R.id.cl_product_notice).let {
            // The notice bar is hidden for a null or empty list, so no empty flipper is shown.
            ViewUtils.setVisible(it, !(body == null || body.isEmpty()))
        }
        if (body != null && body.isNotEmpty()) {
            // Each entry becomes one inflated row; with a single entry the flipper still starts
            // but has only that child to show.
            for (flippingBody in body) {
                findViewById<ViewFlipper>(R.id.vf_product_content).addView(
                    recordHostSuffix(
                        flippingBody
                    )
                )
            }
            findViewById<ViewFlipper>(R.id.vf_product_content).startFlipping()
        }
    }

    inner class ProductDetailCallback :
        ActivityApiCallback<ProductDetail>(this@ProductDetailActivity) {
        override fun onSuccess(result: ProductDetail) {
            applyProductDetail(result)
        }

        /**
         * Dismissing here closes the loading dialog whether the detail request succeeded or
         * failed.
         */
        override fun onComplete() {
            dismissLoadingDialog()
        }
    }

    private fun applyProductDetail(result: ProductDetail) {
        // Once the server's product type is stored, later resumes fetch the detail directly with
        // that code and skip the latest-term step.
        productTypeInfo = result.body.productType
        productDetailBody = result.body
        renderProductDetail()
    }

    private fun renderProductDetail() {
        // Nothing is rendered when the body is null, but the click listeners below are still
        // attached.
        productDetailBody?.let { pb ->
            title = pb.productName
            findViewById<TextView>(R.id.tv_product_interest).let { it.text = pb.productRateDesc }
            findViewById<TextView>(R.id.tv_product_time).let { it.text = pb.lockInPeriodAfterInvest.toString() }
            findViewById<TextView>(R.id.tv_product_day).let { it.text = pb.lockInPeriodUnit }

            // 产品说明
            descriptionList.clear()
            // Refills the list the adapter already wraps; setting the adapter again below makes
            // the RecyclerView bind to the new contents.
            descriptionList.addAll(pb.productDescriptionDetail)

            findViewById<RecyclerView>(R.id.rl_product_detail).let { it.layoutManager = LinearLayoutManager(this) }
            findViewById<RecyclerView>(R.id.rl_product_detail).let { it.adapter = productDetailAdapter }
            // Draws the sale bar as soon as data arrives rather than waiting for the next resume.
            updateSaleStatus()
        }
        ViewUtils.setOnClickListeners(
            this, this, findViewById(R.id.cl_product_bottom_state),
            findViewById(R.id.btn_retry)
        )
    }

    private fun updateSaleStatus() {
        // is null
        productDetailBody ?: return
        // Copied to a local val so the timer object below keeps using this body even if the field
        // is later replaced.
        val productDetailBody = productDetailBody!!

        // Checked before the status switch. Once the end time has passed, showServingState sets
        // the status to CALCULATING_RATE, so the when below takes the serving branch instead of
        // drawing an ONSALE bar with a negative countdown.
        if (productDetailBody.timeSaleEnd - System.currentTimeMillis() <= 0) {
            showServingState(productDetailBody)
        }

        when (productDetailBody.productStatus) {
            // Before the sale starts, the lent amount is hidden and the start date is shown with
            // FORMAT_SHOW_DATE on a greyed bar.
            ProductStatus.WAITING_SALE, ProductStatus.WAITING_ONLINE -> {
                findViewById<TextView>(R.id.tv_product_invest_money).let { ViewUtils.setVisible(it, false) }
                findViewById<TextView>(R.id.tv_time_remaining).let {
                    it.text = DateUtils.formatDateTime(
                        this,
                        productDetailBody.timeSaleStart,
                        DateUtils.FORMAT_SHOW_DATE
                    ) + "开始发售，敬请期待！"
                }
                findViewById<TextView>(R.id.tv_product_invest).text = "敬请期待"
                findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.yqg_text_secondary_color
                    )
                )
            }

            ProductStatus.ONSALE -> {
                findViewById<TextView>(R.id.tv_product_invest).text = "立即出借"
                findViewById<TextView>(R.id.tv_time_remaining).text =
                    "仅剩" + TimeUtils.formatRemainingTime(productDetailBody.timeSaleEnd - System.currentTimeMillis())
                findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(
                    ContextCompat.getColor(this, R.color.yqg_button_background_color)
                )
                findViewById<TextView>(R.id.tv_product_invest_money).let { ViewUtils.setVisible(it, true) }
                findViewById<TextView>(R.id.tv_product_invest_money).let {
                    // The lent amount is (totalUnit - availableUnit) * unitPrice. For example,
                    // 1000 units with 400 available at a unit price of 100 gives 600 * 100 = 60000
                    // before AmountFormatter formats it.
                    it.text = "本期已出借 ￥" +
                            AmountFormatter.formatAmount(
                                BigDecimal(
                                    (productDetailBody.totalUnit - productDetailBody.availableUnit) *
                                            productDetailBody.unitPrice
                                ),
                                10000, 11, 2, 0
                            )
                }

                // 倒计时
                if (productDetailBody.timeSaleEnd > System.currentTimeMillis()) {
                    // a previous timer would otherwise keep ticking after this one replaces it
                    saleCountDownTimer?.cancel()
                    // For example, with the end 90 seconds away the timer runs for 90000 ms and
                    // ticks every 1000 ms.
                    saleCountDownTimer =
                        object : CountDownTimer(
                            productDetailBody.timeSaleEnd - System.currentTimeMillis(),
                            1000
                        ) {
                            // The remaining time is recomputed from the clock rather than from
                            // millisUntilFinished, so the text keeps tracking timeSaleEnd even
                            // when ticks arrive late.
                            override fun onTick(millisUntilFinished: Long) {
                                findViewById<TextView>(R.id.tv_time_remaining).let {
                                    it.text = "仅剩" +
                                            TimeUtils.formatRemainingTime(productDetailBody.timeSaleEnd - System.currentTimeMillis())
                                }
                            }

                            // Switches the bar straight to the serving state and sets the body's
                            // status, so later redraws keep that state.
                            override fun onFinish() {
                                showServingState(productDetailBody)
                            }
                        }
                    saleCountDownTimer?.start()
                }
            }

            // A sold-out product, or one awaiting rate calculation, shows the waiting text on a
            // greyed bar with the amount hidden.
            ProductStatus.WAITING_CALCULATE_RATE, ProductStatus.SOLDOUT -> {
                findViewById<TextView>(R.id.tv_product_invest).text = "本期已售完"
                findViewById<TextView>(R.id.tv_product_invest_money).let { ViewUtils.setVisible(it, false) }
                findViewById<TextView>(R.id.tv_time_remaining).text = "等待服务中"
                findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(
                    ContextCompat.getColor(this, R.color.yqg_text_secondary_color)
                )
            }

            // Same display as showServingState, which sets CALCULATING_RATE so later redraws land
            // in this branch.
            ProductStatus.READY_TO_REDEEM, ProductStatus.CALCULATING_RATE, ProductStatus.WAITING_CONFIRM_RATE -> {
                findViewById<TextView>(R.id.tv_product_invest).text = "本期已售完"
                findViewById<TextView>(R.id.tv_product_invest_money).let { ViewUtils.setVisible(it, false) }
                findViewById<TextView>(R.id.tv_time_remaining).text = "正在服务中"
                findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(
                    ContextCompat.getColor(this, R.color.yqg_text_secondary_color)
                )
            }

            else -> {
                // Any status not listed above is shown as matured and redeemed.
                findViewById<TextView>(R.id.tv_product_invest).text = "本期已售完"
                findViewById<TextView>(R.id.tv_product_invest_money).let { ViewUtils.setVisible(it, false) }
                findViewById<TextView>(R.id.tv_time_remaining).text = "已到期赎回"
                findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(
                    ContextCompat.getColor(this, R.color.yqg_text_secondary_color)
                )
            }
        }
    }

    private fun showServingState(productDetailBody: ProductDetail.BodyBean?) {
        // Changes the shared body, so updateSaleStatus, onLendClicked and later resumes all see
        // CALCULATING_RATE.
        productDetailBody?.productStatus = ProductStatus.CALCULATING_RATE
        findViewById<TextView>(R.id.tv_product_invest).text = "本期已售完"
        findViewById<TextView>(R.id.tv_product_invest_money).let { ViewUtils.setVisible(it, false) }
        findViewById<TextView>(R.id.tv_time_remaining).text = "正在服务中"
        findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(
            ContextCompat.getColor(this, R.color.yqg_text_secondary_color)
        )
    }

    /**
     * Inflated with no parent, so the row root's layout attributes from XML are not applied before
     * the flipper adds it.
     */
    private fun recordHostSuffix(text: String?): View {
        val inflate =
            layoutInflater.inflate(R.layout.layout_product_detail_fliper, null)
        inflate.findViewById<TextView>(R.id.tv_flipping).setText(text)
        return inflate
    }

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is matched by comparing it with the views looked up by id.
            findViewById<ConstraintLayout>(R.id.cl_product_bottom_state) -> {
                onLendClicked()
            }
            findViewById<Button>(R.id.btn_retry) -> {
                // Retry reruns the same load path as onResume.
                handleUnauthorized()
            }
        }
    }

    private fun onLendClicked() {
        // The analytics event is sent before any check, so every tap is counted.
        MobclickAgent.onEvent(this, "product_btn_lend", userStatus)
        val productDetailBody = productDetailBody

        // Checked first, so even an ONSALE product with no units left gets the sold-out toast.
        if (productDetailBody?.availableUnit!! <= 0) {
            ToastUtils.showToast(this, "已售完，无法出借")
            return
        }

        if (productDetailBody?.productStatus == ProductStatus.ONSALE) {
            if ((canLend())) {
                return
            }
        } else if (productDetailBody?.productStatus == ProductStatus.WAITING_ONLINE ||
            productDetailBody?.productStatus == ProductStatus.WAITING_SALE
        ) {
            ToastUtils.showToast(this, "敬请期待")
            return
        } else {
            ToastUtils.showToast(this, "已售完，无法出借")
            return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1009 returning 2001 closes this screen; 1005 or 1006 returning 2001 refreshes
        // the bank account and sets the refresh flag instead.
        if (requestCode == 1009 && resultCode == 2001) {
            finish()
        } else if ((requestCode == 1005 || requestCode == 1006) && resultCode == 2001) {
            stopScreenshotObserver()
            AppConfig.needRefresh = true
        }
    }

    private fun canLend(): Boolean {
        return false
    }

}
