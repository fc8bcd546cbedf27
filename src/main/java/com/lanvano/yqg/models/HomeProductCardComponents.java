/*
 * Marker interface for home product cards, set for MultiStyleJsonDeserializer. It uses
 * "cardViewType" as the style key and lists three style classes, with enabled set to false.
 */
package com.lanvano.yqg.models;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyle;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyleJsonDeserializer;

@JsonAdapter(MultiStyleJsonDeserializer.class)
@MultiStyle(
        styleKey = "cardViewType",
        styleClasses = {
                HomeFlagshipInfo.class, //(精选计划)
                HomeBankProductInfo.class, // 银行精选
                HomeImageInfo.class, //极简 UI 图片
        },
        enabled = false
)
public interface HomeProductCardComponents {
}
