/*
 * Draws month-grouped date headers over a list of trade records. getItemOffsets leaves a
 * header-sized gap above each item that begins a month group, and onDraw paints a header into each
 * gap. onDrawOver paints a sticky header for each visible group, which stays at the top until the
 * next group's header pushes it up. All three read the same list, comparing item times through
 * isGroupStart or the formatted date text. Paints and sizes are set up once in the constructor.
 */
package com.lanvano.yqg.adapters.itemDecorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.response.TradeDetailResponse;
import com.lanvano.yqg.utilities.DateUtils2;

import java.util.List;

public final class TradeDetailDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> mDates;
    /**
     * Lazy so that dpToPx runs on first use, after the constructor has stored context, since field
     * initializers run before that assignment.
     */
    private final Lazy headerHeight = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return ScreenUtils.dpToPx(getContext(), 48);
        }
    });

    private final Lazy textPadding = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return ScreenUtils.dpToPx(getContext(), 20);
        }
    });

    private final Lazy backgroundPaint = LazyKt.lazy(new Function0<Paint>() {
            @Override
            public Paint invoke() {
                return new Paint();
            }
        });
    private final Lazy mTextPaint = LazyKt.lazy(new Function0<Paint>() {
        @Override
        public Paint invoke() {
            return new Paint();
        }
    });

    public final Context getContext(){
        return context;
    };

    private Paint.FontMetrics fontMetrics;

    private final int getHeaderHeight() {
        return ((Number) this.headerHeight.getValue()).intValue();
    }

    private final int getTextPadding() {
        return ((Number) this.textPadding.getValue()).intValue();
    }

    private final Paint getBackgroundPaint() {
        return (Paint) this.backgroundPaint.getValue();
    }

    private final Paint getMTextPaint() {
        return (Paint) this.mTextPaint.getValue();
    }

    /**
     * Must run before any draw call, because both draw methods read fontMetrics to center the
     * text.
     */
    private final void initTextPaint() {
        this.getMTextPaint().setAntiAlias(true);
        this.getMTextPaint().setColor(ContextCompat.getColor(this.context, R.color.black4));
        this.getMTextPaint().setStrokeWidth(1.0F);
        this.getMTextPaint().setTextSize((float) ScreenUtils.dpToPx(this.context, 13));
        this.getMTextPaint().setStrokeCap(Paint.Cap.SQUARE);
        Paint.FontMetrics textMetrics = this.getMTextPaint().getFontMetrics();
        this.fontMetrics = textMetrics;
    }

    private final void initBackgroundPaint() {
        this.getBackgroundPaint().setAntiAlias(true);
        this.getBackgroundPaint().setColor(ContextCompat.getColor(this.context, R.color.yqg_background_color));
        this.getBackgroundPaint().setStrokeWidth((float) this.getHeaderHeight());
        this.getBackgroundPaint().setStrokeCap(Paint.Cap.SQUARE);
    }

    private final boolean isGroupStart(int position) {
        // Position 0 always starts a group. Later positions start one when their month differs
        // from the previous item's. Negative positions and positions at or past the list end never do.
        return position == 0 || position > 0 && position < this.mDates.size() && !DateUtils2.isSameMonth(this.mDates.get(position).getTime(), this.mDates.get(position - 1).getTime());
    }

    /**
     * Returns the sentinel "-1" for positions outside the list, such as RecyclerView.NO_POSITION
     * for a view being removed, and onDrawOver skips that value.
     */
    private final String getDateText(int position) {
        if (position < 0 || position >= this.mDates.size()) {
            return "-1";
        } else {
            String dateText = DateUtils2.formatMsToDateAndMonthChinese(this.mDates.get(position).getTime());
            return dateText;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Positions at or past the list end keep the offsets set by the superclass.
        if (position < this.mDates.size()) {
            // Group starts get a top gap one header tall, and all other items get none.
            outRect.top = position != 0 && !this.isGroupStart(position) ? 0 : this.getHeaderHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        if (childCount > 0) {
            // Draws a date header above the first visible item of each group
            int i = 0;
            while (true) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                String text = this.getDateText(position);
                // Stops the scan early if the formatter yields empty text. The "-1" sentinel is
                // not empty, so out-of-range positions pass this check.
                if (TextUtils.isEmpty(text)) {
                    break;
                }

                if (this.isGroupStart(position)) {
                    int top = child.getTop() - this.getHeaderHeight();
                    int bottom = child.getTop();
                    c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.getBackgroundPaint());
                    // Baseline that centers the font box in the header: with top 0, bottom 144,
                    // font top -30 and font bottom 8, textY = (144 - 8 + 30) / 2 = 83.
                    float textY = ((float) (bottom + top) - this.fontMetrics.bottom - this.fontMetrics.top) / 2;
                    c.drawText(text, (float) (left + this.getTextPadding()), textY, this.getMTextPaint());
                }

                if (++i >= childCount) {
                    return;
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        if (childCount > 0) {
            // Sticky header: stays pinned at the top until the next group's header pushes it up
            String previousGroup = "-1";
            int i = 0;
            while (true) {
                View child = parent.getChildAt(i);

                int position = parent.getChildAdapterPosition(child);
                String groupId = this.getDateText(position);
                if (!Intrinsics.areEqual(groupId, "-1") && !Intrinsics.areEqual(groupId, previousGroup)) {
                    int viewBottom = child.getBottom();
                    // The header is pinned to the top of the list, or sits lower if its child is
                    // already below that line.
                    int headerBottom = Math.max(this.getHeaderHeight(), child.getTop());
                    // When the next item is in another month and this child's bottom is above the
                    // header's bottom, the header ends at the child's bottom, so it slides up.
                    // With a 144-pixel header, a child with top -50 and bottom 100 gives
                    // headerBottom = max(144, -50) = 144, then 100 because 100 < 144, so the
                    // header spans -44 to 100.
                    if (position + 1 < itemCount && !Intrinsics.areEqual(groupId, this.getDateText(position + 1)) && viewBottom < headerBottom) {
                        headerBottom = viewBottom;
                    }

                    c.drawRect((float) left, (float) (headerBottom - this.getHeaderHeight()), (float) right, (float) headerBottom, this.getBackgroundPaint());
                    float textY = ((float) (headerBottom - this.getHeaderHeight() + headerBottom) - this.fontMetrics.bottom - this.fontMetrics.top) / 2;

                    c.drawText(groupId, (float) (left + this.getTextPadding()), textY, this.getMTextPaint());
                }
                if (++i >= childCount) {
                    break;
                }

                // Updated only after the loop check, so each child is compared with the one above
                // it, and only the first visible child of each group draws a header.
                previousGroup = groupId;
            }
        }

    }

    /**
     * Context must be assigned before the init calls, which read it through the lazy sizes and
     * ContextCompat.
     */
    public TradeDetailDecoration(Context context, List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> mDates) {
        super();
        this.context = context;
        this.mDates = mDates;
        this.initBackgroundPaint();
        this.initTextPaint();
    }
}
