/*
 * Binds the four text views of the summary row's holder: two amount views and their two labels.
 * bind finds each one by id in source and assigns it to the holder's field, and unbind sets those
 * fields back to null. The field getTvProductPreviousTotalAmountLabel keeps its get prefix both
 * here and in the holder, so renaming it means changing the binder lines and the holder together.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ProductPreviousAdapter$ProductPreviousSummaryViewHolder$$ViewBinder<T extends ProductPreviousAdapter.ProductPreviousSummaryViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_previous_total_amount, "field 'tvProductPreviousTotalAmount'");
    target.tvProductPreviousTotalAmount = finder.castView(view, R.id.tv_product_previous_total_amount, "field 'tvProductPreviousTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_product_previous_total_profit, "field 'tvProductPreviousTotalProfit'");
    target.tvProductPreviousTotalProfit = finder.castView(view, R.id.tv_product_previous_total_profit, "field 'tvProductPreviousTotalProfit'");
    // The quoted string only appears in failure messages. The assignment target must match the
    // holder's field name exactly, or the code will not compile.
    view = finder.findRequiredView(source, R.id.tv_product_previous_total_amount_label, "field 'getTvProductPreviousTotalAmountLabel'");
    target.getTvProductPreviousTotalAmountLabel = finder.castView(view, R.id.tv_product_previous_total_amount_label, "field 'getTvProductPreviousTotalAmountLabel'");
    view = finder.findRequiredView(source, R.id.tv_product_previous_total_profit_label, "field 'tvProductPreviousTotalProfitLabel'");
    target.tvProductPreviousTotalProfitLabel = finder.castView(view, R.id.tv_product_previous_total_profit_label, "field 'tvProductPreviousTotalProfitLabel'");
  }

  /**
   * Mirrors bind with one null per bound field.
   */
  @Override public void unbind(T target) {
    target.tvProductPreviousTotalAmount = null;
    target.tvProductPreviousTotalProfit = null;
    target.getTvProductPreviousTotalAmountLabel = null;
    target.tvProductPreviousTotalProfitLabel = null;
  }
}
