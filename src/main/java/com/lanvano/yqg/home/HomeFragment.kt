package com.lanvano.yqg.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanvano.bananalibrary.infrastructure.AppGlobal
import com.lanvano.granule.scope.ScopeStack
import com.lanvano.granule.core.ViewFactory
import com.lanvano.granule.di.DefaultDefinitionType
import com.lanvano.granule.di.ProviderDefinition
import com.lanvano.granule.di.Scope
import com.lanvano.granule.scope2.GranuleUpdater
import com.lanvano.granule.host.RootGranuleHost
import com.lanvano.granule.host.ViewSlot
import com.lanvano.granule.host.module
import com.lanvano.granule.host.viewGranules
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.addGranuleDecoration
import com.lanvano.granule.rv.list.ItemScope
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.granule.rv.render.RecyclerSlot
import com.lanvano.granule.rv.render.RenderByModelScope
import com.lanvano.granule.view.ViewBindingFactory
import com.lanvano.granule.view.ViewGranule
import com.lanvano.granule.view.granuleOf
import com.lanvano.supertoolkit.widgets.FastClickChecker
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.base.YqgBaseFragment
import com.lanvano.yqg.common.MyServiceActivity
import com.lanvano.yqg.databinding.ItemHomeLoginEntranceBinding
import com.lanvano.yqg.databinding.LayoutFragmentHomeV2Binding
import com.lanvano.yqg.databinding.LayoutNetworkErrorBinding
import com.lanvano.yqg.home.granules.HomeBannerGranule
import com.lanvano.yqg.home.granules.HomeIconGranule
import com.lanvano.yqg.home.granules.HomeImageGranule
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
import com.lanvano.yqg.network.ApiRoutes
import com.lanvano.yqg.network.YqgApiObserver
import com.lanvano.yqg.utilities.ActivityLauncher
import com.lanvano.yqg.utilities.SessionUtils
import com.lanvano.yqg.widgets.dialog.DialogManager
import com.umeng.analytics.MobclickAgent

class HomeFragment : com.lanvano.yqg.base.YqgBaseFragment() {
    private lateinit var binding: LayoutFragmentHomeV2Binding
    private val viewModel: HomeCommonViewModel by activityViewModels()

    private var granuleHost = RootGranuleHost()
    private lateinit var bottomLoginEntranceUpdater: GranuleUpdater

    private var homepageInfo: HomepageInfoV5? = null
    private var refreshAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutFragmentHomeV2Binding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Lives on the fragment rather than the view, so banners recreated with a new list still share
     * it.
     */
    private val autoPlayFactor = HomeBannerGranule.AutoPlayFactor(true)

