/*
 * Marker type whose JSON Gson reads through MultiStyleJsonDeserializer; MultiStyle lists
 * MineUserCardInfo, MineAssetCardInfo and MineSettingCardInfo as style classes picked by the
 * "type" key, with enabled set to false.
 */
package com.lanvano.yqg.models;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyle;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyleJsonDeserializer;

@JsonAdapter(MultiStyleJsonDeserializer.class)
@MultiStyle(enabled = false, styleClasses = {MineUserCardInfo.class, MineAssetCardInfo.class, MineSettingCardInfo.class}, styleKey = "type")
public interface MineInfoComponents {
}
