/*
 * Builds the home screen from one homepage request. onViewCreated sets up pull-to-refresh, the
 * kefu button and a GranuleManager with three slots: the main container, the notice view and the
 * bottom login entrance. It also registers the activity, API service, global, view lifecycle owner
 * and dialog manager as definitions for the granules. Each resume, pull or retry calls
 * refreshHomepage, which stores the response in homepageInfo (null on failure) and then asks
 * granuleHost to update. After that it hands the privacy policy and pop-up ad to the activity's
 * dialog manager. homepageInfo is the state shared by the container lambda, the list's onUpdate
 * filter, the privacy check and the pop-up ad code.
 */
package com.lanvano.yqg.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanvano.bananalibrary.infrastructure.AppGlobal
import com.lanvano.granule.scope.ScopeStack
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.inject.DefinitionInfo
import com.lanvano.granule.inject.Scope
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.scope2.Updatable
import com.lanvano.granule.scope2.GranuleManager
import com.lanvano.granule.scope2.GranuleHost
import com.lanvano.granule.scope2.ScopeKt
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.addGranuleDecoration
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.granule.rv.binding.GranuleStore
import com.lanvano.granule.rv.register
import com.lanvano.granule.rv.renderByModel
import com.lanvano.granule.item.ViewBindingItem
import com.lanvano.granule.item.ItemGranule as ViewGranule
import com.lanvano.granule.item.granuleOf
import com.lanvano.supertoolkit.widgets.ToastUtils as FastClickChecker
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.base.YqgBaseFragment
import com.lanvano.yqg.common.MyServiceActivity
import com.lanvano.yqg.databinding.ItemHomeLoginEntranceBinding
import com.lanvano.yqg.databinding.LayoutFragmentHomeV2Binding
import com.lanvano.yqg.databinding.LayoutNetworkErrorBinding
import com.lanvano.yqg.home.granules.HomeBannerGranule
import com.lanvano.yqg.home.granules.IconGridGranule
import com.lanvano.yqg.home.granules.ImageGranule
import com.lanvano.yqg.home.granules.HomeNoticeGranule
import com.lanvano.yqg.home.granules.HomeProductCardGranule
import com.lanvano.yqg.home.viewmodels.HomeCommonViewModel
import com.lanvano.yqg.models.HomeBannerInfos
import com.lanvano.yqg.models.HomeIconInfos
import com.lanvano.yqg.models.HomeImageInfo
import com.lanvano.yqg.models.HomeInfoComponents
import com.lanvano.yqg.models.HomeProductCardInfo
import com.lanvano.yqg.models.HomepageInfoResponseV5
import com.lanvano.yqg.models.HomepageInfoV5
import com.lanvano.yqg.models.response.PrivacyPolicyResponse
import com.lanvano.yqg.network.LazyApiService as ApiRoutes
import com.lanvano.yqg.network.ErrorStatusCallback as YqgApiObserver
import com.lanvano.yqg.utilities.ActivityNavigator as ActivityLauncher
import com.lanvano.yqg.widgets.dialog.HomeDialogHelper as DialogManager
import com.umeng.analytics.MobclickAgent

/**
 * Home tab fragment; onHiddenChanged handles the case where it is hidden or shown rather than
 * paused.
 */
class HomeFragment : com.lanvano.yqg.base.YqgBaseFragment() {
    private lateinit var binding: LayoutFragmentHomeV2Binding
    /**
     * Obtained from the activity's ViewModelProvider, so the instance is shared with anything else
     * using the same activity.
     */
    private val viewModel: HomeCommonViewModel by lazy { ViewModelProvider(requireActivity()).get(HomeCommonViewModel::class.java) }

    /**
     * Owns every slot attached in onViewCreated; update() on it re-runs their rendering after new
     * data arrives.
     */
    private var granuleHost = GranuleManager()
    /**
     * Assigned in onViewCreated and read in onResume; lateinit throws if onResume ever runs before
     * the view is created.
     */
    private lateinit var bottomLoginEntranceUpdater: Updatable

    /**
     * Null before the first response, after a failed request or when the body is null; the
     * container then treats the page as having no content.
     */
    private var homepageInfo: HomepageInfoV5? = null
    /**
     * Set only inside the components granule, so it stays null until the list has been built at
     * least once.
     */
    private var refreshAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutFragmentHomeV2Binding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * The same instance is passed to every banner granule the list creates, so toggling it here
     * reaches all banners at once.
     */
    private val autoPlayFactor = HomeBannerGranule.AutoPlayFactor(true)

