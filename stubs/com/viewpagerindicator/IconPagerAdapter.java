/*
 * Stand-in for the view pager indicator library's IconPagerAdapter (the served build is tied to
 * the old support library's ViewPager): the adapter's icon for each page.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);
}
