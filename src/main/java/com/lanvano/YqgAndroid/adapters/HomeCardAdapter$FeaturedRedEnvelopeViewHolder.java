package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;

/**
 * Holder for RAISE_INTEREST cards. Only the image is set, from the card's value, and clicks go to
 * the listener.
 */
public class HomeCardAdapter$FeaturedRedEnvelopeViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_red_envelope)
    ImageView ivRedEnvelope;
    final HomeCardAdapter adapter;

    public HomeCardAdapter$FeaturedRedEnvelopeViewHolder(HomeCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
