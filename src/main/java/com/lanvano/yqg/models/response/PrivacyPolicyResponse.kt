/*
 * Holds an optional body with a title, content and a nullable list of name-and-url links.
 */
package com.lanvano.yqg.models.response

data class PrivacyPolicyResponse(
    val body: PrivacyPolicyBean?
) : YqgBaseResponse() {

  data class PrivacyPolicyBean(
      val title: String,
      val content: String,
      val userProtocolVOs: List<UrlBean>?
  )

  data class UrlBean(
      val name: String,
      val url: String
  )
}
