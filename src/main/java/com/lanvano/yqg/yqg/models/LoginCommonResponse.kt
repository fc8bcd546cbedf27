/*
 * Wraps question and answer entries as the body of a YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models

import com.lanvano.yqg.common.network.YqgBaseResponse

data class LoginCommonResponse(val body: QuestionBean) : YqgBaseResponse() {
    data class QuestionBean(val data: List<DataLists>)
    /**
     * isFold is the only mutable field and defaults to false.
     */
    data class DataLists(val question: String, val answer: String, var isFold: Boolean = false)
}
