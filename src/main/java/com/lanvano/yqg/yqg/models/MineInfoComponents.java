package com.lanvano.yqg.yqg.models;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.MultiStyleSubtype;
import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.MultiStyleTypeAdapterFactory;

/**
 * 我的页面可用的组件
 */
@JsonAdapter(MultiStyleTypeAdapterFactory.class)
@MultiStyleSubtype(subtypes = {
        MineUserCardInfo.class,
        MineAssetCardInfo.class,
        MineSettingCardInfo.class
}, maintainType = false, typeFieldName = "type")
public interface MineInfoComponents {
}
