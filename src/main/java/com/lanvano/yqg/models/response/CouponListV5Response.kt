/*
 * Response whose body is directly a list of Tab entries.
 */
package com.lanvano.yqg.models.response

data class CouponListV5Response(val body: List<Tab>) : YqgBaseResponse()
