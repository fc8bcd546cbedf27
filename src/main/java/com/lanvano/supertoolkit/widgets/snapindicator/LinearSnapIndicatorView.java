/*
 * Draws a centered row of rounded bars, one per item of a RecyclerView's adapter, with the
 * selected bar wider and in the selected color. attachToRecyclerView stores the list, takes its
 * item count through updateIndicator and registers an adapter observer and a scroll listener.
 * These update itemCount, selectedIndex and totalWidth and call invalidate, and onDraw lays the
 * bars out from those fields. Until a list is attached, itemCount is 0 and nothing is drawn.
 */
package com.lanvano.supertoolkit.widgets.snapindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.supertoolkit.R;

/**
 * Indicator for a snapping RecyclerView; the selected item is drawn wider.
 */
public class LinearSnapIndicatorView extends View {
    private int itemCount;
    private float indicatorWidth, indicatorSpacing;
    private float totalWidth;
    private int unselectedColor, selectedColor;
    private Paint selectedPaint, unselectedPaint;
    private int selectedIndex;
    private RectF rect = new RectF();
    private float expandedWidth;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public LinearSnapIndicatorView(Context context) {
        super(context);
        this.initAttributes(context, null, 0);
    }

    public LinearSnapIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs, 0);
    }

    public LinearSnapIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without XML attributes both paints get the same color resource, so the selected bar
        // differs only by its width.
        if (attrs == null) {
            this.indicatorWidth = getResources().getDimensionPixelOffset(R.dimen.ds10);
            this.expandedWidth = getResources().getDimensionPixelOffset(R.dimen.ds20);
            this.indicatorSpacing = getResources().getDimensionPixelOffset(R.dimen.ds10);
            this.selectedColor = getResources().getColor(R.color.superkit_5c4de8);
            this.unselectedColor = getResources().getColor(R.color.superkit_5c4de8);
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearSnapIndicatorView);
            this.indicatorWidth = typedArray.getDimensionPixelOffset(R.styleable.LinearSnapIndicatorView_indicatorWidth, getResources().getDimensionPixelOffset(R.dimen.ds10));
            this.indicatorSpacing = typedArray.getDimensionPixelOffset(R.styleable.LinearSnapIndicatorView_indicatorSpace, getResources().getDimensionPixelOffset(R.dimen.ds10));
            this.expandedWidth = typedArray.getDimensionPixelOffset(R.styleable.LinearSnapIndicatorView_indicatorExpandWidth, getResources().getDimensionPixelOffset(R.dimen.ds20));
            this.selectedColor = typedArray.getColor(R.styleable.LinearSnapIndicatorView_indicatorColor, getResources().getColor(R.color.superkit_5c4de8));
            this.unselectedColor = typedArray.getColor(R.styleable.LinearSnapIndicatorView_indicatorUnSelectedColor, getResources().getColor(R.color.superkit_d8d8d8));
            typedArray.recycle();
        }
        this.selectedPaint = new Paint();
        this.selectedPaint.setColor(selectedColor);
        this.selectedPaint.setAntiAlias(true);
        this.unselectedPaint = new Paint();
        this.unselectedPaint.setColor(this.unselectedColor);
        this.unselectedPaint.setAntiAlias(true);
    }

    /**
     * Follows the list: its item count, and the item that a settled scroll shows first. The list
     * needs its LinearLayoutManager and adapter set first.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A layout manager of another type makes this cast throw ClassCastException.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.getAdapter().registerAdapterDataObserver(adapterObserver);
        recyclerView.addOnScrollListener(scrollListener);
        // Selection starts at the first item whatever the list's current scroll position.
        updateIndicator(recyclerView.getAdapter().getItemCount(), 0);
        invalidate();
    }

    private void updateIndicator(int itemCount, int selectedIndex) {
        this.itemCount = itemCount;
        this.selectedIndex = selectedIndex;

        // Example: 3 items, indicatorWidth 10, expandedWidth 20 and spacing 10 give 2*10 + 20 +
        // 2*10 = 60. With 0 items the value goes negative, but onDraw returns early then and never
        // uses it.
        this.totalWidth = (itemCount - 1) * indicatorWidth + expandedWidth + (itemCount - 1) * indicatorSpacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount == 0) {
            return;
        }
        // Left edge of the centered row: in a 200-pixel-wide view with totalWidth 60 it is 100 -
        // 30 = 70, so with the middle bar selected the bars span 70-80, 90-110 and 120-130.
        float l = getWidth() / 2f - totalWidth / 2;
        float startY = getHeight() / 2f - indicatorWidth / 2f;
        float endY = startY + indicatorWidth;
        for (int i = 0; i < itemCount; i++) {
            float width = indicatorWidth;
            if (i == selectedIndex) {
                width = expandedWidth;
            }
            float halfWidth = width / 2f;
            float centerX = l + halfWidth;

            rect.set(centerX - halfWidth, startY, centerX + halfWidth, endY);
            // Bars are indicatorWidth tall, so a corner radius of half that rounds unselected bars
            // into circles and the selected one into a pill.
            canvas.drawRoundRect(rect, indicatorWidth / 2f, indicatorWidth / 2f, i == selectedIndex ? selectedPaint : unselectedPaint);
            // Advances past this bar and its gap; the gap added after the last bar is never drawn
            // over.
            l += width;
            l += indicatorSpacing;
        }
    }

    /**
     * Only the whole-data onChanged notification is handled; it recounts the items and moves the
     * selection back to the first item.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // adapter data changed
            updateIndicator(recyclerView.getAdapter().getItemCount(), 0);
            invalidate();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Starts at -1, which matches no scroll state, so the first state change cannot count as
        // the end of a settle.
        private int lastState = -1;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only a fling that settles and stops moves the selection; a drag released without
            // settling goes from DRAGGING to IDLE and leaves it unchanged.
            if (lastState == RecyclerView.SCROLL_STATE_SETTLING && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // settling has finished, move the indicator to the first fully visible item
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                // -1 means no item is fully visible, in which case the selection is kept.
                if (position != -1 && selectedIndex != position) {
                    selectedIndex = position;
                    invalidate();
                }
            }
            lastState = newState;
        }
    };
}
