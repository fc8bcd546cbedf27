/*
 * Home page configuration body: components, optional pop-up ad, and privacy-policy flag.
 */
package com.lanvano.yqg.models

data class HomepageInfoV5(
    val components: List<HomeInfoComponents>?,
    val homePopUpAd: HomePopUpAd?,
    val isShowPrivacyPolicy: Boolean,
) {
}
