/*
 * A horizontal row of tabs that marks one child as selected and draws an indicator line along its
 * bottom edge. A click sets the current tab from the clicked view's id, recolors the old and new
 * titles, moves the attached ViewPager if there is one, and redraws. onDraw places the line from
 * currentTab and scrollOffset.
 */
package com.lanvano.YqgAndroid.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvano.YqgAndroid.R;

public class TabWithIndicator extends LinearLayout implements View.OnClickListener {

    private ViewPager viewPager;

    /**
     * Index of the selected child, and also the slot the indicator is drawn in.
     */
    private int currentTab = 0;

    /**
     * tab 数量
     */
    private int tabCount;

    /**
     * Drawn with Paint defaults, which are a black stroke of width 0, shown as a hairline.
     */
    private Paint linePaint;

    private int indicatorWidth = 0;
    private boolean drawScrollLine = true;

    /**
     * 底部选择框滚动的偏移量.
     */
    private int scrollOffset = 0;
    private LayoutInflater inflater;


    public TabWithIndicator(Context context) {
        super(context);
        init();
    }

    public TabWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabWithIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(LinearLayout.HORIZONTAL);
        linePaint = new Paint();
    }

    /**
     * 切换当前 tab.
     *
     * @param tabIndex 选中第tabIndex项
     */
    private void setCurrentTab(int tabIndex) {
        // An out-of-range index is ignored, so the selection and the pager stay as they were.
        if (tabIndex < 0 || tabIndex >= getChildCount()) {
            return;
        }
        // 取消前一个选中
        View preView = getChildAt(currentTab);
        preView.setSelected(false);
        TextView preText = (TextView) preView.findViewById(R.id.tv_tab_title);
        preText.setTextColor(ContextCompat.getColor(getContext(), R.color.medium_grey));
        // 选中
        currentTab = tabIndex;
        View currentView = getChildAt(currentTab);
        currentView.setSelected(true);
        TextView currentText = (TextView) currentView.findViewById(R.id.tv_tab_title);
        currentText.setTextColor(ContextCompat.getColor(getContext(), R.color.medium_blue));
        // set the ViewPager to currentTab
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        // redraw this
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawScrollLine) {
            float xSlotOffset;
            // With tabCount 0, the indicator spans the full width shifted by scrollOffset.
            if (tabCount == 0) {
                indicatorWidth = getWidth();
                xSlotOffset = scrollOffset;
            } else {
                indicatorWidth = getWidth() / tabCount;
                // indicator 相对当前 tab 的偏移，按 tab 数量缩放
                xSlotOffset = (scrollOffset - (currentTab * (getWidth() + viewPager.getPageMargin()))) / tabCount;
            }

            float xStartPos = currentTab * indicatorWidth + xSlotOffset;
            float xEndPos = (currentTab + 1) * indicatorWidth + xSlotOffset;
            // y is the view's height, so the line sits on the bottom edge.
            canvas.drawLine(xStartPos, getHeight(), xEndPos, getHeight(), linePaint);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is used as the tab index, so each tab child's id must equal its
        // position among the children.
        int position = v.getId();
        setCurrentTab(position);
    }

    public void setDrawScrollLine(boolean drawScrollLine) {
        this.drawScrollLine = drawScrollLine;
    }

    public boolean getDrawScrollLine() {
        return this.drawScrollLine;
    }
}
