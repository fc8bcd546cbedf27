/*
 * Binds the trade detail activity's list view and its empty-state text view by resource id,
 * casting each to its field type, and nulls both on unbind. The activity calls bind only after
 * setting its trade detail layout, because these ids are looked up there.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class TradeDetailActivity$$ViewBinder<T extends TradeDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_trade_detail, "field 'rvTradeView'");
    target.rvTradeView = finder.castView(view, R.id.rv_trade_detail, "field 'rvTradeView'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_null, "field 'tvTradeDetailNull'");
    target.tvTradeDetailNull = finder.castView(view, R.id.tv_trade_detail_null, "field 'tvTradeDetailNull'");
  }

  @Override public void unbind(T target) {
    target.rvTradeView = null;
    target.tvTradeDetailNull = null;
  }
}
