/*
 * Click on the second tab title: moves the ViewPager to page 1 and highlights tab 1 through the
 * shared controller.
 */
package com.zalrinia.activity;

import android.view.View;

class MenuTab2ClickListener implements
		android.view.View.OnClickListener {

	final MenuTabController controller;
	
	MenuTab2ClickListener(MenuTabController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		MainActivity.viewPager.setCurrentItem(1);
		controller.applyTheme(1);
	}

}
