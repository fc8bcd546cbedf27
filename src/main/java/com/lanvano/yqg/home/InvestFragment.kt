/*
 * Builds an investment page: a horizontal row of tab titles above a vertical list of product
 * cards, both filled from one network request. onViewCreated connects each RecyclerView to a
 * ListModule. onResume, pull-to-refresh and the retry button call loadData, which hands the page
 * body, or null on failure, to renderPage. renderPage pairs tabs with cards by index and puts the
 * selected tab's card first, and selectTab later reorders the cards and restyles the two affected
 * titles. currentIndex is shared by tab styling and card ordering, and a tab index that arrives
 * from the view model before any data has loaded is stored and applied on the next render.
 */
package com.lanvano.yqg.home

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.granule.item.ItemGranule
import com.lanvano.granule.item.createItemFromView
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.addGranuleDecoration
import com.lanvano.granule.rv.granule
import com.lanvano.granule.rv.register
import com.lanvano.granule.rv.renderByModel
import com.lanvano.granule.rv.renderByPosition
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.granule.rv.module.positioned
import com.lanvano.granule.rv.module.provide
import com.lanvano.granule.rv.module.withProviders
import com.lanvano.granule.inject.BuiltinQualifier
import com.lanvano.granule.inject.itemModel
import com.lanvano.granule.scope.provideValue
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseFragment
import com.lanvano.yqg.databinding.LayoutInvestFragmentV2Binding
import com.lanvano.yqg.home.granules.BankProductGranule
import com.lanvano.yqg.home.granules.FlagshipStoreGranule
import com.lanvano.yqg.home.granules.ImageGranule
import com.lanvano.yqg.home.viewmodels.HomeCommonViewModel
import com.lanvano.yqg.models.HomeBankProductInfo
import com.lanvano.yqg.models.HomeFlagshipInfo
import com.lanvano.yqg.models.HomeImageInfo
import com.lanvano.yqg.models.HomeProductCardComponents
import com.lanvano.yqg.models.InvestPageInfo
import com.lanvano.yqg.models.InvestPageInfoResponse
import com.lanvano.yqg.models.InvestProductCardInfo
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.widgets.RecyclerViewFactoryKt.createRecyclerView
import com.umeng.analytics.MobclickAgent

class InvestFragment : YqgBaseFragment() {

    private lateinit var binding: LayoutInvestFragmentV2Binding
    /**
     * Index of the selected tab in products, and so also its position in the tab row, because
     * titles and cards are trimmed to the same count.
     */
    private var currentIndex: Int = 0
    /**
     * Scoped to the activity, so the requested tab index comes from whatever else shares that
     * activity's view model.
     */
    private val viewModel: HomeCommonViewModel by lazy { ViewModelProvider(requireActivity()).get(HomeCommonViewModel::class.java) }
    private val tabTitles = ListModule<String>()
    private val productCards = ListModule<InvestProductCardInfo>()
    /**
     * Cards in server order after trimming. The card list shows a reordered copy, and emptiness
     * here means no page has been rendered yet.
     */
    private var products: List<InvestProductCardInfo> = emptyList()
    /**
     * Casts the host activity, so this only works while the fragment is hosted by
     * MainPageActivity.
     */
    private val mainPageDialog get() = (activity as MainPageActivity).dialogManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutInvestFragmentV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvTitleGroup.adapter = ModuleAdapter().addModule(tabTitles).withProviders {
            // Lets tabGranule read its own adapter position through BuiltinQualifier.Position,
            // which it needs for click handling and styling.
            provide(BuiltinQualifier.Position, positioned { position })
        }.renderByPosition {
            granule { tabGranule() }
        }
        binding.rvTitleGroup.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Puts a 20dp gap to the left of every title except the first.
        binding.rvTitleGroup.addGranuleDecoration {
            if (!isFirstItem(position)) {
                space(getDimensionOffset(R.dimen.dp20), 0, 0, 0)
            }
        }
        // With no item animator, the notifyItemChanged calls in selectTab restyle titles at once.
        binding.rvTitleGroup.itemAnimator = null

