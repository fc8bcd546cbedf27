/*
 * Pairs a permission string with its content and scenesDesc texts, all non-null.
 */
package com.lanvano.yqg.models

data class PermissionTips(
    val content: String,
    val permission: String,
    val scenesDesc: String
)
