/*
 * Shows a paged list of the user's coupons: usable coupons of one type, or past coupons of one
 * status, chosen by the fragment arguments. onCreateView inflates the view once, sets up the
 * RecyclerView and loads a first page of 10. A scroll listener then loads more pages, using the
 * current list size as the offset and guarded by loadingMore and reachedEnd. Each page is appended
 * to couponDetails, which the adapter shares, followed by a matching notify call and
 * refreshEmptyState. Tapping an item stores selectedCoupon and opens a confirm dialog. Confirming
 * either calls a redeem endpoint and removes the row, or opens a product or main page.
 */
package com.lanvano.yqg.coupon

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.supertoolkit.text.TimeFormatter
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.adapters.CouponAdapter
import com.lanvano.yqg.base.YqgBaseFragment
import com.lanvano.yqg.home.MainPageActivity
import com.lanvano.yqg.models.CouponDetail
import com.lanvano.yqg.models.CouponStatus
import com.lanvano.yqg.models.CouponType
import com.lanvano.yqg.models.response.ConsumeRaiseInterestResponse
import com.lanvano.yqg.models.response.CouponDetailResponse
import com.lanvano.yqg.models.response.ExchangeBonusCouponResponse
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.p2p.ProductDetailActivity
import com.lanvano.yqg.product.YZTProductDetailActivity
import com.lanvano.yqg.utilities.ViewUtils
import com.lanvano.yqg.widgets.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

/**
 * The fragment registers itself as the adapter's item listener inside refreshEmptyState, which is
 * how onItemSelected starts receiving taps.
 */
class CouponListFragment : YqgBaseFragment(), CouponAdapter.OnCouponItemListener {
    /**
     * Kept across onCreateView calls so the list and its state survive the view being recreated.
     * The lazy view lookups below read it, so they must not be touched before the first inflate,
     * or they cache null.
     */
    private var rootView: View? = null
    /**
     * requireArguments throws if the fragment has no Bundle, and the cast needs a CouponType
     * stored under this key.
     */
    private val couponType by lazy { requireArguments().getSerializable("couponType") as CouponType }
    private val couponStatus by lazy { requireArguments().getSerializable("couponStatus") as CouponStatus }
    private val isPastCouponList by lazy { requireArguments().getBoolean("isPastCouponList") }
    /**
     * The coupon the user tapped, held between the dialog and the request callback so the success
     * handler can remove that exact item. It is cleared on cancel or after removal.
     */
    private var selectedCoupon: CouponDetail? = null
    private val noMoreText by lazy { rootView?.findViewById<TextView>(R.id.tv_no_more) }
    private val descriptionText by lazy { rootView?.findViewById<TextView>(R.id.tv_description)}
    private val pastCouponText by lazy { rootView?.findViewById<TextView>(com.lanvano.YqgAndroid.R.id.tv_check_past_coupon) }
    private val noMoreLayout by lazy { rootView?.findViewById<LinearLayout>(R.id.ll_no_more) }
    private val recyclerView by lazy { rootView?.findViewById<RecyclerView>(R.id.rv_coupon_list) }

    /**
     * The single backing list, shared with the adapter by reference. Every change here must be
     * followed by a notify call on adapter.
     */
    private val couponDetails = ArrayList<CouponDetail>()

    /**
     * Created on first use in setupRecyclerView. The third argument is 2 for the past list and 1
     * otherwise.
     */
    private val adapter by lazy {
        CouponAdapter(activity, couponDetails,
            if (isPastCouponList) {
                2
            } else {
                1
            })
    }

