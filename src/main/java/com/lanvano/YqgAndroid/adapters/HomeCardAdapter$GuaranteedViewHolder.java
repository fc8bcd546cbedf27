package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;

/**
 * Footer holder. Its text stays as the layout provides it; each bind changes only its visibility.
 */
public class HomeCardAdapter$GuaranteedViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_guaranteed_info)
    TextView tvGuaranteedInfo;
    final HomeCardAdapter adapter;

    public HomeCardAdapter$GuaranteedViewHolder(HomeCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);    }
}
