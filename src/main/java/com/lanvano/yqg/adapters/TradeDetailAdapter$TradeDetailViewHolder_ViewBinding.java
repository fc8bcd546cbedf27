/*
 * Assigns the trade row's four text views and its separator view from the inflated row to the
 * holder's fields, and clears them all on unbind. The target is nulled before the fields, so a
 * second call to unbind throws instead of silently doing nothing.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class TradeDetailAdapter$TradeDetailViewHolder_ViewBinding implements Unbinder {
  private TradeDetailAdapter.TradeDetailViewHolder target;

  public TradeDetailAdapter$TradeDetailViewHolder_ViewBinding(
      TradeDetailAdapter.TradeDetailViewHolder target,
      View source) {
    this.target = target;

    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvEventAmount = Utils.findRequiredViewAsType(source, R.id.tv_event_amount, "field 'tvEventAmount'", TextView.class);
    target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    target.tvEventStatus = Utils.findRequiredViewAsType(source, R.id.tv_event_status, "field 'tvEventStatus'", TextView.class);
    // The view_driver id is bound without a type check, as a plain View, into the field named
    // viewVis.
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
