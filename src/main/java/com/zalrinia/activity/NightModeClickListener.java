/*
 * Toggles MainActivity between night and day mode based on the isNight flag in its preferences,
 * then calls notifyDataSetChanged on each joke adapter registered for types 50 to 53 so their
 * lists rebind their rows.
 */
package com.zalrinia.activity;

import android.view.View;

import com.zalrinia.joke.JokeAdapter;

class NightModeClickListener implements
			android.view.View.OnClickListener {
		final MainActivity activity;
		
		NightModeClickListener(MainActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			if (!activity.preferences.getBoolean("isNight", false)) {
				activity.switchToNightMode();
			} else {
				activity.switchToDayMode();
			}
			// An adapter may be absent for a type, so each lookup is null-checked before the cast.
			if (MainActivity.adapterMap.get("50") != null) {
				((JokeAdapter) MainActivity.adapterMap.get("50")).notifyDataSetChanged();
			}
			if (MainActivity.adapterMap.get("51") != null) {
				((JokeAdapter) MainActivity.adapterMap.get("51")).notifyDataSetChanged();
			}
			if (MainActivity.adapterMap.get("52") != null) {
				((JokeAdapter) MainActivity.adapterMap.get("52")).notifyDataSetChanged();
			}
			if (MainActivity.adapterMap.get("53") != null) {
				((JokeAdapter) MainActivity.adapterMap.get("53")).notifyDataSetChanged();
			}
		}

}
