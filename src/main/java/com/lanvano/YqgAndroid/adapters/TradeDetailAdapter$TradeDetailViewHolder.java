package com.lanvano.YqgAndroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.utils.ActivityHelper;
import com.lanvano.YqgAndroid.utils.IconView;

/**
 * Holder for one trade row from the trade detail item layout.
 */
public class TradeDetailAdapter$TradeDetailViewHolder extends RecyclerView.ViewHolder {
    final TradeDetailAdapter adapter;

    @Bind(R.id.rl_trade_detail_item_wrapper)
    RelativeLayout rlTradeDetailItemWrapper;

    @Bind(R.id.tv_event_type)
    TextView tvEventType;
    @Bind(R.id.tv_event_amount)
    TextView tvEventAmount;
    @Bind(R.id.tv_event_time)
    TextView tvEventTime;
    @Bind(R.id.tv_event_status)
    TextView tvEventStatus;

    @IconView
    @Bind(R.id.tv_trade_detail_icon)
    TextView tvTradeDetailIcon;

    public TradeDetailAdapter$TradeDetailViewHolder(TradeDetailAdapter adapter, View itemView) {
            super(itemView);
                this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            // Runs after ButterKnife.bind, so the @IconView field already holds its view when the
            // adapter's context is applied.
            ActivityHelper.bindIconViews(this, adapter.context);
        }
        }
