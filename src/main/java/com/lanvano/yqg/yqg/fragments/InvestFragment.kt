/*
 * Shows the invest screen as a TabLayout over a ViewPager whose pages are WebPageFragment
 * instances built from a server tab configuration. onViewCreated binds listeners and requests the
 * configuration. TabConfigCallback hands a success to applyTabConfig, which rebuilds the adapter,
 * the tabs and the selection; on failure it shows a network-error view whose retry button calls
 * reload. Login changes arrive over EventBus and only set a companion flag. onHiddenChanged later
 * either reloads the configuration or asks each page to refresh.
 */
package com.lanvano.yqg.yqg.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanvano.supertoolkit.utils.CollectionUtils
import com.lanvano.supertoolkit.utils.ScreenUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.common.YqgBaseFragment
import com.lanvano.yqg.common.api.callback.ActivityApiCallback
import com.lanvano.yqg.yqg.adapters.SimpleFragmentPagerAdapter
import com.lanvano.yqg.yqg.events.UserLoginStateChangedEvent
import com.lanvano.yqg.yqg.models.response.InvestTabConfigResponse
import com.lanvano.yqg.yqg.utilities.ViewUtils
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 投资
 */
class InvestFragment : YqgBaseFragment() {
    /**
     * Uses childFragmentManager so the page fragments are nested in this fragment; the adapter is
     * created on first use.
     */
    private val pagerAdapterLazy = lazy { SimpleFragmentPagerAdapter(childFragmentManager) }
    val pagerAdapter by pagerAdapterLazy

    /**
     * Seeded from the "tabPosition" argument, overwritten by a tab marked isDefaultShow, and
     * clamped before use.
     */
    private var selectedTabIndex = 0

    /**
     * Replaced only when a response carries a non-empty body, so a failed or empty reload keeps
     * the previous tabs.
     */
    private val tabs = mutableListOf<InvestTabConfigResponse.Tab>()

