package com.lanvano.yqg.models.response

import java.math.BigDecimal

/**
 * 累计收益
 */
data class AccumulatedProfitResponse(val body: AccumulatedProfit) : YqgBaseResponse() {
    /**
     * 累计收益
     */
    data class AccumulatedProfit(val accumulatedCategoryProfitDetailVOList: List<AccumulatedCategoryProfit>)

    /**
     * 类别累计收益
     */
    data class AccumulatedCategoryProfit(
        val accumulatedProfitType: String,
        val productName: String,
        val productTypeCode: String,
        val returnAccumulatedValue: BigDecimal,
        val accumulatedProfitDetailVOList: List<AccumulatedItemProfit>,
        val url: String
    )

    /**
     * 项目累计收益
     */
    data class AccumulatedItemProfit(
        val accumulatedProfitType: String,
        val productName: String,
        val productTypeCode: String,
        val returnAccumulatedValue: BigDecimal,
        val url: String
    )
}
