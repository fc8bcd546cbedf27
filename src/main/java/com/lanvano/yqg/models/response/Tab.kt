/*
 * Groups a list of coupon details under a tab label and a type string.
 */
package com.lanvano.yqg.models.response

import com.lanvano.yqg.models.CouponDetail

data class Tab(val coupons: List<CouponDetail>, val tab: String, val type: String)
