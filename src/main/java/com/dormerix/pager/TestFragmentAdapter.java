/*
 * Supplies pager pages, each a TestFragment built with its page index; the page count starts at 1
 * and changes only through setCount.
 */
package com.dormerix.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	private int mCount = 1;
	private int seasonNumber = 0;
	
	public TestFragmentAdapter(FragmentManager fm,int sn) {
		super(fm);
		seasonNumber = sn;
	}

	@Override
	public Fragment getItem(int position) {
		return TestFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}

	/**
	 * Values outside 1 to 2000 are ignored; an accepted value refreshes the pager through
	 * notifyDataSetChanged.
	 */
	public void setCount(int count) {
		if (count > 0 && count <= 2000) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
}
