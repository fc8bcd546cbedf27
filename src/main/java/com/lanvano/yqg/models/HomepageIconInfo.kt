package com.lanvano.yqg.models

/**
 * 首页 Icon 信息，包含图片地址和跳转地址
 */
data class HomepageIconInfo(
    val id: Int,
    val name: String?,
    val imageUrl: String?,
    val actionUrl: String?,
)
