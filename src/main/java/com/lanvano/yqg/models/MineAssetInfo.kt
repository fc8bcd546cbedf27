/*
 * One asset entry with its amount text and an identity-verification flag.
 */
package com.lanvano.yqg.models

data class MineAssetInfo(
    val title: String?,
    val iconUrl: String?,
    val actionUrl: String?,
    val amount: String?,
    val gridType: String?,
    val needToVerifyIdentity: Boolean,
)
