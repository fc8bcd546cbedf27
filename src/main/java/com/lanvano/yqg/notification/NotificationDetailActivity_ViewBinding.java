/*
 * Assigns NotificationDetailActivity's four text views from the inflated layout by id, each
 * required to exist as a TextView. unbind clears the target and then nulls the four fields. No
 * click listeners are set, so unbind has nothing to detach.
 */
package com.lanvano.yqg.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    target.tvNotificationDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_detail_title, "field 'tvNotificationDetailTitle'", TextView.class);
    target.tvNotificationDetailType = Utils.findRequiredViewAsType(source, R.id.tv_notification_detail_type, "field 'tvNotificationDetailType'", TextView.class);
    target.tvNotificationDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_notification_detail_date, "field 'tvNotificationDetailDate'", TextView.class);
    target.tvNotificationDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_notification_detail_content, "field 'tvNotificationDetailContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // The target is cleared on the next line, so any later unbind call reaches this check and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotificationDetailTitle = null;
    target.tvNotificationDetailType = null;
    target.tvNotificationDetailDate = null;
    target.tvNotificationDetailContent = null;
  }
}
