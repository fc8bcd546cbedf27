/*
 * Shows the item rows nested inside one profit category: each row gets a product name and its
 * formatted accumulated value, and becomes clickable only when the item has a URL.
 * AccumulatedCategoryProfitAdapter makes one of these per bound category and hands it that
 * category's detail list. A click that passes the fast-click check opens the URL through the
 * hosting YqgBaseActivity, with no analytics event, unlike a category row click.
 */
package com.lanvano.yqg.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.models.response.AccumulatedProfitResponse;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;

import java.util.Arrays;
import java.util.List;

public final class AccumulatedItemProfitAdapter extends RecyclerView.Adapter {

    /**
     * View lookups wait for the first getter call and are then cached by the Lazy fields.
     */
    public static final class AccumulateProfitItemViewHolder extends RecyclerView.ViewHolder {
        private final Lazy llAccumulativeProfit;
        private final Lazy productName;
        private final Lazy productAccumulate;

        public AccumulateProfitItemViewHolder(View itemView) {
            super(itemView);
            this.llAccumulativeProfit = LazyKt.lazy(() -> (LinearLayout) itemView.findViewById(R.id.ll_accumulative_profit));
            this.productName = LazyKt.lazy(() -> (TextView) itemView.findViewById(R.id.tv_product_name));
            this.productAccumulate = LazyKt.lazy(() -> (TextView) itemView.findViewById(R.id.tv_product_accumulate));
        }

        public final LinearLayout getLlAccumulativeProfit() {
            return (LinearLayout) this.llAccumulativeProfit.getValue();
        }

        public final TextView getProductName() {
            return (TextView) this.productName.getValue();
        }

        public final TextView getProductAccumulate() {
            return (TextView) this.productAccumulate.getValue();
        }
    }

    /**
     * May be null, which gives zero rows.
     */
    private final List<AccumulatedProfitResponse.AccumulatedItemProfit> profits;
    private final Context context;
    private final LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        this.bindItemViewHolder((AccumulatedItemProfitAdapter.AccumulateProfitItemViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        return (RecyclerView.ViewHolder) this.createItemViewHolder(parent, pos);
    }

    public AccumulatedItemProfitAdapter.AccumulateProfitItemViewHolder createItemViewHolder(ViewGroup parent, int pos) {
        View view = this.inflater.inflate(R.layout.layout_accumulative_profit_item, parent, false);
        AccumulatedItemProfitAdapter.AccumulateProfitItemViewHolder holder = new AccumulatedItemProfitAdapter.AccumulateProfitItemViewHolder(view);
        return holder;
    }

    /**
     * Binds the item at pos; the listener is either set or cleared on every call, so a recycled
     * row never keeps a previous item's handler.
     */
    public void bindItemViewHolder(final AccumulatedItemProfitAdapter.AccumulateProfitItemViewHolder viewHolder, int pos) {
        List<AccumulatedProfitResponse.AccumulatedItemProfit> profitList = this.profits;
        if (profitList != null) {
            final AccumulatedProfitResponse.AccumulatedItemProfit accumulatedItemProfit = profitList.get(pos);
            viewHolder.getProductName().setText((CharSequence) accumulatedItemProfit.getProductName());
            TextView accumulateView = viewHolder.getProductAccumulate();
            // Formatting with "%s" and a one-element copy of the argument array yields the
            // AmountFormatter result unchanged.
            String accumulateText = String.format("%s", Arrays.copyOf(new Object[]{AmountFormatter.format(accumulatedItemProfit.getReturnAccumulatedValue(), 2)}, 1));
            accumulateView.setText((CharSequence) accumulateText);
            CharSequence url = (CharSequence) accumulatedItemProfit.getUrl();
            boolean isEmpty;
            // Null and empty URLs both leave the row unclickable.
            if (url != null && url.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (!isEmpty) {
                // The lambda captures the item bound now, so a later click opens that item's URL.
                viewHolder.getLlAccumulativeProfit().setOnClickListener(view -> onItemClick(this, accumulatedItemProfit));
            } else {
                viewHolder.getLlAccumulativeProfit().setOnClickListener(null);
            }

        }
    }

    private static final void onItemClick(AccumulatedItemProfitAdapter adapter, AccumulatedProfitResponse.AccumulatedItemProfit accumulatedItemProfit) {
        // Repeated fast clicks are ignored; otherwise the URL goes to onClickPageLink only when
        // the context is a YqgBaseActivity, and any other context does nothing.
        if (!YqgBaseActivity.isFastClick()) {
            Context context = adapter.context;
            if (context instanceof YqgBaseActivity) {
                ((YqgBaseActivity) context).onClickPageLink(accumulatedItemProfit.getUrl());
            }
        }

    }

    @Override
    public int getItemCount() {
        List<AccumulatedProfitResponse.AccumulatedItemProfit> profitList = this.profits;
        return profitList != null ? profitList.size() : 0;
    }

    /**
     * The inflater is built once from the context and reused for every row created.
     */
    public AccumulatedItemProfitAdapter(final Context context, List<AccumulatedProfitResponse.AccumulatedItemProfit> profits) {
        super();
        this.context = context;
        this.profits = profits;
        this.inflater = LayoutInflater.from(this.context);
    }
}
