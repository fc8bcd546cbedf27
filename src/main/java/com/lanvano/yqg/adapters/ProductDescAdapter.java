/*
 * Renders a product description as a run of text blocks and images, one item per
 * ProductDescription. getItemViewType returns the ordinal of the item's ProductDescriptionType.
 * onCreateViewHolder maps the TEXT and IMAGE ordinals back to a text holder or to a holder
 * wrapping a new ImageView. Image rows are sized on bind from the screen width and the item's
 * aspect ratio, and then the image is loaded from its URL.
 */
package com.lanvano.yqg.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.models.ImageViewHolder;
import com.lanvano.yqg.models.ProductDescription;
import com.lanvano.yqg.models.ProductDescriptionType;

import java.util.List;

public class ProductDescAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public List<ProductDescription> descriptions;

    public ProductDescAdapter(Context context, List<ProductDescription> descriptions) {
        this.context = context;
        this.descriptions = descriptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ProductDescriptionType.TEXT.ordinal()) {
            // Inflated with a null parent, so the layout parameters on the row's root in the XML
            // are not applied.
            return new TextViewHolder(View.inflate(context, R.layout.layout_product_desc_item, null));
        } else if (viewType == ProductDescriptionType.IMAGE.ordinal()) {
            return new ImageViewHolder(new ImageView(context));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).textView.setText(descriptions.get(position).description);
        } else if (holder instanceof ImageViewHolder) {
            ImageView view = ((ImageViewHolder) holder).imageView;
            // Height is the screen width times aspectRatio, truncated to int: on a 1080 px wide
            // screen, an aspectRatio of 0.5 gives a 540 px tall image.
            int height = (int) (ScreenUtils.getScreenWidth((Activity) context) * descriptions.get(position).aspectRatio);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            // Width fills the parent and height is fixed before loading, so the row keeps its size
            // while the image is still arriving.
            view.setAdjustViewBounds(true);
            view.setLayoutParams(params);
            ImageViewExtKt.load(view, descriptions.get(position).srcUrl);
        }
    }

    @Override
    public int getItemCount() {
        return  descriptions == null ? 0 : descriptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return descriptions.get(position).productDescriptionType.ordinal();
    }

    private class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        TextViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_product_desc);
        }
    }


}
