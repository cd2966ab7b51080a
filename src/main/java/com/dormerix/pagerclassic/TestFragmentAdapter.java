/*
 * Supplies the pager with one fresh TestFragment per position, with the page count held in mCount.
 * The constructor also stores the given number in seasonNumber.
 */
package com.dormerix.pagerclassic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	

    public TestFragmentAdapter(FragmentManager fm, int number) {
        super(fm);   
        seasonNumber = number;
    }

    /**
     * Starts at one page until setCount is called.
     */
    private int mCount =1;
    private int seasonNumber = 0;

    @Override
    public Fragment getItem(int position) {    
    	return TestFragment.newInstance(position);
            
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Accepts only counts from 1 to 2000. Other values are ignored and the pager is not notified.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 2000) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

	@Override
	public int getIconResId(int index) {
		// Returns icon id 0 for every page.
		return 0;
	}
}
