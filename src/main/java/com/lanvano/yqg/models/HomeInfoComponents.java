/*
 * Marker interface for home page components, set for Gson to deserialise through
 * MultiStyleJsonDeserializer. It uses "type" as the style key and lists four style classes, with
 * enabled set to false.
 */
package com.lanvano.yqg.models;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyle;
import com.lanvano.yqg.utilities.jsonadapter.multistyle.MultiStyleJsonDeserializer;

@MultiStyle(
        styleKey = "type",
        styleClasses = {
                HomeBannerInfos.class, // 首页首屏广告轮播
                HomeIconInfos.class, // ICON
                HomeProductCardInfo.class, // 自定义产品卡片 UI
                HomeImageInfo.class // 极简图片 UI
        },
        enabled = false
)
@JsonAdapter(MultiStyleJsonDeserializer.class)
public interface HomeInfoComponents {
}
