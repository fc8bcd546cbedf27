/*
 * Groups a wmpId, a path and an extData string, all non-null.
 */
package com.lanvano.yqg.models

data class MiniProgramInfo (
    val wmpId: String,
    val path: String,
    val extData: String
)
