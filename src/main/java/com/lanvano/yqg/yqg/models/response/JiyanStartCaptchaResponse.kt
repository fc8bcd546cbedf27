/*
 * Wraps captcha start data in the base response as nested bodies.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.common.network.YqgBaseResponse

data class JiyanStartCaptchaResponse(
        val body: Body
) : YqgBaseResponse() {

    /**
     * The status key sits beside the gt parameters, not inside them.
     */
    data class Body(
            val gtParam: GTParamsInfo,
            val statusKey: String
    ) {
        /**
         * success is an Int code, while challenge, gt and newCaptcha are all strings.
         */
        data class GTParamsInfo(
                val success: Int,
                val challenge: String,
                val gt: String,
                val newCaptcha: String,
        )
    }
}
