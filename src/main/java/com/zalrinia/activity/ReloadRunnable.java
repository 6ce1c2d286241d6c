/*
 * Requests the current tab's type again without touching its cached list.
 */
package com.zalrinia.activity;

class ReloadRunnable implements Runnable {
	
	final MainActivity activity;
	
	ReloadRunnable(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		MenuTabController.loadData(MenuTabController.currentType, true);
	}

}