        binding.rvCardList.layoutManager = LinearLayoutManager(binding.rvCardList.context)
        binding.rvCardList.adapter = ModuleAdapter().addModule(productCards).withProviders {
            provideValue(mainPageDialog)
        }.renderByPosition {
            // Keyed by the card so that each card keeps its own granule
            granule(it.getItem(slot).hashCode()) { productGranule() }
        }
        binding.rvCardList.addGranuleDecoration {
            // Adds a 12dp gap below every card.
            space(0, 0, 0, getDimensionOffset(R.dimen.dp12))
        }
        binding.srlRefreshContainer.setColorSchemeResources(R.color.yqg_text_high_light_color)
        binding.srlRefreshContainer.setOnRefreshListener { loadData() }
        binding.errorLayout.retryButton.setOnClickListener {
            activity.loadUserInfo()
            loadData()
        }
        // Before the first successful render, the index is only stored, and renderPage clamps and
        // applies it. After that, selectTab range-checks it and reorders the cards.
        viewModel.getProductTabIndex().observe(viewLifecycleOwner, Observer<Int> {
            if (products.isEmpty()) {
                currentIndex = it
            } else {
                selectTab(it)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        activity.loadUserInfo()
        loadData()
    }

    private fun loadData() {
        // dismissLoading runs on both the success and failure paths, so a loading indicator never
        // stays up after a response.
        apiService.bankProductCardsV5.subscribe(object : ErrorStatusCallback<InvestPageInfoResponse>(activity) {
            override fun onSuccess(response: InvestPageInfoResponse?) {
                activity.dismissLoading()
                // A successful response without a body renders null, which shows the no-network
                // state, the same as a failure.
                renderPage(response?.body)
            }

            override fun onFailure(e: Throwable?, response: InvestPageInfoResponse?) {
                // super runs ErrorStatusCallback's own failure handling before the page falls back
                // to its error state.
                super.onFailure(e, response)
                activity.dismissLoading()
                renderPage(null)
            }
        })
    }

    private fun renderPage(pageInfo: InvestPageInfo?) {
        // Ends the pull-to-refresh spinner whatever the outcome.
        binding.srlRefreshContainer.isRefreshing = false
        // Only product-card components count, in their original order, and components of any other
        // type are dropped.
        val cards = pageInfo?.components?.filterIsInstance<InvestProductCardInfo>() ?: emptyList()
        val tabs: List<String> = pageInfo?.tabs?.toList() ?: emptyList()
        // Tab i pairs with card i. For example, 3 cards and 2 tabs give validSize 2, and the third
        // card is dropped.
        val validSize = Math.min(cards.size, tabs.size)
        if (validSize > 0) {
            //other state gone
            binding.errorLayout.root.visibility = View.GONE
            binding.llContent.visibility = View.VISIBLE
            //bind data
            products = cards.take(validSize)
            // Keeps a stored index in range after the data shrinks. For example, currentIndex 4
            // with 3 valid pairs becomes 2.
            currentIndex = currentIndex.coerceAtMost(validSize - 1)
            tabTitles.setData(tabs.take(validSize))
            productCards.setData(excludeIndex(products, currentIndex))
        } else {
            binding.errorLayout.root.visibility = View.VISIBLE
            binding.llContent.visibility = View.GONE
            val empty = "暂无记录"
            val drawableId = R.drawable.ico_network_no_record
            val noNetStr = "暂无网络"
            val noNetDrawableId = R.drawable.ico_network_error
            // Null pageInfo means no data arrived and shows the network-error text and icon, while
            // a page with no valid pairs shows the no-record ones.
            binding.errorLayout.errorText.text = if (pageInfo == null) noNetStr else empty
            binding.errorLayout.errorIcon.setImageResource(if (pageInfo == null) noNetDrawableId else drawableId)
        }
    }

    // Moves the item at indexInData to the front, keeping the others in their order
    private fun <T> excludeIndex(list: List<T>, indexInData: Int): List<T> {
        val lstExclude: MutableList<T> = ArrayList()
        // indexInData must be a valid index. For example, [A, B, C] with index 1 gives [B, A, C].
        lstExclude.add(list[indexInData])
        for ((index, value) in list.withIndex()) {
            if (indexInData != index) {
                lstExclude.add(value)
            }
        }
        return lstExclude
    }

    private fun selectTab(indexInData: Int) {
        // Indexes outside products are ignored.
        if (indexInData < 0 || indexInData > products.size - 1) return
        // Reselecting the current tab only scrolls the card list back to the top.
        if (indexInData == currentIndex) binding.rvCardList.scrollToPosition(0) else {
            val oldIndex = currentIndex
            // currentIndex must change before the notifications, because each rebound title
            // compares its position with it in onUpdate.
            currentIndex = indexInData
            binding.rvTitleGroup.adapter?.let { adapter ->
                adapter.notifyItemChanged(oldIndex)
                adapter.notifyItemChanged(currentIndex)
            }
            binding.rvTitleGroup.smoothScrollToPosition(currentIndex)
            productCards.setData(excludeIndex(products, indexInData))
            binding.rvCardList.scrollToPosition(0)
        }
    }

    /**
     * Each title is a TextView created in code and 55dp tall. A click selects its tab and logs an
     * "invest_tab" event whose value is the login state and position joined by an underscore, such
     * as "<loginState>_2".
     */
    private fun tabGranule(): ItemGranule<TextView> {
        return createItemFromView(TextView(requireContext())) {
            val titleText: String by itemModel()
            // Comes from the Position provider registered for the title adapter in onViewCreated.
            val position: Int by scope.ScopeDelegate<Int>(Any::class.java, BuiltinQualifier.Position)
            val tvFast = rootView
            tvFast.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.dp(tvFast.context, 55)
            )
            tvFast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            tvFast.gravity = Gravity.CENTER_VERTICAL
            tvFast.setTextColor(ContextCompat.getColor(tvFast.context, R.color.yqg_text_title_color))
            tvFast.setOnClickListener {
                selectTab(position)
                MobclickAgent.onEvent(
                        requireContext(),
                        "invest_tab",
                        "${activity.loginState}_$position"
                )
            }
            // Runs on every bind, which is how notifyItemChanged in selectTab restyles the old and
            // new titles.
            onUpdate {
                updateTab(rootView, titleText, position == currentIndex)
            }
        }
    }

    /**
     * The selected title is bold, 18dp and in the title colour, and any other title is normal
     * weight, 16dp and in the secondary colour.
     */
    private fun updateTab(tvTitle: TextView, titleText: String, selected: Boolean) {
        tvTitle.text = titleText
        tvTitle.invalidate()
        if (selected) {
            tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.yqg_text_title_color))
        } else {
            tvTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.yqg_text_secondary_color))
        }
    }

    /**
     * Each card is a nested RecyclerView whose adapter is built on the card granule's scope and
     * also offers the activity and apiService. Its child items are drawn by model class, as bank
     * products, flagship stores or images.
     */
    private fun productGranule(): ItemGranule<RecyclerView> {
        val context = requireContext()
        return createItemFromView(createRecyclerView(context)) {
            val model: InvestProductCardInfo by itemModel()
            val childModule = ListModule<HomeProductCardComponents>()
            val rvProducts = rootView
            val adapter = ModuleAdapter(getScope()).addModule(childModule).withProviders {
                provideValue(activity)
                provideValue(apiService)
            }
            rvProducts.adapter = adapter.renderByModel {
                register<HomeBankProductInfo, BankProductGranule> { BankProductGranule() }
                register<HomeFlagshipInfo, FlagshipStoreGranule> { FlagshipStoreGranule() }
                register<HomeImageInfo, ImageGranule> { ImageGranule() }
            }
            onUpdate {
                // Every update replaces the child list with this card's products, or an empty list
                // when the card has none.
                childModule.setData(model.products?.toList() ?: emptyList())
            }
        }
    }
}
