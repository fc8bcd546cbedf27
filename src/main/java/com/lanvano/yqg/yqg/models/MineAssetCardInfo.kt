/*
 * Defines a MineInfoComponents variant that holds a nullable asset list and is annotated with
 * style type ASSET.
 */
package com.lanvano.yqg.yqg.models

import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.StyleType

@StyleType(type = "ASSET")
data class MineAssetCardInfo(val assets: List<MineAssetInfo>?) : MineInfoComponents