    /**
     * Hiding a fragment through a transaction does not pause it, so banner autoplay is switched
     * here instead of in a pause callback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            autoPlayFactor.disable()
        } else {
            autoPlayFactor.enable()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding

        setupRefresh()

        setupKefuButton()

        // Shows the network error view when there is no homepage content, the component list otherwise
        granuleHost.attachContainer(binding.container) {
            // A null homepage and an empty component list both choose the network error view.
            if (!hasComponents(homepageInfo)) {
                // Only GranuleHost and GranuleStore slots are handled; any other renderer leaves
                // the container unchanged.
                val slot = renderer
                if (slot is GranuleHost) {
                    slot.setGranule(null)
                    val scope = slot.createScope(ViewGranule::class.java)
                    // The new granule is created while its scope is the current one
                    ScopeStack.push(scope as Scope)
                    // Push and pop must stay paired around building the granule so later scopes
                    // are not created under this one.
                    slot.clear()
                    slot.setGranule(getNetworkErrorGranule())
                    ScopeStack.pop()
                } else if (slot is GranuleStore) {
                    if (ViewGranule::class.java == ViewGranule::class.java) {
                        slot.selectGranuleByIndex(ViewGranule::class.java, 0, null)
                    } else {
                        slot.selectGranule(ViewGranule::class.java, null)
                    }
                }
            } else {
                val slot = renderer
                // Each time this branch runs, getComponentsGranule builds a new RecyclerView and
                // adapter, and refreshAction is rebound to that view.
                if (slot is GranuleHost) {
                    slot.setGranule(null)
                    val scope = slot.createScope(ViewGranule::class.java)
                    ScopeStack.push(scope as Scope)
                    slot.clear()
                    slot.setGranule(getComponentsGranule())
                    ScopeStack.pop()
                } else if (slot is GranuleStore) {
                    if (ViewGranule::class.java == ViewGranule::class.java) {
                        slot.selectGranuleByIndex(ViewGranule::class.java, 1, null)
                    } else {
                        slot.selectGranule(ViewGranule::class.java, null)
                    }
                }
            }
        }

        granuleHost.attachView(null, binding.noticeView, HomeNoticeGranule::class.java) {
            HomeNoticeGranule()
        }

        // attachView returns an Updatable, which onResume uses to re-run the entrance's onUpdate
        // and recompute its visibility.
        bottomLoginEntranceUpdater = granuleHost.attachView(
            null,
            binding.loginEntrance,
            ViewGranule::class.java
        ) { getLoginEntranceGranule() }

        // Each value is captured once, when this block runs, and every definition is unqualified,
        // so granules resolve them by type alone; the AppGlobal cast throws ClassCastException if
        // networkService is not one.
        ScopeKt.configure(granuleHost) {
            val activity = this.activity
            it.definitions.add(DefinitionInfo(YqgBaseActivity::class.java, UnQualified.INSTANCE, { activity }))
            val routes = apiService
            it.definitions.add(DefinitionInfo(ApiRoutes::class.java, UnQualified.INSTANCE, { routes }))
            val global = networkService as AppGlobal
            it.definitions.add(DefinitionInfo(AppGlobal::class.java, UnQualified.INSTANCE, { global }))
            val lifecycleOwner = viewLifecycleOwner
            it.definitions.add(DefinitionInfo(LifecycleOwner::class.java, UnQualified.INSTANCE, { lifecycleOwner }))
            // popUpDialog casts the activity to MainPageActivity, so this block needs that host.
            val dialogManager = popUpDialog
            it.definitions.add(DefinitionInfo(DialogManager::class.java, UnQualified.INSTANCE, { dialogManager }))
        }
    }

    private fun hasComponents(info: HomepageInfoV5?): Boolean {
        // null info gives null == false, which is false; an empty list gives true == false, false;
        // one component gives true.
        return info?.components?.isEmpty() == false
    }

    private fun setupKefuButton() {
        binding.csButton.setOnClickListener {
            onKefuClick(it)
        }
    }

    private fun onKefuClick(view: View) {
        // When isFastClick reports a rapid repeat, the click is dropped before any event is
        // recorded.
        if (FastClickChecker.isFastClick()) {
            return
        }

        // 友盟统计
        MobclickAgent.onEvent(requireContext(), "kefu_home", activity.loginState)

        // Logged-in users go to MyServiceActivity; everyone else is sent to login.
        if (userSession.isLoggedIn) {
            ActivityLauncher.start(activity, MyServiceActivity::class.java)
        } else {
            activity.goToLogin(false)
        }
    }

    private fun setupRefresh() {
        // The spinner this starts is cleared in refresh() after either a successful or a failed
        // response.
        binding.refreshLayout.setColorSchemeResources(R.color.yqg_text_high_light_color)
        binding.refreshLayout.setOnRefreshListener {
            refreshHomepage()
        }
    }

    private fun getComponentsGranule(): ViewGranule<RecyclerView> {
        val view = RecyclerView(requireContext()).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val context = requireContext()
            // Index 1 of extraLayoutSpace is the end side; before the first measure,
            // measuredHeight is 0, so no extra space is added.
            it.layoutManager = object : LinearLayoutManager(context) {
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                    // Lays out one extra screen height below the visible area
                    extraLayoutSpace[1] = it.measuredHeight
                }
            }
            it.setClipChildren(false)
            it.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            // The spacing decoration's only nonzero value is R.dimen.dp12.
            it.addGranuleDecoration {
                space(0, 0, 0, getDimensionOffset(R.dimen.dp12))
            }
        }
        return view.granuleOf {
            // Holds the filtered component list; onUpdate below replaces its data on every update.
            val listModule = ListModule<HomeInfoComponents>()
            rootView.adapter = ModuleAdapter(scope)
                .addModule(listModule)
                .renderByModel {
                    // Banners receive the shared autoPlayFactor, so onHiddenChanged reaches them.
                    val bannerFactory: () -> HomeBannerGranule = {
                        HomeBannerGranule(mutableListOf(autoPlayFactor))
                    }
                    register<HomeBannerInfos, HomeBannerGranule>(bannerFactory)

                    val iconFactory: () -> IconGridGranule = { IconGridGranule() }
                    register<HomeIconInfos, IconGridGranule>(iconFactory)

                    val productCardFactory: () -> HomeProductCardGranule = { HomeProductCardGranule() }
                    register<HomeProductCardInfo, HomeProductCardGranule>(productCardFactory)

                    val imageFactory: () -> ImageGranule = { ImageGranule() }
                    register<HomeImageInfo, ImageGranule>(imageFactory)
                }

            // Captures this particular rootView, so scrollToTop scrolls the most recently built
            // list.
            refreshAction = {
                rootView.smoothScrollToPosition(0)
            }

            onUpdate {
                // Only components that have something to show are listed
                val itemList = (homepageInfo?.components ?: emptyList()).filter {
                    when (it) {
                        null -> false
                        is HomeBannerInfos -> !it.bannerActivitys.isNullOrEmpty()
                        is HomeIconInfos -> !it.homepageIconVOs.isNullOrEmpty()
                        is HomeProductCardInfo -> !it.products.isNullOrEmpty()
                        is HomeImageInfo -> !it.srcUrl.isNullOrEmpty()
                        else -> false
                    }
                }.toList()
                listModule.setData(itemList)
            }
        }
    }

    /**
     * Every resume shows loading and refetches, so the page reloads whenever the screen comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        // Recomputes login entrance visibility in case the login state changed while away.
        bottomLoginEntranceUpdater.update()
        activity.showLoading()
        refreshHomepage()
    }

    private fun refreshHomepage() {
        apiService.homepageV5
            .subscribe(object : YqgApiObserver<HomepageInfoResponseV5>(activity) {
                override fun onSuccess(response: HomepageInfoResponseV5?) {
                    // A null body is stored as null, so the error view is shown just as on
                    // failure.
                    this@HomeFragment.homepageInfo = response?.body
                    refresh()
                }

                override fun onFailure(e: Throwable?, response: HomepageInfoResponseV5?) {
                    super.onFailure(e, response)
                    // Clearing the data after super.onFailure makes the container switch to the
                    // network error view.
                    this@HomeFragment.homepageInfo = null
                    refresh()
                }

                // Shared by both outcomes; the slots update before the privacy check and pop-up
                // ad, and all three read the homepageInfo just assigned.
                private fun refresh() {
                    activity.dismissLoading()
                    binding.refreshLayout.isRefreshing = false
                    granuleHost.update()
                    checkPrivacyPolicy()
                    showPopUpAd()
                }
            })
    }

    private fun showPopUpAd() {
        // Both branches set a value, so adWaiter receives one value per refresh, null when there
        // is no ad.
        val homePopUpAd = homepageInfo?.homePopUpAd
        if (homePopUpAd != null) {
            popUpDialog.adWaiter.setValue(homePopUpAd)
        } else {
            popUpDialog.adWaiter.setValue(null)
        }
    }

    /**
     * Re-evaluated on each access by casting the activity to MainPageActivity.
     */
    private val popUpDialog: DialogManager
        get() = (activity as MainPageActivity).dialogManager


