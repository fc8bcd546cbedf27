/*
 * Shows a home-screen flagship store card from an injected item model and handles taps on it. The
 * granule supplies its view binding through createBinding or bindView, and onRender fills in the
 * icon, name, description and optional corner label. A tap is dropped on a fast repeat or when the
 * policy check fails; otherwise it is logged to analytics and then opens the model's URL or
 * requests mini-program parameters. While that request runs, loading is shown, and the callback
 * dismisses it on both success and failure, launching the mini program only on success.
 */
package com.lanvano.yqg.home.granules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanvano.granule.inject.inject
import com.lanvano.granule.inject.itemModel
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.databinding.ItemFlagshipStroeBinding
import com.lanvano.yqg.imageloader.load
import com.lanvano.yqg.models.HomeFlagshipInfo
import com.lanvano.yqg.models.response.MiniAppParamResponse
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.network.LazyApiService as YqgDataManager
import com.lanvano.yqg.widgets.dialog.HomeDialogHelper
import com.umeng.analytics.MobclickAgent

class FlagshipStoreGranule : GranuleComponent(), BindingFactory {

    private val binding: ItemFlagshipStroeBinding = getBinding<ItemFlagshipStroeBinding>()
    private val model by itemModel<HomeFlagshipInfo>()
    private val activity = inject<YqgBaseActivity>()
    private val dialogHelper = inject<HomeDialogHelper>()
    private val dataManager = inject<YqgDataManager>()

    init {
        rootView.setOnClickListener(this::handleClick)
        with(binding) {
            // Clips the icon's drawing to its view outline, so a shaped background also shapes the
            // loaded image.
            ivIcon.clipToOutline = true
        }
    }

    private fun handleClick(view: View) {
        if (ToastUtils.isFastClick()) return
        if (!dialogHelper.checkPolicyAgreed()) return
        MobclickAgent.onEvent(activity, "index_card_flagship", activity.loginState + "_" + model.id)
        if (model.needAcquireMiniAppParam) {
            activity.showLoading()
            requestMiniAppParam(model.bankType)
        } else {
            // A null miniAppUrl is passed on as an empty string.
            activity.handleUrl(model.miniAppUrl.orEmpty())
        }
    }

    override fun onRender() {
        with(binding) {
            ivIcon.load(model.logoUrl.orEmpty())
            tvBankName.text = model.name
            tvBankDesc.text = model.description
            val cornerUrl = model.cornerLabelImageUrl
            // A null or empty label URL hides the label with GONE, so it takes no space; the
            // assertion below holds because visible excludes null.
            val visible = !cornerUrl.isNullOrEmpty()
            ivActivityLabel.visibility = if(visible) View.VISIBLE else View.GONE
            if (visible) ivActivityLabel.load(cornerUrl!!)
        }
    }

    override fun createBinding(
        context: Context,
        viewGroup: ViewGroup
    ): ViewBinding = ItemFlagshipStroeBinding.inflate(LayoutInflater.from(context), viewGroup, false)

    override fun bindView(view: View): ViewBinding = ItemFlagshipStroeBinding.bind(view)

    private fun requestMiniAppParam(bankType: String?) {
        dataManager.getUnionLoginParam(bankType).subscribe(MiniAppParamCallback(activity))
    }

    /**
     * The constructor parameter only goes to the superclass; the method bodies read the granule's
     * activity, the same instance passed in.
     */
    inner class MiniAppParamCallback(activity: YqgBaseActivity) :
        ErrorStatusCallback<MiniAppParamResponse>(activity) {
        override fun onSuccess(response: MiniAppParamResponse?) {
            activity.dismissLoading()
            activity.launchMiniProgram(
                response?.body?.wmpId,
                response?.body?.path,
                response?.body?.extData
            )
        }

        override fun onFailure(throwable: Throwable?, response: MiniAppParamResponse?) {
            super.onFailure(throwable, response)
            // Runs after the base failure handling, so the loading shown in handleClick is cleared
            // on errors too.
            activity.dismissLoading()
        }
    }
}
