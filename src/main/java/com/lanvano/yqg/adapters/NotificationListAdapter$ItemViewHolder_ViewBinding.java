/*
 * Fills the five TextView fields of a notification row holder from its inflated view, and empties
 * them again on unbind. The constructor looks each view up by id and fails if one is missing or
 * has another type. unbind may run once: it nulls the stored holder, so a second call throws.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NotificationListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.ItemViewHolder target;

  public NotificationListAdapter$ItemViewHolder_ViewBinding(
      NotificationListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'tvNotificationTitle'", TextView.class);
    target.tvNotificationType = Utils.findRequiredViewAsType(source, R.id.tv_notification_type, "field 'tvNotificationType'", TextView.class);
    target.tvNotificationDate = Utils.findRequiredViewAsType(source, R.id.tv_notification_date, "field 'tvNotificationDate'", TextView.class);
    target.tvNotificationSummary = Utils.findRequiredViewAsType(source, R.id.tv_notification_summary, "field 'tvNotificationSummary'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationListAdapter.ItemViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated unbind fails with an exception instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotificationTitle = null;
    target.tvNotificationType = null;
    target.tvNotificationDate = null;
    target.tvNotificationSummary = null;
    target.tvDetail = null;
  }
}
