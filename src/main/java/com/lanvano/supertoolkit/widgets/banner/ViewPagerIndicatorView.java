package com.lanvano.supertoolkit.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.supertoolkit.R;
import com.lanvano.supertoolkit.log.DebugLogger;

import java.util.ArrayList;

/**
 * 需要外部有个 viewPager 来支持
 */
public class ViewPagerIndicatorView extends View {

    private int indicatorCount = 0;

    private ArrayList<IndicatorItem> indicators = new ArrayList<>();
    private float indicatorWidth;
    private float indicatorExpandWidth;
    private float indicatorExpandDelta;
    private float indicatorSpace;
    private int indicatorColor;
    private int indicatorUnSelectedColor;

    private boolean debug = false;

    private Paint paint;
    private int lastSelectPosition = 0;
    private RectF rectF = new RectF();
    private ArgbEvaluator argbEvaluator;
    private ViewPager viewPager;
    /**
     * 指定显示的默认 pager 的 count 值，这里主要使用到需要无限轮播的场景，再非这种场景下，无需理会这个值
     * 在非无限轮播状态下，indicatorDefaultCount 值与 viewPager 的 count 值一致
     */
    private int defaultIndicatorCount;

    public ViewPagerIndicatorView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        if (attrs == null) {
            indicatorWidth = getResources().getDimensionPixelOffset(R.dimen.ds10);
            indicatorExpandWidth = getResources().getDimensionPixelOffset(R.dimen.ds20);
            indicatorSpace = getResources().getDimensionPixelOffset(R.dimen.ds10);
            indicatorColor = getResources().getColor(R.color.superkit_d8d8d8);
            indicatorUnSelectedColor = getResources().getColor(R.color.superkit_d8d8d8);
            defaultIndicatorCount = -1;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicatorView);

