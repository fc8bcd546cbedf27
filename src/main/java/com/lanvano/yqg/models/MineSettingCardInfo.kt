/*
 * Mine page component tagged with style name SETTING, holding setting entries.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("SETTING")
data class MineSettingCardInfo(
    val settings: List<MineSettingInfo>?,
) : MineInfoComponents
