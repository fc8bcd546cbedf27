/*
 * Looks up the load-more footer's progress bar and status text in the inflated row and stores them
 * on the holder. unbind releases both fields, and a second unbind throws because the target
 * reference is cleared first.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class TradeDetailAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private TradeDetailAdapter.LoadMoreViewHolder target;

  public TradeDetailAdapter$LoadMoreViewHolder_ViewBinding(
      TradeDetailAdapter.LoadMoreViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if either id is missing or has another view
    // type, so the footer layout must contain both views.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoadStatus = Utils.findRequiredViewAsType(source, R.id.tv_load_status, "field 'tvLoadStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TradeDetailAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvLoadStatus = null;
  }
}
