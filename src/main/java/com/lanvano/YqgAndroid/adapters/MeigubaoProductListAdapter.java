/*
 * Shows a list of Product records as RecyclerView rows, one row per list element in list order.
 * onCreateViewHolder inflates the row layout and builds a ViewHolder whose fields Butter Knife
 * fills. onBindViewHolder then writes the product's name, prices, rate, amounts and remaining days
 * into those fields and makes the row open the product detail screen. The list given to the
 * constructor is read directly, so its size and contents decide the item count and what each
 * position shows.
 */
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
import android.widget.TextView;
import butterknife7.Bind;
import butterknife7.ButterKnife;
import com.lanvano.YqgAndroid.util.IconView;

public class MeigubaoProductListAdapter extends RecyclerView.Adapter<MeigubaoProductListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Package-visible so ViewHolder can pass it to ActivityHelper.attachContext; it is also used
     * to open the detail screen on click.
     */
    Context context;
    /**
     * Read by position on each bind, and its size is the item count.
     */
    private List<Product> products;

    public MeigubaoProductListAdapter(Context context, List<Product> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself, while passing
        // parent lets the layout's params resolve against it.
        View view = inflater.inflate(R.layout.layout_meigubao_product_item, parent, false);
        ViewHolder productViewHolder = new ViewHolder(this, view);
        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindProduct(holder, position);
    }

    public void bindProduct(ViewHolder holder, int position) {
        final Product product = products.get(position);
        // The listener is replaced on every bind, so a recycled row opens the product now at this
        // position, captured in the final local.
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
        // Time left is the sale end timestamp minus the current wall-clock time in milliseconds,
        // so the figure changes with each bind; MoneyFormatter.formatDays turns that difference
        // into the day count shown before the suffix.
        holder.tvTimeRemaining.setText(String.valueOf(MoneyFormatter.formatDays(product.timeSaleEnd.longValue() - System.currentTimeMillis())) + "天");
        // Remaining investable amount is total units times unit price, less the amount already
        // invested, each taken as a long; for example, 1000 units at 100 with 30000 invested shows
        // $70000.
        holder.tvRemainingInvestValue.setText("$" + String.valueOf(product.totalUnit.longValue() * product.unitPrice.longValue() - product.totalInvestAmount.longValue()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Fields are package-visible so the generated ViewBinder can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_current_stock_price)
        TextView tvCurrentStockPrice;
        @Bind(R.id.tv_ups_and_downs)
        TextView tvUpAndDowns;
        //成交量
        @Bind(R.id.tv_volume)
        TextView tvVolume;
        //剩余时间
        @Bind(R.id.tv_time_remaining)
        TextView tvTimeRemaining;
        //剩余可投资额度
        @Bind(R.id.tv_remaining_invest_amount)
        TextView tvRemainingInvestValue;

        //icon
        @IconView
        @Bind(R.id.tv_icon_guaranteed)
        TextView tvIconGuaranteed;
        @IconView
        @Bind(R.id.tv_icon_time_remaining)
        TextView tvIconTimeRemaining;
        final MeigubaoProductListAdapter adapter;

        /**
         * Binding runs after super(view) has stored the item view; attachContext then receives the
         * adapter's context, which is why the adapter is passed in.
         */
        public ViewHolder(MeigubaoProductListAdapter adapter, View view)
        {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
            ActivityHelper.attachContext(this, adapter.context);
        }
    }
}