    /**
     * Hidden and shown fragments do not pause or resume, so auto-play is toggled here.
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
        granuleHost.container(binding.flContainer) {
            // hasComponents is false for a null response, null components or an empty list, so
            // even a successful response with no components shows the network error view.
            if (!hasComponents(homepageInfo)) {
                val slot = slot()
                if (slot is ViewSlot) {
                    slot.setGranule(null)
                    // The old granule is detached before reset so the new one is not built on top
                    // of it.
                    val scope = slot.findScope(ViewGranule::class.java)
                    // The new granule is created while its scope is the current one
                    ScopeStack.push(scope as Scope)
                    slot.reset()
                    slot.setGranule(getNetworkErrorGranule())
                    ScopeStack.pop()
                } else if (slot is RecyclerSlot) {
                    if (ViewGranule::class.java == ViewGranule::class.java) {
                        slot.bind(ViewGranule::class.java, 0, null)
                    } else {
                        slot.bind(ViewGranule::class.java, null)
                    }
                }
            } else {
                val slot = slot()
                if (slot is ViewSlot) {
                    slot.setGranule(null)
                    val scope = slot.findScope(ViewGranule::class.java)
                    ScopeStack.push(scope as Scope)
                    slot.reset()
                    slot.setGranule(getComponentsGranule())
                    ScopeStack.pop()
                } else if (slot is RecyclerSlot) {
                    if (ViewGranule::class.java == ViewGranule::class.java) {
                        slot.bind(ViewGranule::class.java, 1, null)
                    } else {
                        slot.bind(ViewGranule::class.java, null)
                    }
                }
            }
        }

        granuleHost.viewGranules().granule(null, binding.viewNotice, HomeNoticeGranule::class.java) {
            HomeNoticeGranule()
        }

        // The updater is kept so onResume can refresh login-entrance visibility without rebuilding
        // the whole host.
        bottomLoginEntranceUpdater = granuleHost.viewGranules().granule(
            null,
            binding.viewLoginEntrance,
            ViewGranule::class.java
        ) { getLoginEntranceGranule() }

        // Values are captured into locals here, so each provider returns the activity, routes,
        // global, view lifecycle owner and dialog manager that were current when the view was
        // created.
        granuleHost.module {
            val activity = hostActivity
            definitions().add(ProviderDefinition(YqgBaseActivity::class.java, DefaultDefinitionType, { activity }))
            val routes = apiRoutes
            definitions().add(ProviderDefinition(ApiRoutes::class.java, DefaultDefinitionType, { routes }))
            val global = appGlobal
            definitions().add(ProviderDefinition(AppGlobal::class.java, DefaultDefinitionType, { global }))
            val lifecycleOwner = viewLifecycleOwner
            definitions().add(ProviderDefinition(LifecycleOwner::class.java, DefaultDefinitionType, { lifecycleOwner }))
            val dialogManager = popUpDialog
            definitions().add(ProviderDefinition(DialogManager::class.java, DefaultDefinitionType, { dialogManager }))
        }
    }

    private fun hasComponents(info: HomepageInfoV5?): Boolean {
        // Comparing with false makes null info or null components count as empty.
        return info?.components?.isEmpty() == false
    }

    private fun setupKefuButton() {
        binding.csButton.setOnClickListener {
            onKefuClick(it)
        }
    }

    private fun onKefuClick(view: View) {
        // Repeated taps are dropped before the event is logged or a screen is opened.
        if (FastClickChecker.isFastClick()) {
            return
        }

        // 友盟统计
        MobclickAgent.onEvent(requireContext(), "kefu_home", hostActivity.getEventParams())

        // Logged-in users open the service screen; others are sent to login first.
        if (userSession.isLoggedIn) {
            ActivityLauncher.start(hostActivity, MyServiceActivity::class.java)
        } else {
            hostActivity.jumpToLogin(false)
        }
    }

    private fun setupRefresh() {
        binding.refreshLayout.setColorSchemeResources(R.color.yqg_text_high_light_color)
        binding.refreshLayout.setOnRefreshListener {
            refreshHomepage()
        }
    }

    private fun getComponentsGranule(): ViewGranule<RecyclerView> {
        val view = RecyclerView(requireContext()).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val context = requireContext()
            it.layoutManager = object : LinearLayoutManager(context) {
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                    // Lays out one extra screen height below the visible area
                    extraLayoutSpace[1] = it.measuredHeight
                }
            }
            // Children may draw outside their own bounds.
            it.setClipChildren(false)
            it.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            it.addGranuleDecoration {
                setOffset(bottom = dimen(R.dimen.dp12))
            }
        }
        return view.granuleOf {
            val listModule = ListModule<HomeInfoComponents>()
            hostView().adapter = ModuleAdapter(scope())
                .addModule(listModule)
                .renderByModel {
                    // Every banner shares the fragment's single autoPlayFactor, so onHiddenChanged
                    // pauses and resumes auto-play on all banners at once.
                    val bannerFactory: ItemScope.() -> HomeBannerGranule = {
                        HomeBannerGranule(mutableListOf(autoPlayFactor))
                    }
                    factories()[RenderByModelScope.modelKey(HomeBannerInfos::class.java)] =
                        HomeBannerGranule::class.java to bannerFactory

                    val iconFactory: ItemScope.() -> HomeIconGranule = { HomeIconGranule() }
                    factories()[RenderByModelScope.modelKey(HomeIconInfos::class.java)] =
                        HomeIconGranule::class.java to iconFactory

                    val productCardFactory: ItemScope.() -> HomeProductCardGranule = { HomeProductCardGranule() }
                    factories()[RenderByModelScope.modelKey(HomeProductCardInfo::class.java)] =
                        HomeProductCardGranule::class.java to productCardFactory

                    val imageFactory: ItemScope.() -> HomeImageGranule = { HomeImageGranule() }
                    factories()[RenderByModelScope.modelKey(HomeImageInfo::class.java)] =
                        HomeImageGranule::class.java to imageFactory
                }

            // refreshAction is set only once the component list is built; until then scrollToTop
            // does nothing and returns null.
            refreshAction = {
                hostView().smoothScrollToPosition(0)
            }

            onUpdate {
                // Only components that have something to show are listed
                val itemList = (homepageInfo?.components ?: emptyList()).filter {
                    when (it) {
                        // Null entries are dropped. The when must cover every subtype, so a new
                        // component type needs a branch here and a factory in renderByModel above.
                        null -> false
                        is HomeBannerInfos -> !it.bannerActivitys.isNullOrEmpty()
                        is HomeIconInfos -> !it.homepageIconVOs.isNullOrEmpty()
                        is HomeProductCardInfo -> !it.products.isNullOrEmpty()
                        is HomeImageInfo -> !it.srcUrl.isNullOrEmpty()
                    }
                }.toList()
                listModule.update(itemList)
            }
        }
    }

    /**
     * The login entrance is updated and the homepage reloaded on every resume. The loading dialog
     * opened here is dismissed in refresh() on success or failure.
     */
    override fun onResume() {
        super.onResume()
        bottomLoginEntranceUpdater.update()
        hostActivity.showLoadingDialog()
        refreshHomepage()
    }

