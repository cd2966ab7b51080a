package com.dormerix.pager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The level list's base: the pager, its adapter and the indicator that SetPage sets up.
 */
public abstract class BaseSampleActivity extends FragmentActivity
{
	TestFragmentAdapter mAdapter;
	ViewPager mPager;
	CirclePageIndicator mIndicator;
}
