/*
 * Binds each view field of a ProductAssetsAdapter.ProductAssetViewHolder to its view in the item
 * layout, and later clears those fields again. The constructor looks up every view under the given
 * source by resource id and casts it to the field's type. unbind may run only once: it nulls the
 * stored holder, so a second call throws.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class ProductAssetsAdapter$ProductAssetViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields get filled; it is null after unbind, which marks the bindings as
     * cleared.
     */
    private ProductAssetsAdapter.ProductAssetViewHolder target;

    public ProductAssetsAdapter$ProductAssetViewHolder_ViewBinding(ProductAssetsAdapter.ProductAssetViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing under source or the view is not of the
        // given class, and it puts the quoted field name into that error.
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
        // tvCardTag is bound to tv_featured_card_tag, an id that differs from the field's name.
        target.tvCardTag = Utils.findRequiredViewAsType(source, R.id.tv_featured_card_tag, "field 'tvCardTag'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before the field is cleared, so its views can still be
        // nulled below.
        ProductAssetsAdapter.ProductAssetViewHolder target = this.target;
        // A repeated unbind finds target already null and fails here rather than passing silently.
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
