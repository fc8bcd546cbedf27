/*
 * Lays out an optional title and a list of tag labels left to right, wrapping to a new row when a
 * child would overflow the width. onMeasure measures each child, computes its rectangle and caches
 * it in childRects. onLayout only places children at those cached rectangles, so it depends on
 * onMeasure having run for the current children. Each row is tagHeight tall, with children centred
 * in it.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagLayout extends ViewGroup {
    /**
     * Spacing and row height are fixed pixel values, computed once when the class loads.
     */
    private static float tagHorizontalSpacing = ScreenUtils.dpToPx(5);
    private static float tagVerticalSpacing = ScreenUtils.dpToPx(5);
    private static int tagHeight = ScreenUtils.dpToPx(18);

    /**
     * Indexed like the children and only grown here, with entries reused, so just the first
     * getChildCount entries are current.
     */
    List<Rect> childRects = new ArrayList<>();
    private Context context;

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (isInEditMode()) {
            // Sample content for the layout editor preview.
            setTags("预览标题", Arrays.asList("标签文本1", "标签文本2"));
        }
    }

    public void setTags(String title, List<String> tags) {
        // Old children are removed first, so each call replaces the whole content; a non-empty
        // title is always the first child.
        removeAllViews();
        if (!TextUtils.isEmpty(title)) {
            addTitleView(title);
        }
        if (!CollectionUtils.isEmpty(tags)) {
            for (String tag : tags) {
                addTagView(tag);
            }
        }
        invalidate();
    }

    private void addTitleView(String title) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
        addView(textView);
    }

    private void addTagView(String tag) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(
                new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        textView.setPadding(
                ScreenUtils.dpToPx(5),
                ScreenUtils.dpToPx(1),
                ScreenUtils.dpToPx(5),
                ScreenUtils.dpToPx(1));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(tag);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_high_light_color));
        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_tag_background));
        addView(textView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightUsed = 0;

        int widthUsed = 0;

        int maxWidthUsed = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, heightUsed);

            // An unspecified width never wraps, giving a single row. Example with 10px spacing,
            // 36px rows and width 100: children of 50 and 40 put the first at x 0; then 60+40+10
            // exceeds 100, so the second goes to row top 46 at x 0.
            if (widthMode != MeasureSpec.UNSPECIFIED &&
                    widthUsed + child.getMeasuredWidth() + tagHorizontalSpacing > widthSize) {
                heightUsed = (int) (heightUsed + tagHeight + tagVerticalSpacing);
                // The child is measured again because heightUsed changed, and heightUsed limits
                // the height offered to it.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, heightUsed);
                widthUsed = 0;
            }

            Rect rect;
            if (childRects.size() <= i) {
                rect = new Rect();
                childRects.add(rect);
            } else {
                rect = childRects.get(i);
            }

            int childTop = heightUsed + (tagHeight - child.getMeasuredHeight()) / 2;
            rect.set(widthUsed,
                    childTop,
                    widthUsed + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());

            // widthUsed includes the spacing after each child, so the reported width carries one
            // trailing spacing.
            widthUsed = (int) (widthUsed + child.getMeasuredWidth() + tagHorizontalSpacing);
            maxWidthUsed = Math.max(maxWidthUsed, widthUsed);
        }

        // With no children the result is 0 wide and one row tall; in the example above it is 60 by
        // 82.
        setMeasuredDimension(maxWidthUsed, heightUsed + tagHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = childRects.get(i);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because measureChildWithMargins casts each child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
