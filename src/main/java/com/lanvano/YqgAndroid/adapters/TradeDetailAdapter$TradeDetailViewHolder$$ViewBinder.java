/*
 * Binds the six views of a TradeDetailViewHolder: the row's RelativeLayout wrapper plus five text
 * views for the event type, amount, time, status and icon. bind finds each id in source and casts
 * the view to the field's type, and it fails if any id is missing. unbind sets all six fields back
 * to null.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class TradeDetailAdapter$TradeDetailViewHolder$$ViewBinder<T extends TradeDetailAdapter.TradeDetailViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // castView yields a RelativeLayout here to match the field's declared type. A layout with a
    // different view class under this id fails at the cast.
    view = finder.findRequiredView(source, R.id.rl_trade_detail_item_wrapper, "field 'rlTradeDetailItemWrapper'");
    target.rlTradeDetailItemWrapper = finder.castView(view, R.id.rl_trade_detail_item_wrapper, "field 'rlTradeDetailItemWrapper'");
    view = finder.findRequiredView(source, R.id.tv_event_type, "field 'tvEventType'");
    target.tvEventType = finder.castView(view, R.id.tv_event_type, "field 'tvEventType'");
    view = finder.findRequiredView(source, R.id.tv_event_amount, "field 'tvEventAmount'");
    target.tvEventAmount = finder.castView(view, R.id.tv_event_amount, "field 'tvEventAmount'");
    view = finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime'");
    target.tvEventTime = finder.castView(view, R.id.tv_event_time, "field 'tvEventTime'");
    view = finder.findRequiredView(source, R.id.tv_event_status, "field 'tvEventStatus'");
    target.tvEventStatus = finder.castView(view, R.id.tv_event_status, "field 'tvEventStatus'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_icon, "field 'tvTradeDetailIcon'");
    target.tvTradeDetailIcon = finder.castView(view, R.id.tv_trade_detail_icon, "field 'tvTradeDetailIcon'");
  }

  @Override public void unbind(T target) {
    target.rlTradeDetailItemWrapper = null;
    target.tvEventType = null;
    target.tvEventAmount = null;
    target.tvEventTime = null;
    target.tvEventStatus = null;
    target.tvTradeDetailIcon = null;
  }
}
