package com.lanvano.yqg.models;

import com.google.a.a.b_2;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyle;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyleJsonDeserializer;

/**
 * The style classes are listed in the order MineUserCardInfo, MineAssetCardInfo,
 * MineSettingCardInfo, with "type" as the style key.
 */
@b_2(a = MultiStyleJsonDeserializer.class)
@MultiStyle(enabled = false, styleClasses = {MineUserCardInfo.class, MineAssetCardInfo.class, MineSettingCardInfo.class}, styleKey = "type")
public interface MineInfoComponents {
}
