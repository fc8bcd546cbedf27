/*
 * Shows the past products of one product type. Row 0 is a summary with the total invested and the
 * total returned, and each later row shows one Product from productPrevious.productPreviousList.
 * getItemViewType marks position 0 as SUMMARY and every other position as ITEM, onCreateViewHolder
 * picks the holder class from that type, and onBindViewHolder fills the holder after checking its
 * class. Because of the summary row, list index equals adapter position minus one. Tapping a
 * product row opens GoldPotDetailV2Activity for that product's type and term.
 */
package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.GoldPotDetailV2Activity;
import com.lanvano.yqg.models.Product;
import com.lanvano.YqgAndroid.models.ProductPrevious;
import com.lanvano.yqg.models.ProductStatus;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.YqgAndroid.util.ProductNameFormatter;
import android.widget.TextView;
import butterknife7.Bind;
import butterknife7.ButterKnife;

public class ProductPreviousAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The type whose description labels the summary row, and which ProductNameFormatter uses when
     * a product has an empty name.
     */
    ProductType productType;
    private LayoutInflater inflater;
    /**
     * Source of both the summary totals and the product rows; when it is null the adapter shows no
     * rows at all.
     */
    private ProductPrevious productPrevious;
    private Context context;

    public ProductPreviousAdapter(Context context, ProductType productType, ProductPrevious productPrevious) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.productType = productType;
        this.productPrevious = productPrevious;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        // The view type is the ItemViewType ordinal that getItemViewType returns. Any value other
        // than SUMMARY's ordinal gets a product row.
        if (viewType == ItemViewType.SUMMARY.ordinal()) {
            View view = inflater.inflate(R.layout.layout_product_previous_summary, parent, false);
            viewHolder = new ProductPreviousSummaryViewHolder(this, view);
        } else {
            if (productType == ProductType.GOLD_POT || productType == ProductType.BIG_GOLD_POT) {
                View view = inflater.inflate(R.layout.layout_product_previous_item, parent, false);
                viewHolder = new GoldPotProductPreviousViewHolder(this, view);
            } else {
                View view = inflater.inflate(R.layout.layout_product_previous_item, parent, false);
                viewHolder = new GoldPotProductPreviousViewHolder(this, view);
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductPreviousSummaryViewHolder) {
            ProductPreviousSummaryViewHolder viewHolder = (ProductPreviousSummaryViewHolder) holder;
            viewHolder.tvProductPreviousTotalAmount.setText(MoneyFormatter.formatAmount(productPrevious.totalInvestAmount));
            viewHolder.tvProductPreviousTotalProfit.setText(MoneyFormatter.formatAmount(productPrevious.totalReturn));
            viewHolder.getTvProductPreviousTotalAmountLabel.setText(productType.description + "一共融资");
            viewHolder.tvProductPreviousTotalProfitLabel.setText(productType.description + "一共为用户赚取");
        } else if (holder instanceof GoldPotProductPreviousViewHolder) {
            GoldPotProductPreviousViewHolder viewHolder = (GoldPotProductPreviousViewHolder) holder;
            // Position 0 is the summary, so position 1 reads list element 0 and position 3 reads
            // element 2.
            final Product product = productPrevious.productPreviousList.get(position - 1);
            // An empty name falls back to a name built from this adapter's productType plus the
            // product's term and interest type.
            if (!product.productName.isEmpty()) {
                viewHolder.tvProductName.setText(product.productName);
            } else {
                viewHolder.tvProductName.setText(ProductNameFormatter.getProductName(productType, product.productTerm, product.productInterestType));
            }
            viewHolder.tvDeadline.setText("发售截止日: " + MoneyFormatter.formatDate(product.timeSaleEnd));
            // Capacity is total units times unit price. For example, 200 units at a price of 100
            // formats the amount 20000.
            viewHolder.tvCapacity.setText(MoneyFormatter.formatAmount(product.totalUnit * product.unitPrice));
            // A null rate shows "--"; otherwise the formatted rate gets a leading "+" and a
            // trailing "%".
            viewHolder.tvReturnRatePerYear.setText(product.latestRate == null ? "--" : ("+" + MoneyFormatter.formatDecimal(product.latestRate) + "%"));
            // A null investor count shows "0"; otherwise the count is followed by 人.
            viewHolder.tvTotalInvestor.setText(product.totalInvestUser == null ? "0" : (product.totalInvestUser + "人"));
            // The status view is shown only for CALCULATING_RATE. The else branch must hide it,
            // because a recycled holder may still be VISIBLE from an earlier row.
            if (product.productStatus == ProductStatus.CALCULATING_RATE) {
                viewHolder.tvProductStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvProductStatus.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so a recycled row opens the product it now
            // shows; that product is captured through the final local.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetail(product);
                }
            });
        }
    }

    /**
     * Resolves the product's type name with ProductType.fromName and sends the term as a string,
     * under the two extra keys below.
     */
    final void openProductDetail(Product product) {
        Intent intent = new Intent(context, GoldPotDetailV2Activity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productType", ProductType.fromName(product.productType));
        intent.putExtra("com.lanvano.MyfAndroid.productTerm", product.productTerm.toString());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Adds one item for the summary. A list of 4 products gives 5 rows, and an empty list
        // still gives 1 row (the summary alone).
        return productPrevious == null ? 0 : (productPrevious.productPreviousList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ItemViewType.SUMMARY.ordinal();
        } else {
            return ItemViewType.ITEM.ordinal();
        }
    }


    /**
     * Holder for one product row. Its fields are filled through the matching ViewBinder, which
     * needs every bound id to exist in the inflated layout.
     */
    public static class GoldPotProductPreviousViewHolder extends RecyclerView.ViewHolder {
        final ProductPreviousAdapter adapter;

        @Bind(R.id.tv_product_name)
        TextView tvProductName;       //产品名称
        @Bind(R.id.tv_deadline)
        TextView tvDeadline;          //发售截止日
        @Bind(R.id.tv_capacity)
        TextView tvCapacity;          //产品容量
        @Bind(R.id.tv_return_rate_per_year)
        TextView tvReturnRatePerYear; //最新年化率
        @Bind(R.id.tv_total_investor)
        TextView tvTotalInvestor;     //投标人数
        @Bind(R.id.tv_product_status)
        TextView tvProductStatus; //是否计息


        public GoldPotProductPreviousViewHolder(ProductPreviousAdapter adapter, View itemView) {
                super(itemView);
                    this.adapter = adapter;
                ButterKnife.bind(this, itemView);
            }
            }

    /**
     * Holder for the single summary row at position 0, with two amount views and their labels.
     */
    public static class ProductPreviousSummaryViewHolder extends RecyclerView.ViewHolder {
        final ProductPreviousAdapter adapter;

        @Bind(R.id.tv_product_previous_total_amount)
        TextView tvProductPreviousTotalAmount;
        @Bind(R.id.tv_product_previous_total_profit)
        TextView tvProductPreviousTotalProfit;
        @Bind(R.id.tv_product_previous_total_amount_label)
        TextView getTvProductPreviousTotalAmountLabel;
        @Bind(R.id.tv_product_previous_total_profit_label)
        TextView tvProductPreviousTotalProfitLabel;

        public ProductPreviousSummaryViewHolder(ProductPreviousAdapter adapter, View itemView) {
                super(itemView);
                    this.adapter = adapter;
                ButterKnife.bind(this, itemView);
            }
            }
}
