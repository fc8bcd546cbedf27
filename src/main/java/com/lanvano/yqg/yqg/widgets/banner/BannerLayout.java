/*
 * A FrameLayout that hosts one ViewPager backed by a BannerPagerAdapter and moves it forward on a
 * timer. On attach, resetPosition re-applies margin and padding, jumps to a middle page when
 * looping with more than one item, and queues the first tick. Each tick from AutoPlayHandler
 * advances one page and queues the next one 3000 ms later. A touch-down while touchStopScroll is
 * set stops auto-play, and nothing in this class sets autoPlay back to true. Ratio type 2 overlaps
 * pages with a negative margin and scales them through ElevationListener.
 */
package com.lanvano.yqg.yqg.widgets.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.supertoolkit.log.ScreenUtils;

import java.lang.ref.WeakReference;

@SuppressWarnings("ALL")
public class BannerLayout extends FrameLayout {
    private BannerPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private int leftPadding = 0;

    private int rightPadding = 0;

    private boolean infinite = true;

    private boolean autoPlay = true;

    private boolean touchStopScroll = true;

    private AutoPlayHandler autoPlayHandler;

    private boolean touching = false;

    /**
     * Type 2 selects a negative page margin plus the scaling listener in updatePagerLayout; any
     * other value selects a positive 15 dp margin and no listener.
     */
    private int currentRatioType = 2;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setupViewPager(context);
        // The handler reaches the layout only through a weak reference, so a pending delayed
        // message does not keep the layout reachable.
        autoPlayHandler = new AutoPlayHandler(this);
    }

    private void setupViewPager(Context context) {
        viewPager = new ViewPager(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
        // With clipping off, neighbouring pages draw inside the side padding set in
        // updatePagerLayout, so they show beside the current page.
        viewPager.setClipToPadding(false);

        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    public void setInfinite(boolean isInfinite) {
        this.infinite = isInfinite;
    }

    public void setTouchStopScroll(boolean disScroll) {
        touchStopScroll = disScroll;
    }

    public void setCurrentRatioType(int ratioType) {
        currentRatioType = ratioType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Margin and padding are re-applied on every size change.
        updatePagerLayout(w, h);
    }

    private void updatePagerLayout(int w, int h) {
        ScreenUtils.dpToPx(getContext(), 5);
        // Clearing first keeps at most one ElevationListener, because this method runs on every
        // size change and every resetPosition.
        viewPager.clearOnPageChangeListeners();
        int pageMargin;
        if (currentRatioType == 2) {
            // A negative margin makes adjacent pages overlap by 15 dp instead of leaving a gap.
            pageMargin = ScreenUtils.dpToPx(getContext(), -15);
            viewPager.addOnPageChangeListener(new ElevationListener(pagerAdapter));
        } else {
            pageMargin = ScreenUtils.dpToPx(getContext(), 15);
        }
        viewPager.setPageMargin(pageMargin);

        // The padding values are only read here, so setLeftPadding and setRightPadding take effect
        // at the next size change or attach.
        viewPager.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        //特殊处理，点击的时候停止滚动图片
        if (touchStopScroll) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Only a touch-down during auto-play stops it; touching records that a touch
                    // did so, and UP or CANCEL merely clear that flag without restarting the
                    // timer.
                    if (autoPlay) {
                        touching = true;
                        stopAutoPlay();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touching) {
                        touching = false;
                    }
                    break;

            }
        }
        // The event is still passed on, so the pager can be swiped whether or not auto-play was
        // stopped.
        return super.dispatchTouchEvent(ev);
    }

    private void scheduleNext() {
        scheduleDelayed(3000);
    }

    private void scheduleDelayed(long delayMillis) {
        // Removing any pending message with what 0 first keeps a single tick queued, so repeated
        // calls do not stack ticks.
        autoPlayHandler.removeMessages(0);
        autoPlayHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        autoPlayHandler.removeMessages(0);
    }

    /**
     * With count pages and the pager on the last one, newCurrent equals count; when infinite it
     * jumps to page 0 without animation, otherwise it stays put.
     */
    private void scrollToNext() {
        PagerAdapter adapter = viewPager.getAdapter();
        int currentItem = viewPager.getCurrentItem();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count < 1) {
                return;
            }
            int newCurrent = currentItem + 1;
            if (newCurrent < 0) {
                if (infinite) {
                    viewPager.setCurrentItem(count - 1, false);
                }
                return;
            } else if (newCurrent == count) {
                if (infinite) {
                    viewPager.setCurrentItem(0, false);
                }
                return;
            }
            viewPager.setCurrentItem(newCurrent, true);
        }
    }

    public void resetPosition() {
        updatePagerLayout(0, 0);
        // Starting at realCount * 50 leaves room to swipe backwards; with 4 items it opens at page
        // 200, which the adapter maps to item 0 (200 % 4).
        if (infinite && pagerAdapter.getRealCount() > 1) {
            viewPager.setCurrentItem(pagerAdapter.getRealCount() * 50);
        } else {
            // A single item turns infinite off; an empty list leaves infinite as it was and still
            // selects page 0.
            if (pagerAdapter.getRealCount() == 1) {
                setInfinite(false);
            }
            viewPager.setCurrentItem(0);
        }
        // Because this runs on every attach, re-attaching restarts the ticks unless stopAutoPlay
        // has cleared autoPlay.
        if (autoPlay) {
            scheduleNext();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetPosition();
    }

    /**
     * A static nested class holds no implicit reference to the layout; the WeakReference is its
     * only link.
     */
    public static class AutoPlayHandler extends Handler {
        private WeakReference<BannerLayout> layoutRef;

        public AutoPlayHandler(BannerLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerLayout layout = layoutRef.get();
            if (layout != null) {
                // Each tick advances and then reschedules, so the chain repeats every 3000 ms
                // until stopAutoPlay removes the message, or ends once the layout has been
                // collected.
                switch (msg.what) {
                    case 0:
                        layout.scrollToNext();
                        layout.scheduleNext();
                        break;
                }
            }
        }
    }

}
