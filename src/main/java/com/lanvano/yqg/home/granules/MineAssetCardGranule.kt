/*
 * Shows the assets of one card model as rows in a RecyclerView that serves as this component's
 * root view. On each render, the card's asset list is copied into a ListModule, and the adapter
 * draws every position with the same kind of item granule. Each row shows a title, an amount that
 * is masked while the visibility handler reports amounts hidden, and an icon. A click on a row
 * either hands its URL to the deep link router or opens it as a web page, with an optional
 * identity check first. The change tracker decides when a new render is due.
 */
package com.lanvano.yqg.home.granules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanvano.granule.inject.BuiltinQualifier
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.inject.combine
import com.lanvano.granule.inject.inject
import com.lanvano.granule.item.ItemGranule
import com.lanvano.granule.item.ViewBindingItem
import com.lanvano.granule.item.granuleOf
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.granule
import com.lanvano.granule.rv.renderByPosition
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.ChangeTracker
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.granule.scope2.ScopeOwner
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.common.router.DeepLinkRouter
import com.lanvano.yqg.common.auth.PrimaryAuthChecker
import com.lanvano.yqg.databinding.ItemMineAssetsBinding
import com.lanvano.yqg.home.MinePageAmountVisibilityHandler
import com.lanvano.yqg.imageloader.load
import com.lanvano.yqg.models.MineAssetCardInfo
import com.lanvano.yqg.models.MineAssetInfo
import com.lanvano.yqg.widgets.RecyclerViewFactoryKt.createRecyclerView

class MineAssetCardGranule : GranuleComponent(), ScopeOwner {
    private val recyclerView: RecyclerView = createRecyclerView(context)
    override fun getRootView(): RecyclerView = recyclerView
    /**
     * Delegated to the scope, so each read gives the card bound under the item-model qualifier.
     */
    private val model: MineAssetCardInfo by scope.ScopeDelegate<MineAssetCardInfo>(Any::class.java, combine(BuiltinQualifier.ItemModel, UnQualified.INSTANCE))
    private val assetList: ListModule<MineAssetInfo> = ListModule()
    private val visibilityHandler: MinePageAmountVisibilityHandler = inject()

    // Every asset's displayed fields plus the amount visibility decide when to re-render
    private val changeTracker = ChangeTracker { tracker ->
        model.assets.orEmpty().asSequence().filterNotNull().forEach {
            tracker.track(it.title)
            tracker.track(it.amount)
            tracker.track(it.iconUrl)
            // This value is tracked once per non-null asset, so an empty asset list adds no
            // visibility value to the tracker.
            tracker.track(visibilityHandler.isAmountHidden())
        }
    }

    override fun getChangeTracker() = changeTracker

    init {
        // The adapter has a single module, assetList, so the rows it shows always follow the last
        // list passed in onRender.
        rootView.adapter = ModuleAdapter()
            .addModule(assetList)
            .renderByPosition {
                granule { assetGranule }
            }
    }

    override fun onRender() {
        // A null asset list is passed on as null, while a non-null one is copied first.
        assetList.setData(model.assets?.toList())
    }

    /**
     * This getter builds a fresh view factory and granule on every access, so each granule owns
     * its own binding.
     */
    private val assetGranule: ItemGranule<View>
        get() {
            val viewFactory = MineAssetsViewFactory()
            return viewFactory.granuleOf {
                val binding = viewFactory.binding
                // This model is the row's asset and shadows the card-level model.
                val model: MineAssetInfo by scope.ScopeDelegate<MineAssetInfo>(Any::class.java, combine(BuiltinQualifier.ItemModel, UnQualified.INSTANCE))
                binding.root.setOnClickListener {
                    if (ToastUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    val url = model.actionUrl
                    val needToVerifyIdentity = model.needToVerifyIdentity
                    // URLUtil.isNetworkUrl gives false for null, empty or non-http(s) values, so
                    // all of those go to the router along with the identity flag.
                    if (!URLUtil.isNetworkUrl(url)) {
                        DeepLinkRouter.open(this@MineAssetCardGranule.context, url, needToVerifyIdentity)
                        return@setOnClickListener
                    }
                    // The check runs only when verification is required, and a true result ends
                    // the click without opening the page.
                    if (needToVerifyIdentity && PrimaryAuthChecker().checkIdentity(this@MineAssetCardGranule.context, needToVerifyIdentity)) {
                        return@setOnClickListener
                    }
                    (this@MineAssetCardGranule.context as? YqgBaseActivity)?.openWebPage(url.orEmpty())
                }

                onUpdate {
                    binding.title.text = model.title
                    // The amount is read again on each update, so toggling visibility takes effect
                    // on the next render.
                    binding.amount.text = if (visibilityHandler.isAmountHidden()) {
                        "****"
                    } else {
                        model.amount
                    }
                    binding.viewIcon.load(model.iconUrl.orEmpty())
                }
            }
        }

    private class MineAssetsViewFactory : ViewBindingItem<ItemMineAssetsBinding>(), BindingFactory {
        override fun createBinding(context: Context, parent: ViewGroup?): ViewBinding {
            // The view is inflated with attachToParent false, which leaves it to the RecyclerView
            // to attach the row.
            return ItemMineAssetsBinding.inflate(LayoutInflater.from(context), parent, false)
        }

        override fun bindView(view: View): ViewBinding {
            return ItemMineAssetsBinding.bind(view)
        }
    }
}
