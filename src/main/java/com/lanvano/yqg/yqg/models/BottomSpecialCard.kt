package com.lanvano.yqg.yqg.models

/**
 * The picture card at the bottom of the middle home reply (HomepageInfoV4): no file of the tree
 * holds this class; written from what its reader (the middle HomeFragment) takes from it.
 */
data class BottomSpecialCard(
    val title: String?,
    val image: String?,
    val url: String?
)
