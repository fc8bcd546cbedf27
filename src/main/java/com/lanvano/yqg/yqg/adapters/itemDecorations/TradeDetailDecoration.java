/*
 * Decoration that groups trade records by calendar day and draws a date header above each group.
 * getItemOffsets reserves a 48dp gap above the first record of each day, and onDraw paints the
 * header into that gap. onDrawOver paints on top of the items: for each visible child whose title
 * differs from the previous child's, it draws a header that stays pinned at the top, then moves up
 * as the group's last item scrolls past. The positions of the dates list must match the adapter's
 * positions.
 */
package com.lanvano.yqg.yqg.adapters.itemDecorations;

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

import com.lanvano.supertoolkit.screen.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.models.response.TradeDetailResponse;
import com.lanvano.yqg.yqg.utilities.TimeUtils;

import java.util.List;

public final class TradeDetailDecoration extends RecyclerView.ItemDecoration {

	private final Context context;

	public final Context getContext() {
		return this.context;
	}

    /**
     * Unboxes the lazily computed 48dp header height; the lazy computes it once and reuses it.
     */
    private final int getHeaderHeight() {
        return ((Number) this.headerHeight.getValue()).intValue();
    }

    private final Lazy headerHeight;

    private final int getTextStartPadding() {
        return ((Number) this.textStartPadding.getValue()).intValue();
    }

    /**
     * Lazy 20dp horizontal inset for the header text.
     */
    private final Lazy textStartPadding;

    private final Paint getBackgroundPaint() {
        return (Paint) this.backgroundPaint.getValue();
    }

    private final Lazy backgroundPaint;

    private final Paint getTextPaint() {
        return (Paint) this.textPaint.getValue();
    }

    private final Lazy textPaint;
    /**
     * Filled in by initTextPaint and used to centre the header text vertically.
     */
    private Paint.FontMetrics fontMetrics;

	/**
	 * The text size is set before getFontMetrics, so the cached metrics match the 13dp text.
	 */
	private void initTextPaint()
	{
		this.getTextPaint().setAntiAlias(true);
		this.getTextPaint().setColor(ContextCompat.getColor(this.context, R.color.black4));
		this.getTextPaint().setStrokeWidth(1.0F);
		this.getTextPaint().setTextSize((float)ScreenUtils.dpToPx(this.context, 13));
		this.getTextPaint().setStrokeCap(Paint.Cap.SQUARE);
		Paint.FontMetrics metrics = this.getTextPaint().getFontMetrics();
		this.fontMetrics = metrics;
	}

	private void initBackgroundPaint()
	{
		this.getBackgroundPaint().setAntiAlias(true);
		this.getBackgroundPaint().setColor(ContextCompat.getColor(this.context, R.color.yqg_background_color));
		int strokeWidth = this.getHeaderHeight();
		this.getBackgroundPaint().setStrokeWidth((float)strokeWidth);
		this.getBackgroundPaint().setStrokeCap(Paint.Cap.SQUARE);
	}

	private final boolean isGroupStart(int position)
	{
		// Position 0 always starts a group; a later position starts one when its day differs from
		// the previous record's day. For days A, A, B, positions 0 and 2 are starts. Negative or
		// out-of-range positions return false.
		return position == 0 || position > 0 && position < this.dates.size() && !TimeUtils.isSameDay(((TradeDetailResponse.TradeDetailBody.TradeDetailV2)this.dates.get(position)).getTime(), ((TradeDetailResponse.TradeDetailBody.TradeDetailV2)this.dates.get(position - 1)).getTime());
	}

