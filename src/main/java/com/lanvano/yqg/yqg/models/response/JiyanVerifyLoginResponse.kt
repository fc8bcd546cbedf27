/*
 * Response type whose body carries a single status string, extending YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.models.response.YqgBaseResponse

data class JiyanVerifyLoginResponse(val body: Body) : YqgBaseResponse() {
    data class Body(
            val status: String
    )
}
