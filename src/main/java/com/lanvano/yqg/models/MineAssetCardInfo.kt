/*
 * Mine page component tagged with style name ASSET, holding asset entries.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("ASSET")
data class MineAssetCardInfo(
    val assets: List<MineAssetInfo>?,
) : MineInfoComponents
