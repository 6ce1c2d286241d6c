/*
 * Ties MainActivity's music to screen state: resumes it when the screen turns on and pauses it
 * when it turns off.
 */
package com.zalrinia.activity;

import com.zalrinia.net.ScreenCallback;

class MainLoadCallback implements ScreenCallback {

	final MainActivity activity;
	
	MainLoadCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScreenOn() {
		activity.resumeMusic();
	}

	@Override
	public void onScreenOff() {
		activity.pauseMusic();
	}

}
