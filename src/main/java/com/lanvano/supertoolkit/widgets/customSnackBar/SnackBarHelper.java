/*
 * Holds a receiver for LocalBroadcastManager that shows the "message" string extra through
 * ToastUtils in an activity reached through a weak reference. The receiver unregisters itself
 * after its first broadcast, whether or not anything was shown.
 */
package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvano.supertoolkit.widgets.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 通过本地广播在Activity中显示消息的辅助类
 */
public final class SnackBarHelper {


    /**
     * 收到带有message的本地广播后在Activity中显示该消息，处理一次后自行解注册
     */
    public static class SnackBarReceiver extends BroadcastReceiver {
        WeakReference<Activity> activityRef;

        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = activityRef.get();
            // Nothing is shown once the activity has been collected, is finishing, or the message
            // is empty.
            if (intent != null && activity != null && !activity.isFinishing()) {
                String message = intent.getStringExtra("message");
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showMessage(activity, message);
                }
            }
            //处理一次后解注册
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }

}
