package com.lanvano.yqg.models;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that is a single ImageView.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
