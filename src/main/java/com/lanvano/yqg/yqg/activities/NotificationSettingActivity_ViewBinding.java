/*
 * Connects the notification screen's fields to views in its layout, and routes taps on the
 * open-notification text and the right arrow icon to jumpToOpenNotification.
 * ButterKnife.bind(activity) creates this class with the activity's window view as source, and
 * unbind reverses every assignment and listener.
 */
package com.lanvano.yqg.yqg.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as released.
     */
    private NotificationSettingActivity target;

    /**
     * Both clickable views are kept only so that unbind can remove their listeners.
     */
    private View openNotificationView;
    private View rightIconView;

    public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, and the quoted field name goes into the message.
        target.swRecharge = Utils.findRequiredViewAsType(source, R.id.sw_recharge, "field 'swRecharge'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_open_notification, "field 'tvOpenNotification' and method 'jumpToOpenNotification'");
        target.tvOpenNotification = Utils.castView(view, R.id.tv_open_notification, "field 'tvOpenNotification'", TextView.class);
        openNotificationView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open settings twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.jumpToOpenNotification(clicked);
            }
        });
        target.tvNotificationStats = Utils.findRequiredViewAsType(source, R.id.tv_notification_stats, "field 'tvNotificationStats'", TextView.class);
        target.tvAcceptNotificationStats = Utils.findRequiredViewAsType(source, R.id.tv_accept_notification, "field 'tvAcceptNotificationStats'", TextView.class);
        // Same handler as the text view, so the icon and the text behave as one tap target.
        view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'ivRightIcon' and method 'jumpToOpenNotification'");
        target.ivRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.jumpToOpenNotification(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NotificationSettingActivity target = this.target;
        // A second unbind fails at once instead of nulling fields of an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swRecharge = null;
        target.tvOpenNotification = null;
        target.tvNotificationStats = null;
        target.tvAcceptNotificationStats = null;
        target.ivRightIcon = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        openNotificationView.setOnClickListener(null);
        openNotificationView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
    }
}
