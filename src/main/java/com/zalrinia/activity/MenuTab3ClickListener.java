/*
 * Click on the third tab title: moves the ViewPager to page 2 and highlights tab 2 through the
 * shared controller.
 */
package com.zalrinia.activity;

import android.view.View;

class MenuTab3ClickListener implements
		android.view.View.OnClickListener {

	final MenuTabController controller;	
	
	MenuTab3ClickListener(MenuTabController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		MainActivity.viewPager.setCurrentItem(2);
		controller.applyTheme(2);
	}

}
