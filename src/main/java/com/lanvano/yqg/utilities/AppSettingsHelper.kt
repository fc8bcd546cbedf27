package com.lanvano.yqg.utilities

import android.content.Context

/**
 * Opens the system settings page of this app (where the user grants a refused permission).
 */
object AppSettingsHelper {
    fun openAppSettings(context: Context) = PermissionUtils.openPermissionSettings(context)
}
