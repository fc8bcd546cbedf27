package com.lanvano.yqg.models;

import com.google.a.a.b_2;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyle;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyleJsonDeserializer;

/**
 * The two annotations declare InvestProductCardInfo as the only style class, with "type" as the
 * style key.
 */
@b_2(a = MultiStyleJsonDeserializer.class)
@MultiStyle(enabled = false, styleClasses = {InvestProductCardInfo.class}, styleKey = "type")
public interface InvestInfoComponents {
}
