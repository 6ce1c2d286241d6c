/*
 * Click on the fourth tab title: moves the ViewPager to page 3 and highlights tab 3 through the
 * shared controller.
 */
package com.zalrinia.activity;

import android.view.View;

class MenuTab4ClickListener implements
		android.view.View.OnClickListener {
	final MenuTabController controller;
	
	MenuTab4ClickListener(MenuTabController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		MainActivity.viewPager.setCurrentItem(3);
		controller.applyTheme(3);
	}
}
