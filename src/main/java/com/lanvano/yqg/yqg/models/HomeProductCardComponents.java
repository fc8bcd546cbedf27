/*
 * Marker interface for home product cards. Gson uses the multi-style adapter factory for it, and
 * the annotation names three subtypes with cardViewType as the type field. HomeImageInfo is also a
 * subtype of HomeInfoComponents.
 */
package com.lanvano.yqg.yqg.models;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.MultiStyleSubtype;
import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.MultiStyleTypeAdapterFactory;

@MultiStyleSubtype(subtypes = {
        HomeFlagshipInfo.class,
        HomeBankProductInfo.class,
        HomeImageInfo.class,
}, keepTypeField = false
        , typeFieldName = "cardViewType")
@JsonAdapter(MultiStyleTypeAdapterFactory.class)
public interface HomeProductCardComponents {
}
