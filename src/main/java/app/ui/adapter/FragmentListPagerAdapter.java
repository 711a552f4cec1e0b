/*
 * Feeds a ViewPager from a caller-owned list of Fragment instances: the page count is the list
 * size and page n is the fragment at index n. As a FragmentStatePagerAdapter it saves a fragment's
 * state when that page moves out of range.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> items) {
        super(fm);
        this.fragments = items;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
