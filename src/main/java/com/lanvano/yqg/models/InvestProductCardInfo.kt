/*
 * Invest page component tagged with style name PRODUCT_CARD, holding a list of product cards.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("PRODUCT_CARD")
data class InvestProductCardInfo(
    val products: List<HomeProductCardComponents>?,
) : InvestInfoComponents
