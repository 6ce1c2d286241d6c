package com.zalrinia.activity;

import android.support.v4.view.bk;

public class MainPageChangeListener implements bk {
	
	final MainActivity activity;
	
	int scrollOffset;
	
	int scrollRange;
	
	public MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
		scrollOffset = activity.tabOffset * 2 + activity.menuType;
		scrollRange = scrollOffset * 2;
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void a(int page, float fraction, int pixels) {
	}

	@Override
	public void a(int page) {
		activity.currentPage = page;
		activity.menu.selectTab(activity.currentPage);
	}

};
