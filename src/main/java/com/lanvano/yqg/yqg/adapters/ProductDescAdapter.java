/*
 * Shows a product's description as a vertical mix of text blocks and images. Each
 * ProductDescription's type ordinal serves as the RecyclerView view type. onCreateViewHolder
 * therefore builds either an inflated text row or a bare ImageView wrapped in ImageViewHolder, and
 * onBindViewHolder fills it by checking the holder's class. Image rows get a height from the
 * screen width and the item's aspect ratio, and their picture loads by URL through
 * ImageLoaderManager.
 */
package com.lanvano.yqg.yqg.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.bananalibrary.common.imageLoader.ImageLoaderManager;
import com.lanvano.supertoolkit.screen.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.models.ImageViewHolder;
import com.lanvano.yqg.yqg.models.ProductDescription;
import com.lanvano.yqg.yqg.models.ProductDescriptionType;

import java.util.List;

public class ProductDescAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and read on every bind and count query; changes to its contents show only after the
     * adapter is notified.
     */
    public List<ProductDescription> descriptions;
    private Context context;

    public ProductDescAdapter(Context context, List<ProductDescription> descriptions) {
        this.context = context;
        this.descriptions = descriptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compared by ordinal to match getItemViewType, which returns the ordinal of each item's
        // type.
        if (viewType == ProductDescriptionType.TEXT.ordinal()) {
            // Inflated with a null parent, so the layout root's layout_ attributes are not
            // resolved against any parent.
            View view = View.inflate(context, R.layout.layout_product_desc_item, null);
            return new ProductDescTextViewHolder(view);
        } else if (viewType == ProductDescriptionType.IMAGE.ordinal()) {
            ImageView imageView = new ImageView(context);
            return new ImageViewHolder(imageView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProductDescTextViewHolder) {
            ((ProductDescTextViewHolder) holder).descriptionView.setText(descriptions.get(position).description);
        } else if (holder instanceof ImageViewHolder) {
            ImageView imageView = ((ImageViewHolder) holder).imageView;
            // Height is the screen width times aspectRatio, truncated to int; for example, 1080 px
            // and 0.5 give 540 px. The cast requires context to be an Activity.
            int imageHeight = (int) (ScreenUtils.getScreenWidth((Activity) context) * descriptions.get(position).aspectRatio);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
            imageView.setAdjustViewBounds(true);
            // New params are set on every bind, so a recycled image view takes on the new item's
            // height.
            imageView.setLayoutParams(params);
            ImageLoaderManager.getInstance().loadImage(context, descriptions.get(position).srcUrl, imageView);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return descriptions == null ? 0 : descriptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's productDescriptionType must be non-null, since its ordinal becomes the view
        // type.
        return descriptions.get(position).productDescriptionType.ordinal();
    }

    private class ProductDescTextViewHolder extends RecyclerView.ViewHolder {

        public TextView descriptionView;

        ProductDescTextViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tv_product_desc);
        }
    }
}
