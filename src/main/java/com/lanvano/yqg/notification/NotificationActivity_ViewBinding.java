/*
 * Connects NotificationActivity's four view fields and its settings-link click to the inflated
 * layout, and undoes this in unbind. The constructor looks up each required view by id and assigns
 * it to the matching activity field. The settings link gets a debouncing click listener that calls
 * jumpToNotificationSetting. unbind clears the target first, so a second call throws, then nulls
 * the fields and detaches the listener.
 */
package com.lanvano.yqg.notification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View toSettingView;

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or the view has a
    // different type.
    target.rvNotificationView = Utils.findRequiredViewAsType(source, R.id.rv_notification_list, "field 'rvNotificationView'", RecyclerView.class);
    target.llNotificationEmpty = Utils.findRequiredViewAsType(source, R.id.ll_notification_empty, "field 'llNotificationEmpty'", LinearLayout.class);
    target.clNotification = Utils.findRequiredViewAsType(source, R.id.cl_notification, "field 'clNotification'", ConstraintLayout.class);
    target.tvNotificationTip = Utils.findRequiredViewAsType(source, R.id.tv_notification_tip, "field 'tvNotificationTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_setting, "method 'jumpToNotificationSetting'");
    toSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToNotificationSetting();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotificationView = null;
    target.llNotificationEmpty = null;
    target.clNotification = null;
    target.tvNotificationTip = null;

    toSettingView.setOnClickListener(null);
    toSettingView = null;
  }
}
