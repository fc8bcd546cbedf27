/*
 * Response whose body wraps a list of title-and-answer pairs, one ContentBean per entry.
 */
package com.lanvano.yqg.models.response

import java.util.ArrayList

data class CouponListResponse(val body: CouponBean) : YqgBaseResponse() {

    data class CouponBean(val data: ArrayList<ContentBean>)

    data class ContentBean(val title: String,val answer: String)
}
