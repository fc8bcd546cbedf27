/*
 * Models a product detail response: a YqgBaseResponse subclass whose single BodyBean holds the
 * product's type and template, time bounds, unit pricing and limits, status and description
 * entries.
 */
package com.lanvano.yqg.yqg.models

import com.lanvano.yqg.common.network.YqgBaseResponse

public data class ProductDetail(
		val body: BodyBean
) : YqgBaseResponse() {

	/**
	 * productStatus is the only var, so it can be reassigned after parsing while every other field
	 * stays fixed.
	 */
	public data class BodyBean(
			val productId: String,
			val viewTemplateType: ViewTemplateType,
			val productType: ProductTypeInfo,
			val timeOnLine: Long,
			val timeSaleStart: Long,
			val timeSaleEnd: Long,
			val timeCalculateRateStart: Long,
			val timeCalculateRateEnd: Long,
			val lockInPeriodAfterInvest: Int,
			val lockInPeriodUnit: String,
			val productRateDesc: String,
			val productName: String,
			val totalUnit: Long,
			val unitPrice: Int,
			val leastInvestUnit: Int,
			val mostInvestUnit: Long,
			var productStatus: ProductStatus,
			val availableUnit: Long,
			val productDescriptionDetail: List<ProductDescriptionDetail>
	)
}
