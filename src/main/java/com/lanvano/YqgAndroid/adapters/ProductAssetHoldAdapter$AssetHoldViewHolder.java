package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;

/**
 * One asset row. Its fields are bound in the constructor, so they are set before the adapter binds
 * any data.
 */
public class ProductAssetHoldAdapter$AssetHoldViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.rl_product)
    RelativeLayout rlProduct;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_product_hold)
    TextView tvProductHold;
    final ProductAssetHoldAdapter adapter;

    public ProductAssetHoldAdapter$AssetHoldViewHolder(ProductAssetHoldAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
