/*
 * Shows the detail screen for one lending product. The launching intent gives either a structured
 * type code, or a product category with a term. With only the structured type, LatestTermCallback
 * first fetches the latest term and builds productType. loadByProductType then fetches the
 * product, and ProductDetailCallback stores it in productBody for renderProductBody and
 * updateInvestState. A separate request fills a ViewFlipper with recent matches, and onResume
 * reloads the product each time the screen returns. While a sale is open, a single CountDownTimer
 * updates the remaining time every second until onDestroy cancels it.
 */
package com.lanvano.yqg.p2p

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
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
import com.lanvano.yqg.adapters.ProductDetailAdapter
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.models.ProductDescriptionDetail
import com.lanvano.yqg.models.ProductDetail
import com.lanvano.yqg.models.ProductLatestMatch
import com.lanvano.yqg.models.ProductStatus
import com.lanvano.yqg.models.ProductTypeInfo
import com.lanvano.yqg.models.response.FetchLatestTermResponse
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.utilities.DateUtils2
import com.lanvano.yqg.utilities.MoneyFormatter
import com.lanvano.yqg.utilities.ViewUtils
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

class ProductDetailActivity : YqgBaseActivity(), View.OnClickListener {

    /**
     * Comes from the intent, is created by LatestTermCallback, and is then replaced by the
     * server's copy on each successful product load.
     */
    private var productType: ProductTypeInfo? = null
    /**
     * Holds -1 when the intent lacks the extra, and is overwritten by the term that
     * LatestTermCallback fetches.
     */
    private var productTerm: Int = 0
    private var structuredType: String? = null

    /**
     * At most one timer is kept. It is cancelled before a new one replaces it, and again on
     * destroy.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Stays null until the first successful product load, so updateInvestState does nothing before
     * then.
     */
    private var productBody: ProductDetail.BodyBean? = null

    /**
     * The adapter holds this same list, so renderProductBody clears and refills it in place rather
     * than swapping in a new list.
     */
    private val descriptionDetails: ArrayList<ProductDescriptionDetail> by lazy {
        ArrayList<ProductDescriptionDetail>()
    }

    private val adapter: ProductDetailAdapter by lazy {
        ProductDetailAdapter(this, descriptionDetails)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras are read before the layout is set. If readIntentExtras calls finish, onCreate
        // still continues and issues the match request.
        readIntentExtras()

        setContentView(R.layout.activity_product_detail)

        initViews()

        // A non-empty structuredType takes precedence over the category's own code.
        val productTypeCode: String? = if (structuredType.isNullOrEmpty()) productType?.productTypeCode else structuredType

        fetchLatestMatches(productTypeCode)
    }

    override fun onResume() {
        super.onResume()
        if (isLoggedIn) {
            loadUserInfo()
        }
        // On the first resume productBody is still null, so updateInvestState is a no-op. On later
        // resumes it redraws from the cached body while the new request is pending.
        reloadProduct()
        updateInvestState()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from writing to views after the activity is gone.
        countDownTimer?.cancel()
    }

    /** The list gets its layout, and the retry button its listener before the first load can fail. */
    private fun initViews() {
        findViewById<RecyclerView>(R.id.rl_product_detail).layoutManager = LinearLayoutManager(this)
        ViewUtils.setOnClickListeners(this, this, findViewById<Button>(R.id.btn_retry))
    }

    private fun readIntentExtras() {
        structuredType = intent.getStringExtra("structuredType")
        if (TextUtils.isEmpty(structuredType)) {
            productType = intent.getSerializableExtra("productCategory") as? ProductTypeInfo
            productTerm = intent.getIntExtra("productTerm", -1)
            // -1 is the default passed to getIntExtra, so it marks a missing term.
            if (productType == null || productTerm == -1) {
                ToastUtils.show(this, "数据类型错误")
                finish()
            }
            AppLogger.getInstance().debug("productType = ${productType?.productTypeName}, productTerm = $productTerm")
        }
    }

