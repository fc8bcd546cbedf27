package com.lanvano.yqg.yqg.modules.home

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvano.granule.core.granuleOf
import com.lanvano.granule.di.Props
import com.lanvano.granule.di.props
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.addGranuleDecoration
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.supertoolkit.display.DisplayUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseFragment
import com.lanvano.yqg.common.api.observer.YqgObserver
import com.lanvano.yqg.databinding.LayoutInvestFragmentV2Binding
import com.lanvano.yqg.yqg.activities.MainPageActivity
import com.lanvano.yqg.yqg.models.HomeBankProductInfo
import com.lanvano.yqg.yqg.models.HomeFlagshipInfo
import com.lanvano.yqg.yqg.models.HomeImageInfo
import com.lanvano.yqg.yqg.models.HomeProductCardComponents
import com.lanvano.yqg.yqg.models.InvestPageInfo
import com.lanvano.yqg.yqg.models.InvestPageInfoResponse
import com.lanvano.yqg.yqg.models.InvestProductCardInfo
import com.lanvano.yqg.yqg.modules.home.granules.BankProductGranule
import com.lanvano.yqg.yqg.modules.home.granules.FlagshipGranule
import com.lanvano.yqg.yqg.modules.home.granules.ImageGranule
import com.lanvano.yqg.yqg.modules.home.viewmodels.HomeCommonViewModel
import com.lanvano.yqg.yqg.modules.home.widget.ProductListFactory

/**
 * 首页中的理财人首页
 */
class InvestFragmentV2 : YqgBaseFragment() {

    private lateinit var binding: LayoutInvestFragmentV2Binding
    private var selectedIndex = 0
    private val viewModel: HomeCommonViewModel by activityViewModels()

    private val tabList = ListModule<String>()
    private val productList = ListModule<InvestProductCardInfo>()

    private var currentProducts: List<InvestProductCardInfo> = emptyList()

    /**
     * Requires the hosting activity to be MainPageActivity; any other host throws
     * ClassCastException.
     */
    private val mainPageHost: MainPageHost get() = (baseActivity as MainPageActivity).mainPageHost

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutInvestFragmentV2Binding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.let { binding ->
            binding.rvTabs.apply {
                adapter = ModuleAdapter().add(tabList).apply {
                    inject { provide(Props.Position, positioned { position }) }
                }.renderByPosition {
                    granule { createTabGranule() }
                }
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                addGranuleDecoration {
                    // Spacing goes only between tabs, so the first tab has no left margin.
                    if (!isFirst(position)) {
                        margin(left = dimen(R.dimen.yqg_margin_20))
                    }
                }
                // With no item animator, the restyle caused by notifyItemChanged shows immediately
                // instead of cross-fading.
                itemAnimator = null
            }

            binding.rvProducts.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = ModuleAdapter().add(productList).apply {
                    inject { provide(mainPageHost) }
                }.renderByPosition {
                    // Items are keyed by their hash so a changed card gets a fresh granule
                    granule(it[position].hashCode()) { createProductGranule() }
                }
                addGranuleDecoration {
                    margin(bottom = dimen(R.dimen.yqg_margin_12))
                }
            }

