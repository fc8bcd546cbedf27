/*
 * Marker type whose JSON Gson reads through MultiStyleJsonDeserializer; MultiStyle names
 * InvestProductCardInfo as its one style class, picked by the "type" key, with enabled set to
 * false.
 */
package com.lanvano.yqg.models;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyle;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyleJsonDeserializer;

@JsonAdapter(MultiStyleJsonDeserializer.class)
@MultiStyle(enabled = false, styleClasses = {InvestProductCardInfo.class}, styleKey = "type")
public interface InvestInfoComponents {
}
