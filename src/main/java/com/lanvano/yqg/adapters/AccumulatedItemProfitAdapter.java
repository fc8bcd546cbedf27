/*
 * Shows one row per item profit inside a category row, with the product name and a formatted
 * accumulated amount. When the item carries a URL, a click passes that URL to the hosting
 * YqgBaseActivity. Its view holder looks up child views lazily through the Item*Finder functions.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.AccumulatedProfitResponse;
import com.lanvano.yqg.utilities.MoneyFormatter;

import java.util.List;

public final class AccumulatedItemProfitAdapter extends RecyclerView.Adapter<AccumulatedItemProfitAdapter.AccumulateProfitItemViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The list is kept as passed in, and a null list gives zero rows.
     */
    private final List<AccumulatedProfitResponse.AccumulatedItemProfit> items;

    public AccumulatedItemProfitAdapter(Context context,
                                        List<AccumulatedProfitResponse.AccumulatedItemProfit> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override

    public AccumulateProfitItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(R.layout.layout_accumulative_profit_item, viewGroup, false);
        return new AccumulateProfitItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccumulateProfitItemViewHolder accumulateProfitItemViewHolder, int i) {
        // Guards against a null list, which getItemCount already reports as zero rows.
        if (items == null) return;
        final AccumulatedProfitResponse.AccumulatedItemProfit data = items.get(i);
        accumulateProfitItemViewHolder.getProductNameView().setText(data.getProductName());
        accumulateProfitItemViewHolder.getAccumulateView().setText(
                String.format("%s", MoneyFormatter.formatMoney(data.getReturnAccumulatedValue(), 2)));
        CharSequence url = data.getUrl();
        // The row is clickable only with a non-null, non-empty URL, and unlike category rows no
        // analytics event is logged.
        if (url != null && url.length() != 0) {
            accumulateProfitItemViewHolder.getContainerLayout().setOnClickListener((view -> {
                // A click that YqgBaseActivity.isFastClick() reports is dropped.
                if (YqgBaseActivity.isFastClick()) {
                    return;
                }
                // Outside a YqgBaseActivity, the click does nothing.
                if (context instanceof YqgBaseActivity) {
                    ((YqgBaseActivity) context).handleUrl(data.getUrl());
                }
            }));
        } else {
            // Clears any listener a reused holder may still carry from a row that had a URL.
            accumulateProfitItemViewHolder.getContainerLayout().setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class AccumulateProfitItemViewHolder extends RecyclerView.ViewHolder {
        private final Lazy containerLayout;
        private final Lazy productNameView;
        private final Lazy accumulateView;

        public AccumulateProfitItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is found with findViewById on its first getter call and then kept for
            // later calls.
            this.containerLayout = LazyKt.lazy(new ItemContainerFinder(itemView));
            this.productNameView = LazyKt.lazy(new ItemProductNameFinder(itemView));
            this.accumulateView = LazyKt.lazy(new ItemAccumulateFinder(itemView));
        }

        public final LinearLayout getContainerLayout() {
            return (LinearLayout) this.containerLayout.getValue();
        }

        public final TextView getProductNameView() {
            return (TextView) this.productNameView.getValue();
        }

        public final TextView getAccumulateView() {
            return (TextView) this.accumulateView.getValue();
        }
    }
}
