/*
 * Body type holding one content string, used by ExchangeBonusCouponResponse.
 */
package com.lanvano.yqg.models.response

data class ExchangeBonusCouponBody(
    val content: String
)
