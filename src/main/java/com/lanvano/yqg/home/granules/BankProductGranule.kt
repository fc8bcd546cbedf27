/*
 * Renders one HomeBankProductInfo as a list item and opens its product detail page on click. The
 * createBinding and bindView methods supply ItemBankProductBinding, either by inflating a new view
 * or by wrapping an existing one. onRender fills the views and sizes the rate and period text to
 * fit their content. A click passes a fast-click guard and then the policy-agreement check before
 * it opens the detail page and logs an "index_card" event with a label such as "loginState_id".
 */
package com.lanvano.yqg.home.granules

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.lanvano.granule.inject.inject
import com.lanvano.granule.inject.itemModel
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.databinding.ItemBankProductBinding
import com.lanvano.yqg.imageloader.load
import com.lanvano.yqg.models.HomeBankProductInfo
import com.lanvano.yqg.product.YZTProductDetailActivity
import com.lanvano.yqg.widgets.dialog.HomeDialogHelper
import com.umeng.analytics.MobclickAgent

class BankProductGranule : GranuleComponent(), BindingFactory {
    private val binding = getBinding<ItemBankProductBinding>()

    private val model: HomeBankProductInfo by itemModel()

    // 处理和弹窗协议的交互
    private val dialogHelper: HomeDialogHelper = inject()

    // 获取上级 Activity 上的 loginState 用于数据分析
    private val activity: YqgBaseActivity = inject()

    init {
        rootView.setOnClickListener {
            if (ToastUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (!dialogHelper.checkPolicyAgreed()) {
                return@setOnClickListener
            }
            YZTProductDetailActivity.start(context, model.productId)
            MobclickAgent.onEvent(context, "index_card", "${activity.loginState}_${model.id}")
        }
    }

    override fun onRender() {
        binding.run {
            tagProductTitle.setTags(model.name, model.tips?.toMutableList())

            val corner = model.cornerLabelImageUrl
            // The corner image shows only for a non-null, non-empty URL. The `!!` below depends on
            // this check.
            val isShowCorner = corner.isNullOrEmpty().not()
            ivActivityLabel.isVisible = isShowCorner
            if (isShowCorner) {
                ivActivityLabel.load(corner!!)
            }
            tvRate.text = model.paidRateStr
            tvRateDesc.text = model.displayRateDesc
            val addRateStr = model.addRateStr
            groupAddRate.isVisible = addRateStr.isNullOrEmpty().not()
            // This reads back the visibility set on the line above, so the added-rate block is
            // filled only when addRateStr has text.
            if (groupAddRate.isVisible) {
                // A long combined rate text shrinks both views to 24dp. For example, "10.50" plus
                // "3.00" is 9 characters.
                if ((addRateStr?.length ?: 0) + (model.paidRateStr?.length ?: 0) >= 9) {
                    tvRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                    tvAddRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                } else {
                    // The 28dp branch sets the size explicitly, so a view shrunk to 24dp earlier
                    // is restored when it is rendered again.
                    tvRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
                    tvAddRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
                }
                // The added rate is prefixed with a plus, so "3.00" shows as "+3.00".
                tvAddRate.text = "+" + model.addRateStr
            }
            // A numeric period such as "30" gets large 28dp text with slight letter spacing. Any
            // other text, or null, gets plain 16dp text.
            val isNumeric = model.periodDisplay.isNumeric()
            tvPeriod.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isNumeric) 28f else 16f)
            tvPeriod.letterSpacing = if (isNumeric) 0.03f else 0f
            tvPeriod.text = model.periodDisplay
            tvPeriodDesc.text = model.description
            tvPeriodUnit.text = model.periodUnitDisplay
            // The status icon shows only when productStatus is non-null and isSaleOutInBank
            // returns true.
            ivProductStatus.isVisible = model.productStatus?.isSaleOutInBank() == true
        }
    }

    //正则校验只有数字或只有数字和.
    private fun String?.isNumeric(): Boolean {
        if (this == null) return false
        // The pattern allows an optional minus sign, then digits, then an optional decimal part
        // with at least one digit. "12.5" matches, but "12." and ".5" do not. The regex is
        // compiled again on each call.
        return Regex("-?\\d+(\\.\\d+)?").matches(this)
    }

    override fun createBinding(context: Context, parent: ViewGroup): ViewBinding {
        return ItemBankProductBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindView(view: View): ViewBinding {
        return ItemBankProductBinding.bind(view)
    }
}
