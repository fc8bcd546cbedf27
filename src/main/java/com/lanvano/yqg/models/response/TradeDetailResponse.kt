/*
 * Models a trade-detail response whose body holds a list of trade records, each defined as the
 * nested TradeDetailV2.
 */
package com.lanvano.yqg.models.response

import com.lanvano.yqg.models.TradeStatus

data class TradeDetailResponse(
        val body: TradeDetailBody
) : YqgBaseResponse() {
    data class TradeDetailBody(
            val tradeDetailList: List<TradeDetailV2>
    ) {
        /**
         * Each record keeps time as a Long alongside a separate formattedTime string.
         */
        data class TradeDetailV2(
                val tradeStatus: TradeStatus,
                val time: Long,
                val amount: String,
                val tradeResult: String,
                val url: String,
                val formattedTime: String
        )
    }
}
