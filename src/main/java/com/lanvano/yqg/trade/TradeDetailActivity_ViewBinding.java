/*
 * Connects TradeDetailActivity's annotated fields to the views with matching ids and sends taps on
 * the filter bar to screenTradeType. unbind undoes this. The constructor has to run before the
 * activity uses any of these fields.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws.
   */
  private TradeDetailActivity target;

  /**
   * Kept here only so unbind can remove the click listener.
   */
  private View llTradeScreenView;

  public TradeDetailActivity_ViewBinding(final TradeDetailActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvTradeView = Utils.findRequiredViewAsType(source, R.id.rv_trade_detail, "field 'rvTradeView'", RecyclerView.class);
    target.tvTradeDetailNull = Utils.findRequiredViewAsType(source, R.id.tv_trade_detail_null, "field 'tvTradeDetailNull'", TextView.class);
    target.ivTradeScreen = Utils.findRequiredViewAsType(source, R.id.iv_trade_screen, "field 'ivTradeScreen'", ImageView.class);
    View view;
    // The filter bar is looked up once and then serves as both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.ll_trade_screen, "field 'llTradeScreen' and method 'screenTradeType'");
    target.llTradeScreen = Utils.castView(view, R.id.ll_trade_screen, "field 'llTradeScreen'", LinearLayout.class);
    llTradeScreenView = view;
    // The debouncing listener ignores a quick repeat tap, so the popup is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.screenTradeType();
      }
    });
  }

  @Override
  public void unbind() {
    TradeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvTradeView = null;
    target.tvTradeDetailNull = null;
    target.ivTradeScreen = null;
    target.llTradeScreen = null;

    // Detaches the listener so the view no longer points at the activity.
    llTradeScreenView.setOnClickListener(null);
    llTradeScreenView = null;
  }
}
