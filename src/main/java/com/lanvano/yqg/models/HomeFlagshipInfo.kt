/*
 * Holds one flagship store's bank type, logo, texts and mini app link as a
 * HomeProductCardComponents entry; Gson maps JSON keys miniappUrl and needAcquireMiniappParam onto
 * the differently cased properties.
 */
package com.lanvano.yqg.models

import com.google.gson.annotations.SerializedName
import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("FLAGSHIP_STORE")
data class HomeFlagshipInfo(
        val id: Int,
        val name: String?,
        val bankType: String?,
        @SerializedName("miniappUrl")
        val miniAppUrl: String?,
        val logoUrl: String?,
        val introduction: String?,
        val description: String?,
        val cornerLabelImageUrl: String?,
        @SerializedName("needAcquireMiniappParam")
        val needAcquireMiniAppParam: Boolean
) : HomeProductCardComponents
