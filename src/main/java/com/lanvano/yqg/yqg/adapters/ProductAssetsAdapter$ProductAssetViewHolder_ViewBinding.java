/*
 * Wires the views of one asset row into a ProductAssetsAdapter.ProductAssetViewHolder for
 * ButterKnife, and clears them again. The constructor looks up each view by id under the given
 * source view and stores it in the holder's package-private fields. unbind sets those fields back
 * to null so the holder no longer points at the row's views. Each binding is single-use: it keeps
 * its target until unbind runs, and a second unbind fails.
 */
package com.lanvano.yqg.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class ProductAssetsAdapter$ProductAssetViewHolder_ViewBinding implements Unbinder {
  private ProductAssetsAdapter.ProductAssetViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor builds this object, so every field is filled
   * before that constructor goes on to read the label texts.
   */
  public ProductAssetsAdapter$ProductAssetViewHolder_ViewBinding(
      ProductAssetsAdapter.ProductAssetViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found is not of the
    // requested class; the quoted field name only feeds that error message.
    target.llAssetWrapper = Utils.findRequiredViewAsType(source, R.id.ll_asset_wrapper, "field 'llAssetWrapper'", ConstraintLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_value_label, "field 'tvValueLabel'", TextView.class);
    target.tvReturnRate = Utils.findRequiredViewAsType(source, R.id.tv_return_rate, "field 'tvReturnRate'", TextView.class);
    target.tvReturnRateLabel = Utils.findRequiredViewAsType(source, R.id.tv_return_rate_label, "field 'tvReturnRateLabel'", TextView.class);
    target.tvReturnValue = Utils.findRequiredViewAsType(source, R.id.tv_return_value, "field 'tvReturnValue'", TextView.class);
    target.tvReturnValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_return_value_label, "field 'tvReturnValueLabel'", TextView.class);
    target.tvProductStatus = Utils.findRequiredViewAsType(source, R.id.tv_product_status, "field 'tvProductStatus'", TextView.class);
    // The field tvCardTag is filled from the tv_featured_card_tag id, not from an id matching its
    // name.
    target.tvCardTag = Utils.findRequiredViewAsType(source, R.id.tv_featured_card_tag, "field 'tvCardTag'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductAssetsAdapter.ProductAssetViewHolder target = this.target;
    // A second unbind on the same binding reaches this throw, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAssetWrapper = null;
    target.tvProductName = null;
    target.tvDeadline = null;
    target.tvValue = null;
    target.tvValueLabel = null;
    target.tvReturnRate = null;
    target.tvReturnRateLabel = null;
    target.tvReturnValue = null;
    target.tvReturnValueLabel = null;
    target.tvProductStatus = null;
    target.tvCardTag = null;
  }
}
