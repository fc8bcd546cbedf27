/*
 * Describes one product description entry: a ProductDescriptionType tag with text, link, image,
 * aspect ratio and key/value fields, plus a nested ProductDescription list.
 */
package com.lanvano.yqg.yqg.models

public data class ProductDescriptionDetail(
		val productDescriptionType: ProductDescriptionType,
		val title:String,
		val productTabDescription:List<ProductDescription>,
		val name :String,
		val targetUrl:String,
		val description:String,
		val srcUrl:String,
		val aspectRatio:Double,
		val key :String,
		val value: String
)
