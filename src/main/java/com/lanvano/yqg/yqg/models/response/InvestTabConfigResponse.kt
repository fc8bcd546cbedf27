/*
 * Wraps a list of tabs, each with a name, redirect URL and default-show flag.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.models.response.YqgBaseResponse

data class InvestTabConfigResponse(
        val body: List<Tab>
) : YqgBaseResponse() {
    data class Tab(val name: String, val redirectUrl: String, val isDefaultShow: Boolean)
}
