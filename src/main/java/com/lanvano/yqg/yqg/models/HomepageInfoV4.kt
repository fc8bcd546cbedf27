/*
 * Holds the whole home page payload in one immutable data class whose fields are all non-null,
 * unlike the nullable fields of HomepageInfoV5.
 */
package com.lanvano.yqg.yqg.models

import com.lanvano.yqg.models.BannerActivity
import com.lanvano.yqg.models.HomePopUpAd
import com.lanvano.yqg.models.HomepageIconInfo

import java.math.BigDecimal

data class HomepageInfoV4(
    val bannerActivityList: List<BannerActivity>,
    val homepageIconInfoVOs: List<HomepageIconInfo>,
    val featureProductCardInfo: ProductCardInfo,
    val flagshipProductCardInfo: ProductCardInfo,
    val bottomSpecialCard: BottomSpecialCard,
    val totalCalculatingPrincipal: BigDecimal,
    val totalProspectiveInterest: BigDecimal,
    val hasInvest: Boolean,
    val homePopUpAd: HomePopUpAd,
    val showPrivacyPolicy: Boolean,
    val totalAssetTitle: String,
    val totalAsset: BigDecimal
)
