/*
 * Builds the home tab: it loads an operation-info payload and a homepage payload from two calls,
 * then fills the announcement marquee, stats card, banners, category icons, recommended and
 * flagship card lists, VIP card and asset header. On each resume, and on each pull to refresh, the
 * homepage call runs again. The operation-info call runs at view creation and again after a retry.
 * homepageInfo, operationCardEnabled and the login state are shared by both paths. They decide
 * which views show, the banner's top margin and the height of the band under the header image.
 * Card, banner and link clicks go through openUrl, product-detail screens or a mini-program
 * launch, and most of them first check the host's privacy-policy consent.
 */
package com.lanvano.yqg.yqg.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvano.bananalibrary.common.imageLoader.ImageLoader
import com.lanvano.bananalibrary.common.imageLoader.ImageLoaderFactory
import com.lanvano.supertoolkit.network.NetworkUtils
import com.lanvano.supertoolkit.storage.SharedPrefsUtils
import com.lanvano.supertoolkit.utils.CollectionUtils
import com.lanvano.supertoolkit.utils.DensityUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.common.YqgBaseFragment
import com.lanvano.yqg.common.network.YqgBaseResponse
import com.lanvano.yqg.common.router.AppPageRouter
import com.lanvano.yqg.common.rx.observer.ActivityApiCallback
import com.lanvano.yqg.jryzt.product.YZTProductDetailActivity
import com.lanvano.yqg.yqg.activities.MainPageActivity
import com.lanvano.yqg.yqg.activities.ProductDetailActivity
import com.lanvano.yqg.yqg.activities.WebPageActivity
import com.lanvano.yqg.yqg.adapters.HomeCardAdapterV2
import com.lanvano.yqg.yqg.models.BannerActivity
import com.lanvano.yqg.yqg.models.BottomSpecialCard
import com.lanvano.yqg.yqg.models.CardViewType
import com.lanvano.yqg.yqg.models.FeaturedProductCardV2
import com.lanvano.yqg.yqg.models.HomepageIconInfo
import com.lanvano.yqg.yqg.models.HomepageInfoV4
import com.lanvano.yqg.yqg.models.PrivacyPolicyResponse
import com.lanvano.yqg.yqg.models.ProductCardInfo
import com.lanvano.yqg.yqg.models.ProductTypeInfo
import com.lanvano.yqg.yqg.models.VipLevel
import com.lanvano.yqg.yqg.models.response.HomepageInfoResponseV4
import com.lanvano.yqg.yqg.models.response.MiniAppParamResponse
import com.lanvano.yqg.yqg.models.response.OperationInfoResponse
import com.lanvano.yqg.yqg.utilities.AmountFormatter
import com.lanvano.yqg.yqg.utilities.setVisible
import com.lanvano.yqg.yqg.widgets.ConfirmDialog
import com.lanvano.yqg.yqg.widgets.HomePageItemView
import com.lanvano.yqg.yqg.widgets.ShadowHelper
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.layout_fragment_home.*
import java.util.regex.Pattern

/**
 * Listens for swipe-to-refresh itself, which initViews wires to srlRefreshContainer.
 */
