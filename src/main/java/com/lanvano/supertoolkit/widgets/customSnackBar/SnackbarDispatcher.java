/*
 * Keeps a single record of the last message sent to TSnackbar, so that a repeat of the same text
 * can be dropped while the record lives. showOnView compares text only, while showOnActivity also
 * compares the activity's local class name. A main-looper handler clears the record with message 0
 * once the duration has passed, and dismissCurrent clears it at once. isShowing therefore reports
 * this timed record and does not check the bar's view.
 */
package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 自定义Snackbar控制调用
 * 使用调用
 * showOnView
 * showOnActivity
 */
public class SnackbarDispatcher {

    private static String currentClassNameTag = "currentClassName";
    private static SnackbarDispatcher instance;
    public SnackbarInfo current;
    /**
     * Runs on the main looper. Message 0 is the only code handled, and it clears the record.
     */
    private Handler dismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    current = null;
                    break;
            }
        }
    };

    private SnackbarDispatcher() {

    }

    /**
     * 单例
     *
     * @return 单例对象
     **/
    public static SnackbarDispatcher getInstance() {
        if (instance == null) {
            synchronized (SnackbarDispatcher.class) {
                if (instance == null) {
                    instance = new SnackbarDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 在指定View所在的布局中显示Snackbar
     *
     * @param view     view
     * @param text     消息
     * @param duration 显示时长
     */
    public void showOnView(View view, CharSequence text, int duration) {


        // 已经有相同的消息显示时丢弃
        if (current != null && current.text.equals(text)) {
            return;
        }

        // Because the match is on text only, a repeat is dropped no matter which view asks. equals
        // follows the text's runtime type, so two Strings with the same characters match.
        current = new SnackbarInfo(text, currentClassNameTag, System.currentTimeMillis());
        //显示时长结束后清除当前记录
        dismissHandler.removeMessages(0);
        // Any older pending clear is removed first so it cannot drop the new record early.
        // duration is read as the bar reads it: milliseconds, or -1 short, 0 long, -2 until dismissed.
        if (duration != -2) {
            dismissHandler.sendEmptyMessageDelayed(0, SnackbarManager.durationMs(duration));
        }
        TSnackbar.make(view, text, duration).show();

    }

    /**
     * 在Activity中显示Snackbar
     *
     * @param activity activity
     * @param text     消息
     * @param duration 显示时长
     */
    public void showOnActivity(Activity activity, CharSequence text, int duration) {


        // 同一Activity中已经有相同的消息显示时丢弃
        if (current != null && current.text.equals(text) &&
                current.className.equals(activity.getLocalClassName())) {
            return;
        }

        current = new SnackbarInfo(text, activity.getLocalClassName(), System.currentTimeMillis());
        //显示时长结束后清除当前记录
        dismissHandler.removeMessages(0);
        if (duration != -2) {
            dismissHandler.sendEmptyMessageDelayed(0, SnackbarManager.durationMs(duration));
        }
        TSnackbar.make(activity.getWindow().getDecorView(), text, duration).show();

    }


    /**
     * True from a show call until the delayed clear or dismissCurrent. With duration -2 no clear
     * is scheduled, so it stays true until dismissCurrent.
     */
    public boolean isShowing() {
        return current != null;
    }

    /**
     * Only the record and its pending clear are dropped. A bar already on screen is left as it is.
     */
    public void dismissCurrent() {
        current = null;
        dismissHandler.removeMessages(0);
    }

    public static class SnackbarInfo {
        public CharSequence text;
        public String className;
        public long timestamp;

        public SnackbarInfo(CharSequence text, String className, long timestamp) {
            this.text = text;
            this.className = className;
            this.timestamp = timestamp;
        }
    }
}
