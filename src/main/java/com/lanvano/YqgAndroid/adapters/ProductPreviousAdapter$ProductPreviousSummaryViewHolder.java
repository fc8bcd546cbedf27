package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;

/**
 * Holder for the single summary row at position 0, showing totals and their labels.
 */
public class ProductPreviousAdapter$ProductPreviousSummaryViewHolder extends RecyclerView.ViewHolder {
    final ProductPreviousAdapter adapter;

    @Bind(R.id.tv_product_previous_total_amount)
    TextView tvProductPreviousTotalAmount;
    @Bind(R.id.tv_product_previous_total_profit)
    TextView tvProductPreviousTotalProfit;
    @Bind(R.id.tv_product_previous_total_amount_label)
    TextView getTvProductPreviousTotalAmountLabel;
    @Bind(R.id.tv_product_previous_total_profit_label)
    TextView tvProductPreviousTotalProfitLabel;

    public ProductPreviousAdapter$ProductPreviousSummaryViewHolder(ProductPreviousAdapter adapter, View itemView) {
            super(itemView);
                this.adapter = adapter;
            // The fields are null until this call binds them.
            ButterKnife.bind(this, itemView);
        }
        }
