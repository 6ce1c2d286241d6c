/*
 * Keeps the activity's current page and its tab menu in step with the ViewPager: each selected
 * page is recorded and passed to the menu's selectTab.
 */
package com.zalrinia.activity;

import android.support.v4.view.ViewPager;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MainActivity activity;
	
	int scrollOffset;
	
	int scrollRange;
	
	public MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
		// For example, tabOffset 10 and menuType 5 give an offset of 25 and a range of 50.
		scrollOffset = activity.tabOffset * 2 + activity.menuType;
		scrollRange = scrollOffset * 2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int page, float fraction, int pixels) {
	}

	@Override
	public void onPageSelected(int page) {
		activity.currentPage = page;
		activity.menu.selectTab(activity.currentPage);
	}

};
