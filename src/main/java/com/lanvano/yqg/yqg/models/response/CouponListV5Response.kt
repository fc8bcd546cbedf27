/*
 * Wraps a list of Tab entries as the body of the base response.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.common.network.YqgBaseResponse

data class CouponListV5Response(
        val body: List<Tab>
) : YqgBaseResponse()
