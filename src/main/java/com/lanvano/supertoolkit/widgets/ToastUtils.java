package com.lanvano.supertoolkit.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvano.supertoolkit.widgets.customSnackBar.SnackbarDispatcher;

/**
 * 提示信息与防重复点击工具类
 */
public class ToastUtils {
    /**
     * Two clicks closer than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL_MS = 500;
    private static final long FAST_DOUBLE_CLICK_INTERVAL_MS = 1000;
    /**
     * How long a message shown in a view stays, in milliseconds.
     */
    private static final int VIEW_MESSAGE_DURATION_MS = 2000;

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * Shows the text in a Toast from any thread (off the main thread it is posted to the main
     * looper); a null context or empty text shows nothing.
     */
    private static void toast(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, duration).show());
        }
    }

    public static void showToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showTip(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the text over the activity's window; nothing is shown for a finishing activity.
     */
    public static void showMessage(Activity activity, String text) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        SnackbarDispatcher.getInstance().showOnActivity(activity, text, VIEW_MESSAGE_DURATION_MS);
    }

    /**
     * Shows the text in the window that holds the view, e.g. a dialog or popup above the activity.
     */
    public static void showInView(View view, String text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        SnackbarDispatcher.getInstance().showOnView(view, text, VIEW_MESSAGE_DURATION_MS);
    }

    public static void show(View view, String text) {
        showInView(view, text);
    }

    /**
     * True while a message shown through showMessage or showInView is still on screen.
     */
    public static boolean isShowing() {
        return SnackbarDispatcher.getInstance().isShowing();
    }

    /**
     * True when called again within 500 ms of the last accepted click; only accepted clicks
     * restart the window.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * As isFastClick, with a 1000 ms window of its own.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (lastDoubleClickTime != 0 && now - lastDoubleClickTime < FAST_DOUBLE_CLICK_INTERVAL_MS) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }
}
