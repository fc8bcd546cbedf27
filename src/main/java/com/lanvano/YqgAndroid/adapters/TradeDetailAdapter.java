/*
 * Shows a user's trade history, one row per TradeDetail, with its time, amount, a success status
 * and an icon chosen by event type. The event type string is resolved through
 * TradeDetailEventType.fromName. FUND and WITHDRAW rows are plain white and not clickable, while
 * INVEST and every other type get a pressable background and a click listener. Both listeners send
 * HEXIN and QIANYI_BAO products to NewbiePlanDetailActivity by product id, and every other product
 * to GoldPotDetailV2Activity by type and term.
 */
package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.DemandDetailActivity;
import com.lanvano.YqgAndroid.activities.GoldPotDetailV2Activity;
import com.lanvano.YqgAndroid.activities.NewbiePlanDetailActivity;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.models.TradeDetail;
import com.lanvano.YqgAndroid.models.TradeDetailEventType;
import com.lanvano.YqgAndroid.utils.MoneyFormatter;

import java.util.List;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Bind;
import butterknife.ButterKnife;
import com.lanvano.YqgAndroid.utils.ActivityHelper;
import com.lanvano.YqgAndroid.utils.IconView;

public class TradeDetailAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * May be null; getItemCount then returns 0.
     */
    private List<TradeDetail> details;

    public TradeDetailAdapter(Context context, List<TradeDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public TradeDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_trade_detail_item, parent, false);
        return new TradeDetailViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TradeDetailViewHolder viewHolder = (TradeDetailViewHolder) holder;
        final TradeDetail detail = details.get(position);
        viewHolder.tvEventTime.setText(MoneyFormatter.formatDateTime(detail.time));
        viewHolder.tvEventAmount.setText(MoneyFormatter.formatDecimal((Object) detail.amount));
        // For every event type, the status is the type's description followed by 成功.
        viewHolder.tvEventStatus.setText(TradeDetailEventType.fromName(detail.eventType).description + "成功");
        if (TradeDetailEventType.fromName(detail.eventType) == TradeDetailEventType.FUND) {
            viewHolder.tvEventType.setText(TradeDetailEventType.fromName(detail.eventType).description);
            viewHolder.tvTradeDetailIcon.setText(R.string.icon_recharge);
            // Setting the white background explicitly removes the pressable selector that a
            // recycled INVEST or redemption row may still carry.
            viewHolder.rlTradeDetailItemWrapper.setBackgroundResource(R.color.White);
            // Clearing the listener matters because holders are recycled: a row that last showed
            // an investment would otherwise keep opening that product.
            viewHolder.itemView.setOnClickListener(null);
        } else if (TradeDetailEventType.fromName(detail.eventType) == TradeDetailEventType.WITHDRAW) {
            viewHolder.tvEventType.setText(TradeDetailEventType.fromName(detail.eventType).description);
            viewHolder.tvTradeDetailIcon.setText(R.string.icon_withdraw);
            viewHolder.rlTradeDetailItemWrapper.setBackgroundResource(R.color.White);
            viewHolder.itemView.setOnClickListener(null);
        } else if (TradeDetailEventType.fromName(detail.eventType) == TradeDetailEventType.INVEST) {
            viewHolder.tvEventType.setText("购买" + detail.productName);
            viewHolder.tvTradeDetailIcon.setText(R.string.icon_purchase);
            viewHolder.rlTradeDetailItemWrapper.setBackgroundResource(R.drawable.selector_white_to_medium_white);
            viewHolder.itemView.setOnClickListener(new TradeDetailClickListener(detail));
        } else {
            viewHolder.tvEventType.setText("赎回" + detail.productName);
            viewHolder.tvTradeDetailIcon.setText(R.string.icon_redemption);
            viewHolder.rlTradeDetailItemWrapper.setBackgroundResource(R.drawable.selector_white_to_medium_white);
            viewHolder.itemView.setOnClickListener(new RedemptionClickListener(detail));
        }
    }

    final void openDemandDetail() {
        Intent intent = new Intent(context, DemandDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the ProductType enum itself and the term string unchanged under the two extra keys.
     */
    private void openGoldPotDetail(ProductType productType, String productTerm) {
        Intent intent = new Intent(context, GoldPotDetailV2Activity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productType", productType);
        intent.putExtra("com.lanvano.MyfAndroid.productTerm", productTerm);
        context.startActivity(intent);
    }

    final void openNewbiePlanDetail(String productId) {
        Intent intent = new Intent(context, NewbiePlanDetailActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productId", productId);
        context.startActivity(intent);
    }

    /**
     * Routes a tapped redemption row the same way as TradeDetailClickListener: HEXIN and
     * QIANYI_BAO by product id, everything else by type and term.
     */
    private class RedemptionClickListener implements View.OnClickListener {
        TradeDetail tradeDetai;

        public RedemptionClickListener(TradeDetail tradeDetail) {
            this.tradeDetai = tradeDetail;
        }

        @Override
        public void onClick(View v) {
            if (tradeDetai.productType == ProductType.HEXIN || tradeDetai.productType == ProductType.QIANYI_BAO) {
                openNewbiePlanDetail(tradeDetai.productId);
            } else {
                openGoldPotDetail(tradeDetai.productType, tradeDetai.productTerm);
            }
        }
    }

    /**
     * Listener for INVEST rows, holding the TradeDetail captured at bind time, so a recycled row
     * gets a new listener for its new detail.
     */
    private class TradeDetailClickListener implements View.OnClickListener {
        TradeDetail tradeDetai;

        public TradeDetailClickListener(TradeDetail tradeDetail) {
            this.tradeDetai = tradeDetail;
        }

        @Override
        public void onClick(View view) {
            if (tradeDetai.productType == ProductType.HEXIN ||
                    tradeDetai.productType == ProductType.QIANYI_BAO) {
                openNewbiePlanDetail(tradeDetai.productId);
            } else {
                openGoldPotDetail(tradeDetai.productType, tradeDetai.productTerm);
            }
        }
    }

    public static class TradeDetailViewHolder extends RecyclerView.ViewHolder {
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

        public TradeDetailViewHolder(TradeDetailAdapter adapter, View itemView) {
                super(itemView);
                    this.adapter = adapter;
                ButterKnife.bind(this, itemView);
                // Comes after ButterKnife.bind, the call that assigns the @IconView field. It is
                // given the adapter's context.
                ActivityHelper.bindIconViews(this, adapter.context);
            }
            }
}
