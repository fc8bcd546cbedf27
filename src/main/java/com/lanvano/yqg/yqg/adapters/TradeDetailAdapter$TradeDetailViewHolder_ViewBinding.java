/*
 * Wires a trade row's four text views and its divider view into a
 * TradeDetailAdapter.TradeDetailViewHolder, found by id under the source view, and sets them back
 * to null on unbind. Unbinding twice throws IllegalStateException, because the first call clears
 * the stored target.
 */
package com.lanvano.yqg.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class TradeDetailAdapter$TradeDetailViewHolder_ViewBinding implements Unbinder {
  private TradeDetailAdapter.TradeDetailViewHolder target;

  public TradeDetailAdapter$TradeDetailViewHolder_ViewBinding(
      TradeDetailAdapter.TradeDetailViewHolder target, View source) {
    this.target = target;

    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvEventAmount = Utils.findRequiredViewAsType(source, R.id.tv_event_amount, "field 'tvEventAmount'", TextView.class);
    target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    target.tvEventStatus = Utils.findRequiredViewAsType(source, R.id.tv_event_status, "field 'tvEventStatus'", TextView.class);
    // viewVis comes from the view_driver id as a plain View, so only its presence is checked, not
    // its class.
    target.viewVis = Utils.findRequiredView(source, R.id.view_driver, "field 'viewVis'");
  }

  @Override
  public void unbind() {
    TradeDetailAdapter.TradeDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventType = null;
    target.tvEventAmount = null;
    target.tvEventTime = null;
    target.tvEventStatus = null;
    target.viewVis = null;
  }
}