    /**
     * Holds the last WebPageFragment built in updateTabs.
     */
    lateinit var tabFragment: WebPageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so the first tab is the default.
            selectedTabIndex = it.getInt("tabPosition")
        }
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_invest, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化各种listener
        bindListeners()
        // 设置page里的content
        loadTabConfig()
    }

    private fun loadTabConfig() {
        commonHelper.getUserStatus().subscribe(TabConfigCallback(baseActivity))
    }

    fun reload() {
        // The loading indicator shown here is hidden in onError or onComplete.
        baseActivity?.showLoading()
        loadTabConfig()
    }


    private inner class TabConfigCallback(activity: YqgBaseActivity?)
        : ActivityApiCallback<InvestTabConfigResponse>(activity) {
        override fun onSuccess(result: InvestTabConfigResponse) {
            applyTabConfig(result)
        }

        /**
         * Failure reveals ll_network_error; its retry button leads back to reload.
         */
        override fun onError(e: Throwable?, response: InvestTabConfigResponse?) {
            super.onError(e, response)
            this@InvestFragment.baseActivity.hideLoading()
            if (this@InvestFragment.requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility == View.GONE) {
                this@InvestFragment.requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.VISIBLE
            }
        }

        override fun onComplete() {
            super.onComplete()
            // 取消loading
            this@InvestFragment.baseActivity.hideLoading()
        }
    }

    private fun applyTabConfig(tabConfigResponse: InvestTabConfigResponse?) {
        // A null body or an empty list leaves the views as they are.
        tabConfigResponse?.body?.let {
            if (!CollectionUtils.isEmpty(it)) {
                tabs.clear()
                tabs.addAll(it)
                updateTabs()
            }
        }
    }

    private fun updateTabs() {
        // A successful config hides the error view left by an earlier failure.
        if (requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        }

        // 如果Tab小于等于1个则隐藏TabLayout
        ViewUtils.setVisible(requireView().findViewById(R.id.tabInvest), tabs.size > 1)
        ViewUtils.setVisible(requireView().findViewById(R.id.viewBorder), tabs.size > 1)

        // fitsSystemWindows is tied to tab visibility, so the container only takes system-window
        // insets when the tab strip is shown.
        requireView().findViewById<ConstraintLayout>(R.id.clContainer).fitsSystemWindows = tabs.size > 1

        // Old tabs are removed before setupWithViewPager rebuilds them from the adapter.
        if (requireView().findViewById<TabLayout>(R.id.tabInvest).tabCount > 0) {
            requireView().findViewById<TabLayout>(R.id.tabInvest).removeAllTabs()
        }

        pagerAdapter.let {
            // 如果重新请求了标签配置则清理掉所有之前的标签数据
            it.clearFragments()
            // 重新设置
            for (i in 0 until tabs.size) {
                val tab = tabs[i]
                // 如果有一个关键字段为空则忽略这个Tab
                if (TextUtils.isEmpty(tab.redirectUrl) || TextUtils.isEmpty(tab.name)) {
                    continue
                }
                // 决定默认显示哪个Tab
                if (tab.isDefaultShow) {
                    // it.count is the index among added pages, not among tabs. For tabs [A with no
                    // url, B, C default], C gets index 1. If several tabs are marked default, the
                    // last one wins.
                    selectedTabIndex = it.count
                }
                tabFragment = WebPageFragment()
                tabFragment.setAsTabPage(true)
                val bundle = Bundle()
                // Each page receives its url under "actionUrl" and "useWebTitle" false.
                bundle.putSerializable(
                        "actionUrl",
                        tab.redirectUrl
                )
                bundle.putBoolean(
                        "useWebTitle",
                        false
                )
                tabFragment.arguments = bundle
                pagerAdapter.addFragment(tabFragment, tab.name)
            }
        }
        pagerAdapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
        requireView().findViewById<TabLayout>(R.id.tabInvest).setupWithViewPager(requireView().findViewById(R.id.viewPager))
        // Posting defers styling until the tabs are laid out, so text widths can be read. The
        // view?.findViewById check skips styling if the view is gone by then.
        requireView().findViewById<TabLayout>(R.id.tabInvest)?.post {
            view?.findViewById<TabLayout>(R.id.tabInvest)?.let {
                styleTabIndicator(it)
            }
        }

        // 选择对应的tab
        selectedTabIndex = selectedTabIndex.coerceAtMost(tabs.size - 1).coerceAtLeast(0)
        val currentTab = requireView().findViewById<TabLayout>(R.id.tabInvest)?.getTabAt(selectedTabIndex)
        currentTab?.select()
    }


    private fun bindListeners() {
        requireView().findViewById<Button>(R.id.btn_retry).setOnClickListener {
            reload()
        }
        requireView().findViewById<TabLayout>(R.id.tabInvest).addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each selection is reported to the "invest_tab" analytics event, with the tab
                // text as its label.
                MobclickAgent.onEvent(baseActivity, "invest_tab", tab?.text.toString())
            }
        })
    }

    private fun styleTabIndicator(tabLayout: TabLayout?) {
        // The tab strip is GONE when there is at most one tab, so styling stops there.
        if (tabLayout == null || tabLayout.visibility == View.GONE) return
        // 设置指示器宽度
        val screenWidth = ScreenUtils.getScreenWidth(baseActivity)
        // With more than 3 tabs, each slot is screenWidth/3.5, so about three and a half tabs fit
        // on screen. For a 1080px screen: 5 tabs give 308px slots and 2 tabs give 540px slots.
        val basicWidth: Int = when {
            tabs.size > 3 -> (screenWidth / 3.5).toInt()
            else -> screenWidth / tabs.size
        }
        tabLayout.setSelectedTabIndicatorHeight(
                when {
                    tabs.size > 1 -> ScreenUtils.dip2px(2)
                    else -> 0
                }
        )
        try {
            // Reads the TabLayout's private tab container and each tab view's private textView by
            // reflection. If either field is missing, the NoSuchFieldException is caught and
            // printed.
            val slidingTabIndicatorField = tabLayout::class.java.getDeclaredField("slidingTabIndicator") ?: return
            slidingTabIndicatorField.isAccessible = true
            val slidingTabIndicator = slidingTabIndicatorField.get(tabLayout) as LinearLayout
            if (slidingTabIndicator.childCount > 0) {
                for (i in 0 until slidingTabIndicator.childCount) {
                    val tab = slidingTabIndicator.getChildAt(i)
                    val tabTextViewField = tab::class.java.getDeclaredField("textView")
                    tabTextViewField.isAccessible = true
                    val textView = tabTextViewField.get(tab) as TextView
                    tab.setPadding(0, 0, 0, 0)
                    var width = textView.width
                    if (width == 0) {
                        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the
                        // text's natural width.
                        textView.measure(0, 0)
                        width = textView.measuredWidth
                    }
                    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    params.width = width
                    // Equal margins centre the text width inside its slot. A 540px slot and 120px
                    // text give 210px on each side; text wider than the slot gives negative
                    // margins.
                    params.leftMargin = (basicWidth - width) / 2
                    params.rightMargin = (basicWidth - width) / 2
                    tab.layoutParams = params
                    tab.invalidate()
                }
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // The flag is set by the login event. A login change forces a full config reload;
            // otherwise the existing pages only refresh.
            if (yqg_Hashdiv_Loginstatechange) {
                yqg_Hashdiv_Loginstatechange = false
                reload()
            } else {
                refreshTabFragments()
            }
        }
    }

    private fun refreshTabFragments() {
        // 通知各标签页刷新
        pagerAdapter.let {
            // Only pages that are WebPageFragment are refreshed.
            for (i in 0 until it.count) {
                val fragment = it.getItem(i)
                if (fragment is WebPageFragment) {
                    fragment.refresh()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy mirrors onCreate, so login events still set the flag while
        // the view is destroyed but the fragment lives.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Without a threadMode, EventBus calls this on the posting thread. The handler only records
     * the change, and the reload waits for onHiddenChanged.
     */
    @Subscribe
    fun onUserLoginStateChanged(loginStatusChangeEvent: UserLoginStateChangedEvent?) {
        loginStatusChangeEvent ?: return
        yqg_Hashdiv_Loginstatechange = loginStatusChangeEvent.changed
    }

    companion object {
        /**
         * Kept in the companion object, so one flag is shared by every InvestFragment instance.
         */
        private var yqg_Hashdiv_Loginstatechange = false
    }
}
