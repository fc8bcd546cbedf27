/*
 * Wraps an optional InvestPageInfo as the body of a YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models

import com.lanvano.yqg.common.network.YqgBaseResponse

data class InvestPageInfoResponse(val body: InvestPageInfo?) : YqgBaseResponse()
