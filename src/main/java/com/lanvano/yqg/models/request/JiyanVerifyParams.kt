/*
 * Groups the five string values a verification request sends into one immutable value.
 */
package com.lanvano.yqg.models.request

data class JiyanVerifyParams (
    val challenge: String,
    val validate: String,
    val seccode: String,
    val scene: String,
    val statusKey: String,
)
