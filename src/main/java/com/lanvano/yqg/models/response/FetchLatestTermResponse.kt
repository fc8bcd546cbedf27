/*
 * Response whose body is a single integer rather than an object.
 */
package com.lanvano.yqg.models.response

data class FetchLatestTermResponse(val body: Int) : YqgBaseResponse()
