package com.lanvano.yqg.models

import com.lanvano.yqg.models.response.YqgBaseResponse

/**
 * 首页配置响应
 */
data class HomepageInfoResponseV5(
    val body: HomepageInfoV5?,
) : YqgBaseResponse()
