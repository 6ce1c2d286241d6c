/*
 * Loads the comment list for the current joke at the page held in AppCache.pageIndex.
 */
package com.zalrinia.activity;

import com.zalrinia.core.AppCache;

class PlLoadRunnable implements Runnable {

	final Activity_Pl activity;

	PlLoadRunnable(Activity_Pl activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadComments(54, activity.jokeId, activity.keyword,
				AppCache.pageIndex);
	}

}
