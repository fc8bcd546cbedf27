package com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slides.BaseSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * The old version's banner: a pager over the slides added to it that, while cycling, turns to the next page every
 * few seconds and from the last back to the first. Written in its plainest form from its callers, the old version's
 * tabs (no file of it is in the tree, and the built banners take image links, not slides), with the members they call.
 */
public class InfiniteViewPagerWithIndicatorLayout extends FrameLayout {
    private static final long CYCLE_DELAY_MILLIS = 4000;

    private final List<BaseSlide> slides = new ArrayList<>();
    private final ViewPager pager;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size());
            }
            postDelayed(this, CYCLE_DELAY_MILLIS);
        }
    };

    public InfiniteViewPagerWithIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlide(BaseSlide slide) {
        slides.add(slide);
    }

    public void initPager() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = slides.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoCycle() {
        stopAutoCycle();
        postDelayed(nextPage, CYCLE_DELAY_MILLIS);
    }

    public void stopAutoCycle() {
        removeCallbacks(nextPage);
    }
}
