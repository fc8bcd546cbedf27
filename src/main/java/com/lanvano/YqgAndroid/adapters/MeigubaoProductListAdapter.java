package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.models.Product;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.yqg.utilities.MoneyFormatter;

import java.util.List;

/**
 * One row per Product. The list is kept by reference, so callers change it and then notify the
 * adapter.
 */
public class MeigubaoProductListAdapter extends RecyclerView.Adapter<MeigubaoProductListAdapter$ViewHolder> {
    private LayoutInflater inflater;
    Context context;
    private List<Product> products;

    public MeigubaoProductListAdapter(Context context, List<Product> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
    }

    @Override
    public MeigubaoProductListAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MeigubaoProductListAdapter$ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_meigubao_product_item, parent, false);
        MeigubaoProductListAdapter$ViewHolder productViewHolder = new MeigubaoProductListAdapter$ViewHolder(this, view);
        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(MeigubaoProductListAdapter$ViewHolder holder, int position) {
        bindProduct(holder, position);
    }

    public void bindProduct(MeigubaoProductListAdapter$ViewHolder holder, int position) {
        // Captured for the click listener. Holders are recycled, so the listener is set again on
        // every bind and never keeps an earlier row's product.
        final Product product = products.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.goToProductDetail(context, product);
            }
        });
        holder.tvProductName.setText(product.nameCn + " " + product.securitySymbol);
        holder.tvCurrentStockPrice.setText("$" + product.currentSecurityPrice);
        holder.tvUpAndDowns.setText(MoneyFormatter.formatRate(product.latestRate) + "%");
        holder.tvVolume.setText("$" + product.totalInvestAmount);
        // Milliseconds left until the sale ends. Once timeSaleEnd has passed, this difference is
        // negative.
        holder.tvTimeRemaining.setText(String.valueOf(MoneyFormatter.formatDays(product.timeSaleEnd.longValue() - System.currentTimeMillis())) + "天");
        // Unsold value is units times unit price minus what is already invested. For example, 100
        // units at 50 with 1200 invested shows $3800.
        holder.tvRemainingInvestValue.setText("$" + String.valueOf(product.totalUnit.longValue() * product.unitPrice.longValue() - product.totalInvestAmount.longValue()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
