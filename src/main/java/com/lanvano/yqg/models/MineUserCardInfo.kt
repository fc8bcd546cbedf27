/*
 * Holds user card fields as nullable strings; the class is one of the MineInfoComponents types.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("USER")
data class MineUserCardInfo(
    val memberImgUrl: String?,
    val memberActionUrl: String?,
    val totalBalances: String?,
    val accumulatedProfit: String?
) : MineInfoComponents
