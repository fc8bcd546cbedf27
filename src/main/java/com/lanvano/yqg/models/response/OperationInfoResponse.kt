/*
 * Pairs a non-null OperationInfo body with the YqgBaseResponse base type.
 */
package com.lanvano.yqg.models.response

import com.lanvano.yqg.models.OperationInfo

data class OperationInfoResponse(
    val body: OperationInfo
) : YqgBaseResponse()
