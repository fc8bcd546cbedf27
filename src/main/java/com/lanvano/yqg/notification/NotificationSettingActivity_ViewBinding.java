/*
 * Connects NotificationSettingActivity's five view fields to the inflated layout. Clicks on both
 * the open-notification label and the right icon go to jumpToOpenNotification, each through a
 * debouncing listener that passes the clicked view. unbind clears the target first so a second
 * call throws IllegalStateException, then nulls every field and detaches both listeners.
 */
package com.lanvano.yqg.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  private NotificationSettingActivity target;

  /**
   * The two clickable views are held apart from the activity fields so that unbind can still
   * detach their listeners after the activity's references are cleared.
   */
  private View openNotificationView;

  private View rightIconView;

  public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.swRecharge = Utils.findRequiredViewAsType(source, R.id.sw_recharge, "field 'swRecharge'", Switch.class);
    // The view is found once as a plain View for the listener and then cast to TextView for the
    // field. The description names both uses, so a missing or wrongly typed view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.tv_open_notification, "field 'tvOpenNotification' and method 'jumpToOpenNotification'");
    target.tvOpenNotification = Utils.castView(view, R.id.tv_open_notification, "field 'tvOpenNotification'", TextView.class);
    openNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToOpenNotification(p0);
      }
    });
    target.tvNotificationStats = Utils.findRequiredViewAsType(source, R.id.tv_notification_stats, "field 'tvNotificationStats'", TextView.class);
    target.tvAcceptNotificationStats = Utils.findRequiredViewAsType(source, R.id.tv_accept_notification, "field 'tvAcceptNotificationStats'", TextView.class);
    // Same pattern as the label: one lookup serves both the ImageView field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'ivRightIcon' and method 'jumpToOpenNotification'");
    target.ivRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToOpenNotification(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swRecharge = null;
    target.tvOpenNotification = null;
    target.tvNotificationStats = null;
    target.tvAcceptNotificationStats = null;
    target.ivRightIcon = null;

    openNotificationView.setOnClickListener(null);
    openNotificationView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
  }
}
