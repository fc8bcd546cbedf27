/*
 * Mine page response that carries its nullable body on the shared base response.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.models.response.YqgBaseResponse

data class MinePageInfoResponse(
    val body: MinePageInfo?,
) : YqgBaseResponse()
