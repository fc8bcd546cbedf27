/*
 * A titled product card with a more link, whose products can be any HomeProductCardComponents,
 * such as bank products, flagship stores or images.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("PRODUCT_CARD")
data class HomeProductCardInfo(
  val title: String?,
  val more: String?,
  val moreActionUrl: String?,
  val products: List<HomeProductCardComponents>?
) : HomeInfoComponents
