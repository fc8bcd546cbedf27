/*
 * Grid decoration that reserves gaps of dividerWidth around items and paints them in dividerColor.
 * getItemOffsets works out spanCount, spanSizeLookup and bottomBoundary for each item and stores
 * them in fields. onDraw reads those fields again, so it depends on offsets having been measured
 * first. Only a GridLayoutManager gets any spacing.
 */
package com.lanvano.yqg.yqg.adapters.itemDecorations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * 类似于 Android Framework 提供的 {@links DividerItemDecoration}
 * 用于 GridLayoutManager 左右上下的间隔
 */

public class GridLayoutManageDecorator extends RecyclerView.ItemDecoration {
    /**
     * 分割线宽度
     */
    private int dividerWidth;
    /**
     * 分割线颜色
     */
    private int dividerColor;
    private Paint paint;

    private int spanCount;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * 小于该位置的 item 才绘制 bottom 区域
     */
    private int bottomBoundary;

    /**
     * A width of 0 or less is raised to 1.
     */
    public GridLayoutManageDecorator(int dividerColor, int dividerWidth) {
        this.dividerColor = dividerColor;
        this.dividerWidth = Math.max(1, dividerWidth);

        initPaint();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The error is logged and outRect is left as it is, so the item gets no spacing.
        if (layoutManager == null || adapter == null) {
            AppLogger.getInstance().logError(getClass().getSimpleName() + ": layoutManager or adapter is null.");
            return;
        }

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayout = (GridLayoutManager) layoutManager;
            spanCount = gridLayout.getSpanCount();
            spanSizeLookup = gridLayout.getSpanSizeLookup();

            // The position is the adapter position, and bottomBoundary is the first position of
            // the last row. With 10 items and 3 spans, 9 % 3 + 1 = 1, so the boundary is 9; with 9
            // items, 8 % 3 + 1 = 3, so positions 6 to 8 get no bottom gap.
            int pos = parent.getChildViewHolder(view).getAdapterPosition();
            //这个位置在最下面几个的话，不绘制 bottom 区域
            bottomBoundary = adapter.getItemCount() - ((adapter.getItemCount() - 1) % spanCount + 1);


            // An item is at the right edge when its span index plus its span size fills the row,
            // so full-width items before it do not shift the columns.
            if (spanSizeLookup.getSpanIndex(pos, spanCount) + spanSizeLookup.getSpanSize(pos) == spanCount
                    || spanSizeLookup.getSpanSize(pos) == spanCount
                    ) {
                // 如果在最右边或者横跨整行，不绘制 right 区域
                outRect.set(0,
                        pos < spanCount ? dividerWidth : 0,
                        0,
                        pos < bottomBoundary ? dividerWidth : 0);
            } else {
                // Items that do not end their row also reserve a right gap. The top gap goes only
                // to positions below spanCount; with 3 spans, positions 0 to 2 get it.
                outRect.set(0, pos < spanCount ? dividerWidth : 0,
                        dividerWidth,
                        pos < bottomBoundary ? dividerWidth : 0);
            }

        }


    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // spanCount, spanSizeLookup and bottomBoundary here are the values left by the latest
        // getItemOffsets call.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(childView);

            // As in getItemOffsets, every test here uses the adapter position, not the child
            // index among visible children.
            if (pos < spanCount) {
                // 需要绘制第一行的 top 分割线
                canvas.drawRect(childView.getLeft(), childView.getTop() - dividerWidth,
                        childView.getRight(), childView.getTop(),
                        paint);
            }
            // The right strip runs from dividerWidth above the item to dividerWidth below it, so
            // it also fills the corners where the top and bottom strips meet.
            if (spanSizeLookup.getSpanIndex(pos, spanCount) + spanSizeLookup.getSpanSize(pos) != spanCount
                    && spanSizeLookup.getSpanSize(pos) != spanCount) {
                // 如果右边有 item 且没有横跨整行，才需要绘制 right 分割线
                canvas.drawRect(childView.getRight(), childView.getTop() - dividerWidth,
                        childView.getRight() + dividerWidth,
                        childView.getBottom() + dividerWidth,
                        paint);
            }
            // The bottom strip covers only the item's own width; the right strips fill the
            // corners.
            if (pos < bottomBoundary) {
                //如果在最后几个，不绘制 bottom 分割线
                canvas.drawRect(childView.getLeft(), childView.getBottom(),
                        childView.getRight(), childView.getBottom() + dividerWidth,
                        paint);
            }

        }

    }
}
