/*
 * Pairs the base response with an ExchangeBonusCouponBody held in body.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.common.network.YqgBaseResponse

data class ExchangeBonusCouponResponse(
        val body: ExchangeBonusCouponBody
) : YqgBaseResponse()
