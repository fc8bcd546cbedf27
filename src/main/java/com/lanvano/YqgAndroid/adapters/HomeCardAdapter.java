/*
 * Feeds a home screen RecyclerView with a banner carousel at position 0, one card per
 * FeaturedProductCard at positions 1 to n, and a guarantee info footer at position n + 1.
 * getItemViewType maps each position to a view type: a private constant for the banner and the
 * footer, and the card's CardViewType ordinal for cards. onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills it from the card at position - 1. Clicks either
 * start a detail activity through the context or go to the CardClickListener given to setListener.
 * The context must be an Activity, since binding the banner casts it. The adapter keeps the
 * caller's lists as given, so a caller that changes them must notify the adapter.
 */
package com.lanvano.YqgAndroid.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.GoldPotDetailActivity;
import com.lanvano.YqgAndroid.activities.NewbiePlanDetailActivity;
import com.lanvano.YqgAndroid.activities.ShareActivity;
import com.lanvano.YqgAndroid.activities.UserRegisterStepOneActivity;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.models.BannerActivity;
import com.lanvano.YqgAndroid.models.CardViewType;
import com.lanvano.YqgAndroid.models.FeaturedProductCard;
import com.lanvano.yqg.models.Product;
import com.lanvano.YqgAndroid.models.ProductInterestType;
import com.lanvano.yqg.models.ProductStatus;
import com.lanvano.YqgAndroid.util.MoneyFormatter;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slider.ImageSlideBuilder;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slider.OnImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.math.BigDecimal;
import java.util.List;
import butterknife7.Bind;
import butterknife7.ButterKnife;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.InfiniteViewPagerWithIndicatorLayout;
import android.widget.TextView;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import android.widget.ImageView;

