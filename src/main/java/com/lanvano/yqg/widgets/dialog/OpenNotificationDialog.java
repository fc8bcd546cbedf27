/*
 * Asks the user to enable notifications. It shows a message supplied by the caller, records the
 * show time in shared preferences under "lastShowTime" each time the dialog appears, and reports
 * taps on the close icon and the confirm button to a NotificationListener. Neither click dismisses
 * the dialog here; that is left to the listener.
 */
package com.lanvano.yqg.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.R;

public class OpenNotificationDialog extends AlertDialog {
    private String message;
    private Context context;
    @BindView(R.id.tv_open_tips)
    TextView tvOpenTips;
    private NotificationListener listener;

    public OpenNotificationDialog(Context context, String message) {
        // Uses the CommonAlertDialog theme, and the context is also kept for the
        // shared-preferences write on show.
        super(context, R.style.CommonAlertDialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_notification_dialog);
        // setupDialog binds views first, so tvOpenTips is set before bindMessage writes to it.
        setupDialog();
        bindMessage();
        configureWindow();
    }

    private void setupDialog() {
        ButterKnife.bind(this);
        // Each show overwrites the stored value with the current epoch milliseconds.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // 设置显示时间
                SharedPrefsUtils.putLong(context, "lastShowTime", System.currentTimeMillis());
            }
        });
    }

    private void configureWindow() {
        Window window = getWindow();
        // Clearing these flags lets the window take focus and input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
    }

    private void bindMessage() {
        tvOpenTips.setText(this.message);
    }

    /**
     * Only notifies the listener; with none set, tapping close does nothing.
     */
    @OnClick(R.id.iv_close)
    public void dismissDialog(View view) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Only notifies the listener; with none set, the tap does nothing.
     */
    @OnClick(R.id.tv_confirm)
    public void jumpToOpenNotification(View view) {
        if (listener != null) {
            listener.onOpenSettings();
        }
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }


    public interface NotificationListener {
        void onOpenSettings();
        void onDismiss();
    }
}
