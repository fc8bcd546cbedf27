/*
 * Shows one row per profit category, each with a product name, a formatted accumulated amount and
 * a nested list of per-item profits drawn by AccumulatedItemProfitAdapter. onBindViewHolder reads
 * the category at the given position and fills the texts. When the category has a URL, it wires a
 * click that logs an analytics event and passes the URL to the hosting YqgBaseActivity. It then
 * either hides the nested list or gives it a fresh item adapter, and all nested lists share one
 * RecycledViewPool owned by this adapter. The view holder finds its child views lazily through the
 * Category*Finder functions.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.AccumulatedProfitResponse;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public final class AccumulatedCategoryProfitAdapter extends RecyclerView.Adapter<AccumulatedCategoryProfitAdapter.AccumulateProfitCategoryViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The list is kept as passed in, and a null list makes getItemCount return 0.
     */
    private final List<AccumulatedProfitResponse.AccumulatedCategoryProfit> items;
    /**
     * This pool is created once per adapter and given to every nested RecyclerView, so item rows
     * scrolled out of one category can be reused in another.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool;

    public AccumulatedCategoryProfitAdapter(Context context,
                                            List<AccumulatedProfitResponse.AccumulatedCategoryProfit> items) {
        this.context = context;
        this.items = items;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AccumulateProfitCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(R.layout.layout_accumulative_profit_category, viewGroup, false);
        return new AccumulateProfitCategoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AccumulateProfitCategoryViewHolder accumulateProfitCategoryViewHolder, int i) {
        // Guards against a null list, which getItemCount already reports as zero rows.
        if (items == null) return;
        final AccumulatedProfitResponse.AccumulatedCategoryProfit data = items.get(i);
        accumulateProfitCategoryViewHolder.getProductNameView().setText(data.getProductName());
        accumulateProfitCategoryViewHolder.getAccumulateView().setText(MoneyFormatter.formatMoney(data.getReturnAccumulatedValue(), 2));
        CharSequence url = data.getUrl();
        // The row is clickable only when the URL is both non-null and non-empty.
        if (url != null && url.length() != 0) {
            accumulateProfitCategoryViewHolder.getContainerLayout().setOnClickListener((view -> {
                // A click that YqgBaseActivity.isFastClick() reports is dropped, so neither the
                // event nor the navigation happens.
                if (YqgBaseActivity.isFastClick()) {
                    return;
                }
                // Logs the Umeng event "accumulatedincome_detail" with the product type code as
                // its label before navigating.
                MobclickAgent.onEvent(context, "accumulatedincome_detail", data.getProductTypeCode());
                // Outside a YqgBaseActivity, the click only logs the event.
                if (context instanceof YqgBaseActivity) {
                    ((YqgBaseActivity) context).handleUrl(data.getUrl());
                }
            }));
        } else {
            // Holders are reused, so clearing the listener stops a row without a URL from keeping
            // the previous row's click and opening that row's URL.
            accumulateProfitCategoryViewHolder.getContainerLayout().setOnClickListener(null);
        }

        List<AccumulatedProfitResponse.AccumulatedItemProfit> detailList = data.getAccumulatedProfitDetailVOList();
        // A null or empty detail list hides the nested list. The other branch makes it visible
        // again because a reused holder may have been hidden.
        if (detailList == null || detailList.isEmpty()) {
            ViewUtils.setVisible(accumulateProfitCategoryViewHolder.getRecyclerView(), false);
        } else {
            // A new adapter and LinearLayoutManager are built on every bind, so the nested list
            // always shows this category's own details.
            AccumulatedItemProfitAdapter accumulateProfitItemAdapter = new AccumulatedItemProfitAdapter(context, data.getAccumulatedProfitDetailVOList());
            accumulateProfitCategoryViewHolder.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            accumulateProfitCategoryViewHolder.getRecyclerView().setAdapter(accumulateProfitItemAdapter);
            accumulateProfitCategoryViewHolder.getRecyclerView().setRecycledViewPool(recycledViewPool);
            ViewUtils.setVisible(accumulateProfitCategoryViewHolder.getRecyclerView(), true);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class AccumulateProfitCategoryViewHolder extends RecyclerView.ViewHolder {
        private final Lazy containerLayout;
        private final Lazy productNameView;
        private final Lazy accumulateView;
        private final Lazy recyclerView;

        public AccumulateProfitCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each lazy runs its finder on the first getter call and keeps the result, so
            // findViewById runs at most once per view per holder.
            this.containerLayout = LazyKt.lazy(new CategoryContainerFinder(itemView));
            this.productNameView = LazyKt.lazy(new CategoryProductNameFinder(itemView));
            this.accumulateView = LazyKt.lazy(new CategoryAccumulateFinder(itemView));
            this.recyclerView = LazyKt.lazy(new CategoryRecyclerFinder(itemView));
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

        public final RecyclerView getRecyclerView() {
            return (RecyclerView) this.recyclerView.getValue();
        }
    }
}
