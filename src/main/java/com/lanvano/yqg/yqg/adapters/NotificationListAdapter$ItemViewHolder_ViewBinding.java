/*
 * Wires the five TextViews of a notification row into the fields of
 * NotificationListAdapter.ItemViewHolder by id, and clears them again on unbind. ButterKnife.bind
 * in the holder's constructor creates this binding.
 */
package com.lanvano.yqg.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NotificationListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private NotificationListAdapter.ItemViewHolder target;

    public NotificationListAdapter$ItemViewHolder_ViewBinding(NotificationListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view is not a
        // TextView; the quoted field name appears in that error.
        target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'tvNotificationTitle'", TextView.class);
        target.tvNotificationType = Utils.findRequiredViewAsType(source, R.id.tv_notification_type, "field 'tvNotificationType'", TextView.class);
        target.tvNotificationDate = Utils.findRequiredViewAsType(source, R.id.tv_notification_date, "field 'tvNotificationDate'", TextView.class);
        target.tvNotificationSummary = Utils.findRequiredViewAsType(source, R.id.tv_notification_summary, "field 'tvNotificationSummary'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationListAdapter.ItemViewHolder target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvNotificationTitle = null;
            target.tvNotificationType = null;
            target.tvNotificationDate = null;
            target.tvNotificationSummary = null;
            target.tvDetail = null;
        }
    }
}
