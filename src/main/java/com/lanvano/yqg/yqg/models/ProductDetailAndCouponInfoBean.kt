/*
 * Pairs one Product with its list of CouponDetail entries.
 */
package com.lanvano.yqg.yqg.models

import com.lanvano.yqg.models.CouponDetail
import com.lanvano.yqg.models.Product

public data class ProductDetailAndCouponInfoBean(
		val body:List<CouponDetail>,
		val product: Product
)
