package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.InfiniteViewPagerWithIndicatorLayout;

/**
 * Holder for the banner row. The adapter clears and refills its pager on every bind.
 */
public class HomeCardAdapter$BannerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ivp_banner)
    InfiniteViewPagerWithIndicatorLayout ivpBanner;
    final HomeCardAdapter adapter;

    /**
     * Keeps the adapter so the holder can reach adapter state such as its context.
     */
    public HomeCardAdapter$BannerViewHolder(HomeCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);    }
}
