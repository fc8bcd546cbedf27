/*
 * An image with source and target URLs, usable both as a home component and a product card entry.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("IMAGE")
data class HomeImageInfo(
        val id: Int,
        val productId: String?,
        val srcUrl: String?,
        val targetUrl: String?
) : HomeInfoComponents, HomeProductCardComponents
