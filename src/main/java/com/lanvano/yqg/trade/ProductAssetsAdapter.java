/*
 * Shows ProductAsset items in a RecyclerView, one card per asset inflated from layout_assets_item.
 * setAssets hands in the list, and the adapter reads that reference on each count and bind.
 * onBindViewHolder first fills name, deadline, principal, rate, return and status from the asset's
 * own fields. It then overwrites the value, return and rate texts and their labels with three
 * server-given title/value pairs when they are present. Tapping a clickable card logs an analytics
 * event and passes the asset's detail URL to the hosting YqgBaseActivity.
 */
package com.lanvano.yqg.trade;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.ProductAsset;
import com.lanvano.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

public class ProductAssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until setAssets is called; getItemCount treats null as an empty list.
     */
    private List<ProductAsset> assets;

    public ProductAssetsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; parent is still
        // passed so the root keeps the layout params from its XML.
        View view = inflater.inflate(R.layout.layout_assets_item, parent, false);
        return new ProductAssetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductAssetViewHolder productAssetViewHolder = (ProductAssetViewHolder) holder;
        // Positions come from the range given by getItemCount, so assets is non-null here.
        final ProductAsset asset = assets.get(position);

        // This cast only holds while llAssetWrapper is the item's root view, whose params are
        // supplied by RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) productAssetViewHolder.llAssetWrapper.getLayoutParams();
        // A 10 dp top margin, converted to pixels, spaces the cards apart; it is set again on each
        // bind because holders are reused.
        layoutParams.setMargins(0, ScreenUtils.dpToPx(10), 0, 0);
        productAssetViewHolder.llAssetWrapper.setLayoutParams(layoutParams);

        productAssetViewHolder.tvProductName.setText(asset.productName);
        productAssetViewHolder.tvDeadline.setText(asset.timeCalcRateStr);
        // Whole-unit principal (0 decimals); the displayUserAssetBody branch below may replace it.
        productAssetViewHolder.tvValue.setText(MoneyFormatter.formatMoney(asset.principal, 0));

        // A rate is shown only when it is non-null and not negative, and a positive raiseRate is
        // appended; with formatted strings r and s the result is "r+s%", since "%%" yields a
        // literal percent sign.
        if (asset.returnRate != null && asset.returnRate.compareTo(BigDecimal.ZERO) >= 0) {
            if (asset.raiseRate != null && asset.raiseRate.compareTo(BigDecimal.ZERO) > 0) {
                productAssetViewHolder.tvReturnRate.setText(String.format("%s+%s%%", AmountFormatter.toCentsString(asset.returnRate), AmountFormatter.toCentsString(asset.raiseRate)));
            } else {
                productAssetViewHolder.tvReturnRate.setText(String.format("%s%%", AmountFormatter.toCentsString(asset.returnRate)));
            }

        } else {
            productAssetViewHolder.tvReturnRate.setText("--");
        }
        // A negative return is negated, formatted, and then prefixed with "-": for example, -12.5
        // is shown as "-" followed by formatMoney(12.5, 2). Zero counts as non-negative.
        if (asset.returnValue == null) {
            productAssetViewHolder.tvReturnValue.setText("--");
        } else if (asset.returnValue.compareTo(BigDecimal.ZERO) >= 0) {
            productAssetViewHolder.tvReturnValue.setText(MoneyFormatter.formatMoney(asset.returnValue, 2));
        } else {
            productAssetViewHolder.tvReturnValue.setText(String.format("-%s", MoneyFormatter.formatMoney(asset.returnValue.multiply(new BigDecimal(-1)), 2)));
        }
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so a bad
        // value falls back to the title color. Each branch sets some color, so a reused holder
        // never keeps the previous asset's color.
        if (!TextUtils.isEmpty(asset.statusDisplayColor)) {
            try {
                productAssetViewHolder.tvProductStatus.setTextColor(Color.parseColor(asset.statusDisplayColor));
            } catch (Exception e) {
                e.printStackTrace();
                productAssetViewHolder.tvProductStatus.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
            }

        } else {
            productAssetViewHolder.tvProductStatus.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
        }
        productAssetViewHolder.tvProductStatus.setText(asset.statusDisplay);

        // Exactly three entries are needed, read in the order value, return value, rate; they
        // replace both the labels and the texts set above. A null list or any other size restores
        // the labels captured by the holder, because a reused holder may still show another
        // asset's titles.
        if (asset.displayUserAssetBody != null && asset.displayUserAssetBody.size() == 3) {
            productAssetViewHolder.tvValueLabel.setText(asset.displayUserAssetBody.get(0).title);
            productAssetViewHolder.tvReturnValueLabel.setText(asset.displayUserAssetBody.get(1).title);
            productAssetViewHolder.tvReturnRateLabel.setText(asset.displayUserAssetBody.get(2).title);

            productAssetViewHolder.tvValue.setText(asset.displayUserAssetBody.get(0).value);
            productAssetViewHolder.tvReturnValue.setText(asset.displayUserAssetBody.get(1).value);
            productAssetViewHolder.tvReturnRate.setText(asset.displayUserAssetBody.get(2).value);
        } else {
            productAssetViewHolder.tvValueLabel.setText(productAssetViewHolder.defaultValueLabel);
            productAssetViewHolder.tvReturnValueLabel.setText(productAssetViewHolder.defaultReturnValueLabel);
            productAssetViewHolder.tvReturnRateLabel.setText(productAssetViewHolder.defaultReturnRateLabel);
        }

        // With an auto-invest type the tag shows its unformattedTitle; without one the tag is GONE
        // and takes no space.
        if (asset.autoInvestType!=null){
            productAssetViewHolder.tvCardTag.setVisibility(View.VISIBLE);
            productAssetViewHolder.tvCardTag.setText(asset.autoInvestType.unformattedTitle);
        }else {
            productAssetViewHolder.tvCardTag.setVisibility(View.GONE);
        }

        // The listener is cleared for non-clickable assets so that a reused view does not open the
        // previous asset.
        if (asset.canClick) {
            productAssetViewHolder.itemView.setOnClickListener(view -> this.onAssetClicked(asset, view));
        } else {
            productAssetViewHolder.itemView.setOnClickListener(null);
        }
    }

    private void onAssetClicked(ProductAsset asset, View view) {
        // Requires context to be a YqgBaseActivity, and sends its login state along with the
        // event.
        MobclickAgent.onEvent(context, "assetlist_detail", ((YqgBaseActivity) context).getLoginState());
        openAssetDetail(asset);
    }

    private void openAssetDetail(ProductAsset asset) {
        // Does nothing when context is not a YqgBaseActivity or when the asset has no detail URL.
        if (context instanceof YqgBaseActivity && !TextUtils.isEmpty(asset.investDetailUrl)) {
            ((YqgBaseActivity) context).handleUrl(asset.investDetailUrl);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0.
        return (assets == null || assets.size() == 0) ? 0 : assets.size();
    }

    /**
     * Stores the given list as it is, without copying it and without any notify call on the
     * adapter.
     */
    public void setAssets(List<ProductAsset> mAssets) {
        assets = mAssets;
    }

    public class ProductAssetViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_asset_wrapper)
        ConstraintLayout llAssetWrapper;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_deadline)
        TextView tvDeadline;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_value_label)
        TextView tvValueLabel;
        @BindView(R.id.tv_return_rate)
        TextView tvReturnRate;
        @BindView(R.id.tv_return_rate_label)
        TextView tvReturnRateLabel;
        @BindView(R.id.tv_return_value)
        TextView tvReturnValue;
        @BindView(R.id.tv_return_value_label)
        TextView tvReturnValueLabel;
        @BindView(R.id.tv_product_status)
        TextView tvProductStatus;
        @BindView(R.id.tv_featured_card_tag)
        TextView tvCardTag;
        /**
         * Label texts from the freshly inflated layout, captured before any bind changes them, so
         * onBindViewHolder can restore them.
         */
        private CharSequence defaultValueLabel;
        private CharSequence defaultReturnValueLabel;
        private CharSequence defaultReturnRateLabel;

        public ProductAssetViewHolder(View itemView) {
            super(itemView);
            // Must run before the label reads below, since it fills the fields those reads use.
            ButterKnife.bind(this, itemView);
            defaultValueLabel = tvValueLabel.getText();
            defaultReturnValueLabel = tvReturnValueLabel.getText();
            defaultReturnRateLabel = tvReturnRateLabel.getText();
        }
    }
}
