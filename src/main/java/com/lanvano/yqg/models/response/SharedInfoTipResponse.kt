/*
 * Wraps tip text, an autoCheck flag and a URL as the response body.
 */
package com.lanvano.yqg.models.response

data class SharedInfoTipResponse(
  val body: SharedInfoTip
) : YqgBaseResponse() {

  data class SharedInfoTip(
    val tip: String,
    val autoCheck: Boolean,
    val url: String
  )
}
