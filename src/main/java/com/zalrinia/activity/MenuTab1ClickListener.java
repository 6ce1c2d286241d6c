/*
 * Click on the first tab title: moves the ViewPager to page 0 and highlights tab 0 through the
 * shared controller.
 */
package com.zalrinia.activity;

import android.view.View;

class MenuTab1ClickListener implements
		android.view.View.OnClickListener {
	final MenuTabController controller; 
	
	MenuTab1ClickListener(MenuTabController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		MainActivity.viewPager.setCurrentItem(0);
		controller.applyTheme(0);
	}
}
