/*
 * Shows a list of profit categories, each row holding a product name, its accumulated value and a
 * nested list of item rows. onCreateViewHolder inflates the category layout, and onBindViewHolder
 * fills it from the list given to the constructor. A row gets a click handler only when its
 * category has a URL, and an AccumulatedItemProfitAdapter only when it has detail entries. A click
 * that passes the fast-click check logs an analytics event and hands the URL to the hosting
 * YqgBaseActivity. A null list is treated as empty.
 */
package com.lanvano.yqg.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.models.response.AccumulatedProfitResponse;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public final class AccumulatedCategoryProfitAdapter extends RecyclerView.Adapter {

    /**
     * Holds one category row; each view lookup runs on the first getter call and its result is
     * kept by the Lazy, so later binds of a recycled holder skip findViewById.
     */
    public static final class AccumulateProfitCategoryViewHolder extends RecyclerView.ViewHolder {
        private final Lazy llAccumulativeProfit;
        private final Lazy productName;
        private final Lazy productAccumulate;
        private final Lazy recyclerItems;

        public AccumulateProfitCategoryViewHolder(View itemView) {
            super(itemView);
            this.llAccumulativeProfit = LazyKt.lazy(() -> (LinearLayout) itemView.findViewById(R.id.ll_accumulative_profit));
            this.productName = LazyKt.lazy(() -> (TextView) itemView.findViewById(R.id.tv_product_name));
            this.productAccumulate = LazyKt.lazy(() -> (TextView) itemView.findViewById(R.id.tv_product_accumulate));
            this.recyclerItems = LazyKt.lazy(() -> (RecyclerView) itemView.findViewById(R.id.rv_accumulate_profit_item));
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

        public final RecyclerView getRecyclerItems() {
            return (RecyclerView) this.recyclerItems.getValue();
        }
    }

    // Shared by the nested item lists of all categories
    private final RecyclerView.RecycledViewPool recycledViewPool;
    private final List<AccumulatedProfitResponse.AccumulatedCategoryProfit> profits;
    /**
     * Must be a YqgBaseActivity for row clicks to open links; any other context still logs the
     * analytics event but opens nothing.
     */
    private final Context context;
    private final LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        this.bindCategoryViewHolder((AccumulatedCategoryProfitAdapter.AccumulateProfitCategoryViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        return (RecyclerView.ViewHolder) this.createCategoryViewHolder(parent, pos);
    }

    public AccumulatedCategoryProfitAdapter.AccumulateProfitCategoryViewHolder createCategoryViewHolder(ViewGroup parent, int pos) {
        View view = this.inflater.inflate(R.layout.layout_accumulative_profit_category, parent, false);
        AccumulatedCategoryProfitAdapter.AccumulateProfitCategoryViewHolder holder = new AccumulatedCategoryProfitAdapter.AccumulateProfitCategoryViewHolder(view);
        return holder;
    }

    /**
     * Fills the row from profits at pos. Every path sets or clears both the click listener and the
     * nested list's visibility, because a recycled holder otherwise keeps the state of the
     * category it showed before.
     */
    public void bindCategoryViewHolder(final AccumulatedCategoryProfitAdapter.AccumulateProfitCategoryViewHolder viewHolder, int pos) {
        List<AccumulatedProfitResponse.AccumulatedCategoryProfit> profitList = this.profits;
        if (profitList != null) {
            final AccumulatedProfitResponse.AccumulatedCategoryProfit accumulatedCategoryProfit = profitList.get(pos);
            viewHolder.getProductName().setText((CharSequence) accumulatedCategoryProfit.getProductName());
            // The accumulated value goes through AmountFormatter with 2 as its second argument.
            viewHolder.getProductAccumulate().setText((CharSequence) AmountFormatter.format(accumulatedCategoryProfit.getReturnAccumulatedValue(), 2));
            CharSequence url = (CharSequence) accumulatedCategoryProfit.getUrl();
            boolean isEmpty;
            // A null URL and an empty one are treated alike: both leave the row without a click
            // listener.
            if (url != null && url.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            if (!isEmpty) {
                // The lambda captures the category bound now, so a later click opens that
                // category's URL.
                viewHolder.getLlAccumulativeProfit().setOnClickListener(view -> onCategoryClick(this, accumulatedCategoryProfit));
            } else {
                viewHolder.getLlAccumulativeProfit().setOnClickListener(null);
            }

            List<AccumulatedProfitResponse.AccumulatedItemProfit> details = accumulatedCategoryProfit.getAccumulatedProfitDetailVOList();
            // Null and empty detail lists both hide the nested list rather than giving it an
            // adapter with no rows.
            if (details != null && !details.isEmpty()) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (!isEmpty) {
                // A fresh item adapter and layout manager are made on every bind, so the nested
                // list always matches the category now bound to this holder.
                AccumulatedItemProfitAdapter accumulatedItemProfitAdapter = new AccumulatedItemProfitAdapter(this.context, accumulatedCategoryProfit.getAccumulatedProfitDetailVOList());
                viewHolder.getRecyclerItems().setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(this.context)));
                viewHolder.getRecyclerItems().setAdapter((RecyclerView.Adapter) accumulatedItemProfitAdapter);
                // With every nested list on the same pool, item views scrolled out of one
                // category's list can be reused by another's.
                viewHolder.getRecyclerItems().setRecycledViewPool(this.recycledViewPool);
                ViewUtils.setVisible(viewHolder.getRecyclerItems(), true);
            } else {
                ViewUtils.setVisible(viewHolder.getRecyclerItems(), false);
            }
        }
    }

    private static final void onCategoryClick(AccumulatedCategoryProfitAdapter adapter, AccumulatedProfitResponse.AccumulatedCategoryProfit accumulatedCategoryProfit) {
        // A click inside the fast-click window is dropped entirely, analytics event included.
        if (!YqgBaseActivity.isFastClick()) {
            // Logged before the context check, so the event fires even when no page can be opened.
            MobclickAgent.onEvent(adapter.context, "accumulatedincome_detail", accumulatedCategoryProfit.getProductTypeCode());
            Context context = adapter.context;
            YqgBaseActivity activity = (context instanceof YqgBaseActivity) ? (YqgBaseActivity) context : null;
            if (activity != null) {
                activity.onClickPageLink(accumulatedCategoryProfit.getUrl());
            }
        }

    }

    @Override
    public int getItemCount() {
        List<AccumulatedProfitResponse.AccumulatedCategoryProfit> profitList = this.profits;
        return profitList != null ? profitList.size() : 0;
    }

    /**
     * The inflater is built once from the given context and reused for every row; the view pool
     * belongs to this adapter alone.
     */
    public AccumulatedCategoryProfitAdapter(final Context context, List<AccumulatedProfitResponse.AccumulatedCategoryProfit> profits) {
        super();
        this.context = context;
        this.profits = profits;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
        this.inflater = LayoutInflater.from(this.context);
    }
}
