/*
 * Response type whose body is an OperationInfo, extending YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.common.network.YqgBaseResponse
import com.lanvano.yqg.yqg.models.OperationInfo

data class OperationInfoResponse(val body: OperationInfo) : YqgBaseResponse()
