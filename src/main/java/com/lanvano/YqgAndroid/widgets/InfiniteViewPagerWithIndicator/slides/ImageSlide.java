package com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slides;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A page that shows a drawable and hands its taps to its listener (written from its callers, the old version's tabs:
 * no file of it is in the tree).
 */
public class ImageSlide extends BaseSlide {
    private int imageRes;
    private OnSlideClickListener onSlideClickListener;

    public ImageSlide(Context context) {
        super(context);
    }

    public ImageSlide setImage(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public ImageSlide setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
        return this;
    }

    @Override
    public View getView() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(imageRes);
        if (onSlideClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSlideClickListener.onSlideClick(ImageSlide.this);
                }
            });
        }
        return view;
    }
}
