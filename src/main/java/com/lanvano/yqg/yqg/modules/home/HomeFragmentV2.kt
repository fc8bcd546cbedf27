/*
 * Shows the home tab: each resume, pull-to-refresh or retry fetches the homepage, stores it in
 * homepageInfo and calls granuleContainer.update() so every granule re-reads that field. The group
 * holds three parts: a container that switches between a network error view and a RecyclerView of
 * components, an entry notice, and a bottom login entrance. After each load the fragment also
 * shows or dismisses the activity's pop-up ad and privacy policy through MainTabGuard.
 * onViewCreated sets up the group and the lateinit updater before onResume first uses them.
 */
package com.lanvano.yqg.yqg.modules.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.granule.core.Granule
import com.lanvano.granule.core.granuleOf
import com.lanvano.granule.di.provide
import com.lanvano.granule.dsl.GranuleGroup
import com.lanvano.granule.dsl.GranuleUpdater
import com.lanvano.granule.dsl.granule
import com.lanvano.granule.dsl.module
import com.lanvano.granule.dsl.switchTo
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.addGranuleDecoration
import com.lanvano.granule.rv.list.ListModule
import com.lanvano.granule.rv.render.bind
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseFragment
import com.lanvano.yqg.common.helper.api.ActivityApiCallback
import com.lanvano.yqg.databinding.ItemHomeLoginEntranceBinding
import com.lanvano.yqg.databinding.LayoutFragmentHomeV2Binding
import com.lanvano.yqg.databinding.LayoutNetworkErrorBinding
import com.lanvano.yqg.yqg.activities.MainPageActivity
import com.lanvano.yqg.yqg.models.HomeBannerInfos
import com.lanvano.yqg.yqg.models.HomeIconInfos
import com.lanvano.yqg.yqg.models.HomeImageInfo
import com.lanvano.yqg.yqg.models.HomeInfoComponents
import com.lanvano.yqg.yqg.models.HomeProductCardInfo
import com.lanvano.yqg.yqg.models.HomepageInfoResponseV5
import com.lanvano.yqg.yqg.models.HomepageInfoV5
import com.lanvano.yqg.yqg.models.PrivacyPolicyResponse
import com.lanvano.yqg.yqg.modules.home.granules.EntryNoticeGranule
import com.lanvano.yqg.yqg.modules.home.granules.HomeBannerGranule
import com.lanvano.yqg.yqg.modules.home.granules.HomeIconGranule
import com.lanvano.yqg.yqg.modules.home.granules.HomeImageGranule
import com.lanvano.yqg.yqg.modules.home.granules.HomeProductCardGranule
import com.lanvano.yqg.yqg.modules.home.viewmodels.HomeCommonViewModel
import com.lanvano.yqg.yqg.utilities.SessionUtils
import com.umeng.analytics.MobclickAgent

class HomeFragmentV2 : YqgBaseFragment() {

    private lateinit var binding: LayoutFragmentHomeV2Binding

    private val homeViewModel: HomeCommonViewModel by activityViewModels()

    /**
     * Holds every granule of this screen, so one update() call refreshes the container, the notice
     * and the login entrance together.
     */
    private val granuleContainer = GranuleGroup()

    private var homepageInfo: HomepageInfoV5? = null

    /**
     * One instance goes into each HomeBannerGranule the adapter creates, so onHiddenChanged can
     * stop or restart banner auto-play for all of them at once.
     */
    private val autoPlayFactor = HomeBannerGranule.AutoPlayFactor(true)

    /**
     * Stays null until the component list is built, so invokeRefreshCallback does nothing while
     * the error view is shown.
     */
    private var refreshCallback: (() -> Unit)? = null