public class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two constants share the viewType space with the CardViewType ordinals used for cards,
     * so both must differ from every ordinal.
     */
    private final static int BANNER = 101;
    private final static int GUARANTEED_INFO = 102;

    private LayoutInflater inflater;
    /**
     * Card i is shown at adapter position i + 1. The list reference from the constructor is read
     * directly at each count, view type and bind.
     */
    private List<FeaturedProductCard> featuredCards;
    /**
     * Each entry becomes one slide every time position 0 is bound.
     */
    private List<BannerActivity> banners;
    Context context;
    /**
     * Gets whole-card clicks from gold pot cards and red envelope clicks. It stays null until
     * setListener is called, and clicks are dropped while it is null.
     */
    CardClickListener listener;
    /**
     * Overwritten on each card bind with the card at position - 1. None of the click listeners
     * read it; they capture their own products or positions.
     */
    FeaturedProductCard currentCard;

    public HomeCardAdapter
            (Context context,
             List<FeaturedProductCard> featuredCards,
             List<BannerActivity> banners) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.featuredCards = featuredCards;
        this.banners = banners;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null for any viewType not handled below; that case is logged and null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == BANNER) { //轮播的banner header
            View view = inflater.inflate(R.layout.layout_banner_item, parent, false);
            viewHolder = new BannerViewHolder(this, view);
        } else if (viewType == CardViewType.GOLD_POT.ordinal() ||
                viewType == CardViewType.BIG_GOLD_POT.ordinal()) { //金罐理财大卡片
            View view = inflater.inflate(R.layout.layout_featured_gold_pot_item, parent, false);
            viewHolder = new FeaturedGoldPotViewHolder(this, view);
        } else if (viewType == CardViewType.NEWBIE_PLAN.ordinal()) { //新手计划卡片
            View view = inflater.inflate(R.layout.layout_featured_card_newbie_plan, parent, false);
            viewHolder = new FeaturedNewbiePlanViewHolder(this, view);
        } else if (viewType == CardViewType.RAISE_INTEREST.ordinal()) {  //领红包卡片
            View view = inflater.inflate(R.layout.layout_featured_card_get_red_envelope, parent, false);
            viewHolder = new FeaturedRedEnvelopeViewHolder(this, view);
        } else if (viewType == GUARANTEED_INFO) { //底部保障信息
            View view = inflater.inflate(R.layout.layout_guaranteed_info_item, parent, false);
            viewHolder = new GuaranteedViewHolder(this, view);
        } else {
            AppLogger.getInstance().logError("暂不支持的viewType:" + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType always gives BANNER for position 0, so the holder here was created as a
        // BannerViewHolder.
        if (position == 0) { //banner header view
            final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // Slides are rebuilt on every bind. Clearing first keeps a rebind from appending a
            // second copy of each banner.
            bannerViewHolder.ivpBanner.clearSlides();
            // Keeps a 1080:474 width-to-height ratio, multiplying before the integer divide. For
            // example, a 720 px wide screen gives 720 * 474 / 1080 = 316 px.
            int bannerHeight = MoneyFormatter.getScreenWidth((Activity) context) * 474 / 1080;
            for (BannerActivity bannerActivity : banners) {
                final ImageSlideBuilder imageSlideBuilder = new ImageSlideBuilder(context);
                imageSlideBuilder
                        .setPlaceholder(R.drawable.place_holder)
                        .setImageUrl(bannerActivity.imageUrl)
                        .setOnImageLoadingListener(new OnImageLoadingListener() {
                            @Override
                            public void onLoadingFailed(String s,
                                                        View view,
                                                        FailReason failReason) {
                                AppLogger.getInstance().logError("图片加载失败：" + failReason.getType());
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }
                        });
                // The banner's action URL and title go into the slide's bundle under "actionUrl"
                // and "title" before the slide is added.
                Bundle bundle = imageSlideBuilder.getBundle();
                bundle.putString("actionUrl", bannerActivity.actionUrl);
                bundle.putString("title", bannerActivity.title);
                bannerViewHolder.ivpBanner.addSlide(imageSlideBuilder);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            bannerViewHolder.ivpBanner.setLayoutParams(params);
            // The pager is refreshed and auto scroll is started only after every slide is added.
            // With an empty banners list, no slides are added.
            bannerViewHolder.ivpBanner.notifyDataChanged();
            bannerViewHolder.ivpBanner.startAutoScroll();
        } else if (holder instanceof FeaturedGoldPotViewHolder) { //金罐理财卡片
            // The card index is position - 1 because the banner takes position 0.
            currentCard = featuredCards.get(position - 1);
            FeaturedGoldPotViewHolder featuredGoldPotViewHolder = (FeaturedGoldPotViewHolder) holder;
            // Needs at least two products, one per direction. With fewer, the views are cleared
            // and the click handlers removed for this card.
            if (currentCard.products.size() > 1) {
                // New Product objects are filled through refresh. The buy button listeners capture
                // these two objects, not entries of currentCard.products.
                final Product bullishProduct = new Product();
                final Product bearishProduct = new Product();
                // GOLD_POT puts SHARK_FIN_POSITIVE products on the bullish side, and BIG_GOLD_POT
                // puts SPREAD_POSITIVE products there. Every other product goes to the bearish
                // side. When several products land on one side, refresh is called for each in list
                // order.
                if (currentCard.cardViewType == CardViewType.GOLD_POT) {
                    featuredGoldPotViewHolder.tvSubTitle.setText("防范波动，提前锁定高收益");
                    for (Product product : currentCard.products) {
                        if (product.productInterestType == ProductInterestType.SHARK_FIN_POSITIVE) {
                            bullishProduct.refresh(product);
                        } else {
                            bearishProduct.refresh(product);
                        }
                    }
                } else if (currentCard.cardViewType == CardViewType.BIG_GOLD_POT) {
                    featuredGoldPotViewHolder.tvSubTitle.setText("看准金价趋势，博取多倍收益");
                    for (Product product : currentCard.products) {
                        if (product.productInterestType == ProductInterestType.SPREAD_POSITIVE) {
                            bullishProduct.refresh(product);
                        } else {
                            bearishProduct.refresh(product);
                        }
                    }
                }
                featuredGoldPotViewHolder.tvGoldPotType.setText("黄金理财 - " + currentCard.cardViewType.description);
                featuredGoldPotViewHolder.tvGoldPotTypeMirror.setText(currentCard.cardViewType.description);
                // The period and return rate both come from the bullish product only.
                featuredGoldPotViewHolder.tvPeriod.setText("产品期限 " + bullishProduct.lockInPeriodAfterInvest + " " + bullishProduct.lockInPeriodUnit.description);
                // Only the integer part of optionUnit is used, through intValue.
                BigDecimal bigDecimal = new BigDecimal(bullishProduct.optionUnit.intValue());
                // Low end = bondReturnRate - optionCost * unit + sharkFinInitialSpotRate * unit;
                // the high end uses sharkFinBarrierRate in place of the spot rate. For example,
                // bond 4, cost 0.5, unit 2, spot 1 and barrier 3 give 4 - 1 + 2 = 5 and 4 - 1 + 6
                // = 9, shown as the two formatted values joined by "~" with "%".
                featuredGoldPotViewHolder.tvReturnRatePerYear.setText(MoneyFormatter.formatMoney(bullishProduct.bondReturnRate.subtract(bullishProduct.optionCost.multiply(bigDecimal)).add(bullishProduct.sharkFinInitialSpotRate.multiply(bigDecimal)))
                        + "~" + MoneyFormatter.formatMoney(bullishProduct.bondReturnRate.subtract(bullishProduct.optionCost.multiply(bigDecimal)).add(bullishProduct.sharkFinBarrierRate.multiply(bigDecimal))) + "%");
                featuredGoldPotViewHolder.tvBullishTotalInvestor.setText("已有" + bullishProduct.totalInvestUser + "人投资");
                featuredGoldPotViewHolder.tvBearishTotalInvestor.setText("已有" + bearishProduct.totalInvestUser + "人投资");

                //处理多空展示状态
                if (bullishProduct.productStatus == ProductStatus.WAITING_ONLINE ||
                        bullishProduct.productStatus == ProductStatus.WAITING_SALE) {
                    // WAITING_ONLINE and WAITING_SALE both show "stay tuned", ONSALE shows
                    // "bullish", and any other status falls through to "sold out".
                    featuredGoldPotViewHolder.tvBuyBullish.setText("敬请期待");
                } else if (bullishProduct.productStatus == ProductStatus.ONSALE) {
                    featuredGoldPotViewHolder.tvBuyBullish.setText("看涨");
                } else {
                    featuredGoldPotViewHolder.tvBuyBullish.setText("已售完");
                }

                // The bearish side uses the same mapping, with "bearish" as its on-sale label.
                if (bearishProduct.productStatus == ProductStatus.WAITING_ONLINE ||
                        bearishProduct.productStatus == ProductStatus.WAITING_SALE) {
                    featuredGoldPotViewHolder.tvBuyBearish.setText("敬请期待");
                } else if (bearishProduct.productStatus == ProductStatus.ONSALE) {
                    featuredGoldPotViewHolder.tvBuyBearish.setText("看跌");
                } else {
                    featuredGoldPotViewHolder.tvBuyBearish.setText("已售完");
                }

                // Each buy button opens the detail page for its own side's product, whatever label
                // its status produced.
                featuredGoldPotViewHolder.tvBuyBullish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGoldPotDetail(bullishProduct);
                    }
                });

                featuredGoldPotViewHolder.tvBuyBearish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGoldPotDetail(bearishProduct);
                    }
                });

                // A whole-card click sends the listener the adapter position this bind was made
                // for, not a product.
                featuredGoldPotViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickGoldPotDetail(position);
                        }
                    }
                });
            } else {
                // A recycled holder would otherwise keep the previous card's text and click
                // handlers.
                featuredGoldPotViewHolder.tvSubTitle.setText("");
                featuredGoldPotViewHolder.tvGoldPotType.setText("");
                featuredGoldPotViewHolder.tvGoldPotTypeMirror.setText("");
                featuredGoldPotViewHolder.tvPeriod.setText("");
                featuredGoldPotViewHolder.tvReturnRatePerYear.setText("");
                featuredGoldPotViewHolder.tvBullishTotalInvestor.setText("");
                featuredGoldPotViewHolder.tvBearishTotalInvestor.setText("");
                featuredGoldPotViewHolder.tvBuyBullish.setText("");
                featuredGoldPotViewHolder.tvBuyBearish.setText("");
                featuredGoldPotViewHolder.tvBuyBullish.setOnClickListener(null);
                featuredGoldPotViewHolder.tvBuyBearish.setOnClickListener(null);
                featuredGoldPotViewHolder.itemView.setOnClickListener(null);
            }
        } else if (holder instanceof FeaturedNewbiePlanViewHolder) { //新手计划
            currentCard = featuredCards.get(position - 1);
            FeaturedNewbiePlanViewHolder holder1 = (FeaturedNewbiePlanViewHolder) holder;
            // Only the first product of the card is shown and opened. With an empty product list,
            // nothing on the holder is set.
            if (currentCard.products.size() > 0) {
                final Product product = new Product();
                product.refresh(currentCard.products.get(0));
                holder1.tvFeaturedCardName.setText(currentCard.name);
                holder1.tvReturnRatePerYear.setText(MoneyFormatter.formatMoney(product.closeReturnRate));
                // The empty-string prefix turns the number into a String for setText.
                holder1.tvLockInPeriod.setText("" + product.lockInPeriodAfterInvest);
                holder1.tvPeriodSymbol.setText(product.lockInPeriodUnit.description);

                // currentCard.value is passed as the image URI, and ImageLoader loads it into the
                // view asynchronously.
                ImageLoader.getInstance().displayImage(
                        currentCard.value,
                        holder1.ivFeaturedCard
                );

                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewbiePlanDetail(product);
                    }
                });
            }
        } else if (holder instanceof FeaturedRedEnvelopeViewHolder) {   //红包入口
            currentCard = featuredCards.get(position - 1);
            FeaturedRedEnvelopeViewHolder holder1 = (FeaturedRedEnvelopeViewHolder) holder;
            ImageLoader.getInstance().displayImage(
                    currentCard.value,
                    holder1.ivRedEnvelope
            );
            // Red envelope clicks only go to the listener; while it is null, a click does nothing.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickRedEnvelope();

                    }
                }
            });
        } else if (holder instanceof GuaranteedViewHolder) {        //保障信息
            // The footer shows only when at least one card exists. With zero cards, getItemCount
            // is still 2, so the footer row exists but is GONE.
            if (featuredCards.size() > 0) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The banner and footer add 2 to the card count. For example, 3 cards give 5 items: the
        // banner at 0, cards at 1 to 3 and the footer at 4.
        int count = featuredCards.size() + 2;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = BANNER;
        } else if (position - 1 < featuredCards.size()) {
            viewType = featuredCards.get(position - 1).cardViewType.ordinal();
        } else if (position == getItemCount() - 1) {
            viewType = GUARANTEED_INFO;
        } else {
            // Reached only for a position past the end. The -1 then lands in onCreateViewHolder's
            // unsupported branch.
            viewType = -1;
            AppLogger.getInstance().logError("FeaturedCardAdapter position 出错, position=" + position +
                    ", featureProductCards.size=" + featuredCards.size() +
                    ", itemCount=" + getItemCount());
        }
        return viewType;
    }

    /**
     * Passing null stops card and red envelope clicks from being forwarded.
     */
    public void setListener(CardClickListener listener) {
        this.listener = listener;
    }

    /**
     * The context is cast to YqgBaseActivity to call fadeInFadeOut right after the start, so any
     * other context type throws ClassCastException.
     */
    final void openShareActivity() {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
        ((YqgBaseActivity) context).fadeInFadeOut();
    }

    /**
     * Sends the chosen side's productId and productType as extras keyed with the
     * com.lanvano.MyfAndroid prefix.
     */
    private void openGoldPotDetail(Product product) {
        Intent productDetailIntent = new Intent(context, GoldPotDetailActivity.class);
        productDetailIntent.putExtra("com.lanvano.MyfAndroid.productId", product.productId);
        productDetailIntent.putExtra("com.lanvano.MyfAndroid.productType", product.productType);
        context.startActivity(productDetailIntent);
    }

    /**
     * Sends the product's ID and always sets isNewBiePlanAvailable to true.
     */
    final void openNewbiePlanDetail(Product product) {
        Intent newbiePlanDetailIntent = new Intent(context, NewbiePlanDetailActivity.class);
        newbiePlanDetailIntent.putExtra(
                "com.lanvano.MyfAndroid.productId",
                product.productId
        );
        newbiePlanDetailIntent.putExtra("com.lanvano.MyfAndroid.isNewBiePlanAvailable", true);
        context.startActivity(
                newbiePlanDetailIntent
        );
    }

    /**
     * Passes userRegisterType 1, and like openShareActivity casts the context to YqgBaseActivity,
     * here to call bottomInFadeOut.
     */
    final void openUserRegisterStepOne() {
        Intent intent = new Intent(context, UserRegisterStepOneActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
        context.startActivity(intent);
        ((YqgBaseActivity) context).bottomInFadeOut();
    }


    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivp_banner)
        InfiniteViewPagerWithIndicatorLayout ivpBanner;
        final HomeCardAdapter adapter;

        public BannerViewHolder(HomeCardAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);    }
    }

    /**
     * Used for both GOLD_POT and BIG_GOLD_POT cards.
     */
    public static class FeaturedGoldPotViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_gold_pot_type)
        TextView tvGoldPotType;
        @Bind(R.id.tv_gold_pot_type_mirror)
        TextView tvGoldPotTypeMirror;
        @Bind(R.id.tv_sub_title)
        TextView tvSubTitle;
        @Bind(R.id.tv_period)
        TextView tvPeriod;
        @Bind(R.id.tv_return_rate_per_year)
        TextView tvReturnRatePerYear;
        @Bind(R.id.tv_buy_bullish)
        TextView tvBuyBullish;
        @Bind(R.id.tv_buy_bearish)
        TextView tvBuyBearish;
        @Bind(R.id.tv_bullish_total_investor)
        TextView tvBullishTotalInvestor;
        @Bind(R.id.tv_bearish_total_investor)
        TextView tvBearishTotalInvestor;
        @IconView
        @Bind(R.id.tv_icon_guaranteed)
        TextView tvIconGuaranteed;
        @IconView
        @Bind(R.id.tv_icon_gold_guaranteed)
        TextView tvIconGoldGuaranteed;
        @IconView
        @Bind(R.id.tv_icon_broker_cooperation)
        TextView tvIconBrokerCooperation;
        @IconView
        @Bind(R.id.tv_icon_hundred_million_investment)
        TextView tvIconHundredMillionInvestment;
        final HomeCardAdapter adapter;

        public FeaturedGoldPotViewHolder(HomeCardAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Binding runs first so that the @IconView fields already hold their views when
            // initIconViews, given the adapter's context, works on them.
            ButterKnife.bind(this, itemView);
            // sets up the fields marked with @IconView
            ActivityHelper.initIconViews(this, adapter.context);
        }
    }

    public static class FeaturedNewbiePlanViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_featured_card_name)
        TextView tvFeaturedCardName;
        @Bind(R.id.tv_return_rate_per_year)
        TextView tvReturnRatePerYear;
        @Bind(R.id.tv_lock_in_period)
        TextView tvLockInPeriod;
        @Bind(R.id.tv_period_symbol)
        TextView tvPeriodSymbol;
        @Bind(R.id.iv_featured_card)
        ImageView ivFeaturedCard;
        final HomeCardAdapter adapter;

        public FeaturedNewbiePlanViewHolder(HomeCardAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class FeaturedRedEnvelopeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_red_envelope)
        ImageView ivRedEnvelope;
        final HomeCardAdapter adapter;

        public FeaturedRedEnvelopeViewHolder(HomeCardAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onBindViewHolder only toggles this holder's item visibility, based on whether any card
     * exists.
     */
    public static class GuaranteedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_guaranteed_info)
        TextView tvGuaranteedInfo;
        final HomeCardAdapter adapter;

        public GuaranteedViewHolder(HomeCardAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);    }
    }
}