    private fun refreshHomepage() {
        apiRoutes.getHomepageInfo()
            .subscribe(object : YqgApiObserver<HomepageInfoResponseV5>(hostActivity) {
                override fun onSuccess(response: HomepageInfoResponseV5?) {
                    // A null response clears homepageInfo, which leads to the network error view.
                    this@HomeFragment.homepageInfo = response?.body
                    refresh()
                }

                override fun onFailure(e: Throwable, response: HomepageInfoResponseV5?) {
                    super.onFailure(e, response)
                    // Clearing the data makes a failed refresh show the error view instead of
                    // stale content.
                    this@HomeFragment.homepageInfo = null
                    refresh()
                }

                // Every path shows or skips both the privacy dialog and the pop-up ad. The login
                // entrance stays inert until isAllDialogsHandled, so a path that does neither
                // would block login.
                private fun refresh() {
                    hostActivity.dismissLoadingDialog()
                    binding.refreshLayout.isRefreshing = false
                    // Re-runs the container and onUpdate blocks, which read homepageInfo; it must
                    // be assigned before this call.
                    granuleHost.update()
                    checkPrivacyPolicy()
                    showPopUpAd()
                }
            })
    }

    private fun showPopUpAd() {
        val homePopUpAd = homepageInfo?.homePopUpAd
        if (homePopUpAd != null) {
            popUpDialog.popUpAdDialog().show(homePopUpAd)
        } else {
            popUpDialog.popUpAdDialog().skip()
        }
    }

    /**
     * Only works when the host is a MainPageActivity; any other host throws ClassCastException.
     */
    private val popUpDialog: DialogManager
        get() = (hostActivity as MainPageActivity).dialogManager


    private fun checkPrivacyPolicy() {
        // The privacy policy is fetched only when the server asks for it and the activity also
        // allows it; otherwise it is skipped.
        if (homepageInfo?.isShowPrivacyPolicy == true && hostActivity.shouldShowPrivacyPolicy()) {
            apiRoutes.getPrivacyPolicy(false)
                .subscribe(object : YqgApiObserver<PrivacyPolicyResponse>(hostActivity) {
                    override fun onSuccess(response: PrivacyPolicyResponse?) {
                        setPolicy(response)
                    }

                    override fun onFailure(e: Throwable?, response: PrivacyPolicyResponse?) {
                        // A failed fetch skips the dialog so the dialog chain can still finish.
                        setPolicy(null)
                    }

                    private fun setPolicy(response: PrivacyPolicyResponse?) {
                        val builder = popUpDialog.privacyPolicyDialog()
                        if (response == null) {
                            builder.skip()
                        } else {
                            builder.show(response)
                        }
                    }

                })
        } else {
            popUpDialog.privacyPolicyDialog().skip()
        }
    }

    fun scrollToTop(): Unit? {
        return refreshAction?.invoke()
    }

    private fun getLoginEntranceGranule():
        ViewGranule<View> {
            val viewFactory = LoginEntranceViewFactory()
            return viewFactory.granuleOf {
                val binding = viewFactory.requireBinding()

                binding.bottomLoginEntrance.setOnClickListener(View.OnClickListener {
                    if (FastClickChecker.isFastClick()) {
                        return@OnClickListener
                    }

                    // Login is ignored while a startup dialog is still pending, so it cannot open
                    // over the privacy or ad dialogs.
                    if (!popUpDialog.isAllDialogsHandled()) {
                        return@OnClickListener
                    }
                    hostActivity.jumpToLogin(false)
                    // 友盟统计
                    MobclickAgent.onEvent(requireContext(), "login_home", hostActivity.getEventParams())
                })

                onUpdate {
                    // Session state is read on every update, so onResume's update hides the
                    // entrance after a login elsewhere.
                    binding.root.visibility = if (!SessionUtils.isLoggedIn(context)) View.VISIBLE else View.GONE
                }
            }
        }

    private fun getNetworkErrorGranule():
        ViewGranule<View> {
            val viewFactory = NetworkErrorViewFactory()
            return viewFactory.granuleOf {
                viewFactory.requireBinding().retryButton.setOnClickListener {
                    // Retry follows the same path as onResume: loading dialog first, dismissed
                    // when the request finishes.
                    hostActivity.showLoadingDialog()
                    refreshHomepage()
                }
            }
        }

    /**
     * Inflate and bind both create the same binding type that requireBinding returns.
     */
    private class NetworkErrorViewFactory : ViewBindingFactory<LayoutNetworkErrorBinding>(), ViewFactory {
        override fun inflate(context: Context, container: ViewGroup?): ViewBinding {
            return LayoutNetworkErrorBinding.inflate(LayoutInflater.from(context), container, false)
        }

        override fun bind(view: View): ViewBinding {
            return LayoutNetworkErrorBinding.bind(view)
        }
    }

    private class LoginEntranceViewFactory : ViewBindingFactory<ItemHomeLoginEntranceBinding>(), ViewFactory {
        override fun inflate(context: Context, container: ViewGroup?): ViewBinding {
            return ItemHomeLoginEntranceBinding.inflate(LayoutInflater.from(context), container, false)
        }

        override fun bind(view: View): ViewBinding {
            return ItemHomeLoginEntranceBinding.bind(view)
        }
    }
}
