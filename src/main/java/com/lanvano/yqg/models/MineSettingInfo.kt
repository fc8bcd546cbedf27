/*
 * One setting row; the companion constants name the known settingType string values.
 */
package com.lanvano.yqg.models

data class MineSettingInfo(
    val settingType: String?,
    val title: String?,
    val desc: String?,
    val actionUrl: String?,
) {
    /**
     * settingType is a plain nullable String, so null or unlisted values can still arrive.
     */
    companion object {
        const val TYPE_BALANCE = "BALANCE"
        const val TYPE_COUPON = "COUPON"
        const val TYPE_REWARD = "REWARD"
        const val TYPE_GENERAL = "GENERAL"
        const val TYPE_SECURITY = "SECURITY"
        const val TYPE_TRADE = "TRADE"
    }
}
