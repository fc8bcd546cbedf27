/*
 * Renders a user asset card that shows the total balance and the accumulated profit, and loads a
 * member image. The item model comes from the granule scope, while the activity and the
 * amount-visibility handler are injected. On each render, the handler's boolean decides whether
 * the amounts are shown or masked as "****". Taps on the member image, the eye icon and the income
 * button open the member URL, flip the visibility state, or start the profit screen.
 */
package com.lanvano.yqg.home.granules

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanvano.granule.inject.BuiltinQualifier
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.inject.combine
import com.lanvano.granule.inject.inject
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.supertoolkit.widgets.ToastUtils as FastClickUtils
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.databinding.ItemMineUserCardBinding
import com.lanvano.yqg.home.MinePageAmountVisibilityHandler
import com.lanvano.yqg.imageloader.load
import com.lanvano.yqg.models.MineUserCardInfo
import com.lanvano.yqg.trade.AccumulatedProfitActivity
import com.umeng.analytics.MobclickAgent

class MineUserCardItem : GranuleComponent(), BindingFactory {

    private val binding = getBinding<ItemMineUserCardBinding>()
    /**
     * Resolved lazily from the scope under the item-model qualifier combined with the unqualified
     * one.
     */
    private val model: MineUserCardInfo by scope.ScopeDelegate<MineUserCardInfo>(
        Any::class.java,
        combine(BuiltinQualifier.ItemModel, UnQualified.INSTANCE)
    )
    private val activity: YqgBaseActivity = inject()
    private val amountVisibilityHandler: MinePageAmountVisibilityHandler = inject()

    init {
        // Clips child views to the root's outline.
        binding.root.clipToOutline = true
        binding.ivMember.setOnClickListener { onMemberClick(it) }
        binding.ivEye.setOnClickListener { onToggleAmountClick(it) }
        binding.btnIncome.setOnClickListener { onTotalReturnClick(it) }
    }

    override fun onRender() {
        // true while the amounts are masked
        val hidden = amountVisibilityHandler.handleBack()
        // A null field falls back to "0.00"; for example, hidden false and a null totalBalances
        // shows "0.00".
        binding.tvAmount.text = if (hidden) "****" else model.totalBalances ?: "0.00"
        binding.tvIncomeAmount.text = if (hidden) "****" else model.accumulatedProfit ?: "0.00"
        // The eye is selected exactly when the amounts are visible.
        binding.ivEye.isSelected = !hidden
        binding.ivMember.load(model.memberImgUrl ?: "")
    }

    private fun onMemberClick(view: View) {
        // Repeated fast taps return before logging the event or navigating.
        if (FastClickUtils.isFastDoubleClick()) return
        MobclickAgent.onEvent(activity, "assets_identity", activity.loginState)
        activity.handleUrl(model.memberActionUrl ?: "")
    }

    private fun onToggleAmountClick(view: View) {
        amountVisibilityHandler.reset()
        // Only the eye state changes here; the amount texts are set again in onRender.
        binding.ivEye.isSelected = !amountVisibilityHandler.handleBack()
    }

    private fun onTotalReturnClick(view: View) {
        if (FastClickUtils.isFastDoubleClick()) return
        MobclickAgent.onEvent(activity, "assets_btn_totalreturn", activity.loginState)
        val intent = Intent(activity, AccumulatedProfitActivity::class.java)
            .putExtra(
                "totalAccumulativeProfit",
                model.accumulatedProfit ?: "0.00"
            )
        activity.startActivity(intent)
    }

    override fun createBinding(context: Context, group: ViewGroup): ViewBinding {
        // attachToRoot is false, so the inflated view is not added to the group here.
        return ItemMineUserCardBinding.inflate(LayoutInflater.from(context), group, false)
    }

    override fun bindView(view: View): ViewBinding {
        return ItemMineUserCardBinding.bind(view)
    }
}