    /**
     * Kept so onResume can refresh only the login entrance, for example after the user logs in on
     * another screen.
     */
    private lateinit var bottomLoginEntranceUpdater: GranuleUpdater

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutFragmentHomeV2Binding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            autoPlayFactor.stop()
        } else {
            autoPlayFactor.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRefresh()
        initClickListeners()
        // Shows the network error view while the homepage has no components, the component list otherwise
        granuleContainer.container(binding.flContainer) {
            if (!checkComponentsEmpty(homepageInfo)) {
                switchTo(0) {
                    createNetworkErrorGranule()
                }
            } else {
                switchTo(1) {
                    componentsGranule()
                }
            }
        }

        granuleContainer.granule(binding.viewNotice) {
            EntryNoticeGranule()
        }

        bottomLoginEntranceUpdater = granuleContainer.granule(binding.viewLoginEntrance) {
            createLoginEntranceGranule()
        }

        // Registers these objects with the group's module; getMainPageState() is evaluated here
        // once, so the cast in it runs during onViewCreated.
        granuleContainer.module {
            provide(activity)
            provide(commonHelper)
            provide(infrastructureHelper)
            provide(viewLifecycleOwner)
            provide(getMainPageState())
        }
    }

    /**
     * True only when info and its components list are both non-null and non-empty; a null info or
     * an empty list gives false, which selects the network error view.
     */
    private fun checkComponentsEmpty(info: HomepageInfoV5?) =
        !info?.components.isNullOrEmpty()

    /**
     * Assumes the host activity is MainPageActivity; any other host makes the cast throw
     * ClassCastException.
     */
    private fun getMainPageState(): MainTabGuard {
        return (activity as MainPageActivity).tabGuard
    }

    private fun initClickListeners() {
        binding.topUp.setOnClickListener {
            onTopUpClick(it)
        }
    }

    private fun onTopUpClick(view: View) {
        // A repeated quick tap returns before the analytics event, so it is neither logged nor
        // opens a screen twice.
        if (ToastUtils.isFastClick()) {
            return
        }
        // Logs the tap with the user's status before choosing between customer service and the
        // login screen.
        MobclickAgent.onEvent(requireContext(), "topup_service", activity.getUserStatus())
        val isLoggedIn = userSession.isLoggedIn
        if (isLoggedIn) {
            activity.openCustomerService()
        } else {
            activity.goToLogin(false)
        }
    }

    private fun initRefresh() {
        binding.swipeRefresh.setColorSchemeResources(R.color.yqg_text_high_light_color)
        binding.swipeRefresh.setOnRefreshListener {
            loadHomepage()
        }
    }

    private fun componentsGranule(): Granule<RecyclerView> {
        return granuleOf(
            RecyclerView(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layoutManager = object : LinearLayoutManager(requireContext()) {
                    override fun calculateExtraLayoutSpace(
                        state: RecyclerView.State,
                        extraLayoutSpace: IntArray
                    ) {
                        // Lays out an extra list height of items past the end
                        extraLayoutSpace[1] = this@apply.measuredHeight
                    }
                }
                // Lets items draw past the list's bounds, and the decoration adds the same bottom
                // margin under each item.
                clipChildren = false
                overScrollMode = View.OVER_SCROLL_NEVER
                addGranuleDecoration {
                    margin(bottom = dimen(R.dimen.yqg_margin_12))
                }
            }
        ) {
            val listModule = ListModule<HomeInfoComponents>()
            // The adapter picks a granule by each item's model class, so a new component type
            // needs its own bind entry here.
            view.adapter = ModuleAdapter(scope)
                .addModule(listModule)
                .renderByModel {
                    bind<HomeBannerInfos, HomeBannerGranule> {
                        HomeBannerGranule(mutableListOf(autoPlayFactor))
                    }
                    bind<HomeIconInfos, HomeIconGranule> {
                        HomeIconGranule()
                    }
                    bind<HomeProductCardInfo, HomeProductCardGranule> {
                        HomeProductCardGranule()
                    }
                    bind<HomeImageInfo, HomeImageGranule> {
                        HomeImageGranule()
                    }
                }
            refreshCallback = {
                view.smoothScrollToPosition(0)
            }
            onUpdate {
                // A null homepageInfo gives an empty list, so the adapter is cleared rather than
                // keeping old items.
                val components = homepageInfo?.components ?: listOf()
                // Drops components that have nothing to show
                val showComponents = components.filter {
                    when (it) {
                        null -> {
                            false
                        }
                        is HomeBannerInfos -> {
                            !it.bannerActivitys.isNullOrEmpty()
                        }
                        is HomeIconInfos -> {
                            !it.homepageIconVOs.isNullOrEmpty()
                        }
                        is HomeProductCardInfo -> {
                            !it.products.isNullOrEmpty()
                        }
                        is HomeImageInfo -> {
                            !it.srcUrl.isNullOrEmpty()
                        }
                    }
                }.filterNotNull()
                listModule.setItems(showComponents)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, so the entrance, the user and the homepage are all
        // reloaded after returning from login or another screen.
        bottomLoginEntranceUpdater.update()
        activity.reloadUser()
        loadHomepage()
    }

    private fun loadHomepage() {
        // Both outcomes set homepageInfo first and then call refreshViews, so the loading dialog
        // and the swipe indicator are cleared whether the request succeeds or fails.
        commonHelper.fetchHomepage().a(object : ActivityApiCallback<HomepageInfoResponseV5?>(activity) {
            override fun onSuccess(response: HomepageInfoResponseV5?) {
                homepageInfo = response?.body
                refreshViews()
            }

            override fun onError(e: Throwable?, response: HomepageInfoResponseV5?) {
                super.onError(e, response)
                // Clearing the data makes the container fall back to the network error view on the
                // next update.
                homepageInfo = null
                refreshViews()
            }

            private fun refreshViews() {
                activity.dismissLoading()
                binding.swipeRefresh.isRefreshing = false
                // Runs after homepageInfo is assigned, so the container choice and the list filter
                // read the new response.
                granuleContainer.update()
                checkPrivacyPolicy()
                showPopUpAd()
            }
        })
    }

    /**
     * A response without an ad dismisses any ad shown by an earlier load, so the pop-up follows
     * the latest data.
     */
    private fun showPopUpAd() {
        val homePopUpAd = homepageInfo?.homePopUpAd
        if (homePopUpAd != null) {
            getMainPageState().popUpController().show(homePopUpAd)
        } else {
            getMainPageState().popUpController().dismiss()
        }
    }

    private fun checkPrivacyPolicy() {
        // Fetches the policy only when the response asks for it and the user is logged in;
        // otherwise, or when the fetch fails or returns null, the policy dialog is dismissed.
        if (homepageInfo?.isShowPrivacyPolicy == true && activity.isLoggedIn()) {
            val apiCaller = commonHelper.fetchPrivacyPolicy(false)
            apiCaller.a(object : ActivityApiCallback<PrivacyPolicyResponse?>(activity) {
                override fun onSuccess(response: PrivacyPolicyResponse?) {
                    updatePrivacyPolicy(response)
                }

                override fun onError(e: Throwable?, response: PrivacyPolicyResponse?) {
                    updatePrivacyPolicy(null)
                }

                private fun updatePrivacyPolicy(response: PrivacyPolicyResponse?) {
                    val privacyPolicyController = getMainPageState()
                        .privacyPolicyController()
                    if (response == null) {
                        privacyPolicyController.dismiss()
                    } else {
                        privacyPolicyController.show(response)
                    }
                }
            })
        } else {
            getMainPageState().privacyPolicyController().dismiss()
        }

    }

    /**
     * Scrolls the component list smoothly back to its first item, once the list has been built.
     */
    fun invokeRefreshCallback() = refreshCallback?.invoke()

    private fun createLoginEntranceGranule(): Granule<View> {
        // Tapping login is ignored on a fast repeat tap or when the tab guard refuses to open
        // login.
        return granuleOf(ItemHomeLoginEntranceBinding::inflate, ItemHomeLoginEntranceBinding::bind) { binding ->
            binding.loginButton.setOnClickListener {
                if (ToastUtils.isFastClick()) {
                    return@setOnClickListener
                }
                if (!getMainPageState().canOpenLogin()) {
                    return@setOnClickListener
                }
                activity.goToLogin(false)
            }
            onUpdate {
                // Hides the entrance once the session is logged in; it only changes when the group
                // or this updater is updated.
                binding.root.isVisible = !SessionUtils.isLoggedIn(context)
            }
        }
    }

    private fun createNetworkErrorGranule(): Granule<View> {
        return granuleOf(LayoutNetworkErrorBinding::inflate, LayoutNetworkErrorBinding::bind) { binding ->
            binding.retryButton.setOnClickListener {
                // Reloads the user as well as the homepage, as onResume does, but does not start
                // the swipe indicator.
                activity.reloadUser()
                loadHomepage()
            }
        }
    }
}