    override fun onRequestFailed() {
        ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_network_error), true)
        ViewUtils.setVisible(findViewById<ConstraintLayout>(R.id.clDetailWrapper), false)
    }

    private fun reloadProduct() {
        // Clears a previous failure's error panel so a retry shows the detail content again.
        if (findViewById<LinearLayout>(R.id.ll_network_error).isShown) {
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_network_error), false)
            ViewUtils.setVisible(findViewById<ConstraintLayout>(R.id.clDetailWrapper), true)
        }
        // After the first structured load, productType is no longer null. Later reloads therefore
        // skip the latest-term lookup and reuse the stored productTerm.
        if (productType != null) {
            loadByProductType()
        } else if (!TextUtils.isEmpty(structuredType)) {
            loadByStructuredType()
        } else {
            AppLogger.getInstance().warn("productTypeInfo and structuredType are both null")
        }
    }

    private fun loadByStructuredType() {
        apiService.fetchLatestTermByProductType(structuredType).subscribe(LatestTermCallback())
    }

    inner class LatestTermCallback : ErrorStatusCallback<FetchLatestTermResponse>(this@ProductDetailActivity) {
        override fun onSuccess(response: FetchLatestTermResponse?) {
            if (response?.body != null) {
                // The response body is the term itself.
                productTerm = response.body
                // Only the code is filled in here. The full type object replaces it once the
                // product response arrives.
                if (productType == null) {
                    productType = ProductTypeInfo()
                }
                productType?.productTypeCode = structuredType
                loadByProductType()
            } else {
                // An empty body closes the screen, since no term is available to query the product
                // with.
                dismissLoadingDialog()
                finish()
            }
        }

        override fun onFailure(e: Throwable?, response: FetchLatestTermResponse?) {
            dismissLoadingDialog()
            finish()
            // The loading dialog is dismissed and the screen finished before the base class
            // handles the error.
            super.onFailure(e, response)
        }
    }

    private fun loadByProductType() {
        apiService.getProductView(productType?.productTypeCode, productTerm).subscribe(ProductDetailCallback())
    }

    private inner class ProductDetailCallback : ErrorStatusCallback<ProductDetail>(this@ProductDetailActivity) {
        override fun onSuccess(productDetail: ProductDetail) {
            // The server's product type overwrites the locally built one, so later reloads use the
            // server's code.
            productType = productDetail.body.productType
            productBody = productDetail.body
            renderProductBody()
        }

        /**
         * Only the loading dialog is dismissed here, without calling super.onFailure as
         * LatestTermCallback does. The error panel shows only if onRequestFailed is invoked.
         */
        override fun onFailure(e: Throwable?, response: ProductDetail?) {
            dismissLoadingDialog()
        }
    }

    private fun fetchLatestMatches(productTypeCode: String?) {
        apiService.fetchProductTypeLatestMatch(productTypeCode).subscribe(LatestMatchCallback())
    }

    /**
     * Only success is handled here. Failures go entirely to ErrorStatusCallback.
     */
    private inner class LatestMatchCallback : ErrorStatusCallback<ProductLatestMatch>(this@ProductDetailActivity) {
        override fun onSuccess(productLatestMatch: ProductLatestMatch?) {
            showLatestMatches(productLatestMatch)
        }
    }

    private fun showLatestMatches(productLatestMatch: ProductLatestMatch?) {
        // Stopping and clearing first keeps repeated calls from stacking old entries. A null or
        // empty body hides the notice area entirely.
        findViewById<ViewFlipper>(R.id.vf_product_content).stopFlipping()
        findViewById<ViewFlipper>(R.id.vf_product_content).removeAllViews()
        val arrayLatest = productLatestMatch?.body
        ViewUtils.setVisible(findViewById<ConstraintLayout>(R.id.cl_product_notice), !(arrayLatest == null || arrayLatest.isEmpty()))
        var view: View
        if (!(arrayLatest == null || arrayLatest.isEmpty())) {
            for (array in arrayLatest) {
                view = createFlipperView(array)
                findViewById<ViewFlipper>(R.id.vf_product_content).addView(view)
            }
            findViewById<ViewFlipper>(R.id.vf_product_content).startFlipping()
        }
    }

    private fun renderProductBody() {
        productBody?.let {
            title = it.productName
            findViewById<TextView>(R.id.tv_product_interest).text = it.productRateDesc
            findViewById<TextView>(R.id.tv_product_time).text = it.lockInPeriodAfterInvest.toString()
            findViewById<TextView>(R.id.tv_product_day).text = it.lockInPeriodUnit

            descriptionDetails.clear()
            descriptionDetails.addAll(it.productDescriptionDetail)

            // The layout manager set in initViews is replaced here on every render, and the shared
            // adapter is reattached.
            findViewById<RecyclerView>(R.id.rl_product_detail).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rl_product_detail).adapter = adapter

            updateInvestState()
        }
        // Both listeners are attached even when productBody is null.
        ViewUtils.setOnClickListeners(this, this,
                findViewById<View>(R.id.cl_product_bottom_state),
                findViewById<Button>(R.id.btn_retry)
                )
    }

    private fun updateInvestState() {
        productBody?.let {
            // Once the sale end time has passed, showCalculatingState rewrites the status to
            // CALCULATING_RATE. The when below then takes that branch, whatever status the server
            // sent.
            if (it.timeSaleEnd - System.currentTimeMillis() <= 0) {
                showCalculatingState(it)
            }
            when (it.productStatus) {
                ProductStatus.WAITING_ONLINE, ProductStatus.WAITING_SALE -> {
                    ViewUtils.setVisible(findViewById<TextView>(R.id.tv_product_invest_money), false)
                    findViewById<TextView>(R.id.tv_time_remaining).text = DateUtils.formatDateTime(this, it.timeSaleStart, DateUtils.FORMAT_SHOW_DATE) + "开始发售，敬请期待！"
                    findViewById<TextView>(R.id.tv_product_invest).text = "敬请期待"
                    findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_text_secondary_color))
                }
                ProductStatus.ONSALE -> {
                    findViewById<TextView>(R.id.tv_product_invest).text = "立即出借"
                    findViewById<TextView>(R.id.tv_time_remaining).text = "仅剩" + DateUtils2.formatDuration(it.timeSaleEnd - System.currentTimeMillis())
                    findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_button_background_color))
                    ViewUtils.setVisible(findViewById<TextView>(R.id.tv_product_invest_money), true)
                    // The lent amount is (totalUnit - availableUnit) * unitPrice. For example, 100
                    // units total with 40 available at 1000 each gives 60 * 1000 = 60000 before
                    // formatting.
                    findViewById<TextView>(R.id.tv_product_invest_money).text = "本期已出借 ￥${MoneyFormatter.format(BigDecimal((it.totalUnit - it.availableUnit) * it.unitPrice), 10000, 11, 2, 0)}"
                    // A countdown starts only while the end time is still ahead. Otherwise the
                    // calculating state set above stays in place.
                    if (it.timeSaleEnd > System.currentTimeMillis()) {
                        // stop a countdown left over from an earlier refresh
                        countDownTimer?.cancel()
                        // Ticks every 1000 ms. onTick recomputes the remaining time from the clock
                        // instead of using millisUntilFinished, so the shown value follows
                        // timeSaleEnd.
                        countDownTimer = object : CountDownTimer(it.timeSaleEnd - System.currentTimeMillis(), 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                findViewById<TextView>(R.id.tv_time_remaining).text = "仅剩" + DateUtils2.formatDuration(it.timeSaleEnd - System.currentTimeMillis())
                            }
                            override fun onFinish() {
                                // Captures the body from this render, so the status it rewrites
                                // belongs to that body.
                                showCalculatingState(it)
                            }
                        }
                        countDownTimer?.start()
                    }
                }
                ProductStatus.SOLDOUT, ProductStatus.WAITING_CALCULATE_RATE -> {
                    findViewById<TextView>(R.id.tv_product_invest).text = "本期已售完"
                    ViewUtils.setVisible(findViewById<TextView>(R.id.tv_product_invest_money), false)
                    findViewById<TextView>(R.id.tv_time_remaining).text = "等待服务中"
                    findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_text_secondary_color))
                }
                ProductStatus.CALCULATING_RATE, ProductStatus.WAITING_CONFIRM_RATE, ProductStatus.READY_TO_REDEEM -> {
                    findViewById<TextView>(R.id.tv_product_invest).text = "本期已售完"
                    ViewUtils.setVisible(findViewById<TextView>(R.id.tv_product_invest_money), false)
                    findViewById<TextView>(R.id.tv_time_remaining).text = "正在服务中"
                    findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_text_secondary_color))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_product_invest).text = "本期已售完"
                    ViewUtils.setVisible(findViewById<TextView>(R.id.tv_product_invest_money), false)
                    findViewById<TextView>(R.id.tv_time_remaining).text = "已到期赎回"
                    findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_text_secondary_color))
                }
            }
        }
    }

    /**
     * Changing the body's status affects later calls: onClick and any updateInvestState call
     * before the next load no longer treat the product as on sale.
     */
    private fun showCalculatingState(it: ProductDetail.BodyBean?) {
        it?.productStatus = ProductStatus.CALCULATING_RATE
        findViewById<TextView>(R.id.tv_product_invest).text = "本期已售完"
        ViewUtils.setVisible(findViewById<TextView>(R.id.tv_product_invest_money), false)
        findViewById<TextView>(R.id.tv_time_remaining).text = "正在服务中"
        findViewById<View>(R.id.cl_product_bottom_state).setBackgroundColor(ContextCompat.getColor(this, R.color.yqg_text_secondary_color))
    }

    private fun createFlipperView(array: String): View {
        // Inflated without a parent; the ViewFlipper becomes its parent when showLatestMatches
        // adds it.
        val view = layoutInflater.inflate(R.layout.layout_product_detail_fliper, null)
        (view.findViewById<View>(R.id.tv_flipping) as TextView).text = array
        return view
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the views findViewById currently returns.
        when (v) {
            findViewById<View>(R.id.cl_product_bottom_state) -> {
                MobclickAgent.onEvent(this, "product_btn_lend", loginState)
                // availableUnit is checked before the status, so zero or fewer units shows the
                // sold-out message even for a product still marked ONSALE.
                if (productBody?.availableUnit!! <= 0) {
                    ToastUtils.show(this, "已售完，无法出借")
                } else if (productBody?.productStatus == ProductStatus.ONSALE) {
                    if (isLendBlocked()) return
                } else if (productBody?.productStatus == ProductStatus.WAITING_ONLINE || productBody?.productStatus == ProductStatus.WAITING_SALE) {
                    ToastUtils.show(this, "敬请期待")
                } else {
                    ToastUtils.show(this, "已售完，无法出借")
                }
            }
            findViewById<Button>(R.id.btn_retry) -> {
                reloadProduct()
            }
        }
    }

    private fun isLendBlocked(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this exact request and result code pair closes the screen. Any other result leaves
        // it open.
        if (requestCode == 1009 && resultCode == 2001) {
            finish()
        }
    }

}
