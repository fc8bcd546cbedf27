/*
 * Feeds a RecyclerView home screen with a banner carousel at the top, one row per featured product
 * card, and an info footer at the end. getItemViewType maps positions to view types, and
 * onCreateViewHolder inflates a layout and holder for each type. onBindViewHolder then fills that
 * holder from the card at position minus one. Click listeners capture the card they were bound
 * with and call the open methods, which start activities from the stored context with extras. The
 * context must be the hosting MainPageActivity, since binding and share navigation cast it to
 * activity types.
 */
package com.lanvano.YqgAndroid.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.DemandDetailActivity;
import com.lanvano.YqgAndroid.activities.GoldPotDetailV2Activity;
import com.lanvano.YqgAndroid.activities.MainPageActivity;
import com.lanvano.YqgAndroid.activities.NewbiePlanDetailActivity;
import com.lanvano.YqgAndroid.activities.ShareActivity;
import com.lanvano.YqgAndroid.activities.UserLoginActivity;
import com.lanvano.YqgAndroid.activities.UserRegisterStepOneActivity;
import com.lanvano.YqgAndroid.activities.WebPageActivity;
import com.lanvano.YqgAndroid.infrastructure.AppApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.models.BannerActivity;
import com.lanvano.YqgAndroid.models.CardViewType;
import com.lanvano.YqgAndroid.models.FeaturedProductCardV2;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.util.MoneyFormatter;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.InfiniteViewPagerWithIndicatorLayout;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slides.ImageSlideBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Positions run from 0 to cards.size() + 1. Position 0 is the banner, the last position is the
 * footer, and each position p between them shows cards.get(p - 1).
 */
