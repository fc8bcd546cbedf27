/*
 * Feeds a RecyclerView with a list of product holdings: row 0 is a summary header and each later
 * row shows one asset. adapterType picks between the current and past summary layouts, and between
 * forecast and realized labels in item rows. productType picks the item holder class.
 * getItemViewType tags position 0 as SUMMARY, onCreateViewHolder inflates and binds the matching
 * holder, and onBindViewHolder fills it from summary or from assets shifted by one. Tapping a
 * non-MEIGUBAO asset row starts the detail screen through openDetail.
 */
package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.GoldPotDetailV2Activity;
import com.lanvano.YqgAndroid.activities.ProductAssetsActivity;
import com.lanvano.YqgAndroid.models.ProductAsset;
import com.lanvano.YqgAndroid.models.ProductAssetsSummary;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.YqgAndroid.util.MoneyFormatter;
import com.lanvano.YqgAndroid.util.ProductNameFormatter;

import java.math.BigDecimal;
import java.util.List;

public class ProductAssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for inflating, for the ActivityHelper.inject call in MeigubaoViewHolderItem and for
     * starting the detail activity in openDetail.
     */
    Context context;
    /**
     * Created once from context and reused for every holder's layout.
     */
    private LayoutInflater inflater;

    /**
     * 理财资产列表
     */
    private List<ProductAsset> assets;

    /**
     * 理财资产汇总
     */
    private ProductAssetsSummary summary;

    /**
     * 产品类型
     */
    private ProductType productType;

    /**
     * 类别
     */
    private ProductAssetsActivity.AdapterType adapterType;

    /**
     * All five values are stored as given and never reassigned. The layout choice in
     * onCreateViewHolder and the casts in onBindViewHolder therefore always see the same
     * productType and adapterType. The list is held by reference, so changes the caller makes
     * appear on the next bind.
     */
    public ProductAssetsAdapter(Context context, List<ProductAsset> assets, ProductAssetsSummary summary, ProductType productType, ProductAssetsActivity.AdapterType adapterType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.assets = assets;
        this.summary = summary;
        this.productType = productType;
        this.adapterType = adapterType;
    }

    /**
     * Builds one of four holders. The view type selects header or item, then adapterType chooses
     * the header layout and productType chooses the item holder. Each holder binds its views in
     * its own constructor, so the returned holder is ready to fill.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type comes from getItemViewType, so only position 0 reaches this branch.
        if (viewType == ViewType.SUMMARY.ordinal()) {
            // Any adapter type other than CURRENT gets the past summary header.
            if(adapterType == ProductAssetsActivity.AdapterType.CURRENT) {
                View view = inflater.inflate(R.layout.layout_product_assets_current_summary, parent, false);
                viewHolder = new ViewHolderCurrentSummary(view);
            } else {
                View view = inflater.inflate(R.layout.layout_product_assets_past_summary, parent, false);
                viewHolder = new ViewHolderPastSummary(view);
            }
        } else {
            // Every type other than MEIGUBAO gets a GoldPotViewHoldItem. The bind step casts to
            // that class for every such product.
            if(productType == ProductType.MEIGUBAO) {
                View view = inflater.inflate(R.layout.layout_meigubao_assets_item, parent, false);
                viewHolder = new MeigubaoViewHolderItem(view);
            } else {
                //todo 做一下item差别

                View view;
                // Both branches inflate the gold pot item layout, so every non-MEIGUBAO type
                // shares it and the holder below binds the same ids either way.
                if(productType == ProductType.GOLD_POT || productType == ProductType.BIG_GOLD_POT) {
                    //金锅类型
                    view = inflater.inflate(R.layout.layout_gold_pot_assets_item, parent, false);
                } else {
                    //通用类型
                    view = inflater.inflate(R.layout.layout_gold_pot_assets_item, parent, false);
                }

                viewHolder = new GoldPotViewHoldItem(view);
            }
        }

        return viewHolder;
    }

    /**
     * Headers are told apart by the holder's class, but item rows by productType. The two agree
     * because onCreateViewHolder used the same productType to pick the item holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolderCurrentSummary) {
            ViewHolderCurrentSummary summaryHolder = (ViewHolderCurrentSummary) holder;
            summaryHolder.tvTotalAssetValueCurrent.setText(MoneyFormatter.format((Object) summary.totalAssetValueCurrent));
            // An experience-money value of 0 or less gives the plain label; any positive value is
            // appended in parentheses.
            if(summary.totalExperienceMoneyAssetValue.compareTo(BigDecimal.ZERO) > 0) {
                summaryHolder.tvTotalAssetValueCurrentLabel.setText("预期总市值（含体验金：" + MoneyFormatter.format((Object) summary.totalExperienceMoneyAssetValue) + "）");
            } else {
                summaryHolder.tvTotalAssetValueCurrentLabel.setText("预期总市值");
            }

            //预期总收益率
            if(productType == ProductType.GOLD_POT || productType == ProductType.BIG_GOLD_POT) {
                // For the gold pot types, the rate view receives the formatted total return value,
                // or "--" when it is null, and the return value view is hidden.
                summaryHolder.tvTotalReturnRateCurrent.setText(summary.totalReturnValueCurrent == null ? "--" : MoneyFormatter.format((Object) summary.totalReturnValueCurrent));
                summaryHolder.tvTotalReturnValueCurrent.setVisibility(View.GONE);
            } else {
                // Other types show the rate with a percent sign and put the return value beside it
                // in parentheses, or "--" when it is null.
                summaryHolder.tvTotalReturnRateCurrent.setText(MoneyFormatter.format(summary.totalReturnRateCurrent) + "%");
                summaryHolder.tvTotalReturnValueCurrent.setVisibility(View.VISIBLE);
                summaryHolder.tvTotalReturnValueCurrent.setText(summary.totalReturnValueCurrent == null ? "--" : "(" + MoneyFormatter.format((Object) summary.totalReturnValueCurrent) + ")");
            }

        } else if (holder instanceof ViewHolderPastSummary) {
            ViewHolderPastSummary summaryHolder = (ViewHolderPastSummary) holder;
            summaryHolder.tvAccumulatedProfitValue.setText(MoneyFormatter.format((Object) summary.accumulatedProfitValue));
        } else {
            // The cast holds because a MEIGUBAO adapter builds only MeigubaoViewHolderItem for
            // item rows.
            if (productType == ProductType.MEIGUBAO) {
                MeigubaoViewHolderItem meigubao = (MeigubaoViewHolderItem) holder;
                // Position 0 is the header, so item rows read assets shifted by one: position 1
                // shows assets.get(0) and position 3 shows assets.get(2).
                ProductAsset asset = assets.get(position - 1);

                meigubao.tvMeigubaoName.setText(asset.securityNameCn + " " + asset.securitySymbol);
                meigubao.tvFloatingMarketValue.setText(MoneyFormatter.format((Object) asset.assetValue));
                // A null return rate is shown as 0.00%, not as a dash as in the gold pot row.
                meigubao.tvFloatingAssetRate.setText(((asset.returnRate == null ? "0.00" : MoneyFormatter.formatPercent(asset.returnRate)) + "%"));
                meigubao.tvEndDate.setText(MoneyFormatter.formatDate(asset.timeCalcRateEnd));

                // Current holdings get forecast labels and hide the principal direction block; any
                // other type gets realized labels and shows it. Both branches set every view they
                // toggle, so a recycled holder never keeps the other state.
                if(adapterType == ProductAssetsActivity.AdapterType.CURRENT) {
                    meigubao.tvFloatingMarkedValueLabel.setText("预期总价值");
                    meigubao.tvFloatingProfitAndLossLabel.setText("预期总收益");
                    meigubao.llPrincipalDirection.setVisibility(View.GONE);
                } else {
                    meigubao.tvFloatingMarkedValueLabel.setText("价值");
                    meigubao.tvFloatingProfitAndLossLabel.setText("收益");
                    meigubao.llPrincipalDirection.setVisibility(View.VISIBLE);
                }
            } else {
                // Always true here, since onCreateViewHolder builds a GoldPotViewHoldItem for
                // every non-MEIGUBAO product type.
                if(holder instanceof GoldPotViewHoldItem) {
                    GoldPotViewHoldItem goldPotViewHoldItem = (GoldPotViewHoldItem) holder;
                    final ProductAsset asset = assets.get(position - 1);

                    //金锅内容
                    if(!asset.productName.isEmpty()) {
                        goldPotViewHoldItem.tvProductName.setText(asset.productName);
                    } else {
                        goldPotViewHoldItem.tvProductName.setText(ProductNameFormatter.getDisplayName(asset.productType, asset.term, asset.productInterestType));
                    }

                    goldPotViewHoldItem.tvDeadline.setText(MoneyFormatter.formatDate(asset.timeCalcRateEnd) + "到期");
                    goldPotViewHoldItem.tvValue.setText(MoneyFormatter.format((Object) asset.assetValue));
                    // A present rate gets a leading plus sign and a trailing percent sign: if
                    // MoneyFormatter.format yields 5.20, the text is +5.20%. A null rate shows as
                    // --.
                    goldPotViewHoldItem.tvReturnRate.setText(asset.returnRate == null ? "--" : "+" + MoneyFormatter.format(asset.returnRate) + "%");
                    goldPotViewHoldItem.tvReturnValue.setText(asset.returnValue == null ? "--" : MoneyFormatter.format((Object) asset.returnValue));

                    // Each branch sets all three labels, the sold-out badge and the status text,
                    // so a recycled row carries no state from a previous asset.
                    if(adapterType == ProductAssetsActivity.AdapterType.CURRENT) {
                        //预期收益
                        goldPotViewHoldItem.tvReturnValueLabel.setText("预期收益");
                        //预期年化收益率
                        goldPotViewHoldItem.tvReturnRateLabel.setText("预期年化收益率");
                        //预期价值
                        goldPotViewHoldItem.tvValueLabel.setText("预期价值");
                        //未售罄
                        goldPotViewHoldItem.ivSoldOut.setVisibility(View.GONE);
                        goldPotViewHoldItem.tvProductStatus.setText(asset.productInterestStatus.description);
                    } else {
                        //收益
                        goldPotViewHoldItem.tvReturnValueLabel.setText("收益");
                        //年化收益率
                        goldPotViewHoldItem.tvReturnRateLabel.setText("年化收益率");
                        //价值
                        goldPotViewHoldItem.tvValueLabel.setText("价值");
                        //已售罄
                        goldPotViewHoldItem.ivSoldOut.setVisibility(View.VISIBLE);
                        // Past holdings always show a fixed status string instead of the asset's
                        // interest status.
                        goldPotViewHoldItem.tvProductStatus.setText("已赎回");
                    }

                    // Every bind replaces the old listener with a new one that captures this
                    // bind's asset, so a recycled row opens the asset it now shows.
                    goldPotViewHoldItem.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDetail(asset);
                        }
                    });

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per asset: 3 assets give 4 rows, and an empty list gives
        // only the header. A null list gives no rows at all, not even the header.
        return assets == null ? 0 : (assets.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an item, which is why item
        // binding subtracts one.
        return position == 0 ? ViewType.SUMMARY.ordinal() : ViewType.ITEM.ordinal();
    }

    /**
     * 当前类型资产概述
     */
    public class ViewHolderCurrentSummary extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_total_asset_value_current)
        TextView tvTotalAssetValueCurrent;

        @Bind(R.id.tv_total_asset_value_current_label)
        TextView tvTotalAssetValueCurrentLabel;

        @Bind(R.id.tv_total_return_rate_current)
        TextView tvTotalReturnRateCurrent;

        @Bind(R.id.tv_total_return_value_current)
        TextView tvTotalReturnValueCurrent;

        /**
         * Binds the four annotated fields through their ViewBinder before any bind call reads
         * them.
         */
        public ViewHolderCurrentSummary(View itemView) {
            super(itemView);
            ButterKnife.bind(ViewHolderCurrentSummary.this, itemView);
        }
    }

    /**
     * 以前类型资产概述
     */
    public class ViewHolderPastSummary extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_accumulated_profit_value)
        TextView tvAccumulatedProfitValue;

        public ViewHolderPastSummary(View view) {
            super(view);
            ButterKnife.bind(ViewHolderPastSummary.this, view);
        }
    }

    /**
     * 美股资产列表 item
     **/
    public class MeigubaoViewHolderItem extends RecyclerView.ViewHolder {


        @Bind(R.id.ll_principal_direction)
        LinearLayout llPrincipalDirection;
        @Bind(R.id.tv_meigubao_name)
        TextView tvMeigubaoName;
        @Bind(R.id.tv_floating_market_value)
        TextView tvFloatingMarketValue;
        @Bind(R.id.tv_floating_asset_rate)
        TextView tvFloatingAssetRate;
        @Bind(R.id.tv_end_date)
        TextView tvEndDate;
        @Bind(R.id.tv_floating_market_value_label)
        TextView tvFloatingMarkedValueLabel;
        @Bind(R.id.tv_floating_profit_and_loss_label)
        TextView tvFloatingProfitAndLossLabel;
        @Bind(R.id.tv_icon_guaranteed)
        @IconView
        TextView tvIconGuaranteed;


        /**
         * View binding must come before ActivityHelper.inject, which receives the holder with its
         * fields already set, along with the adapter's context. The context is reachable because
         * this is a non-static inner class.
         */
        public MeigubaoViewHolderItem(View itemView) {
            super(itemView);

            ButterKnife.bind(MeigubaoViewHolderItem.this, itemView);
            ActivityHelper.inject(MeigubaoViewHolderItem.this, context);
        }
    }

    /**
     * Item row holder used for every product type other than MEIGUBAO. Its ten fields are bound in
     * the constructor, and all ten are written on each bind.
     */
    public class GoldPotViewHoldItem extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_deadline)
        TextView tvDeadline;
        @Bind(R.id.tv_value)
        TextView tvValue;
        @Bind(R.id.tv_value_label)
        TextView tvValueLabel;
        @Bind(R.id.tv_return_rate)
        TextView tvReturnRate;
        @Bind(R.id.tv_return_rate_label)
        TextView tvReturnRateLabel;
        @Bind(R.id.tv_return_value)
        TextView tvReturnValue;
        @Bind(R.id.tv_return_value_label)
        TextView tvReturnValueLabel;
        @Bind(R.id.tv_product_status)
        TextView tvProductStatus;
        @Bind(R.id.iv_sold_out)
        ImageView ivSoldOut;

        public GoldPotViewHoldItem(View itemView) {
            super(itemView);
            ButterKnife.bind(GoldPotViewHoldItem.this, itemView);

        }
    }

    /**
     * Starts GoldPotDetailV2Activity for the tapped asset, passing its product type and its term
     * as a string under the two extra keys shown. The term is converted with toString, so it must
     * be non-null.
     */
    final void openDetail(ProductAsset asset) {
        Intent intent = new Intent(context, GoldPotDetailV2Activity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productType", asset.productType);
        intent.putExtra("com.lanvano.MyfAndroid.productTerm", asset.term.toString());
        context.startActivity(intent);
    }

}
