/*
 * Invest page response that carries its nullable body on the shared base response.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.models.response.YqgBaseResponse

data class InvestPageInfoResponse(
    val body: InvestPageInfo?,
) : YqgBaseResponse()
