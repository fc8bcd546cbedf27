/*
 * Backs a FragmentPagerAdapter with two parallel lists that addPage fills. The fragment and the
 * title at the same index form one page. The page count is the fragment count, and pages appear in
 * the order they were added.
 */
package com.lanvano.bananalibrary.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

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
     * Both lists grow together, so every index valid for getItem is also valid for getPageTitle.
     */
    public void addPage(Fragment fragment, String title) {
        fragments .add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
