/*
 * Renders one home-feed card made of an optional title, a "more" link and a nested list of product
 * entries. The card's data arrives through the item-model scope, and each onRender call pushes its
 * products into a ListModule. The ModuleAdapter built once in init then draws each product with
 * the granule registered for its model class. Tapping "more" opens the card's URL and logs an
 * analytics event.
 */
package com.lanvano.yqg.home.granules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.granule.inject.BuiltinQualifier
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.inject.combine
import com.lanvano.granule.inject.inject
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.addGranuleDecoration
import com.lanvano.granule.rv.register
import com.lanvano.granule.rv.renderByModel
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.supertoolkit.device.SharedPrefsUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.databinding.ItemHomeProductCardBinding
import com.lanvano.yqg.models.HomeBankProductInfo
import com.lanvano.yqg.models.HomeFlagshipInfo
import com.lanvano.yqg.models.HomeImageInfo
import com.lanvano.yqg.models.HomeProductCardComponents
import com.lanvano.yqg.models.HomeProductCardInfo
import com.lanvano.yqg.widgets.dialog.HomeDialogHelper
import com.umeng.analytics.MobclickAgent

class HomeProductCardGranule : GranuleComponent(), BindingFactory {
    private val binding = getBinding<ItemHomeProductCardBinding>()
    // The card's data is provided by the item-model scope
    private val model: HomeProductCardInfo by scope.ScopeDelegate<HomeProductCardInfo>(
        Any::class.java,
        combine(BuiltinQualifier.ItemModel, UnQualified.INSTANCE)
    )
    /**
     * Holds the nested list's data. It is refilled on every render with a copy of model.products,
     * or with null when there are none.
     */
    private val productAdapter = ListModule<HomeProductCardComponents>()
    private val activity = inject<YqgBaseActivity>()
    private val homeDialogHelper = inject<HomeDialogHelper>()

    /**
     * The list and its adapter are wired once here, while onRender only swaps the data, so
     * rebinding a recycled card keeps the same adapter.
     */
    init {
        binding.btnMore.setOnClickListener { onMoreClick(it) }
        binding.rvContent.apply {
            // Stops the inner list from taking part in nested scrolling, so scroll gestures are
            // left to the outer feed.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = ModuleAdapter(scope)
                .addModule(productAdapter)
                .renderByModel {
                    register<HomeBankProductInfo, BankProductGranule> { BankProductGranule() }
                    register<HomeFlagshipInfo, FlagshipStoreGranule> { FlagshipStoreGranule() }
                    register<HomeImageInfo, ImageGranule> { ImageGranule() }
                }
            addGranuleDecoration {
                horizontalLine(0, 0, 1f, getColor(R.color.yqg_dividing_line_color))
            }
        }
    }

    private fun onMoreClick(view: View) {
        // Rapid repeat taps and taps made before the policy is agreed do nothing.
        if (ToastUtils.isFastDoubleClick()) return
        if (!homeDialogHelper.checkPolicyAgreed()) return
        // With a null URL neither navigation nor the analytics event happens.
        model.moreActionUrl?.let {
            activity.handleUrl(it)
            MobclickAgent.onEvent(activity, "index_more", activity.loginState)
        }
    }

    override fun onRender() {
        binding.tvGroupTitle.isVisible = model.title.isNullOrEmpty().not()
        binding.groupMore.isVisible = model.title.isNullOrEmpty().not()
        binding.viewDivider.isVisible = model.title.isNullOrEmpty().not()
        binding.tvGroupTitle.text = model.title
        // A null or empty label falls back to the default text.
        binding.tvMore.text = model.more.orEmpty().ifEmpty { "更多" }
        // This overrides the title-based visibility set above. With title "Loans" and a null
        // moreActionUrl, the title shows but "more" stays hidden. The "hideInvestTab" preference
        // also hides it.
        binding.groupMore.isVisible =
            !model.moreActionUrl.isNullOrEmpty() && !SharedPrefsUtils.getBoolean(context, "hideInvestTab", false)
        //内容
        productAdapter.setData(model.products?.toList())
    }

    /**
     * Inflates with the parent for layout params but without attaching, leaving insertion to the
     * caller.
     */
    override fun createBinding(context: Context, parent: ViewGroup): ViewBinding =
        ItemHomeProductCardBinding.inflate(LayoutInflater.from(context), parent, false)


    /**
     * Wraps an already inflated card view instead of inflating a new one.
     */
    override fun bindView(view: View): ViewBinding = ItemHomeProductCardBinding.bind(view)
}
