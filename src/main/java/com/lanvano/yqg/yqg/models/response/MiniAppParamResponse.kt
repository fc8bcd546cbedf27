/*
 * Response type whose body is a MiniProgramInfo, extending YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.common.network.YqgBaseResponse
import com.lanvano.yqg.yqg.models.MiniProgramInfo

data class MiniAppParamResponse(val body: MiniProgramInfo) : YqgBaseResponse()
