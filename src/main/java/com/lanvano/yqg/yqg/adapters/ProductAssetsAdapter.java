/*
 * Fills a RecyclerView list of a user's held product assets, and opens an asset's detail link when
 * a row is tapped. Every row uses the same layout and a ProductAssetViewHolder, which records the
 * layout's default label texts once, at creation. onBindViewHolder formats name, term text,
 * principal, rate and expected return from a ProductAsset. A server display list with exactly
 * three entries then replaces those labels and values. Rows are filled only when the adapter's
 * ProductTypeInfo is a structured product, and a tap on a clickable row logs an analytics event
 * before forwarding the detail URL to the hosting activity.
 */
package com.lanvano.yqg.yqg.adapters;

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

import com.lanvano.supertoolkit.screen.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.activities.ProductAssetsActivity;
import com.lanvano.yqg.yqg.models.ProductAsset;
import com.lanvano.yqg.yqg.models.ProductCategory;
import com.lanvano.yqg.yqg.models.ProductTypeInfo;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.utilities.ProductNameFormatter;
import com.lanvano.yqg.yqg.utilities.RateFormatter;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

/**
 * 资产Adapter
 */
public class ProductAssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position in onBindViewHolder; when null, getItemCount reports no rows.
     */
    private List<ProductAsset> assets;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Its productCategory decides whether onBindViewHolder fills rows at all, and its
     * productTypeName builds the row title when an asset has no name of its own.
     */
    private ProductTypeInfo typeInfo;

    /**
     * context is used to inflate rows, resolve colors, log events and handle row taps, so it must
     * stay valid for as long as the list shows.
     */
    public ProductAssetsAdapter(Context context, List<ProductAsset> assets, ProductTypeInfo typeInfo, ProductAssetsActivity.TabType tabType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.assets = assets;
        this.typeInfo = typeInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it yet; the margin code in onBindViewHolder casts to those
        // params.
        View view = inflater.inflate(R.layout.layout_assets_item, parent, false);
        return new ProductAssetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For any other category, nothing below runs, and the holder keeps whatever it showed when
        // inflated or last bound.
        if (typeInfo.productCategory != ProductCategory.STRUCTURED_PRODUCT) {
            return;
        }


        ProductAssetViewHolder viewHolder = (ProductAssetViewHolder) holder;
        ProductAsset asset = assets.get(position);

        // 处理ConstraintLayout Margin
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.llAssetWrapper.getLayoutParams();
        // The cast holds only while the wrapper is the row's root view, whose params the
        // RecyclerView supplies; every bind sets a 10 dp top margin and no other margins.
        layoutParams.setMargins(0, ScreenUtils.dpToPx(10), 0, 0);
        viewHolder.llAssetWrapper.setLayoutParams(layoutParams);

        // 产品名称
        if (!asset.productName.isEmpty()) {
            // Used as is when non-empty; isEmpty is called directly, so productName must not be
            // null.
            viewHolder.tvProductName.setText(asset.productName);
        } else {
            // An empty name falls back to a title built from the type name, the term and the
            // interest type.
            viewHolder.tvProductName.setText(ProductNameFormatter.formatProductName(typeInfo.productTypeName,
                    asset.term, asset.productInterestType));
        }

        // 存续期
        viewHolder.tvDeadline.setText(asset.timeCalcRateStr);

        // 持有金额
        viewHolder.tvValue.setText(AmountFormatter.formatAmount(asset.principal, 0));

        // A null or negative returnRate shows "--", while zero counts as valid. With a positive
        // raiseRate, formatRate results A and B give "A+B%"; otherwise the text is "A%". The %% in
        // each format is a literal percent sign.
        if (asset.returnRate != null && asset.returnRate.compareTo(BigDecimal.ZERO) >= 0) {
            // 预期年化收益率
            if (asset.raiseRate != null && asset.raiseRate.compareTo(BigDecimal.ZERO) > 0) {
                // 含加息利率
                viewHolder.tvReturnRate.setText(String.format("%s+%s%%", RateFormatter.formatRate(asset.returnRate), RateFormatter.formatRate(asset.raiseRate)));
            } else {
                viewHolder.tvReturnRate.setText(String.format("%s%%", RateFormatter.formatRate(asset.returnRate)));
            }
        } else {
            viewHolder.tvReturnRate.setText("--");
        }

        // 预期收益
        if (asset.returnValue == null) {
            // A null returnValue shows "--"; zero and positive values use two decimals.
            viewHolder.tvReturnValue.setText("--");
        } else if (asset.returnValue.compareTo(BigDecimal.ZERO) >= 0) {
            viewHolder.tvReturnValue.setText(AmountFormatter.formatAmount(asset.returnValue, 2));
        } else {
            // A negative value is made positive by multiplying by -1, then formatted, then given a
            // leading "-"; for example, -12.5 is formatted as 12.5, so AmountFormatter never
            // receives a negative.
            viewHolder.tvReturnValue.setText(String.format("-%s", AmountFormatter.formatAmount(asset.returnValue.multiply(new BigDecimal(-1)), 2)));
        }

        // 产品状态
        if (!TextUtils.isEmpty(asset.statusDisplayColor)) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse; the
            // catch then falls back to the title color. Every path sets a color, so a recycled row
            // never keeps another asset's status color.
            try {
                viewHolder.tvProductStatus.setTextColor(Color.parseColor(asset.statusDisplayColor));
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.tvProductStatus.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
            }

        } else {
            viewHolder.tvProductStatus.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
        }
        viewHolder.tvProductStatus.setText(asset.statusDisplay);

        // 后端下发的展示字段覆盖默认标题和数值
        if (asset.displayUserAssetBody != null && asset.displayUserAssetBody.size() == 3) {
            // Runs after the computed texts above and replaces them, but only for exactly three
            // entries: index 0 feeds the principal pair, 1 the expected-return pair, 2 the rate
            // pair. Any other size, or null, restores the labels captured at holder creation. That
            // restore is needed because a recycled holder may still carry titles from an earlier
            // override.
            viewHolder.tvValueLabel.setText(asset.displayUserAssetBody.get(0).title);
            viewHolder.tvReturnValueLabel.setText(asset.displayUserAssetBody.get(1).title);
            viewHolder.tvReturnRateLabel.setText(asset.displayUserAssetBody.get(2).title);
            viewHolder.tvValue.setText(asset.displayUserAssetBody.get(0).value);
            viewHolder.tvReturnValue.setText(asset.displayUserAssetBody.get(1).value);
            viewHolder.tvReturnRate.setText(asset.displayUserAssetBody.get(2).value);
        } else {
            viewHolder.tvValueLabel.setText(viewHolder.defaultValueLabel);
            viewHolder.tvReturnValueLabel.setText(viewHolder.defaultReturnValueLabel);
            viewHolder.tvReturnRateLabel.setText(viewHolder.defaultReturnRateLabel);
        }

        // Visibility is set on both branches, so a recycled row does not show a previous asset's
        // tag.
        if (asset.autoInvestType != null) {
            viewHolder.tvCardTag.setVisibility(View.VISIBLE);
            viewHolder.tvCardTag.setText(asset.autoInvestType.unformattedTitle);
        } else {
            viewHolder.tvCardTag.setVisibility(View.GONE);
        }

        if (asset.canClick) {
            // The listener captures this row's asset; clearing it in the else branch stops a
            // recycled row from opening another asset.
            viewHolder.itemView.setOnClickListener(view -> onAssetClick(asset, view));
        } else {
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Logs the "assetlist_detail" event with the activity's user status, then tries to open the
     * detail page.
     */
    private void onAssetClick(ProductAsset asset, View view) {
        MobclickAgent.onEvent(context, "assetlist_detail", ((YqgBaseActivity) context).getUserStatus());
        openInvestDetail(asset);
    }

    private void openInvestDetail(ProductAsset asset) {
        // Does nothing unless the context is a YqgBaseActivity and the asset has a non-empty
        // detail URL.
        if (context instanceof YqgBaseActivity && !TextUtils.isEmpty(asset.investDetailUrl)) {
            ((YqgBaseActivity) context).handleLink(asset.investDetailUrl);
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list; otherwise the list size.
        return assets == null || assets.size() == 0 ? 0 : assets.size();
    }

    /**
     * Holds one row's views, bound by ButterKnife from the row layout, plus the label texts the
     * layout started with.
     */
    public class ProductAssetViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_asset_wrapper)
        ConstraintLayout llAssetWrapper;

        @BindView(R.id.tv_product_name)
        TextView tvProductName;

        @BindView(R.id.tv_deadline)
        TextView tvDeadline;

        //持有金额
        @BindView(R.id.tv_value)
        TextView tvValue;

        @BindView(R.id.tv_value_label)
        TextView tvValueLabel;

        //预期年化收益率
        @BindView(R.id.tv_return_rate)
        TextView tvReturnRate;

        @BindView(R.id.tv_return_rate_label)
        TextView tvReturnRateLabel;

        //预期收益
        @BindView(R.id.tv_return_value)
        TextView tvReturnValue;

        @BindView(R.id.tv_return_value_label)
        TextView tvReturnValueLabel;

        //产品状态
        @BindView(R.id.tv_product_status)
        TextView tvProductStatus;

        @BindView(R.id.tv_featured_card_tag)
        TextView tvCardTag;

        /**
         * The three defaults are captured once, from the freshly inflated layout, before any bind
         * can overwrite the labels. onBindViewHolder puts them back whenever no three-entry
         * display list arrives.
         */
        CharSequence defaultValueLabel;

        CharSequence defaultReturnValueLabel;

        CharSequence defaultReturnRateLabel;

        public ProductAssetViewHolder(View itemView) {
            super(itemView);
            // Must come before the label reads below, because the label fields stay null until
            // this call fills them.
            ButterKnife.bind(this, itemView);
            defaultValueLabel = tvValueLabel.getText();
            defaultReturnValueLabel = tvReturnValueLabel.getText();
            defaultReturnRateLabel = tvReturnRateLabel.getText();
        }
    }
}