    private fun checkPrivacyPolicy() {
        // Needs both the server flag, with null counting as false, and the activity's own check;
        // otherwise policyWaiter gets null.
        if (homepageInfo?.isShowPrivacyPolicy == true && activity.shouldShowPrivacyPolicy()) {
            apiService.fetchPrivacyPolicy(false)
                .subscribe(object : YqgApiObserver<PrivacyPolicyResponse>(activity) {
                    override fun onSuccess(response: PrivacyPolicyResponse?) {
                        setPolicy(response)
                    }

                    // Failure still sets a value, null, so policyWaiter receives a value on every
                    // path.
                    override fun onFailure(e: Throwable?, response: PrivacyPolicyResponse?) {
                        setPolicy(null)
                    }

                    private fun setPolicy(response: PrivacyPolicyResponse?) {
                        val builder = popUpDialog.policyWaiter
                        if (response == null) {
                            builder.setValue(null)
                        } else {
                            builder.setValue(response)
                        }
                    }

                })
        } else {
            popUpDialog.policyWaiter.setValue(null)
        }
    }

    /**
     * Returns null until the components granule has set refreshAction, and Unit after that.
     */
    fun scrollToTop(): Unit? {
        return refreshAction?.invoke()
    }

    private fun getLoginEntranceGranule():
        ViewGranule<View> {
            val viewFactory = LoginEntranceViewFactory()
            return viewFactory.granuleOf {
                val binding = viewFactory.binding

                binding.bottomLoginEntrance.setOnClickListener(View.OnClickListener {
                    if (FastClickChecker.isFastClick()) {
                        return@OnClickListener
                    }

                    // Login is blocked until popUpDialog reports the policy as agreed; the
                    // analytics event is also skipped then.
                    if (!popUpDialog.checkPolicyAgreed()) {
                        return@OnClickListener
                    }
                    activity.goToLogin(false)
                    // 友盟统计
                    MobclickAgent.onEvent(requireContext(), "login_home", activity.loginState)
                })

                onUpdate {
                    // Evaluated on each update, so the entrance disappears once userSession
                    // reports a login.
                    binding.root.visibility = if (!userSession.isLoggedIn) View.VISIBLE else View.GONE
                }
            }
        }

