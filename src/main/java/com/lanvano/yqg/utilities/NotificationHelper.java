/*
 * Answers whether the app may post notifications, opens the matching system page, and limits the
 * prompt to turn them on to once per calendar day. The instance methods hand over to the nested
 * NotificationPermission. The prompt check keeps the day of its last true answer in preferences.
 */
package com.lanvano.yqg.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;

/** Whether the app may post notifications, and the way to the system setting (written from the callers). */
public final class NotificationHelper {

    public static final NotificationHelper INSTANCE = new NotificationHelper();

    /**
     * Holds the yyyy-MM-dd day string of the last time the prompt was allowed.
     */
    private static final String KEY_LAST_PROMPT_DAY = "notificationPromptDay";

    private NotificationHelper() {
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationPermission.isNotificationEnabled(context);
    }

    public void openNotificationSettings(Activity activity) {
        NotificationPermission.openNotificationSetting(activity);
    }

    /** The prompt to turn notifications on is offered at most once a day. */
    public boolean shouldShowNotificationPrompt(Context context) {
        // Calling this records today, so within one day only the first call returns true, whether
        // or not the prompt is then shown.
        String today = DateUtils2.formatDate(System.currentTimeMillis());
        if (today.equals(SharedPrefsUtils.getString(context, KEY_LAST_PROMPT_DAY, ""))) {
            return false;
        }
        SharedPrefsUtils.putString(context, KEY_LAST_PROMPT_DAY, today);
        return true;
    }

    public static final class NotificationPermission {

        private NotificationPermission() {
        }

        public static boolean isNotificationEnabled(Context context) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }

        public static void openNotificationSetting(Activity activity) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            // Where no app handles the per-app notification page, the general app details page is
            // opened instead.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
            }
            activity.startActivity(intent);
        }
    }
}
