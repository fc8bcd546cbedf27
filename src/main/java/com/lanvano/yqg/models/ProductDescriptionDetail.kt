/*
 * Holds one product description entry: a type tag, title, nested tab list, links, image source
 * with aspect ratio, and key-value text.
 */
package com.lanvano.yqg.models

data class ProductDescriptionDetail(
    val productDescriptionType: ProductDescriptionType,
    val title: String,
    val productTabDescription: List<ProductDescription>,
    val name: String,
    val targetUrl: String,
    val description: String,
    val srcUrl: String,
    val aspectRatio:Double,
    val key:String,
    val value:String

)