    /**
     * Set once a page comes back with fewer than 10 items, including zero. It is never reset, so
     * the scroll listener stops asking for pages for the life of this fragment instance.
     */
    private var reachedEnd = false
    /**
     * True while a scroll-triggered page request is in flight. Each page request clears it in
     * onComplete.
     */
    private var loadingMore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // On a later call, the cached view is detached from its old parent before being returned,
        // because a view can have only one parent. No reload happens on this path.
        if (rootView != null) {
            val parent = rootView!!.parent
            if (parent is ViewGroup) {
                parent.removeView(rootView)
            }
        } else {
            rootView = inflater.inflate(R.layout.layout_coupon_list_fragment, container, false)

            setupRecyclerView()
            // The loading indicator is dismissed in the request's onComplete.
            activity.showLoading()
            if (isPastCouponList) {
                requestPastCouponPage()
            } else {
                requestCouponPage()
            }
        }
        return rootView
    }

    private fun requestRaiseInterest(couponId: String) {
        val hashMap = hashMapOf<String, Any>("couponId" to couponId)
        val call = apiService.consumeRaiseInterest(hashMap)
        call.subscribe(object : ErrorStatusCallback<ConsumeRaiseInterestResponse>(activity) {
            override fun onSuccess(response: ConsumeRaiseInterestResponse) {
                onRaiseInterestSuccess(response)
            }

            override fun onComplete() {
                activity.dismissLoading()
            }
        })
    }

    private fun requestCouponPage() {
        // The offset equals the number of items already held, so after two full pages the next
        // request asks for offset 20, limit 10.
        val hashMap = hashMapOf<String, Any>("limit" to 10, "offset" to couponDetails.size, "couponType" to couponType.charCode)
        val call = apiService.listCouponsByParams(hashMap)
        call.subscribe(object : ErrorStatusCallback<CouponDetailResponse>(activity) {
            override fun onSuccess(response: CouponDetailResponse) {
                appendCouponPage(response)
            }

            override fun onComplete() {
                if (loadingMore) loadingMore = false
                activity.dismissLoading()
            }
        })
    }

    private fun requestPastCouponPage() {
        // Same paging as requestCouponPage, but filtered by status name and passed as positional
        // arguments.
        val call = apiService.listUnavailableCoupons(couponStatus.name, 10, couponDetails.size)
        call.subscribe(object : ErrorStatusCallback<CouponDetailResponse>(activity) {
            override fun onSuccess(response: CouponDetailResponse) {
                appendMappedCouponPage(response)
            }

            override fun onComplete() {
                activity.dismissLoading()
                if (loadingMore) loadingMore = false
            }
        })
    }

    /**
     * An empty page marks the end but still refreshes the empty-state views, so the placeholder
     * appears when nothing was ever loaded.
     */
    private fun appendCouponPage(response: CouponDetailResponse) {
        if (response.body.isEmpty()) {
            refreshEmptyState()
            reachedEnd = true
            adapter.startLoading()
            return
        }

        // The first page gets a full refresh, and later pages notify only the inserted range. For
        // example, holding 10 items and receiving 4 gives 14 items and notifyItemRangeInserted(10,
        // 4).
        val shouldNotifyDataSetChanged = couponDetails.size == 0
        couponDetails.addAll(response.body)
        if (shouldNotifyDataSetChanged) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemRangeInserted(couponDetails.size - response.body.size, response.body.size)
        }

        refreshEmptyState()

        // A page shorter than the limit of 10 ends paging. adapter.startLoading is called whenever
        // the end is reached.
        if (response.body.size < 10) {
            reachedEnd = true
            adapter.startLoading()
        }
    }

    /**
     * Same flow as appendCouponPage, but the page passes through toCouponDetailList before it is
     * appended. The inserted range is computed from the raw page size.
     */
    private fun appendMappedCouponPage(response: CouponDetailResponse) {
        if (response.body.isEmpty()) {
            refreshEmptyState()
            reachedEnd = true
            adapter.startLoading()
            return
        }

        val shouldNotifyDataSetChanged = couponDetails.size == 0
        couponDetails.addAll(response.body.toCouponDetailList())
        if (shouldNotifyDataSetChanged) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemRangeInserted(couponDetails.size - response.body.size, response.body.size)
        }

        refreshEmptyState()

        if (response.body.size < 10) {
            reachedEnd = true
            adapter.startLoading()
        }
    }


    /**
     * Returns the receiver unchanged, so both append paths hold the same items.
     */
    private fun List<CouponDetail>.toCouponDetailList(): List<CouponDetail> {
        return this
    }

    /**
     * Shows the credited amount from the response, then removes the selected coupon in place. If
     * nothing is selected, it instead requests another page at the current offset.
     */
    private fun onRaiseInterestSuccess(resp: ConsumeRaiseInterestResponse) {
        ToastUtils.show(activity, "已将" + resp.body + "放入您的可用余额。")
        if (selectedCoupon == null) {
            activity.showLoading()
            requestCouponPage()
        } else {
            // The index is taken before removal so that notifyItemRemoved targets the row that
            // vanished. Both indexOf and remove rely on CouponDetail equality.
            val index = couponDetails.indexOf(selectedCoupon!!)
            couponDetails.remove(selectedCoupon!!)
            adapter.notifyItemRemoved(index)
            refreshEmptyState()
            selectedCoupon = null
        }
    }

    /**
     * Re-registers this fragment as the adapter's listener on every call, then switches between
     * the empty placeholder and the list. The description text and the past-coupon link appear
     * only on the usable list. Overscroll is turned off when there is nothing to scroll.
     */
    private fun refreshEmptyState() {
        adapter.setListener(this)
        if (couponDetails.size == 0) {
            noMoreLayout?.let { ViewUtils.setVisible(it, true) }
            noMoreText?.text = if (isPastCouponList) {
                "暂无过往优惠券"
            } else {
                "暂无可用"
            }
            descriptionText?.visibility = if (isPastCouponList) View.GONE else View.VISIBLE
            pastCouponText?.visibility = if (isPastCouponList) View.GONE else View.VISIBLE
            recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
            // The link opens CouponListPastActivity. Its listener is assigned again each time the
            // list becomes empty.
            pastCouponText?.setOnClickListener {
                val intent = Intent(requireContext(), CouponListPastActivity::class.java)
                startActivity(intent)
            }
        } else {
            noMoreLayout?.let { ViewUtils.setVisible(it, false) }
            recyclerView?.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
    }

    /**
     * Null items are ignored. Raise-interest coupons get their own confirm dialog and redeem call,
     * and every other type goes to the general use dialog along with its position.
     */
    override fun onItemSelected(position: Int, couponDetail: CouponDetail?) {
        if (couponDetail != null) {
            selectedCoupon = couponDetail
            MobclickAgent.onEvent(activity, "coupon_detail", activity.loginState)
            // 判断是否是加息券
            if (couponDetail.couponType == CouponType.RAISE_INTEREST) {
                showRaiseInterestConfirm(couponDetail.raiseInterest, couponDetail.id)
            } else {
                showCouponUseDialog(couponDetail, position)
            }
        }
    }

    /**
     * The tapped position is used to remove the row only after the server confirms the exchange.
     */
    private fun exchangeBonusCoupon(couponId: String, position: Int) {
        val hashMap = hashMapOf<String, Any>("couponToUserId" to couponId)
        val call = apiService.exchangeBonusCoupon(hashMap)
        call.subscribe(object : ErrorStatusCallback<ExchangeBonusCouponResponse>(activity) {
            override fun onSuccess(response: ExchangeBonusCouponResponse) {
                activity.dismissLoading()
                ToastUtils.showMessage(activity, response.body?.content)
                // Removing a row shifts the later rows up, so the rows after position are notified
                // as changed and rebind to their new positions. If the removed row was the last
                // one, nothing follows it. For example, with 5 items and position 1 removed, 4
                // remain and notifyItemRangeChanged(1, 3) is called.
                couponDetails.removeAt(position)
                adapter.notifyItemRemoved(position)
                if (position != couponDetails.size) {
                    adapter.notifyItemRangeChanged(position, couponDetails.size - position)
                }
                refreshEmptyState()
            }

            // On failure the row stays, and only the loading indicator is cleared here, after the
            // base handling.
            override fun onFailure(e: Throwable?, response: ExchangeBonusCouponResponse) {
                super.onFailure(e, response)
                activity.dismissLoading()
            }
        })
    }

    private fun showRaiseInterestConfirm(raiseInterest: BigDecimal?, couponId: String) {
        // The rate is shown as a percentage: 0.0125 times 100, rounded half-up to two places,
        // gives 1.25. A null rate shows as 0.
        val interest = if (raiseInterest == null) {
            BigDecimal.ZERO
        } else {
            raiseInterest.multiply(BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP)
        }
        val content = "是否使用年化" + interest + "%的资产加息券？"

        val dialog = ConfirmDialog.ConfirmDialogBuilder(activity)
                .setContent(content)
                .setCancelText("取消")
                .setConfirmText("确认")
                .setConfirmListener { dialog ->
                    dialog.dismiss()
                    // The loading indicator shown here is dismissed in requestRaiseInterest's
                    // onComplete.
                    activity.showLoading()
                    requestRaiseInterest(couponId)
                }.setCancelListener { dialog ->
                    dialog.dismiss()
                    // Cancel drops the selection, since no request follows.
                    selectedCoupon = null
                }.build()
        dialog.show()
    }

    private fun showCouponUseDialog(couponDetail: CouponDetail, position: Int) {
        val description = couponDetail.description
        // The text always ends with the formatted expiry time, and the usage description is put in
        // front only when present.
        val content = if (description.isNullOrEmpty()) {
            "有效期：" + TimeFormatter.format(couponDetail.timeExpired) + "前使用"
        } else {
            "使用说明：" + couponDetail.description + "\n有效期：" + TimeFormatter.format(couponDetail.timeExpired) + "前使用"
        }
        val builder = ConfirmDialog.ConfirmDialogBuilder(activity)
                .setTitle(couponDetail.name)
                .setContent(content)
                .setConfirmText(if (couponDetail.couponType == CouponType.BONUS_COUPON) "立即兑换" else "去使用")
                .setConfirmListener { confirmDialog ->
                    confirmDialog.dismiss()
                    MobclickAgent.onEvent(activity, "coupon_use", activity.loginState)
                    // Bank coupon types open the product detail screen when a product id exists,
                    // and the main page otherwise. Bonus coupons are exchanged in place. All other
                    // types open product detail by product type, or the main page when the type is
                    // missing.
                    if (CouponType.BANK_REWARD_COUPON == couponDetail.couponType
                        || CouponType.BANK_RAISE_INTEREST == couponDetail.couponType) {
                        val productId = couponDetail.productId
                        if (productId.isNullOrEmpty()) {
                            openMainPage()
                        } else {
                            YZTProductDetailActivity.start(activity, productId!!)
                        }
                    } else if (CouponType.BONUS_COUPON == couponDetail.couponType) {
                        // 积分兑换
                        activity.showLoading()
                        exchangeBonusCoupon(couponDetail.id, position)
                    } else {
                        val productType = couponDetail.productType
                        if (productType.isNullOrEmpty()) {
                            openMainPage()
                        } else {
                            openProductDetail(couponDetail)
                        }
                    }
                }
        builder.build().show()

    }

    /**
     * Passes only the coupon's productType, as the structuredType extra.
     */
    private fun openProductDetail(couponDetail: CouponDetail) {
        val intent = Intent(activity, ProductDetailActivity::class.java)
        intent.putExtra("structuredType", couponDetail.productType)
        activity.startActivity(intent)
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainPageActivity in the task and removes the
     * activities above it, rather than stacking a new one. The jumpToProductTab extra is set for
     * it, and the host activity is finished.
     */
    private fun openMainPage() {
        val starter = Intent(activity, MainPageActivity::class.java)
        starter.putExtra("jumpToProductTab", true)
        starter.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(starter)
        activity.finish()
    }

    /**
     * The scroll listener requests the next page only when all of these hold: the last item is
     * fully visible, the user scrolled downward (dy > 0), no page is loading, and the end hasn't
     * been reached. For example, with 10 items, position 9 fully visible while scrolling down
     * fires a request at offset 10.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        // Declares that adapter changes don't change the RecyclerView's own size, so inserts don't
        // force a layout pass of its parent.
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val lastPosition = layoutManager.itemCount - 1
                if (lastVisibleItemPosition == lastPosition && dy > 0 && loadingMore.not() && reachedEnd.not()) {
                    loadingMore = true
                    if (isPastCouponList) {
                        requestPastCouponPage()
                    } else {
                        requestCouponPage()
                    }
                }
            }
        })
    }

    companion object {

        fun newInstance(): CouponListFragment {
            return CouponListFragment()
        }
    }
}
