package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;

/**
 * Holds the views of one product row. The fields are package-private because the ViewBinder
 * assigns them directly.
 */
public class MeigubaoProductListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_current_stock_price)
    TextView tvCurrentStockPrice;
    @Bind(R.id.tv_ups_and_downs)
    TextView tvUpAndDowns;
    //成交量
    @Bind(R.id.tv_volume)
    TextView tvVolume;
    //剩余时间
    @Bind(R.id.tv_time_remaining)
    TextView tvTimeRemaining;
    //剩余可投资额度
    @Bind(R.id.tv_remaining_invest_amount)
    TextView tvRemainingInvestValue;

    //icon
    @IconView
    @Bind(R.id.tv_icon_guaranteed)
    TextView tvIconGuaranteed;
    @IconView
    @Bind(R.id.tv_icon_time_remaining)
    TextView tvIconTimeRemaining;
    final MeigubaoProductListAdapter adapter;

    /**
     * Fields are bound before attachContext runs. The adapter's context is read here, so the
     * adapter must already hold it.
     */
    public MeigubaoProductListAdapter$ViewHolder(MeigubaoProductListAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        ActivityHelper.attachContext(this, adapter.context);
    }
}
