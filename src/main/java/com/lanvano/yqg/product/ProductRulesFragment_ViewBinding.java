/*
 * ButterKnife binding for ProductRulesFragment: the constructor binds rvProductRules from the
 * source view, and unbind clears it once.
 */
package com.lanvano.yqg.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class ProductRulesFragment_ViewBinding implements Unbinder {
  private ProductRulesFragment target;

  /**
   * The lookup is required, so binding fails if rl_product_rules is missing or is not a
   * RecyclerView.
   */
  public ProductRulesFragment_ViewBinding(ProductRulesFragment target, View source) {
    this.target = target;

    target.rvProductRules = Utils.findRequiredViewAsType(source, R.id.rl_product_rules, "field 'rvProductRules'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductRulesFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProductRules = null;
  }
}
