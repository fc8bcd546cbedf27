package com.lanvano.yqg.yqg.models;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.MultiStyleSubtype;
import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.MultiStyleTypeAdapterFactory;

/**
 * 出借信息可用的组件
 */
@JsonAdapter(MultiStyleTypeAdapterFactory.class)
@MultiStyleSubtype(subtypes = InvestProductCardInfo.class, maintainType = false, typeFieldName = "type")
public interface InvestInfoComponents {
}
