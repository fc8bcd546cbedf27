/*
 * Response whose body reports a cancellation's trade status and failure reason, on top of the
 * shared base response.
 */
package com.lanvano.yqg.models.response

data class CancelElecAccountResponse(val body: CancelElecAccountBody): YqgBaseResponse() {

    data class CancelElecAccountBody(
        /**
         * 交易状态
         */
        val tradeStatus: String,
        /**
         * 失败原因
         */
        val failReason: String
    )
}
