/*
 * Binds the progress bar and status text of the list's trailing load-more row to their holder
 * fields by view id. unbind clears both fields and the held reference, so the same binding cannot
 * be unbound twice.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NotificationListAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.LoadMoreViewHolder target;

  public NotificationListAdapter$LoadMoreViewHolder_ViewBinding(
      NotificationListAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoadStatus = Utils.findRequiredViewAsType(source, R.id.tv_load_status, "field 'tvLoadStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationListAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.pbLoading = null;
    target.tvLoadStatus = null;
  }
}
