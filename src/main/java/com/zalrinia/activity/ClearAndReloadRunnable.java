/*
 * Empties the cached list for the current tab type in place and reloads that type; when the type
 * has no cache entry it does nothing.
 */
package com.zalrinia.activity;

import java.util.ArrayList;

import com.zalrinia.core.AppCache;

class ClearAndReloadRunnable implements Runnable {
	
	final MainActivity activity;
	
	ClearAndReloadRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The cache key is the type's string form, so currentType 50 looks up "50".
		String key = MenuTabController.currentType + "";
		if (AppCache.dataCache.get(key) != null) {
			((ArrayList) AppCache.dataCache.get(key)).clear();
			MenuTabController.loadData(MenuTabController.currentType, true);
		}
	}
}
