/*
 * Carries a single string, content, as the body that ExchangeBonusCouponResponse wraps.
 */
package com.lanvano.yqg.yqg.models.response

data class ExchangeBonusCouponBody(
        val content: String
)
