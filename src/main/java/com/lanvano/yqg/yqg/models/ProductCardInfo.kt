package com.lanvano.yqg.yqg.models

/**
 * A titled group of product cards in the middle home reply (HomepageInfoV4): no file of the tree
 * holds this class; written from what its reader (the middle HomeFragment) takes from it.
 */
data class ProductCardInfo(
    val title: String?,
    val featureProductCardVOList: List<FeaturedProductCardV2>?
)
