package com.lanvano.yqg.yqg.models

/**
 * Unlike ProductDetail, this does not extend YqgBaseResponse. It pairs the coupon list with one
 * product.
 */
public data class ProductDetailAndCouponInfoBean(
		val body:List<CouponDetail>,
		val product: Product
)
