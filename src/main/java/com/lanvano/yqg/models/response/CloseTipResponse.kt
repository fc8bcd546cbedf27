/*
 * Response carrying a tip body: one title plus a list of content lines.
 */
package com.lanvano.yqg.models.response

import java.util.ArrayList

data class CloseTipResponse(val body: CloseTipBean) : YqgBaseResponse() {
    data class CloseTipBean(
        val title: String,
        val contents: ArrayList<String>
    )
}
