/*
 * CardView that inflates a layout holding a ViewPager, then exposes that pager together with a new
 * CommonPagerAdapter.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.supertoolkit.R;

public class CommonViewPagerWrap extends CardView {

    private ViewPager wrapViewPager;
    private CommonPagerAdapter commonPagerAdapter;

    public CommonViewPagerWrap(Context context) {
        super(context);
    }

    public CommonViewPagerWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonViewPagerWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated into this card, so view_pager is looked up among the card's own
        // children.
        inflate(getContext(), R.layout.layout_common_view_pager, this);
        wrapViewPager = findViewById(R.id.view_pager);
        commonPagerAdapter = new CommonPagerAdapter();
    }

    public CommonPagerAdapter getCommonPagerAdapter() {
        return commonPagerAdapter;
    }

    public ViewPager getWrapViewPager() {
        return wrapViewPager;
    }
}
