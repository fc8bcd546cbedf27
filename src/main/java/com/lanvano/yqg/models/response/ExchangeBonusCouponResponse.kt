/*
 * Response that nests an ExchangeBonusCouponBody as its body field.
 */
package com.lanvano.yqg.models.response

data class ExchangeBonusCouponResponse(val body: ExchangeBonusCouponBody) : YqgBaseResponse()