public class HomeCardAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * bind this class's view
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivp_banner)
        InfiniteViewPagerWithIndicatorLayout ivpBanner;

        public BannerViewHolder(View view) {
            super(view);
            // Fills ivpBanner from the item view; the field stays null until this call returns.
            ButterKnife.bind(this,view);
        }
    }

    public class GuaranteedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_guaranteed_info)
        TextView tvGuaranteedInfo;

        public GuaranteedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * One listener type serves all slides. It knows nothing about its slide until the click, then
     * reads the URL from the bundle that onBindViewHolder filled.
     */
    private class BannerImageClickListener implements ImageSlideBuilder.OnSlideClickListener {

        @Override
        public void onSlideClick(ImageSlideBuilder slide) {
            Bundle bundle = slide.getBundle();
            String url = bundle.getString("actionUrl");

            // Slides whose banner had no action URL do nothing on click instead of opening an
            // empty web page.
            if (url != null && !url.isEmpty()) {
                openWebPage(url);
            }

        }
    }

    /**
     * One holder type serves both single-rate and double-rate cards; onBindViewHolder shows one of
     * the two rate containers and hides the other.
     */
    public class FeaturedCardV2ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_single_rate)
        LinearLayout llSingleRate;
        @Bind(R.id.ll_double_rate)
        LinearLayout llDoubleRate;
        @Bind(R.id.v_featured_card_top_line)
        View vFeaturedCardTopLine;
        @Bind(R.id.tv_featured_card_tag)
        TextView tvFeaturedCardTag;
        @Bind(R.id.tv_return_rate_per_year_type)
        TextView tvReturnRatePerYearType;
        @Bind(R.id.tv_featured_card_product_name)
        TextView tvFeaturedCardProductName;
        @Bind(R.id.tv_lock_in_period_description)
        TextView tvLockInPeriodDescription;
        @Bind(R.id.tv_rate)
        TextView tvRate;
        @Bind(R.id.tv_min_rate)
        TextView tvMinRate;
        @Bind(R.id.tv_max_rate)
        TextView tvMaxRate;
        @Bind(R.id.tv_description)
        TextView tvDescription;

        public FeaturedCardV2ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public class FeaturedCardActivityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_activity_left)
        ImageView ivActivityLeft;
        @Bind(R.id.iv_activity_right)
        ImageView ivActivityRight;

        public FeaturedCardActivityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public class FeaturedRedEnvelopeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_red_envelope)
        ImageView ivRedEnvelope;

        public FeaturedRedEnvelopeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Keeps the card it was created with, so a recycled row gets a fresh listener on every bind
     * rather than acting on a stale card.
     */
    private class FeaturedCardClickListener implements View.OnClickListener {
        private FeaturedProductCardV2 card;

        private FeaturedCardClickListener(FeaturedProductCardV2 card) {
            this.card = card;
        }

        @Override
        public void onClick(View view) {
            // A status of "0" sends the user to the newbie plan page by product id; any other
            // status opens the gold pot page by type and term.
            if (card.status.equals("0")) {
                openNewbiePlanDetail(card.productId);
            } else {
                openGoldPotDetail(card.productType, card.productTerm);
            }
        }
    }

    /**
     * Reads activities.get(0) only at click time; onBindViewHolder attaches this listener only
     * when the list holds at least one entry.
     */
    private class ActivityLeftClickListener implements View.OnClickListener {
        private FeaturedProductCardV2 card;

        private ActivityLeftClickListener(FeaturedProductCardV2 card) {
            this.card = card;
        }

        @Override
        public void onClick(View view) {
            openWebPage(card.activities.get(0).actionUrl);
        }
    }

    /**
     * Works like the left listener but reads index 1, and is attached only when the card has two
     * or more activities.
     */
    private class ActivityRightClickListener implements View.OnClickListener {
        private FeaturedProductCardV2 card;

        private ActivityRightClickListener(FeaturedProductCardV2 card) {
            this.card = card;
        }

        @Override
        public void onClick(View view) {
            openWebPage(card.activities.get(1).actionUrl);
        }
    }

    private class RedEnvelopeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Logged-in users go to the share screen; everyone else is sent to registration
            // instead.
            if (AppApplication.isLogged()) {
                openShareActivity();
            } else {
                openUserRegister();
            }
        }
    }

    /**
     * Used for inflation, image slides and starting activities. It is cast to Activity,
     * MainPageActivity and YqgBaseActivity below, so it must be the hosting activity.
     */
    private Context context;
    /**
     * Both lists are held by reference, not copied. After the caller changes either list it must
     * notify the adapter, since the item count and positions derive from cards.size().
     */
    private List<FeaturedProductCardV2> cards;
    private List<BannerActivity> banners;
    private LayoutInflater inflater;

    public HomeCardAdapterV2(Context context, List<FeaturedProductCardV2> cards, List<BannerActivity> banners) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.banners = banners;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder videHolder;
        // 101 and 102 are the banner and footer codes that getItemViewType returns for the first
        // and last positions; all other codes are CardViewType ordinals.
        if (viewType == 101) {
            View v = inflater.inflate(R.layout.layout_banner_item, parent, false);
            videHolder =  new HomeCardAdapterV2.BannerViewHolder(v);
        } else if (viewType == CardViewType.SINGLE_RATE_PRODUCT_CARD.ordinal() || viewType == CardViewType.DOUBLE_RATE_PRODUCT_CARD.ordinal()) {
            View v = inflater.inflate(R.layout.layout_featured_card_product_item, parent, false);
            videHolder = new HomeCardAdapterV2.FeaturedCardV2ViewHolder(v);
        } else if (viewType == CardViewType.ACTIVITY_CARD.ordinal()) {
            View v = inflater.inflate(R.layout.layout_featured_card_activity_item, parent, false);
            videHolder = new HomeCardAdapterV2.FeaturedCardActivityViewHolder(v);
        } else if (viewType == CardViewType.RAISE_INTEREST_CARD.ordinal()) {
            View v = inflater.inflate(R.layout.layout_featured_card_get_red_envelope, parent, false);
            videHolder = new HomeCardAdapterV2.FeaturedRedEnvelopeViewHolder(v);
        } else if (viewType == 102) {
            View v = inflater.inflate(R.layout.layout_guaranteed_info_item, parent, false);
            videHolder = new HomeCardAdapterV2.GuaranteedViewHolder(v);
        } else {
            // An unrecognised card type falls back to the red envelope layout, so every branch
            // assigns a holder to return.
            View v = inflater.inflate(R.layout.layout_featured_card_get_red_envelope, parent, false);
            videHolder = new HomeCardAdapterV2.FeaturedRedEnvelopeViewHolder(v);
        }
        return videHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 always has view type 101, so this holder is a BannerViewHolder and the cast
        // cannot fail. Later positions dispatch on the holder's class instead.
        if (position == 0) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            // Removing the old slides first keeps a rebind from stacking duplicates onto the
            // carousel.
            viewHolder.ivpBanner.removeAllSlides();

            // Keeps a 1080:474 aspect ratio from the screen width, and multiplying before dividing
            // avoids early integer truncation. A 720 px screen gives 720 * 474 / 1080 = 316 px.
            int height = MoneyFormatter.getScreenWidth((Activity)context) * 474/1080;

            for (BannerActivity banner : banners ) {
                ImageSlideBuilder imageSlideBuilder = new ImageSlideBuilder(context);
                imageSlideBuilder.placeholder(R.drawable.place_holder).image(banner.imageUrl).setOnSlideClickListener(new BannerImageClickListener());
                // The bundle carries the action URL that BannerImageClickListener reads on click;
                // the title is stored alongside it.
                imageSlideBuilder.getBundle().putString("actionUrl", banner.actionUrl);
                imageSlideBuilder.getBundle().putString("title", banner.title);
                viewHolder.ivpBanner.addSlide(imageSlideBuilder);
            }
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            viewHolder.ivpBanner.setLayoutParams(layoutparams);

            // The slides are added first, then the pager is told they changed before auto-scroll
            // starts. Afterwards the pager is handed to the hosting MainPageActivity, which needs
            // the cast context.
            viewHolder.ivpBanner.notifySlidesChanged();
            viewHolder.ivpBanner.startAutoScroll();
            ((MainPageActivity)context).setSliderMenuBlockSlideView(viewHolder.ivpBanner);
        } else if (holder instanceof HomeCardAdapterV2.FeaturedCardV2ViewHolder) {
            HomeCardAdapterV2.FeaturedCardV2ViewHolder featuredCardV2ViewHolder = (HomeCardAdapterV2.FeaturedCardV2ViewHolder)holder;
            // Card rows are offset by one because position 0 is the banner; for example, position
            // 1 shows cards.get(0).
            FeaturedProductCardV2 featuredProductCardV2 = cards.get(position - 1);
            featuredCardV2ViewHolder.tvFeaturedCardTag.setText(featuredProductCardV2.tips);
            featuredCardV2ViewHolder.tvFeaturedCardProductName.setText(featuredProductCardV2.name);
            featuredCardV2ViewHolder.tvLockInPeriodDescription.setText(featuredProductCardV2.lockInPeriodDescription);
            featuredCardV2ViewHolder.tvDescription.setText(featuredProductCardV2.description);
            // DEMAND products get the first rate label, and every other product type gets the
            // second.
            if (featuredProductCardV2.productType == ProductType.DEMAND) {
                featuredCardV2ViewHolder.tvReturnRatePerYearType.setText("复合年化");
            } else {
                featuredCardV2ViewHolder.tvReturnRatePerYearType.setText("年化收益");
            }
            // Both branches set the visibility of both containers and both backgrounds, so a
            // holder recycled from the other card type is fully reset.
            if (featuredProductCardV2.cardViewType == CardViewType.SINGLE_RATE_PRODUCT_CARD) {
                featuredCardV2ViewHolder.llSingleRate.setVisibility(View.VISIBLE);
                featuredCardV2ViewHolder.llDoubleRate.setVisibility(View.GONE);
                featuredCardV2ViewHolder.vFeaturedCardTopLine.setBackgroundResource(R.color.blue_level1);
                featuredCardV2ViewHolder.tvFeaturedCardTag.setBackgroundResource(R.drawable.featured_card_single_rate);
                featuredCardV2ViewHolder.tvRate.setText(featuredProductCardV2.rate);

            } else if (featuredProductCardV2.cardViewType == CardViewType.DOUBLE_RATE_PRODUCT_CARD) {
                featuredCardV2ViewHolder.llSingleRate.setVisibility(View.GONE);
                featuredCardV2ViewHolder.llDoubleRate.setVisibility(View.VISIBLE);
                featuredCardV2ViewHolder.vFeaturedCardTopLine.setBackgroundResource(R.color.yellow_level2);
                featuredCardV2ViewHolder.tvFeaturedCardTag.setBackgroundResource(R.drawable.featured_card_double_rate);
                featuredCardV2ViewHolder.tvMinRate.setText(featuredProductCardV2.minRate);
                featuredCardV2ViewHolder.tvMaxRate.setText(featuredProductCardV2.maxRate);
            }
            // A new listener on each bind captures this card and replaces the one set for the
            // row's previous card.
            featuredCardV2ViewHolder.itemView.setOnClickListener(new FeaturedCardClickListener(featuredProductCardV2));
        } else if (holder instanceof FeaturedRedEnvelopeViewHolder) {
            // For this card type the value field holds the image source that ImageLoader displays
            // into the envelope view.
            FeaturedProductCardV2 redEnvelopeCard = cards.get(position - 1);
            HomeCardAdapterV2.FeaturedRedEnvelopeViewHolder viewHolder = (FeaturedRedEnvelopeViewHolder)holder;
            ImageLoader.getInstance().displayImage(redEnvelopeCard.value, viewHolder.ivRedEnvelope);
            // This listener needs no card, because it decides from the login state at click time.
            viewHolder.itemView.setOnClickListener(new HomeCardAdapterV2.RedEnvelopeClickListener());
        } else if (holder instanceof FeaturedCardActivityViewHolder) {
            FeaturedCardActivityViewHolder viewHolder = (FeaturedCardActivityViewHolder)holder;
            FeaturedProductCardV2 activityCard = cards.get(position - 1);
            // Images and listeners are set only for the activities present; slots without an
            // activity are cleared, since the holder may be recycled.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivActivityLeft);
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivActivityRight);
            viewHolder.ivActivityLeft.setImageDrawable(null);
            viewHolder.ivActivityRight.setImageDrawable(null);
            viewHolder.ivActivityLeft.setOnClickListener(null);
            viewHolder.ivActivityRight.setOnClickListener(null);
            // With one activity, only the left slot gets an image and a listener, and the right
            // slot stays cleared. With none, both slots stay empty.
            if (activityCard.activities.size() > 0) {
                ImageLoader.getInstance().displayImage(activityCard.activities.get(0).srcUrl, viewHolder.ivActivityLeft);
                viewHolder.ivActivityLeft.setOnClickListener(new ActivityLeftClickListener(activityCard));

                if (activityCard.activities.size() > 1) {
                    ImageLoader.getInstance().displayImage(activityCard.activities.get(1).srcUrl, viewHolder.ivActivityRight);
                    viewHolder.ivActivityRight.setOnClickListener(new ActivityRightClickListener(activityCard));
                }
            }
        } else if (holder instanceof GuaranteedViewHolder) {
            // With an empty card list the footer row is hidden, so only the banner has content.
            if (cards.size() > 0) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires context to be a YqgBaseActivity; the fade transition is requested before the share
     * screen starts.
     */
    final void openShareActivity() {
        Intent intent = new Intent(context, ShareActivity.class);
        ((YqgBaseActivity)context).fadeInFadeOut();
        context.startActivity(intent);
    }

    /**
     * Passes the product id and a fixed true availability flag under the keys the detail screen
     * reads.
     */
    final void openNewbiePlanDetail(String productId) {
        Intent intent = new Intent(context, NewbiePlanDetailActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productId", productId);
        intent.putExtra("com.lanvano.MyfAndroid.isNewBiePlanAvailable", true);
        context.startActivity(intent);
    }

    final void openDemandDetail() {
        Intent intent = new Intent(context, DemandDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes a register type of 1 to the first registration step.
     */
    final void openUserRegister() {
        Intent intent = new Intent(context, UserRegisterStepOneActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
        context.startActivity(intent);
    }

    final void openUserLogin() {
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The term travels as a String (for example, 90 becomes "90"), while the product type is put
     * as its own extra.
     */
    final void openGoldPotDetail(ProductType productType, int productTerm) {
        Intent intent = new Intent(context, GoldPotDetailV2Activity.class);
        intent.putExtra("com.lanvano.MyfAndroid.productType", productType);
        intent.putExtra("com.lanvano.MyfAndroid.productTerm", String.valueOf(productTerm));
        context.startActivity(intent);
    }

    /**
     * Banner slides and activity images both pass their URL under this same extra key.
     */
    final void openWebPage(String actionUrl) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.bannerActivityActionUrl", actionUrl);
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards, position 0 gives 101, position 4 (getItemCount() - 1) gives 102, and
        // positions 1 to 3 give the ordinals of cards 0 to 2. Position 0 is tested first, so with
        // an empty list position 0 is the banner and position 1 is the footer.
        return position == 0 ? 101 : (position == getItemCount() - 1 ? 102 : cards.get(position - 1).cardViewType.ordinal());
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the banner and the footer, so the count is never below 2, even with no
        // cards.
        return cards.size() + 2;
    }

}
