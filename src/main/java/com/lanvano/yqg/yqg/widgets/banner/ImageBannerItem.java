package com.lanvano.yqg.yqg.widgets.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvano.yqg.imageloader.ImageViewExtKt;

/**
 * A banner page showing one image; a tap tells the item's listener. No file of the tree holds this
 * class; written from BannerView, its only caller.
 */
public class ImageBannerItem extends BannerItem {
    private final Context context;
    private String imageUrl;
    private ImageView view;

    public ImageBannerItem(Context context) {
        this.context = context;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public View createView() {
        view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this);
            }
        });
        return view;
    }

    @Override
    public void onBind() {
        if (view != null) {
            ImageViewExtKt.load(view, imageUrl);
        }
    }
}
