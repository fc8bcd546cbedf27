/*
 * Builds an explicit intent for a screen of the app from name–value pairs and starts it, either
 * plainly or for a result. The navigate and startActivity pairs pass straight through to start and
 * startForResult, and both of those build their intent in intentOf, so every extra is type-checked
 * before anything is launched.
 */
package com.lanvano.yqg.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Starts an activity of the app with the given extras (name to value pairs), with or without a
 * request code for a result.
 */
object ActivityNavigator {

    /**
     * Same as start, under another name.
     */
    @JvmStatic
    fun navigate(context: Context, target: Class<out Activity>, vararg extras: Pair<String, Any?>) =
        start(context, target, *extras)

    /**
     * Same as startForResult; the extras follow the request code.
     */
    @JvmStatic
    fun navigate(activity: Activity, target: Class<out Activity>, requestCode: Int, vararg extras: Pair<String, Any?>) =
        startForResult(activity, target, requestCode, *extras)

    @JvmStatic
    fun startActivity(activity: Activity, target: Class<out Activity>, vararg extras: Pair<String, Any?>) =
        start(activity, target, *extras)

    @JvmStatic
    fun startActivityForResult(activity: Activity, target: Class<out Activity>, requestCode: Int, vararg extras: Pair<String, Any?>) =
        startForResult(activity, target, requestCode, *extras)

    @JvmStatic
    fun start(context: Context, target: Class<out Activity>, vararg extras: Pair<String, Any?>) {
        val intent = intentOf(context, target, extras)
        // A context that is not an activity has no task to join.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun startForResult(activity: Activity, target: Class<out Activity>, requestCode: Int, vararg extras: Pair<String, Any?>) {
        activity.startActivityForResult(intentOf(activity, target, extras), requestCode)
    }

    /**
     * Puts each pair into the intent in order; a key given twice keeps the later value, since
     * putExtra replaces it.
     */
    private fun intentOf(context: Context, target: Class<out Activity>, extras: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(context, target)
        for ((key, value) in extras) {
            // Bundle is tested before Parcelable, and Parcelable before Serializable, so a value
            // that is both gets the more specific overload; any other type throws before the
            // activity is started.
            when (value) {
                // The cast picks the String overload, so a null value is stored under its key as a
                // null String rather than skipped.
                null -> intent.putExtra(key, null as String?)
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Extra \"$key\" has an unsupported type ${value.javaClass.name}")
            }
        }
        return intent
    }
}
