package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;

public class HomeCardAdapter$FeaturedGoldPotViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_gold_pot_type)
    TextView tvGoldPotType;
    @Bind(R.id.tv_gold_pot_type_mirror)
    TextView tvGoldPotTypeMirror;
    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;
    @Bind(R.id.tv_period)
    TextView tvPeriod;
    @Bind(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear;
    @Bind(R.id.tv_buy_bullish)
    TextView tvBuyBullish;
    @Bind(R.id.tv_buy_bearish)
    TextView tvBuyBearish;
    @Bind(R.id.tv_bullish_total_investor)
    TextView tvBullishTotalInvestor;
    @Bind(R.id.tv_bearish_total_investor)
    TextView tvBearishTotalInvestor;
    @IconView
    @Bind(R.id.tv_icon_guaranteed)
    TextView tvIconGuaranteed;
    @IconView
    @Bind(R.id.tv_icon_gold_guaranteed)
    TextView tvIconGoldGuaranteed;
    @IconView
    @Bind(R.id.tv_icon_broker_cooperation)
    TextView tvIconBrokerCooperation;
    @IconView
    @Bind(R.id.tv_icon_hundred_million_investment)
    TextView tvIconHundredMillionInvestment;
    final HomeCardAdapter adapter;

    public HomeCardAdapter$FeaturedGoldPotViewHolder(HomeCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Fields must be bound before the icon setup below runs on them. That setup reads
        // adapter.context, which the adapter assigns in its constructor.
        ButterKnife.bind(this, itemView);
        // sets up the fields marked with @IconView
        ActivityHelper.initIconViews(this, adapter.context);
    }
}
