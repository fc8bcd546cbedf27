/*
 * Wraps the nullable list of banner activities as one home info component.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("BANNER")
data class HomeBannerInfos(
        val bannerActivitys: List<BannerActivity>?
) : HomeInfoComponents