	private final String formatGroupTitle(int position)
	{
		// Out-of-range positions, including the -1 that RecyclerView reports for a view without a
		// position, produce the "-1" marker that onDrawOver skips.
		if (position < 0 || position >= this.dates.size())
		{
			return "-1";
		}
		else
		{
			String title = TimeUtils.formatMsToDateAndMonthChinese(((TradeDetailResponse.TradeDetailBody.TradeDetailV2)this.dates.get(position)).getTime());
			return title;
		}
	}

	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		super.getItemOffsets(outRect, view, parent, state);
		int position = parent.getChildAdapterPosition(view);
		// Rows past the end of dates get no header gap; a position of -1 fails isGroupStart and
		// gets a top of 0.
		if (position >= this.dates.size())
		{
		}
		else
		{
			outRect.top = position == 0 || this.isGroupStart(position) ? this.getHeaderHeight() : 0;
		}
	}

	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		super.onDraw(c, parent, state);
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int childCount = parent.getChildCount();
		if (childCount <= 0)
		{
		}
		else
		{
			int i = 0;

			while (true)
			{
				int nextIndex = i + 1;
				View child = parent.getChildAt(i);
				int position = parent.getChildAdapterPosition(child);
				String title = this.formatGroupTitle(position);
				// The loop stops at the first child whose title is empty, so that child and every
				// child after it draw no header.
				if (TextUtils.isEmpty((CharSequence)title))
				{
					break;
				}

				if (this.isGroupStart(position))
				{
					// The header fills the gap that getItemOffsets reserved directly above the
					// child.
					int top = child.getTop() - this.getHeaderHeight();
					int bottom = child.getTop();
					c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.getBackgroundPaint());
					// Baseline = (top + bottom - fm.bottom - fm.top) / 2 centres the glyph box.
					// For top 0, bottom 144, fm.top -40 and fm.bottom 10, the baseline is (144 -
					// 10 + 40) / 2 = 87.
					float baseLine = (float) bottom + (float) top;
					baseLine -= this.fontMetrics.bottom;
					baseLine -= this.fontMetrics.top;
					baseLine /= (float)2;
					c.drawText(title, (float) (left + this.getTextStartPadding()), baseLine, this.getTextPaint());
				}

				if (nextIndex >= childCount)
				{
					break;
				}

				i = nextIndex;
			}
		}

	}

	/**
	 * Drawn after the items, so these headers cover them. previousHeaderContent starts at the "-1"
	 * marker, so the first child with a valid title always draws a header.
	 */
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		super.onDrawOver(c, parent, state);
		int itemCount = state.getItemCount();
		int childCount = parent.getChildCount();
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		String previousHeaderContent = "-1";
		if (childCount <= 0)
		{
		}
		else
		{
			int i = 0;

			while (true)
			{
				int nextIndex = i + 1;
				View child = parent.getChildAt(i);
				int position = parent.getChildAdapterPosition(child);
				String title = this.formatGroupTitle(position);
				if (!Intrinsics.areEqual((Object)title, (Object)"-1") && !Intrinsics.areEqual((Object)title, (Object)previousHeaderContent))
				{
					int bottom = child.getBottom();
					// layoutTop is the header's bottom edge: it is at least headerHeight, which
					// keeps the header pinned to the top, and it follows the child once the child
					// sits lower.
					int layoutTop = Math.max(this.getHeaderHeight(), child.getTop());
					// When the next record has a different title and this child's bottom is above
					// layoutTop, the header rides up on that bottom. With a 144px header and a
					// child bottom at 100, the header spans -44 to 100.
					int nextTop = position + 1;
					// 下一组的标题顶上来时，当前吸顶标题跟随 item 底部上移
					if (nextTop < itemCount)
					{
						if (!Intrinsics.areEqual((Object)title, (Object)this.formatGroupTitle(nextTop)))
						{
							if (bottom < layoutTop)
							{
								layoutTop = bottom;
							}
						}
					}

					c.drawRect((float) left, (float) (layoutTop - this.getHeaderHeight()), (float) right, (float) layoutTop, this.getBackgroundPaint());
					float baseLine = (float) (layoutTop - this.getHeaderHeight()) + (float) layoutTop;
					baseLine -= this.fontMetrics.bottom;
					baseLine -= this.fontMetrics.top;
					baseLine /= (float)2;
					c.drawText(title, (float)(left + this.getTextStartPadding()), baseLine, this.getTextPaint());
				}

				if (nextIndex >= childCount)
				{
					break;
				}

				i = nextIndex;
				// The comparison title comes from this child, even when it is "-1", so the next
				// child draws a header only if its title differs.
				previousHeaderContent = title;
			}
		}

	}

	/**
	 * Held by reference, so changes to the caller's list show up on the next layout and draw pass.
	 */
	private final List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> dates;

	public TradeDetailDecoration(Context context, List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> mDates) {
		super();
		// Each lazy reads getContext() only when first evaluated; the context is assigned further
		// down but before initBackgroundPaint, which is the first call that evaluates them.
		this.headerHeight = LazyKt.lazy(new Function0() {
			public final int computeHeight() {
				return ScreenUtils.dpToPx(TradeDetailDecoration.this.getContext(), 48);
			}

			@Override
			public Object invoke() {
				return (Integer) computeHeight();
			}
		});
		this.textStartPadding = LazyKt.lazy(new Function0() {
			public final int computePadding() {
				return ScreenUtils.dpToPx(TradeDetailDecoration.this.getContext(), 20);
			}

			@Override
			public Object invoke() {
				return (Integer) computePadding();
			}
		});
		// Both factories are shared singletons, but each call returns a new Paint, so every
		// decoration configures its own paints.
		this.backgroundPaint = LazyKt.lazy((Function0) BackgroundPaintFactory.INSTANCE);
		this.textPaint = LazyKt.lazy((Function0) TextPaintFactory.INSTANCE);
		this.context = context;
		dates = mDates;
		// These calls must stay after the context assignment, because they read the context and
		// force the header-height lazy.
		initBackgroundPaint();
		initTextPaint();
	}
}
