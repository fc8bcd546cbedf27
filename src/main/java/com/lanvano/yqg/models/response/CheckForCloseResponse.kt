/*
 * Response for a close check, carrying a warning text and tips; it counts as successful only when
 * the base check passes and a body exists.
 */
package com.lanvano.yqg.models.response

data class CheckForCloseResponse(val body: CheckForClose) : YqgBaseResponse() {
    data class CheckForClose(val closeWarningInfo:String, val closeTips: ArrayList<String>)

    override fun isSuccess(): Boolean {
        return super.isSuccess() && body != null
    }
}
