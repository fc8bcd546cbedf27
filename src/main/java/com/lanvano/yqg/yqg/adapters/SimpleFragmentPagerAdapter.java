/*
 * Pages a set of titled fragments in a ViewPager. Fragments and titles are added in pairs, and the
 * whole set can be dropped and rebuilt. Because getItemPosition always reports POSITION_NONE,
 * every notifyDataSetChanged makes the pager recreate its pages through getItem.
 */
package com.lanvano.yqg.yqg.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 此适配器支持在页面切换过程中重新设置fragments，清空时使用【clearFragments】
 */

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Parallel to titles: index i of both lists belongs to the same page, and only addFragment and
     * clearFragments keep them in step.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }


    @Override
    public Fragment getItem(int position) {
        // Positions at or beyond getCount throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Does not notify the pager; callers call notifyDataSetChanged after adding so the pager sees
     * the new count.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    /**
     * 清空所有的fragment
     */
    public void clearFragments() {
        // 仅将持有的引用置空
        this.fragments.clear();
        this.titles.clear();
        notifyDataSetChanged();
    }

    /**
     * 返回POSITION_NONE，当调用notifyDataSetChanged()时，会重新调用getItem()重新绘制页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
