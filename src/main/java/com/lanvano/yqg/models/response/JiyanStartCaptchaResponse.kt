/*
 * Response whose body pairs captcha parameters with a statusKey string; GTParamsInfo holds an
 * integer success flag and three strings.
 */
package com.lanvano.yqg.models.response

data class JiyanStartCaptchaResponse(val body: Body): YqgBaseResponse() {

    data class Body(val gtParam: GTParamsInfo, val statusKey: String) {
        data class GTParamsInfo(
            val success: Int,
            val challenge: String,
            val gt: String,
            val newCaptcha: String
        )
    }
}