class HomeFragment : YqgBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

  /**
   * Body of the last homepage response, or null before the first success or when the body was
   * null; read by the visibility, asset and header-height code.
   */
  private var homepageInfo: HomepageInfoV4? = null

  /**
   * Set only after the user agrees in the update dialog, so later reloads in this fragment do not
   * ask again.
   */
  private var privacyPolicyAgreed: Boolean = false

  /**
   * When true, applyOperationInfo keeps the stats card hidden even if data arrives; the homepage
   * call sets it true after a server-side error and false on success or when offline.
   */
  private var operationCardEnabled = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.layout_fragment_home, container, false)
  }

  /**
   * initViews must run first so the adapters and listeners exist before any response is applied.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initViews(view)
    loadOperationInfo()
  }

  /**
   * Every resume reloads the homepage behind the loading dialog. The retry button passes true so
   * that operation info is fetched again once that reload completes.
   */
  override fun onResume() {
    super.onResume()
    hostActivity?.showLoadingDialog()
    loadHomepageInfo(false)
    if (tvAnnouncement.visibility == View.VISIBLE) {
      tvAnnouncement.resumeMarquee()
    }
    btn_retry.setOnClickListener {
      hostActivity?.showLoadingDialog()
      loadHomepageInfo(true)
    }
  }

  /**
   * Operation info drives the announcement and stats card, and its completion recalculates the
   * banner margin and header height because both depend on the announcement's visibility.
   */
  fun loadOperationInfo() {
    val call = commonHelper.fetchOperationInfo("${infrastructureHelper.apiGatewayHelper.getBaseUrl()}/mayuri/api/web-cms/app")
    call.a(object : ActivityApiCallback<OperationInfoResponse>(hostActivity) {
      override fun onSuccess(result: OperationInfoResponse) {
        applyOperationInfo(result)
      }

      // On failure both operation views are hidden, so the header math treats the announcement as
      // gone.
      override fun onError(e: Throwable?, response: OperationInfoResponse?) {
        tvAnnouncement.visibility = View.GONE
        cardOperationInfo.visibility = View.GONE
      }

      override fun onComplete() {
        super.onComplete()
        updateBannerMargin()
        updateTopBackgroundHeight()
      }
    })
  }

  /**
   * A null body leaves the announcement and stats card as they were.
   */
  private fun applyOperationInfo(response: OperationInfoResponse) {
    response.body?.run {
      broadcast?.let {
        // A broadcast without description does not start or show the marquee.
        if (it.description == null) return@let
        tvAnnouncement.visibility = View.VISIBLE
        tvAnnouncement.text = it.description
        tvAnnouncement.setRndDuration(15000)
        tvAnnouncement.startMarquee()
        // The click logs the user status and opens the broadcast URL only if one was sent.
        tvAnnouncement.setOnClickListener { _ ->
          MobclickAgent.onEvent(hostActivity, "index_announcement", hostActivity.getUserStatus())
          it.url?.let {
            openUrl(it)
          }
        }
      }
      operationData?.let {
        cardOperationInfo.visibility = View.VISIBLE
        tvTotalRegisterUsers.text = AmountFormatter.format(it.registerInfo?.count, 0).toString()
        tvTotalLoanAmount.text = AmountFormatter.format(it.investInfo.amount, 0).toString()
        tvOperationInfoDeadline.text = it.time
        tvRegisterTitle.text = it.registerInfo.appDesc.toString()
        tvBorrowingAmountTitle.text = it.investInfo.appDesc.toString()
      }
      // Re-applies visibility after the block above so a prior homepage server error
      // (operationCardEnabled true) keeps the card hidden.
      cardOperationInfo.setVisible(!operationCardEnabled && operationData != null)
    }
  }

  /**
   * Logged out with no announcement gives a top margin of 45dp. Any other case gives 20dp, so the
   * banner moves up into space the announcement would take.
   */
  private fun updateBannerMargin() {
    val layoutParams = bannerView.layoutParams as ConstraintLayout.LayoutParams
    val top = if (!hostActivity.isLoggedIn) {
      if (tvAnnouncement.visibility == View.GONE) DensityUtils.dpToPx(45)
      else DensityUtils.dpToPx(20)
    } else {
      DensityUtils.dpToPx(20)
    }
    layoutParams.setMargins(0, top, 0, 0)

    bannerView.layoutParams = layoutParams
  }

  /**
   * extendLoadingDialog is true only from the retry button; it chains loadOperationInfo after
   * completion.
   */
  fun loadHomepageInfo(extendLoadingDialog: Boolean) {
    val call = commonHelper.fetchHomepageInfo()
    call.a(object : ActivityApiCallback<HomepageInfoResponseV4>(hostActivity) {
      override fun onSuccess(result: HomepageInfoResponseV4) {
        // A successful response clears the error panel and re-allows the stats card before the
        // body is applied.
        ll_network_error.setVisible(false)
        operationCardEnabled = false
        applyHomepageInfo(result)
      }

      // Hides the content views, stops the refresh spinner and hides the loading dialog. The rest
      // depends on connectivity.
      override fun onError(e: Throwable?, response: HomepageInfoResponseV4?) {
        super.onError(e, response)
        srlRefreshContainer.isRefreshing = false
        setViewsVisibility(true)
        // Offline just hides the operation views and shows no error panel.
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
          tvAnnouncement.visibility = View.GONE
          cardOperationInfo.visibility = View.GONE
          operationCardEnabled = false
        } else {
          ll_network_error.setVisible(true)
          response?.run {
            status?.run {
              // Status code 1003 shows the maintenance image with the server's detail text; any
              // other status uses the generic error image and message.
              if (code == 1003) {
                iv_error.setImageResource(R.drawable.ico_network_error_maintenance)
                tv_net_error.text = detail
              } else {
                iv_error.setImageResource(R.drawable.ico_network_error)
                tv_net_error.text = "网络异常，稍后重试"
              }
            }
          }
          cardOperationInfo.visibility = View.GONE
          // Blocks the stats card from being shown by a later operation-info response while the
          // error panel is up.
          operationCardEnabled = true
        }
        hostActivity.hideLoadingDialog()
      }

      // The scroll wrapper is made visible and the spinner stopped when the callback completes.
      override fun onComplete() {
        super.onComplete()
        srlRefreshContainer.isRefreshing = false
        nsvWrapper.setVisible(true)
        if (extendLoadingDialog) {
          loadOperationInfo()
        }
      }
    })
  }

  /**
   * The flag is inverted: true hides the content sections and false shows them. The asset label
   * and amount need a logged-in user and a non-null totalAsset as well.
   */
  private fun setViewsVisibility(show: Boolean) {
    amountGgroup.setVisible(!show && hostActivity.isLoggedIn)
    tvTotalAssetLabel.setVisible(hostActivity.isLoggedIn && !show && homepageInfo?.totalAsset != null)
    tvTotalAsset.setVisible(hostActivity.isLoggedIn && !show && homepageInfo?.totalAsset != null)
    ivTopBg.setVisible(!show)
    viewToBgBottom.setVisible(!show)
    bannerView.setVisible(!show)
    clCategory.setVisible(!show)
    titleRecommend.setVisible(!show)
    rvInvestRecommend.setVisible(!show)
    titleFlagship.setVisible(!show)
    rvFlagshipProduct.setVisible(!show)
    titleVIP.setVisible(!show)
    ivVip.setVisible(!show)
  }

  /**
   * Stores the body, shows the sections, then lets each show method hide its own section when its
   * data is empty.
   */
  private fun applyHomepageInfo(response: HomepageInfoResponseV4) {
    homepageInfo = response.body

    setViewsVisibility(false)

    updateAssetViews()

    homepageInfo?.run {
      // Copies the homepage's hasInvest into the shared session.
      userSession.hasInvest = hasInvest
      updateTotalAssetTitle()
      showBanners(bannerActivityList)
      showCategoryIcons(homepageIconInfoVOs)
      showVipCard(bottomSpecialCard)
      showRecommendCards(featureProductCardInfo)
      showFlagshipCards(flagshipProductCardInfo)
    }
    val sessionState = hostActivity.getSessionState()
    val needsReopen = sessionState.needsLogin
    // The update prompt runs only if the host has policyAgreed, the user is logged in, the server
    // sets showPrivacyPolicy, and this fragment has not recorded agreement.
    if ((hostActivity as MainPageActivity).policyAgreed
        && userSession.isLoggedIn
        && homepageInfo?.showPrivacyPolicy == true
        && !privacyPolicyAgreed) {
      requestPrivacyPolicy()
    }
    hostActivity.hideLoadingDialog()
    updateAssetViews()
    // A null body hides everything again after the steps above ran with no data.
    if (homepageInfo == null) {
      setViewsVisibility(true)
    }
  }

  /**
   * Sets the banner margin, asset visibility and VIP header art from login state and session VIP
   * level, then defers the header-band height until the next draw.
   */
  private fun updateAssetViews() {
    updateBannerMargin()

    amountGgroup.setVisible(hostActivity.isLoggedIn)
    tvTotalAssetLabel.setVisible(hostActivity.isLoggedIn && homepageInfo?.totalAsset != null)
    tvTotalAsset.setVisible(hostActivity.isLoggedIn && homepageInfo?.totalAsset != null)

    if (hostActivity.isLoggedIn) {
      ivVipLevel.setVisible(true)
      // A level matching none of the four branches leaves the previous images in place.
      when (userSession.vipLevel) {
        VipLevel.VIP_LEVEL_ORDINARY.level -> {
          ivTopBg.setImageResource(R.drawable.icon_vip_bg_ordinary)
          ivVipLevel.setImageResource(R.drawable.icon_vip_logo_ordinary)
        }
        VipLevel.VIP_LEVEL_DIAMOND.level -> {
          ivTopBg.setImageResource(R.drawable.icon_vip_bg_diamond)
          ivVipLevel.setImageResource(R.drawable.icon_vip_logo_diamond)
        }
        VipLevel.VIP_LEVEL_PLATINUM.level -> {
          ivTopBg.setImageResource(R.drawable.icon_vip_bg_platinum)
          ivVipLevel.setImageResource(R.drawable.icon_vip_logo_platinum)
        }
        VipLevel.VIP_LEVEL_ADVANCED.level -> {
          ivTopBg.setImageResource(R.drawable.icon_vip_bg_advanced)
          ivVipLevel.setImageResource(R.drawable.icon_vip_logo_advanced)
        }
      }
      // The VIP badge click is bound only when the session holds a VIP URL.
      if (!userSession.vipUrl.isNullOrEmpty()) {
        ivVipLevel.setOnClickListener {
          if (MainPageActivity.isRapidClick()) return@setOnClickListener
          MobclickAgent.onEvent(hostActivity, "index_identity", hostActivity.getUserStatus())
          openUrl(userSession.vipUrl)
        }
      }

    } else {
      ivVipLevel.setVisible(false)
      ivTopBg.setImageResource(R.drawable.icon_vip_bg_ordinary)

    }

    // The listener removes itself on the first pre-draw, so ivTopBg.height is measured for the new
    // image before the band height is computed.
    ivTopBg.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        ivTopBg.viewTreeObserver.removeOnPreDrawListener(this)

        updateTopBackgroundHeight()

        // Returning false cancels this frame so the resized band is drawn in the next pass.
        return false
      }
    })
  }

  /**
   * The card shows only when the image is non-blank and starts with "http"; the title hides
   * separately when blank.
   */
  private fun showVipCard(bottomSpecialCard: BottomSpecialCard?) {
    if (bottomSpecialCard == null || bottomSpecialCard.image.isNullOrBlank()) {
      titleVIP.visibility = View.GONE
      ivVip.visibility = View.GONE

    } else if (bottomSpecialCard.image?.startsWith("http") != true) {
      titleVIP.visibility = View.GONE
      ivVip.visibility = View.GONE

    } else {

      if (bottomSpecialCard.title.isNullOrBlank()) {
        titleVIP.visibility = View.GONE
      } else {
        titleVIP.visibility = View.VISIBLE
      }
      ivVip.visibility = View.VISIBLE
      titleVIP.setTitleText(bottomSpecialCard.title)
      // A failed image load hides both title and image, so no empty slot stays.
      ImageLoaderFactory.getInstance().loadImage(context, bottomSpecialCard.image, ivVip, object : ImageLoader.LoadListener<String> {
        override fun onLoadFailed(e: Exception, model: String): Boolean {
          titleVIP.visibility = View.GONE
          ivVip.visibility = View.GONE
          return true
        }

        override fun onResourceReady(model: String): Boolean {
          return false
        }
      })
      ivVip.setOnClickListener {
        if (YqgBaseActivity.isRapidClick()) return@setOnClickListener
        MobclickAgent.onEvent(hostActivity, "index_vip", hostActivity.getUserStatus())
        openUrl(bottomSpecialCard.url)
      }
    }
  }

  /**
   * Hides the section on a null or empty list. Otherwise the "more" link requires the host's
   * policy consent before it logs an event and calls lockScreenIfNeeded.
   */
  private fun showRecommendCards(cardInfo: ProductCardInfo?) {
    if (cardInfo?.featureProductCardVOList.isNullOrEmpty()) {
      titleRecommend.visibility = View.GONE
      rvInvestRecommend.visibility = View.GONE
    } else {
      titleRecommend.visibility = if (cardInfo?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
      rvInvestRecommend.visibility = View.VISIBLE
      titleRecommend.setTitleText(cardInfo?.title)
      titleRecommend.tvMore.setOnClickListener{
        if (YqgBaseActivity.isRapidClick()) return@setOnClickListener
        if (!(hostActivity as MainPageActivity).policyAgreed) {
          (hostActivity as? MainPageActivity)?.fetchPrivacyPolicy(true)
          return@setOnClickListener
        }
        MobclickAgent.onEvent(hostActivity, "index_more", hostActivity.getUserStatus())
        (hostActivity as? MainPageActivity)?.lockScreenIfNeeded()
      }
      // Clears and refills the same list the adapter was built with, so notifyDataSetChanged shows
      // the new items; cards whose view type is not supported are dropped.
      featureCards.clear()
      cardInfo?.featureProductCardVOList?.forEach {
        if (CardViewType.isSupported(it.cardViewType)) {
          featureCards.add(it)
        }
      }
      recommendAdapter.notifyDataSetChanged()
    }
  }

  /**
   * Same flow as showRecommendCards, but the item listener is re-bound here on each call and
   * checks consent before dispatching.
   */
  private fun showFlagshipCards(cardInfo: ProductCardInfo?) {
    if (cardInfo?.featureProductCardVOList.isNullOrEmpty()) {
      titleFlagship.visibility = View.GONE
      rvFlagshipProduct.visibility = View.GONE
    } else {
      flagshipAdapter.setListener(object : HomeCardAdapterV2.OnProductSelectedListener {
        override fun onProductSelected(card: FeaturedProductCardV2) {
          if (YqgBaseActivity.isRapidClick()) return
          if (!(hostActivity as MainPageActivity).policyAgreed) {
            (hostActivity as? MainPageActivity)?.fetchPrivacyPolicy(true)
            return
          }
          onProductCardClick(card)
        }
      })
      titleFlagship.visibility = if (cardInfo?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
      rvFlagshipProduct.visibility = View.VISIBLE
      titleFlagship.setTitleText(cardInfo?.title)
      titleFlagship.tvMore.setOnClickListener{
        if (YqgBaseActivity.isRapidClick()) return@setOnClickListener
        if (!(hostActivity as MainPageActivity).policyAgreed) {
          (hostActivity as? MainPageActivity)?.fetchPrivacyPolicy(true)
          return@setOnClickListener
        }
        MobclickAgent.onEvent(hostActivity, "index_more", hostActivity.getUserStatus())
        (hostActivity as? MainPageActivity)?.lockScreenIfNeeded()
      }
      flagshipCards.clear()
      cardInfo?.featureProductCardVOList?.forEach {
        if (CardViewType.isSupported(it.cardViewType)) {
          flagshipCards.add(it)
        }
      }
      flagshipAdapter.notifyDataSetChanged()
    }
  }

  /**
   * Checks consent, then picks the destination from the card type. Types outside the four branches
   * do nothing.
   */
  fun onProductCardClick(card: FeaturedProductCardV2) {
    if (!(hostActivity as MainPageActivity).policyAgreed) {
      (hostActivity as? MainPageActivity)?.fetchPrivacyPolicy(true)
      return
    }
    when (card.cardViewType) {
      CardViewType.BANK_PRODUCT -> {
        YZTProductDetailActivity.launch(hostActivity, card.productId)
      }
      CardViewType.SINGLE_RATE_PRODUCT_CARD, CardViewType.SPECIAL_SINGLE_RATE_PRODUCT_CARD -> {
        openProductDetail(card.productTypeInfo, card.productTerm)
      }
      CardViewType.FLAGSHIP_STORE -> {
        // Cards needing mini-program parameters fetch them first; the loading dialog shown here is
        // hidden in openMiniApp's callbacks.
        if (card.needAcquireMiniappParam) {
          hostActivity.showLoadingDialog()
          openMiniApp(card.bankType)
        } else {
          openUrl(card.miniappUrl)
        }
      }
      CardViewType.IMAGE -> {
        if (card.needAcquireMiniappParam) {
          hostActivity.showLoadingDialog()
          openMiniApp(card.bankType)
        } else {
          openUrl(card.targetUrl)
        }
      }
    }
  }

  /**
   * ProductDetailActivity receives the category object and the term under the keys
   * "productCategory" and "productTerm".
   */
  private fun openProductDetail(categoryInfo: ProductTypeInfo, productTerm: Int) {
    Intent(context, ProductDetailActivity::class.java)
        .apply {
          putExtra("productCategory", categoryInfo)
          putExtra("productTerm", productTerm)
        }
        .run {
          startActivity(this)
        }
  }

  /**
   * The launch takes the wmpId, path and extData from the response; each is null if the body is
   * missing.
   */
  private fun openMiniApp(bankType: String) {
    val call = commonHelper.fetchMiniAppParam(bankType)
    call.a(object : ActivityApiCallback<MiniAppParamResponse>(hostActivity) {
      override fun onSuccess(response: MiniAppParamResponse?) {
        hostActivity.hideLoadingDialog()
        val appId = response?.body?.wmpId
        val path = response?.body?.path
        val extData = response?.body?.extData
        hostActivity.launchMiniProgram(appId, path, extData)
      }

      override fun onError(e: Throwable?, response: MiniAppParamResponse?) {
        super.onError(e, response)
        hostActivity.hideLoadingDialog()
      }
    })

  }

  /**
   * Shows the total-asset label only when its title text is non-empty, then refreshes the amounts.
   */
  private fun updateTotalAssetTitle() {
    homepageInfo?.run {
      tvTotalAssetLabel.setVisible(!TextUtils.isEmpty(totalAssetTitle))
      tvTotalAssetLabel.text = totalAssetTitle
    }
    updateAssetAmounts()
  }

  /**
   * Rebinds banners and the click handler each time. Clicks log the banner id with the user
   * status.
   */
  private fun showBanners(bannerList: List<BannerActivity>?) {
    if (CollectionUtils.isEmpty(bannerList)) {
      bannerView.visibility = View.GONE
      return
    }
    bannerView.visibility = View.VISIBLE
    bannerView.setBanners(bannerList)
    bannerView.setItemClickListener {
      MobclickAgent.onEvent(hostActivity, "index_banner", "${hostActivity.getUserStatus()}_${it.id}")
      // Invest-page links call lockScreenIfNeeded before the consent check, so they work without
      // policy agreement.
      if (!TextUtils.isEmpty(it.actionUrl) && it.actionUrl.contains("yqg://investPage")) {
        (hostActivity as? MainPageActivity)?.lockScreenIfNeeded()
        return@setItemClickListener
      }
      if (!(hostActivity as MainPageActivity).policyAgreed) {
        (hostActivity as? MainPageActivity)?.fetchPrivacyPolicy(true)
        return@setItemClickListener
      }
      openUrl(it.actionUrl)
    }
    // Restores the page saved in onPause; -1 means none was saved.
    if (bannerPosition > -1) {
      bannerView.setCurrentItem(bannerPosition)
    }
  }

  /**
   * Exactly four icons are required, because each one fills the child at the same index of
   * clCategory, and those children must be HomePageItemView.
   */
  private fun showCategoryIcons(categories: List<HomepageIconInfo>?) {
    if (categories.isNullOrEmpty() || categories?.size != 4) {
      clCategory.visibility = View.GONE
    } else {
      clCategory.visibility = View.VISIBLE
      ShadowHelper.setShadow(clCategory, Color.parseColor("#FFFFFF"), DensityUtils.dpToPx(5), Color.parseColor("#0D000000"),
          DensityUtils.dpToPx(6), DensityUtils.dpToPx(0), DensityUtils.dpToPx(3))
      categories.indices.forEach {
        val item = (clCategory.getChildAt(it) as HomePageItemView)
        item.setImageUrl(categories[it].imageUrl)
        item.setItemTitle(categories[it].name)
        item.bind(hostActivity, categories[it])
      }
    }
  }

  /**
   * Both lists are handed to their adapters by reference, so they are changed in place and never
   * reassigned.
   */
  private var featureCards = ArrayList<FeaturedProductCardV2>()
  private val recommendAdapter: HomeCardAdapterV2 by lazy { HomeCardAdapterV2(hostActivity, featureCards) }
  private var flagshipCards = ArrayList<FeaturedProductCardV2>()
  private val flagshipAdapter: HomeCardAdapterV2 by lazy { HomeCardAdapterV2(hostActivity, flagshipCards) }

  private var scrollListener: ((scrollY: Int) -> Unit)? = null

  /**
   * Nested scrolling and focus are off on both lists so the outer NestedScrollView handles
   * scrolling. Recommended cards skip rapid clicks and go to onProductCardClick.
   */
  private fun initViews(view: View) {
    srlRefreshContainer.setColorSchemeResources(R.color.yqg_bg_color_7)
    srlRefreshContainer.setOnRefreshListener(this)

    rvInvestRecommend.isNestedScrollingEnabled = false
    rvInvestRecommend.isFocusable = false
    rvInvestRecommend.isFocusableInTouchMode = false
    rvInvestRecommend.layoutManager = LinearLayoutManager(hostActivity)
    rvInvestRecommend.adapter = recommendAdapter

    rvFlagshipProduct.isNestedScrollingEnabled = false
    rvFlagshipProduct.isFocusable = false
    rvFlagshipProduct.isFocusableInTouchMode = false
    rvFlagshipProduct.layoutManager = LinearLayoutManager(hostActivity)
    rvFlagshipProduct.adapter = flagshipAdapter
    ivAssetVisibility.setOnClickListener {
    }
    nsvWrapper.setOnScrollChangeListener{nsv: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
      scrollListener?.invoke(scrollY)
    }
    recommendAdapter.setListener(object : HomeCardAdapterV2.OnProductSelectedListener {
      override fun onProductSelected(card: FeaturedProductCardV2) {
        if (YqgBaseActivity.isRapidClick()) return
        onProductCardClick(card)
      }

    })
  }

  /**
   * The band under the header is the image height minus a width-based length. For example, on a
   * 1080px-wide screen, logged in with totalAsset present, baseLength is 766, so a 1000px image
   * leaves a 234px band.
   */
  private fun updateTopBackgroundHeight() {
    val screenWidth = DensityUtils.screenWidth(hostActivity)
    val baseLength = if (hostActivity.isLoggedIn) {
      if (homepageInfo?.totalAsset != null) {
        (screenWidth * 0.71).toInt()
      } else {
        (screenWidth * 0.68).toInt()
      }
    } else {
      if (tvAnnouncement.visibility == View.VISIBLE) {
        (screenWidth * 0.54).toInt()
      } else {
        (screenWidth * 0.42).toInt()
      }
    }
    (viewToBgBottom.layoutParams as ConstraintLayout.LayoutParams).run {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ivTopBg.height - baseLength
      viewToBgBottom.layoutParams = this
    }
  }

  /**
   * Pauses the marquee and saves the banner page for showBanners to restore.
   */
  override fun onPause() {
    super.onPause()
    if (tvAnnouncement.visibility == View.VISIBLE) {
      tvAnnouncement.pauseMarquee()
    }
    bannerPosition = bannerView.getCurrentItemPos()
  }

  private var bannerPosition = -1

  /**
   * Does nothing before the first homepage body arrives. Missing principal or interest shows "--",
   * and the global hidden flag masks all three amounts.
   */
  fun updateAssetAmounts() {
    val homepageInfo = homepageInfo ?: return

    // The toggle is selected while amounts are visible.
    ivAssetVisibility.isSelected = !appGlobal.assetHidden
    tvTotalAsset.setVisible(homepageInfo.totalAsset != null)
    if (!appGlobal.assetHidden) {

      if (homepageInfo.totalCalculatingPrincipal != null) {
        tvAmount.text = AmountFormatter.format(homepageInfo.totalCalculatingPrincipal, 2)
      } else {
        tvAmount.text = "--"
      }

      if (homepageInfo.totalProspectiveInterest != null) {
        tvReturn.text = AmountFormatter.format(homepageInfo.totalProspectiveInterest, 2)
      } else {
        tvReturn.text = "--"
      }

      if (homepageInfo.totalAsset != null) {
        tvTotalAsset.text = AmountFormatter.format(homepageInfo.totalAsset, 2)
      }
    } else {
      tvAmount.text = "****"
      tvReturn.text = "****"
      tvTotalAsset.text = "****"
    }
  }

  /**
   * The builder is non-cancelable and ignores outside touches, so the user must pick agree or
   * disagree.
   */
  private val dialogBuilder by lazy {
    ConfirmDialog.Builder(context)
        .setCancelable(false)
        .setType(3)
        .setCancelOnTouchOutside(false)
  }

  /**
   * Built once from the builder on first access and reused.
   */
  private val confirmDialog by lazy { dialogBuilder.create() }

  /**
   * http and https URLs open in WebPageActivity; anything else goes to AppPageRouter.
   */
  fun openUrl(actionUrl: String) {
    if (URLUtil.isNetworkUrl(actionUrl)) {
      startActivity(Intent(hostActivity, WebPageActivity::class.java).apply {
        putExtra("actionUrl", actionUrl)
      })
    } else {
      AppPageRouter.route(hostActivity, actionUrl)
    }
  }

  /**
   * Shows the dialog only on success; any failure is left to the base callback.
   */
  private fun requestPrivacyPolicy() {
    val call = commonHelper.getPrivacyPolicy(false)
    call.a(object : ActivityApiCallback<PrivacyPolicyResponse>(hostActivity) {
      override fun onSuccess(response: PrivacyPolicyResponse?) {
        showPrivacyPolicyDialog(response)
      }
    })
  }

  /**
   * Sends the choice as the single field agreedShowPrivacyPolicy. The dialog closes only when the
   * response reports success, and the loading dialog is hidden when the call completes.
   */
  private fun submitPrivacyAgreement(agree: Boolean) {
    hostActivity.showLoadingDialog()
    val call = commonHelper.updatePrivacyPolicyAgreement(mapOf(Pair("agreedShowPrivacyPolicy", agree)))
    call.a(object : ActivityApiCallback<YqgBaseResponse>(hostActivity) {
      override fun onSuccess(response: YqgBaseResponse?) {
        if (response?.isSuccess!!) {
          confirmDialog?.dismiss()
        }
      }

      override fun onComplete() {
        super.onComplete()
        hostActivity.hideLoadingDialog()
      }
    })
  }

  /**
   * Without protocol entries there is no dialog. Text between '#' pairs is matched by name to a
   * protocol and made a link to its URL.
   */
  private fun showPrivacyPolicyDialog(response: PrivacyPolicyResponse?) {
    val userProtocolVOs = response?.body?.userProtocolVOs ?: return
    var count = 0
    // Every '#' is removed from the text shown.
    val spannableStringBuilder = SpannableStringBuilder(response.body.content?.replace("#", ""))
    // Non-greedy and DOTALL, so each pair encloses the shortest span, even across line breaks.
    val pattern = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL)
    val matcher = pattern.matcher(response.body?.content)
    while (matcher.find()) {
      val indexStart = matcher.start()
      val indexEnd = matcher.end()
      if (userProtocolVOs.isNotEmpty()) {
        val iterator = userProtocolVOs.iterator()
        while (iterator.hasNext()) {
          val userPro = iterator.next()
          // For content "Read #Terms# and #Privacy#", the second match starts at 17; after one
          // earlier match (count 1) its span starts at 15 in "Read Terms and Privacy".
          if (userPro.name.equals(response.body?.content?.subSequence(indexStart + 1, indexEnd - 1))) {
            // each earlier match lost its two '#' characters in the displayed text
            spannableStringBuilder.setSpan(object : LinkSpan() {
              override fun onClick(view: View) {
                openUrl(userPro.url)
              }
            }, indexStart - (count * 2), indexStart - (count * 2) + userPro.name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            break
          }
        }
      }
      count++
    }
    dialogBuilder
        .setTitle(response.body?.title)
        .setContent(spannableStringBuilder)
    dialogBuilder
        .setCancelText("不同意")
        .setConfirmText("同意")
        .setCancelListener(object : ConfirmDialog.CancelListener {
          // Refusing while logged in records policyHasClicked, logs out and goes to login; while
          // logged out it finishes the host.
          override fun onClick(dialog: ConfirmDialog) {
            MobclickAgent.onEvent(hostActivity, "main_page_policy_update_dialog", "disagree")
            dialog.dismiss()
            if (userSession.isLoggedIn) {
              SharedPrefsUtils.putBoolean(hostActivity, "policyHasClicked", true)
              hostActivity.logout()
              hostActivity.goToLogin(false)
            } else {
              hostActivity.finish()
            }
          }

        })
        .setConfirmListener(object : ConfirmDialog.ConfirmListener {
          // Agreeing always records policyHasClicked. When logged in, the dialog stays open until
          // submitPrivacyAgreement gets a success reply.
          override fun onClick(dialog: ConfirmDialog) {
            MobclickAgent.onEvent(hostActivity, "main_page_policy_update_dialog", "agree")
            SharedPrefsUtils.putBoolean(hostActivity, "policyHasClicked", true)
            if (userSession.isLoggedIn) {
              submitPrivacyAgreement(true)
              privacyPolicyAgreed = true
            } else {
              dialog.dismiss()
            }
          }

        })
    confirmDialog?.show()
  }

  /**
   * Swipe refresh reloads without the loading dialog; the spinner stops in the homepage callbacks.
   */
  override fun onRefresh() {
    loadHomepageInfo(false)
    if (tvAnnouncement.visibility == View.VISIBLE) {
      tvAnnouncement.resumeMarquee()
    }
  }

  /**
   * Colours link spans with the app highlight colour and removes the underline.
   */
  abstract inner class LinkSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
      ds.color = ContextCompat.getColor(hostActivity, R.color.yqg_text_high_light_color)
      ds.isUnderlineText = false
    }
  }

  companion object {

    private var assetHidden = false
    // 资产总额是否显示 隐藏true 显示false
    fun setAssetHidden(isHidden: Boolean) {
      assetHidden = isHidden
    }
  }

}
