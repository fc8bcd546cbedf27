/*
 * Holds the home page as an optional list of components plus an optional pop-up ad.
 */
package com.lanvano.yqg.yqg.models

data class HomepageInfoV5(
    val components: List<HomeInfoComponents>?,
    val homePopUpAd: HomePopUpAd?,
    val isShowPrivacyPolicy: Boolean
)