    private fun getNetworkErrorGranule():
        ViewGranule<View> {
            val viewFactory = NetworkErrorViewFactory()
            return viewFactory.granuleOf {
                // Shows loading and refetches; refresh() dismisses the loading whether the retry
                // succeeds or fails.
                viewFactory.binding.retryButton.setOnClickListener {
                    activity.showLoading()
                    refreshHomepage()
                }
            }
        }

    /**
     * createBinding inflates a new error layout, while bindView wraps a view already inflated from
     * it.
     */
    private class NetworkErrorViewFactory : ViewBindingItem<LayoutNetworkErrorBinding>(), BindingFactory {
        override fun createBinding(context: Context, container: ViewGroup?): ViewBinding {
            return LayoutNetworkErrorBinding.inflate(LayoutInflater.from(context), container, false)
        }

        override fun bindView(view: View): ViewBinding {
            return LayoutNetworkErrorBinding.bind(view)
        }
    }

    /**
     * Same binding pair for the login entrance layout: inflate anew in createBinding, wrap an
     * existing view in bindView.
     */
    private class LoginEntranceViewFactory : ViewBindingItem<ItemHomeLoginEntranceBinding>(), BindingFactory {
        override fun createBinding(context: Context, container: ViewGroup?): ViewBinding {
            return ItemHomeLoginEntranceBinding.inflate(LayoutInflater.from(context), container, false)
        }

        override fun bindView(view: View): ViewBinding {
            return ItemHomeLoginEntranceBinding.bind(view)
        }
    }
}
