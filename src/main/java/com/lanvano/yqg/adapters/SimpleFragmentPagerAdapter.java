/*
 * Backs a fragment pager with two parallel lists of pages and their titles, filled in step by
 * addFragment, so index i of each belongs to the same page. clearFragments empties both lists and
 * refreshes the pager.
 */
package com.lanvano.yqg.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * Titles are looked up by the same index as fragments, so every fragment must be added through
     * this method to keep the two lists aligned.
     */
    public void addFragment(Fragment fragment, String userInfo_title) {
        fragments.add(fragment);
        titles.add(userInfo_title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    public void clearFragments() {
        fragments.clear();
        titles.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object mObject) {
        // 返回POSITION_NONE，刷新时该Fragment会被destroy并重新create
        return POSITION_NONE;
    }

}
