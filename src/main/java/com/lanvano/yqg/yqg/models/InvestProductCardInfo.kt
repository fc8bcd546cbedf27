/*
 * Defines an InvestInfoComponents variant that holds product cards and is annotated with style
 * type PRODUCT_CARD.
 */
package com.lanvano.yqg.yqg.models

import com.lanvano.yqg.yqg.utilities.jsonadapter.multistyle.StyleType

@StyleType(type = "PRODUCT_CARD")
data class InvestProductCardInfo(val products: List<HomeProductCardComponents>?) :
    InvestInfoComponents
