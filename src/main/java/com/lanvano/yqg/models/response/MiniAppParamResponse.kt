/*
 * Response whose body is a MiniProgramInfo object from the models package.
 */
package com.lanvano.yqg.models.response

import com.lanvano.yqg.models.MiniProgramInfo

data class MiniAppParamResponse(
    val body: MiniProgramInfo
) : YqgBaseResponse()
