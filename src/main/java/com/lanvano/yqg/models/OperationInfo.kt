/*
 * Pairs an optional broadcast notice with required operation data. Invest and register figures are
 * each stored as a BigDecimal value with an appDesc text and a unit.
 */
package com.lanvano.yqg.models

import java.math.BigDecimal

data class OperationInfo(val broadcast: BroadcastBean?, val operationData: OperationData) {

    /**
     * Every field except isLoginShow may be null.
     */
    data class BroadcastBean(
        val _id: String?,
        val title: String?,
        val type: String?,
        val pubDate: String?,
        val description: String?,
        val url: String?,
        val isLoginShow: Boolean
    )

    data class OperationData(
        val investInfo: InvestInfo,
        val registerInfo: RegisterInfo,
        val time: String
    ) {

        /**
         * amount is a BigDecimal, so decimal values keep exact digits.
         */
        data class InvestInfo(
            val amount: BigDecimal,
            val appDesc: String,
            val unit: String
        )

        data class RegisterInfo(
            val count: BigDecimal,
            val appDesc: String,
            val unit: String
        )
    }
}
