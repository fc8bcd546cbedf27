/*
 * Lists a user's trade records followed by one footer row that shows load-more status.
 * getItemCount adds one to a non-empty list, and getItemViewType marks that last position as type
 * 100, which onCreateViewHolder turns into the footer holder. Every other position is a trade row
 * bound from the list at the same index. Each trade row colors its texts by trade status, shows a
 * divider when the next record falls on the same day, and opens the record's URL on tap. The
 * footer's content follows the loading flag set through setLoading.
 */
package com.lanvano.yqg.yqg.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.models.TradeStatus;
import com.lanvano.yqg.yqg.models.response.TradeDetailResponse;
import com.lanvano.yqg.yqg.utilities.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TradeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter position i reads index i here; the footer's position equals the list size and is
     * never read from the list.
     */
    private List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> details;
    private Context context;
    /**
     * Text the footer shows in one of its two states; set only at construction.
     */
    private String loadStatus;
    private boolean loading = false;

    public TradeDetailAdapter(Context context, List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> details, String loadStatus) {
        this.context = context;
        this.details = details;
        this.loadStatus = loadStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 100: 底部加载更多
        if (viewType == 100) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_load_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_trade_detail_item, parent, false);
        return new TradeDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TradeDetailViewHolder) {
            TradeDetailViewHolder tradeDetailViewHolder = (TradeDetailViewHolder) holder;
            TradeDetailResponse.TradeDetailBody.TradeDetailV2 tradeDetailV2 = details.get(position);
            // The divider shows only when this record and the next share a day, so the last record
            // never shows it.
            tradeDetailViewHolder.viewVis.setVisibility(isSameDayAsNext(position) ? View.VISIBLE : View.GONE);
            // Failed and canceled trades get the secondary color on all four texts. Other statuses
            // get black4, with the amount in the title color. Both branches set every color, so
            // recycled rows keep no stale colors.
            if (tradeDetailV2.getTradeStatus() == TradeStatus.FAILED || tradeDetailV2.getTradeStatus() == TradeStatus.CANCELED) {
                tradeDetailViewHolder.tvEventTime.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                tradeDetailViewHolder.tvEventAmount.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                tradeDetailViewHolder.tvEventType.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                tradeDetailViewHolder.tvEventStatus.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
            } else {
                tradeDetailViewHolder.tvEventTime.setTextColor(ContextCompat.getColor(context, R.color.black4));
                tradeDetailViewHolder.tvEventAmount.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
                tradeDetailViewHolder.tvEventType.setTextColor(ContextCompat.getColor(context, R.color.black4));
                tradeDetailViewHolder.tvEventStatus.setTextColor(ContextCompat.getColor(context, R.color.black4));

            }
            tradeDetailViewHolder.tvEventTime.setText(tradeDetailV2.getFormattedTime());
            tradeDetailViewHolder.tvEventAmount.setText(tradeDetailV2.getAmount());
            tradeDetailViewHolder.tvEventType.setText(tradeDetailV2.getTradeResult());
            tradeDetailViewHolder.tvEventStatus.setText(tradeDetailV2.getTradeStatus().description);
            // Replaces the status color chosen above: PROCESSING shows the warning color, and
            // every other status, failed and canceled included, shows black4.
            tradeDetailViewHolder.tvEventStatus.setTextColor(tradeDetailV2.getTradeStatus() == TradeStatus.PROCESSING ? ContextCompat.getColor(context, R.color.yqg_warning_color) :
                    ContextCompat.getColor(context, R.color.black4));

            // A record without a URL gets its listener cleared, so a recycled row cannot open
            // another record's link.
            if (!TextUtils.isEmpty(tradeDetailV2.getUrl())) {
                holder.itemView.setOnClickListener(view -> onDetailClick(tradeDetailV2, view));
            } else {
                holder.itemView.setOnClickListener(null);
            }


        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            if (loading) {
                loadMoreViewHolder.pbLoading.setVisibility(View.GONE);
                loadMoreViewHolder.tvLoadStatus.setText(loadStatus);
            } else {

                loadMoreViewHolder.pbLoading.setVisibility(View.VISIBLE);
                loadMoreViewHolder.tvLoadStatus.setText("加载中，请稍后...");
            }
        }

    }

    private void onDetailClick(TradeDetailResponse.TradeDetailBody.TradeDetailV2 tradeDetailV2, View view) {
        // Taps that YqgBaseActivity.isRepeatedClick reports as repeated are ignored.
        if (YqgBaseActivity.isRepeatedClick()) {
            return;
        }
        // The event is logged and the link opened only when the context is a YqgBaseActivity.
        if (context instanceof YqgBaseActivity) {
            MobclickAgent.onEvent(context, "transaction_detail", ((YqgBaseActivity) context).getUserStatus());
            ((YqgBaseActivity) context).handleLink(tradeDetailV2.getUrl());
        }
    }

    /**
     * Only stores the flag; the footer shows the new state after it is rebound, for example after
     * the caller notifies the adapter.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private boolean isSameDayAsNext(int position) {
        if (details == null || details.size() == 0) {
            return false;
        }
        int nextPosition = position + 1;
        // The last record has no successor, so it reports false; with 3 records, position 2 stops
        // here.
        if (nextPosition >= details.size()) {
            return false;
        }
        return TimeUtils.isSameDay(this.details.get(position).getTime(), this.details.get(nextPosition).getTime());
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so the footer is hidden too; otherwise size + 1, so 3
        // records give 4 rows with the footer at position 3.
        return details == null || details.size() == 0 ? 0 : details.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position becomes footer type 100. Other positions take the default type from
        // super, 0, which onCreateViewHolder treats as a trade row.
        if (position == getItemCount() - 1) {
            return 100;
        }
        return super.getItemViewType(position);
    }

    /**
     * Views of one trade row, filled by ButterKnife.bind in the constructor before any bind reads
     * them.
     */
    public class TradeDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_event_type)
        TextView tvEventType;

        @BindView(R.id.tv_event_amount)
        TextView tvEventAmount;

        @BindView(R.id.tv_event_time)
        TextView tvEventTime;

        @BindView(R.id.tv_event_status)
        TextView tvEventStatus;

        @BindView(R.id.view_driver)
        View viewVis;

        public TradeDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pb_loading)
        ProgressBar pbLoading;

        @BindView(R.id.tv_load_status)
        TextView tvLoadStatus;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
