/*
 * Supplies the pages of a pager, creating one TestFragment per position. It reports a page count
 * that starts at 1 and can be changed through setCount, and it returns icon resource 0 for every
 * index.
 */
package com.dormerix.pager2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    /**
     * Starts at 1 so the pager always has at least one page before setCount is called.
     */
    private int mCount = 1;
    private int seasonNumber = 0;

    public TestFragmentAdapter(FragmentManager fm, int seasonNum) {
        super(fm);
        seasonNumber = seasonNum;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment on each call, keyed only by its position.
        return TestFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        // Counts outside 1 to 2000 are ignored, and the pager is notified only when the value is
        // accepted.
        if (count > 0 && count <= 2000) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

}
