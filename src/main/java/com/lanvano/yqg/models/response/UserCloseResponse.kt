/*
 * Response whose body is a single Boolean, extending YqgBaseResponse.
 */
package com.lanvano.yqg.models.response

data class UserCloseResponse(val body: Boolean) : YqgBaseResponse()
