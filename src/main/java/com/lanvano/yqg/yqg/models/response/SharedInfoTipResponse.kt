/*
 * Response type whose body carries a tip text, an autoCheck flag and a url, extending
 * YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.common.network.YqgBaseResponse

data class SharedInfoTipResponse(
        val body: SharedInfoTip
) : YqgBaseResponse() {

    data class SharedInfoTip(
            //内容
            val tip: String,
            val autoCheck: Boolean,
            // 跳转链接
            val url: String
    )
}
