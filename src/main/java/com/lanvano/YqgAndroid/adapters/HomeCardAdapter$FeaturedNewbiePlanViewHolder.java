package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;

/**
 * Holder for NEWBIE_PLAN cards. The adapter fills it from the card's first product only.
 */
public class HomeCardAdapter$FeaturedNewbiePlanViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_featured_card_name)
    TextView tvFeaturedCardName;
    @Bind(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear;
    @Bind(R.id.tv_lock_in_period)
    TextView tvLockInPeriod;
    @Bind(R.id.tv_period_symbol)
    TextView tvPeriodSymbol;
    @Bind(R.id.iv_featured_card)
    ImageView ivFeaturedCard;
    final HomeCardAdapter adapter;

    public HomeCardAdapter$FeaturedNewbiePlanViewHolder(HomeCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
