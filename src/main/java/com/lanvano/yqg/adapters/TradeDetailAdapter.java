/*
 * Shows a list of trades in a RecyclerView with one extra footer row after the last trade. Item
 * count and view type together decide which row is the footer: the last position gets type 100,
 * which onCreateViewHolder inflates as the load-more layout, and every other position gets a trade
 * row. onBindViewHolder fills trade rows from the shared list, picks colours by trade status, and
 * wires a tap that passes the trade's URL to the hosting activity. The footer's text depends on
 * the loading flag set through setLoading.
 */
package com.lanvano.yqg.adapters;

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
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.TradeStatus;
import com.lanvano.yqg.models.response.TradeDetailResponse;
import com.lanvano.yqg.utilities.DateUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TradeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. Positions 0 to size-1 map to trades, and position size maps
     * to the footer.
     */
    private List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> trades;

    /**
     * Read only when the footer is bound. setLoading does not notify the adapter, so the footer
     * changes only on its next bind.
     */
    private boolean loading = false;

    /**
     * Footer text shown when loading is true; it is fixed at construction.
     */
    private String loadStatus;

    public TradeDetailAdapter(Context context, List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> trades, String loadStatus) {
        this.context = context;
        this.trades = trades;
        this.loadStatus = loadStatus;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 100 is the footer (load more) view type
        if (viewType == 100) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_load_more, parent, false);
            return new LoadMoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_trade_detail_item, parent, false);
            return new TradeDetailViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TradeDetailViewHolder) {
            final TradeDetailViewHolder tradeDetailViewHolder = (TradeDetailViewHolder) holder;
            final TradeDetailResponse.TradeDetailBody.TradeDetailV2 trade = trades.get(position);
            // The separator is shown when DateUtils2.isSameMonth matches this trade's time with
            // the next trade's time. It is always hidden on the last trade.
            tradeDetailViewHolder.viewVis.setVisibility(isSameDayAsNext(position) ? View.VISIBLE : View.GONE);
            // Failed and canceled trades get all four texts greyed; every other status uses the
            // normal colours.
            if (trade.getTradeStatus()== TradeStatus.FAILED||trade.getTradeStatus() == TradeStatus.CANCELED){
                tradeDetailViewHolder.tvEventTime.setTextColor(ContextCompat.getColor(context,R.color.yqg_text_secondary_color));
                tradeDetailViewHolder.tvEventAmount.setTextColor(ContextCompat.getColor(context,R.color.yqg_text_secondary_color));
                tradeDetailViewHolder.tvEventType.setTextColor(ContextCompat.getColor(context,R.color.yqg_text_secondary_color));
                tradeDetailViewHolder.tvEventStatus.setTextColor(ContextCompat.getColor(context,R.color.yqg_text_secondary_color));
            }else {
                tradeDetailViewHolder.tvEventTime.setTextColor(ContextCompat.getColor(context,R.color.black4));
                tradeDetailViewHolder.tvEventAmount.setTextColor(ContextCompat.getColor(context,R.color.yqg_text_title_color));
                tradeDetailViewHolder.tvEventType.setTextColor(ContextCompat.getColor(context,R.color.black4));
                tradeDetailViewHolder.tvEventStatus.setTextColor(ContextCompat.getColor(context,R.color.black4));
            }
            tradeDetailViewHolder.tvEventTime.setText(trade.getFormattedTime());
            tradeDetailViewHolder.tvEventAmount.setText(trade.getAmount());
            tradeDetailViewHolder.tvEventType.setText(trade.getTradeResult());
            tradeDetailViewHolder.tvEventStatus.setText(trade.getTradeStatus().description);
            // Runs after the branch above and overrides its status colour: processing trades get
            // the warning colour, and all others get black4, including failed or canceled ones.
            int colorRes = trade.getTradeStatus()==TradeStatus.PROCESSING?R.color.yqg_warning_color:R.color.black4;
            tradeDetailViewHolder.tvEventStatus.setTextColor(ContextCompat.getColor(context,colorRes));

            if (!TextUtils.isEmpty(trade.getUrl())) {
                tradeDetailViewHolder.itemView.setOnClickListener(view -> openTradeDetail(trade, view));
            } else {
                // Clears any listener left from an earlier bind, because holders are recycled
                // between rows.
                holder.itemView.setOnClickListener(null);
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            final LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            if (loading) {
                loadMoreViewHolder.pbLoading.setVisibility(View.GONE);
                loadMoreViewHolder.tvLoadStatus.setText(loadStatus);
            } else {
                loadMoreViewHolder.pbLoading.setVisibility(View.VISIBLE);
                loadMoreViewHolder.tvLoadStatus.setText("加载中，请稍后...");
            }
        }
    }

    /**
     * Ignores rapid repeat taps. If the context is not a YqgBaseActivity the tap does nothing;
     * otherwise it logs an analytics event with the login state and passes the trade URL to the
     * activity.
     */
    private void openTradeDetail(TradeDetailResponse.TradeDetailBody.TradeDetailV2 trade, View view) {
        if (YqgBaseActivity.isFastDoubleClick()) {
            return;
        }
        if (context instanceof YqgBaseActivity) {
            MobclickAgent.onEvent(context,"transaction_detail",((YqgBaseActivity) context).getLoginState());
            ((YqgBaseActivity) context).handleUrl(trade.getUrl());
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns false for an empty list and for the last index, so trades.get(pos + 1) is reached
     * only when that index exists. For example, with 3 trades, position 2 returns false.
     */
    private boolean isSameDayAsNext(int pos) {
        if (trades == null || trades.size() == 0) {
            return false;
        } else {
            if (pos + 1 >= trades.size()) {
                return false;
            } else {
                return DateUtils2.isSameMonth(trades.get(pos).getTime(), trades.get(pos + 1).getTime());
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields 0 rows, so no footer appears either. With 3 trades there
        // are 4 rows, and the fourth is the footer.
        return trades == null || trades.size() == 0 ? 0 : trades.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 trades the count is 4, so position 3 returns 100. Other positions get the base
        // class's default type, 0.
        return position == getItemCount() - 1 ? 100 : super.getItemViewType(position);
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
}
