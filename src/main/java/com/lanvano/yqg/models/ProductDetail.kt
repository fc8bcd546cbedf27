/*
 * Models a product detail response whose body carries identity, type, sale and rate-calculation
 * time windows, lock-in period, unit price and purchase limits, status and description entries.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.models.response.YqgBaseResponse

data class ProductDetail(val body: BodyBean) : YqgBaseResponse() {
    /**
     * productStatus is the only var, so it alone can change after the body is built; every other
     * field stays fixed.
     */
    data class BodyBean(
        val productId: String,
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
