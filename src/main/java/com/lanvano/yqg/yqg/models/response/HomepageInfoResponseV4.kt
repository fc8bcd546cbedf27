package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.models.response.YqgBaseResponse
import com.lanvano.yqg.yqg.models.HomepageInfoV4

/**
 * 首页业务响应
 */
data class HomepageInfoResponseV4(
        val body: HomepageInfoV4
) : YqgBaseResponse()
