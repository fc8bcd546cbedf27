/*
 * Holds one bank product's ids, texts, period and rate display strings, status and corner label
 * image as an entry for HomeProductCardInfo.products; only id is non-nullable.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("BANK_PRODUCT")
data class HomeBankProductInfo(
        val productId: String?,
        val id: Int,
        val name: String?,
        val description: String?,
        val tips: List<String>?,
        val periodDisplay: String?,
        val periodUnitDisplay: String?,
        val productStatus: BankProductStatus?,
        val paidRateStr: String?,
        val displayRateDesc: String?,
        val addRateStr: String?,
        val cornerLabelImageUrl: String?
) : HomeProductCardComponents
