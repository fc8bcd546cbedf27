/*
 * Marker interface for home page components. Gson's JsonAdapter annotation makes Gson use the
 * multi-style adapter factory for it. The subtype annotation names four subtypes, the type field
 * name and keepTypeField false.
 */
package com.lanvano.yqg.yqg.models;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.MultiStyleSubtype;
import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.MultiStyleTypeAdapterFactory;

@MultiStyleSubtype(subtypes = {
        HomeBannerInfos.class,
        HomeIconInfos.class,
        HomeProductCardInfo.class,
        HomeImageInfo.class
}, keepTypeField = false
        , typeFieldName = "type")
@JsonAdapter(MultiStyleTypeAdapterFactory.class)
public interface HomeInfoComponents {
}