            indicatorWidth = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorWidth,
                    getResources().getDimensionPixelOffset(R.dimen.ds10));
            indicatorSpace = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorSpace,
                    getResources().getDimensionPixelOffset(R.dimen.ds10));
            indicatorExpandWidth = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorExpandWidth,
                    getResources().getDimensionPixelOffset(R.dimen.ds20));
            indicatorColor = typedArray.getColor(R.styleable.ViewPagerIndicatorView_indicatorColor,
                    getResources().getColor(R.color.superkit_d8d8d8));

            indicatorUnSelectedColor = typedArray.getColor(R.styleable.ViewPagerIndicatorView_indicatorUnSelectedColor
                    , getResources().getColor(R.color.superkit_d8d8d8));

            // -1 means the indicator count follows the adapter's count. Any other value is used as
            // the count whatever the adapter holds.
            defaultIndicatorCount = typedArray.getInt(R.styleable.ViewPagerIndicatorView_indicatorDefaultCount
                    , -1);

            // TypedArray must be recycled after the reads above.
            typedArray.recycle();
        }

        argbEvaluator = ArgbEvaluator.getInstance();
        computeExpandDelta();
        paint = new Paint();
        paint.setColor(indicatorColor);
        paint.setAntiAlias(true);
    }

    /**
     * This is the extra width the selected bar gets. With widths of 10 and 20 px the delta is 10.
     * Re-run it whenever either width changes.
     */
    private void computeExpandDelta() {
        indicatorExpandDelta = indicatorExpandWidth - indicatorWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (indicatorCount == 0) {
            return;
        }

        // Each bar adds its width plus one space, truncated to int at each step. Bars of 20, 10
        // and 10 px with 10 px spacing give 60.
        float contentWidth = 0;
        for (int i = 0; i < indicatorCount; i++) {
            IndicatorItem indicatorItem = indicators.get(i);
            contentWidth = (int) (contentWidth + indicatorItem.currentWidth + indicatorSpace);
        }

        float drawStart = getWidth() / 2f - contentWidth / 2f;
        float drawTop = getHeight() / 2f - indicatorWidth / 2f;
        // The bar height equals indicatorWidth and the corner radius is half of it, so unselected
        // bars draw as circles and the selected one as a pill.
        float drawBottom = drawTop + (int) indicatorWidth;
        for (int i = 0; i < indicatorCount; i++) {
            IndicatorItem item = indicators.get(i);
            float xPos = drawStart + item.currentWidth / 2f;
            rectF.set(xPos - item.currentWidth / 2f, drawTop, xPos + item.currentWidth / 2f, drawBottom);
            paint.setColor(item.color);
            canvas.drawRoundRect(rectF, indicatorWidth / 2f, indicatorWidth / 2f, paint);
            drawStart += item.currentWidth + indicatorSpace;
        }
    }

    public void setDefaultIndicatorCount(int defaultIndicatorCount) {
        this.defaultIndicatorCount = defaultIndicatorCount;
        int pageCount = defaultIndicatorCount;
        if (pageCount == -1) {
            pageCount = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        }
        updateIndicators(pageCount, lastSelectPosition);
    }

    /**
     * The argument is a dimension resource id and is resolved to pixels here.
     */
    public void setPointWidth(int widthPx) {
        indicatorWidth = getResources().getDimensionPixelSize(widthPx);
        computeExpandDelta();
        updateIndicators(indicatorCount, lastSelectPosition);
    }

    public void setPointExpandWidth(int widthPx) {
        indicatorExpandWidth = getResources().getDimensionPixelSize(widthPx);
        computeExpandDelta();
        updateIndicators(indicatorCount, lastSelectPosition);
    }

    /**
     * Stores the colour only. Existing bars keep their colour until the next rebuild or scroll.
     */
    public void setPointColor(int colorId) {
        indicatorColor = getResources().getColor(colorId);
    }

    public void setPointUnselectedColor(int colorId) {
        indicatorUnSelectedColor = getResources().getColor(colorId);
    }

    /**
     * 获取 viewPager 对象
     *
     * @return viewPager 对象
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            if (this.viewPager.getAdapter() != null) {
                this.viewPager.getAdapter().unregisterDataSetObserver(adapterObserver);
            }
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            updateIndicators(0, 0);
            return;
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
            updateIndicators(adapter.getCount(), viewPager.getCurrentItem());
        } else {
            updateIndicators(0, 0);
        }
    }

    /**
     * currentWidth and color are what onDraw paints for this bar.
     */
    private class IndicatorItem {
        private float expandWidth;
        private float normalWidth;
        private float currentWidth;
        private int color;
        private boolean selected;

        private IndicatorItem(float expandWidth, float normalWidth, float currentWidth) {
            this.expandWidth = expandWidth;
            this.normalWidth = normalWidth;
            this.currentWidth = currentWidth;
        }
    }

    /**
     * Rebuilds every bar from scratch and drops any mid-scroll widths. A pageCount of 0 always
     * clears the bars. The selected bar is currentItem modulo the count, so item 7 with 3 bars
     * selects bar 1.
     */
    private void updateIndicators(int pageCount, int currentItem) {
        if (pageCount == 0) {
            this.indicatorCount = 0;
        } else {
            if (defaultIndicatorCount == -1) {
                this.indicatorCount = pageCount;
            } else {
                this.indicatorCount = defaultIndicatorCount;
            }
        }

        indicators.clear();
        for (int pointIndex = 0; pointIndex < indicatorCount; pointIndex++) {
            IndicatorItem item = new IndicatorItem(indicatorExpandWidth, indicatorWidth, indicatorWidth);
            indicators.add(item);

            item.color = indicatorUnSelectedColor;
            if (pointIndex == currentItem % indicatorCount) {
                item.currentWidth = indicatorExpandWidth;
                item.selected = true;
                item.color = indicatorColor;
            }
        }

        lastSelectPosition = currentItem;
        invalidate();
    }

    /**
     * Rebuilds the bars when the pager's adapter reports changed or invalidated data.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) {
                return;
            }
            updateIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
            invalidate();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            if (viewPager == null) {
                return;
            }
            updateIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
            invalidate();
        }
    };

    /**
     * Moves the data observer from the old adapter to the new one, so only the current adapter
     * triggers rebuilds.
     */
    private ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter,
                                     PagerAdapter newAdapter) {
            if (oldAdapter != null) {
                oldAdapter.unregisterDataSetObserver(adapterObserver);
            }

            if (newAdapter == null) {
                updateIndicators(0, 0);
            } else {
                newAdapter.registerDataSetObserver(adapterObserver);
                updateIndicators(newAdapter.getCount(), viewPager.getCurrentItem());
                invalidate();
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        float lastOffset = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (indicatorCount == 0 || viewPager == null) {
                return;
            }
            if (debug) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer
                        .append("\n")
                        .append("position : ").append(position).append("\n")
                        .append("positionOffset : ").append(positionOffset).append("\n")
                        .append("positionOffsetPixels : ").append(positionOffsetPixels).append("\n")
                        .append("currentIndex : ").append(viewPager.getCurrentItem()).append("\n");

                DebugLogger.getInstance().debug(stringBuffer.toString());
            }

            // The left bar shrinks and fades as the right one grows. At offset 0.25 with widths 10
            // and 20, left becomes 17.5 and right becomes 12.5.
            float restOffset = 1f - positionOffset;

            IndicatorItem leftItem = indicators.get(position % indicatorCount);
            leftItem.currentWidth = indicatorWidth + indicatorExpandDelta * restOffset;
            leftItem.color = (int) argbEvaluator.evaluate(restOffset, indicatorUnSelectedColor, indicatorColor);

            // The modulo wraps the last bar to the first for carousels.
            IndicatorItem rightItem = indicators.get((position + 1) % indicatorCount);
            rightItem.currentWidth = indicatorWidth + indicatorExpandDelta * positionOffset;
            rightItem.color = (int) argbEvaluator.evaluate(positionOffset, indicatorUnSelectedColor, indicatorColor);

            invalidate();
        }

        @Override
        public void onPageSelected(int selectPosition) {
            if (debug) {
                DebugLogger.getInstance().debug("selectPosition : " + selectPosition);
                DebugLogger.getInstance().debug("lastSelectPosition : " + lastSelectPosition);
            }
            if (indicatorCount == 0 || lastSelectPosition == selectPosition || viewPager == null) {
                return;
            }

            for (int position = 0; position < indicatorCount; position++) {
                IndicatorItem currentItem = indicators.get(position);
                // Only bars sitting exactly at normal or expanded width are switched. Bars caught
                // mid-scroll are left for the idle rebuild.
                if (position == selectPosition % indicatorCount && currentItem.currentWidth == indicatorWidth) {
                    currentItem.currentWidth = indicatorExpandWidth;
                    currentItem.color = indicatorColor;
                } else if (position != selectPosition % indicatorCount && currentItem.currentWidth == indicatorExpandWidth) {
                    currentItem.currentWidth = indicatorWidth;
                    currentItem.color = indicatorUnSelectedColor;
                }
            }
            lastSelectPosition = selectPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, a full rebuild snaps every bar to its final width and
            // colour.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateIndicators(indicatorCount, lastSelectPosition);
            }
        }
    };
}
