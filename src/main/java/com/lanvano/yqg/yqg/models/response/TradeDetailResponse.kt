/*
 * Response type whose body holds a list of trade detail entries plus a PaginationBean, extending
 * YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.common.network.YqgBaseResponse
import com.lanvano.yqg.yqg.models.PaginationBean
import com.lanvano.yqg.yqg.models.TradeStatus

data class TradeDetailResponse(val body: TradeDetailBody) : YqgBaseResponse() {

    data class TradeDetailBody(
            val tradeDetailList: List<TradeDetailV2>,
            val pagination: PaginationBean
    ) {
        /**
         * Each entry keeps time as a raw Long next to a ready-made formattedTime string, and keeps
         * amount as a String.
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
