/*
 * Opens the system details page of this app, where its permissions are granted.
 */
package com.lanvano.yqg.utilities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system page of this app's permissions.
 */
object PermissionUtils {

    @JvmStatic
    fun openPermissionSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Started from a non-activity context, the settings page needs a new task.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