            binding.srlRefresh.setColorSchemeResources(R.color.yqg_text_high_light_color)
            binding.srlRefresh.setOnRefreshListener { loadData() }
            binding.errorLayout.btnRetry.setOnClickListener {
                baseActivity.showLoadingDialog()
                loadData()
            }
            // MainPageActivity.selectProductTab stores the tab index through updateUnreadCount.
            viewModel.unreadCount.observe(viewLifecycleOwner) {
                // Before any data is loaded, selectTab would return early, so the index is only
                // stored; showPage clamps and applies it later.
                if (currentProducts.isEmpty()) {
                    selectedIndex = it
                } else {
                    selectTab(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The page reloads on every resume. Both callbacks dismiss the loading dialog, and showing
        // the page also stops the pull-to-refresh spinner.
        baseActivity.showLoadingDialog()
        loadData()
    }

    private fun loadData() {
        commonHelper.getInvestPageInfo().a(object :
            YqgObserver<InvestPageInfoResponse>(baseActivity) {
            override fun onSuccess(response: InvestPageInfoResponse?) {
                baseActivity.dismissLoadingDialog()
                showPage(response?.body)
            }

            override fun onError(e: Throwable?, response: InvestPageInfoResponse?) {
                super.onError(e, response)
                baseActivity.dismissLoadingDialog()
                // A failed request shows the network error view in place of the content.
                showPage(null)
            }
        })
    }

    private fun showPage(page: InvestPageInfo?) {
        binding.srlRefresh.isRefreshing = false
        // A page missing or lacking components or tabs counts as empty, and the error view below
        // then shows instead of the content.
        val products = page?.components?.filterIsInstance<InvestProductCardInfo>() ?: emptyList()
        val tabs = page?.tabs?.filterNotNull() ?: emptyList()
        // Tabs and product cards pair up by index, so extras on either side are dropped: 3 cards
        // with 2 tabs show 2 tabs and 2 cards.
        val count = minOf(products.size, tabs.size)
        if (count > 0) {
            binding.errorLayout.llNetworkError.isVisible = false
            binding.llContent.isVisible = true
            currentProducts = products.take(count)
            // Keeps a stored selection valid after the list shrinks; a saved index of 4 with 3
            // tabs becomes 2.
            selectedIndex = selectedIndex.coerceAtMost(count - 1)
            tabList.setItems(tabs.take(count))
            // The product list always starts with the selected tab's card, followed by the others
            // in their original order.
            productList.setItems(currentProducts.listExcept(selectedIndex))
        } else {
            binding.errorLayout.llNetworkError.isVisible = true
            binding.llContent.isVisible = false
            val errorMsg: String
            val errorImg: Int
            // A null page means the request failed or returned no body; a page with no pairs means
            // there is nothing to show.
            if (page == null) {
                errorMsg = "暂无网络"
                errorImg = R.drawable.ico_network_error
            } else {
                errorMsg = "暂无记录"
                errorImg = R.drawable.ico_network_no_record
            }
            binding.errorLayout.tvNetworkError.text = errorMsg
            binding.errorLayout.ivNetworkError.setImageResource(errorImg)
        }
    }

    private fun selectTab(position: Int) {
        if (position !in currentProducts.indices) return
        val lastPosition = selectedIndex
        // Tapping the tab that is already selected only scrolls the products back to the top.
        if (position == lastPosition) {
            (binding.rvProducts).scrollToPosition(0)
            return
        }
        // The index must change before the notifies, because the tab update reads selectedIndex to
        // choose the bold or normal style.
        selectedIndex = position
        (binding.rvTabs).adapter?.let {
            // Both the old and new tabs are rebound so that exactly one of them is styled as
            // selected.
            it.notifyItemChanged(lastPosition)
            it.notifyItemChanged(selectedIndex)
        }
        (binding.rvTabs).smoothScrollToPosition(selectedIndex)
        productList.setItems(currentProducts.listExcept(position))
        (binding.rvProducts).scrollToPosition(0)
    }

    /**
     * Puts the item at [position] first, followed by the remaining items in their original order.
     */
    private fun <T> List<T>.listExcept(position: Int): List<T> {
        val newList = arrayListOf<T>()
        newList.add(get(position))
        forEachIndexed { index, value ->
            if (position != index) newList.add(value)
        }
        return newList
    }

    private fun createTabGranule() = granuleOf(TextView(requireContext())) {
        val titleText by props<String>(Props.ItemModel)
        val position by props<Int>(Props.Position)

        view.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2px(context, 55)
            )
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color))
            setOnClickListener {
                selectTab(position)
            }
        }
        updateWatcher {
            // The selected state is computed on each update, so notifyItemChanged is enough to
            // restyle a tab.
            bindTab(view, titleText, position == selectedIndex)
        }
    }

    private fun bindTab(tab: TextView, title: String, selected: Boolean) {
        tab.text = title
        tab.invalidate()
        if (selected) {
            tab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
            tab.setTextColor(ContextCompat.getColor(requireContext(), R.color.yqg_text_title_color))
        } else {
            tab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            tab.setTextColor(ContextCompat.getColor(requireContext(), R.color.yqg_text_secondary_color))
        }
    }

    private fun createProductGranule() = granuleOf(
        ProductListFactory.create(requireContext())
    ) {
        val model by props<InvestProductCardInfo>(Props.ItemModel)
        val childModule = ListModule<HomeProductCardComponents>()
        view.apply {
            adapter = ModuleAdapter(contextProvider()).add(childModule).apply {
                inject {
                    provide(baseActivity)
                    provide(commonHelper)
                }
            }.renderByModel {
                register<HomeBankProductInfo, BankProductGranule> { BankProductGranule() }
                register<HomeFlagshipInfo, FlagshipGranule> { FlagshipGranule() }
                register<HomeImageInfo, ImageGranule> { ImageGranule() }
            }
        }
        updateWatcher {
            // A card with null products shows an empty inner list, and null entries are skipped.
            childModule.setItems(model.products?.filterNotNull() ?: emptyList())
        }
    }
}
