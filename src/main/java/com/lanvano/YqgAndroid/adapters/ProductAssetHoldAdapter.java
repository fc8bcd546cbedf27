/*
 * Lists the user's holdings per product type as RecyclerView rows, each showing the type's
 * description and a formatted amount. The row count comes from the map given to the constructor.
 * Each bind instead walks the product asset map on YqgApplication.userSession and takes the entry
 * whose iteration index equals the position. Tapping a row opens the order list for that product
 * type.
 */
package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.yqg.utilities.MoneyFormatter;

import java.math.BigDecimal;
import java.util.Map;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife7.Bind;
import butterknife7.ButterKnife;

public class ProductAssetHoldAdapter extends RecyclerView.Adapter<ProductAssetHoldAdapter.AssetHoldViewHolder> {
    /**
     * Package-visible; used to inflate rows and to open the order list on click.
     */
    Context context;
    private Map<String, BigDecimal> assetHoldValues;

    public ProductAssetHoldAdapter(Context context, Map<String, BigDecimal> assetHoldValues) {
        this.context = context;
        this.assetHoldValues = assetHoldValues;
    }

    @Override
    public AssetHoldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AssetHoldViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_asset_hold_item, parent, false);
        AssetHoldViewHolder holder = new AssetHoldViewHolder(this, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AssetHoldViewHolder holder, int position) {
        bindAssetHold(holder, position);
    }

    public void bindAssetHold(AssetHoldViewHolder holder, int position) {
        // Starts at -1 so the first entry's increment makes it 0, matching position 0. The loop
        // stops at the matching entry; if position is past the map's end, nothing on the holder
        // changes.
        int i = -1;
        for (Map.Entry<String, BigDecimal> entry : YqgApplication.userSession.virtualAccount.userAssetsSummary.productAssetValues.entrySet()) {
            i++;
            if (i == position) {
                ProductType productType = ProductType.fromName(entry.getKey());
                // A null from ProductType.fromName marks a type this screen cannot show: the key
                // is logged, the row is hidden with GONE, and no new text or click listener is
                // set.
                if (productType == null) {
                    AppLogger.getInstance().warn("暂不支持的产品类型: " + entry.getKey());
                    holder.itemView.setVisibility(View.GONE);
                    break;
                }
                // Visibility is reset because a recycled holder may have been hidden by an earlier
                // bind for an unknown type.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.tvProductName.setText(productType.description);
                holder.tvProductHold.setText(MoneyFormatter.formatAmount(entry.getValue()));

                setItemClick(holder, ProductType.fromName(entry.getKey()));
                break;
            }
        }
    }

    private void setItemClick(AssetHoldViewHolder holder, final ProductType productType) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the enum constant's name and its description, both read when the row is
                // tapped.
                ActivityHelper.goToProductOrders(context, productType.name(), productType.description);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null map yields zero rows rather than a NullPointerException.
        return assetHoldValues == null ? 0 : assetHoldValues.size();
    }

    /**
     * Fields are package-visible so the generated ViewBinder can assign them.
     */
    public static class AssetHoldViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_product)
        RelativeLayout rlProduct;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_hold)
        TextView tvProductHold;
        final ProductAssetHoldAdapter adapter;

        public AssetHoldViewHolder(ProductAssetHoldAdapter adapter, View view)
        {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }
}
