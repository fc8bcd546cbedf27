/*
 * A FrameLayout that picks a layout by banner count. More than two banners get a YqgViewPager with
 * a looping BannerPagerAdapter, exactly two get a horizontal RecyclerView with HomeBannerAdapter,
 * and one gets a single inflated image view. An empty list or a null first entry just clears the
 * view. Each path calls removeAllViews before adding, so only the latest layout remains. The pager
 * and single-image paths report taps to ItemClickListener with the matching BannerActivity.
 */
package com.lanvano.yqg.yqg.widgets.banner;

import com.lanvano.yqg.widgets.YqgViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.yqg.adapters.HomeBannerAdapter;
import com.lanvano.yqg.models.BannerActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("All")
public class BannerView extends FrameLayout {
    private YqgViewPager viewPager;
    private RecyclerView recyclerView;
    private BannerPagerAdapter pagerAdapter;
    private HomeBannerAdapter listAdapter;
    private Context context;
    private ItemClickListener itemClickListener;
    private int leftPadding = 0;
    private int rightPadding = 0;

    private int startPosition = 0;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stored context is the one used in setBanners; the single-banner path casts it to
        // YqgBaseActivity, so it must be one there.
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public interface ItemClickListener {
        void onItemClick(BannerActivity bannerActivity);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setBanners(final List<? extends BannerActivity> banners) {
        if (banners.size() > 2) {
            // Each call builds a fresh pager and adapter and drops the previous ones.
            setupViewPager(context);
            final List<ImageBannerItem> items = new ArrayList<>();
            for (final BannerActivity banner : banners) {
                final ImageBannerItem item = new ImageBannerItem(context);
                item.setImageUrl(banner.imageUrl);
                // Each listener captures its own banner, so a tap reports the BannerActivity that
                // the tapped item came from.
                item.setOnItemClickListener(new BannerItem.OnItemClickListener() {
                    @Override public void onItemClick(BannerItem item) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(banner);
                        }
                    }
                });
                items.add(item);
            }

            // items has the same size as banners, which is above two in this branch, so looping is
            // switched on before the data arrives.
            pagerAdapter.setLooped(items.size() > 2); // 是否轮播

            pagerAdapter.setData(items);

            // Runs after setData so the adapter already reports its looped count; with 5 banners
            // the pager opens at page 250 of 5000.
            configureViewPager(items);

        } else if (banners.size() > 1) {
            // The raw cast lets the wildcard list pass as the List<BannerActivity> that
            // setupRecyclerView takes.
            setupRecyclerView(context, (List) banners);
        } else {
            if (banners.size() < 1 || banners.get(0) == null) {
                removeAllViews();
                return;
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_banner_view, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(ScreenUtils.dpToPx(18), 0, ScreenUtils.dpToPx(18), 0);
            // On a 1080 px wide screen the card is 1080 px minus 40 dp wide and 1080 * 32 / 75 =
            // 460 px tall, with integer division dropping the fraction.
            layoutParams.width =  ScreenUtils.getScreenWidth(((YqgBaseActivity)context)) - ScreenUtils.dpToPx(40);
            layoutParams.height =  ScreenUtils.getScreenWidth(((YqgBaseActivity)context)) * 32 / 75;
            view.setLayoutParams(layoutParams);
            ImageViewExtKt.load((ImageView) view.findViewById(R.id.iv_slider_image)
                    , banners.get(0).imageUrl);
            view.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // Rapid repeat taps are dropped before the listener is called.
                    if (ToastUtils.isFastDoubleClick()) return;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(banners.get(0));
                    }
                }
            });

            removeAllViews();
            addView(view);
        }
    }

    private void setupRecyclerView(Context ctx, List<BannerActivity> banners) {
        recyclerView = new RecyclerView(this.context);
        listAdapter = new HomeBannerAdapter(this.context, R.layout.item_banner_view, banners);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        removeAllViews();
        addView(recyclerView);
    }

    private void setupViewPager(Context context) {
        viewPager = new YqgViewPager(context);
        // Height wraps content, so the banner's height comes from its page views.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(layoutParams);
        removeAllViews();
        addView(viewPager);
        viewPager.setClipToPadding(false);

        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    private <T extends BannerItem> void configureViewPager(List<T> items) {
        viewPager.clearOnPageChangeListeners();
        // The same more-than-two test as setBanners; shorter lists keep the default position,
        // padding and margin.
        if (items.size() > 2) {
            startPosition = items.size() * 50;
            viewPager.setCurrentItem(startPosition);

            // On a 1080 px wide screen each side gets 162 px, so the centre page takes 70% of the
            // width and its neighbours show at the edges.
            leftPadding = rightPadding = (int) (0.15f * ScreenUtils.getScreenWidth(getContext()));

            viewPager.addOnPageChangeListener(new ElevationListener(pagerAdapter));
            // A -8 dp margin makes neighbouring pages overlap slightly.
            viewPager.setPageMargin(ScreenUtils.dpToPx(getContext(), -8));
            viewPager.setPadding(leftPadding, 0, rightPadding, 0);
        }
    }

    public int getCurrentItemPos() {
        // Returns -1 until some call has built a pager.
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    public void setCurrentItem(int index) {
         // Needs an earlier setBanners call with more than two banners, otherwise viewPager is
         // still null.
         viewPager.setCurrentItem(index, true);
    }

}
