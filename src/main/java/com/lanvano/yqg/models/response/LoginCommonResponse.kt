/*
 * Response whose body holds a list of question-and-answer items.
 */
package com.lanvano.yqg.models.response

data class LoginCommonResponse(val body: QuestionBean): YqgBaseResponse() {

    data class QuestionBean(val data: List<DataLists>)

    /**
     * isFold is the only mutable field and defaults to false.
     */
    data class DataLists(val question: String, val answer: String,
                          var isFold: Boolean = false)

}
