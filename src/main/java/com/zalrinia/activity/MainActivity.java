/*
 * Builds the main screen: four pull-to-refresh lists paged in a ViewPager, a tab menu, night and
 * day switching, and a ScreenReceiver registered for the activity's life. The activity, the pager
 * and the per-page lists and adapters sit in static fields so that handlers and other classes can
 * reach them. Each loaded batch goes through bindListData, which appends it to AppCache's list for
 * that type and then messages MenuTabController.dismissHandler. A pull on any list posts a reload
 * runnable, and returning from a joke's comments updates the row that was commented.
 */
package com.zalrinia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.core.AppCache;
import com.zalrinia.core.AppUtils;
import com.zalrinia.core.ToastHost;
import com.zalrinia.item.ItemAll;
import com.zalrinia.joke.JokeAdapter;
import com.zalrinia.mylistview.XListView;
import com.zalrinia.mylistview.XListViewListener;
import com.zalrinia.net.ScreenReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The main screen: four pages of jokes in a ViewPager, one per menu tab, in the order of the
 * types 53, 50, 51 and 52.
 */
public class MainActivity extends Activity implements XListViewListener {

	public static MainActivity instance;

	public static ViewPager viewPager;

	public static Handler refreshHandler = new ListRefreshHandler();

	public static Handler toastHandler = new ToastHandler();

	/** "0".."3": the pages' lists, in tab order. */
	public static Map listViewMap = new HashMap();

	/** "50".."53": the adapter of that type's list. */
	public static Map adapterMap = new HashMap();

	SharedPreferences preferences;

	MenuTabController menu;

	/**
	 * The page shown; applyMode passes it to menu.applyTheme.
	 */
	int currentPage;

	int tabOffset;

	int menuType;

	View root;

	ScreenReceiver screenReceiver;

	/** Set when the screen going off paused the video, so that screen on resumes only that. */
	boolean pausedByScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RequestTask reads this static to build its failure toast, so it points at the newest
		// main screen.
		instance = this;
		AppCache.screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The mode survives restarts in the "night" preferences under "isNight"; applyMode writes
		// it back.
		preferences = getSharedPreferences("night", Context.MODE_PRIVATE);
		AppCache.nightMode = preferences.getBoolean("isNight", false);
		Thread.setDefaultUncaughtExceptionHandler(new ToastHost(this));

		AppCache.networkType = AppUtils.getNetworkType(this);
		// With no network only a dialog appears; the rest of the setup still runs.
		if (AppCache.networkType == 0) {
			new AlertDialog.Builder(this).setMessage(R.string.no_network)
					.setPositiveButton(R.string.ok, new CancelDialogListener(this)).show();
		}

		setContentView(R.layout.activity_main);
		root = findViewById(R.id.main_root);
		// A new screen loads its lists anew.
		AppCache.dataCache.clear();
		// Cleared together with the cache so that bindListData makes fresh adapters for these new
		// lists instead of notifying adapters bound to an earlier screen's lists.
		adapterMap.clear();
		// The four lists are made once and kept; the pager adapter adds and removes these same
		// views rather than inflating new ones.
		final View[] pages = new View[4];
		for (int i = 0; i < pages.length; i++) {
			XListView list = new XListView(this);
			list.setPullRefreshEnable(true);
			list.setPullLoadEnable(true);
			list.setXListViewListener(this);
			listViewMap.put(i + "", list);
			pages[i] = list;
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is its list itself, so the view returned is also the key that
				// isViewFromObject compares.
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

		menu = new MenuTabController(this);
		menu.bindViews(root);
		findViewById(R.id.night_btn).setOnClickListener(new NightModeClickListener(this));
		findViewById(R.id.set_btn).setOnClickListener(new OpenSetClickListener(this));
		// Must come after root and menu are set, since applyMode uses both; it also writes the
		// stored mode back to the preferences.
		applyMode(AppCache.nightMode);

		// Registered here and unregistered in onDestroy.
		screenReceiver = new ScreenReceiver(new MainLoadCallback(this));
		registerReceiver(screenReceiver, ScreenReceiver.filter());
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	/** Appends a loaded batch to the type's list, making its adapter the first time. */
	public void bindListData(String type, ListView list, ArrayList items) {
		// The adapter holds this same cached list, so later batches only need a notify. For type
		// "50", the first batch makes and binds the adapter; the second appends and notifies.
		AppCache.getList(type).addAll(items);
		JokeAdapter adapter = (JokeAdapter) adapterMap.get(type);
		if (adapter == null) {
			adapter = new JokeAdapter(this, AppCache.getList(type), type);
			adapterMap.put(type, adapter);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The same message RequestTask sends after a failed request, so success and failure both
		// end with it.
		MenuTabController.dismissHandler.sendEmptyMessage(0);
	}

	@Override
	public void onRefresh() {
		// Posted through a Handler made on the calling thread, so the reload runs after XListView
		// has finished dispatching the touch that called this.
		new Handler().post(new ClearAndReloadRunnable(this));
	}

	@Override
	public void onLoadMore() {
		new Handler().post(new ReloadRunnable(this));
	}

	void switchToNightMode() {
		applyMode(true);
	}

	void switchToDayMode() {
		applyMode(false);
	}

	private void applyMode(boolean night) {
		// commit writes synchronously, before the mode is applied to the views.
		preferences.edit().putBoolean("isNight", night).commit();
		AppCache.nightMode = night;
		root.setBackgroundColor(getResources().getColor(night ? R.color.night_bg : R.color.day_bg));
		menu.applyTheme(currentPage);
	}

	void pauseMusic() {
		// The flag is set only when a video was actually playing, so a video the user paused stays
		// paused when the screen comes back on.
		if (JokeAdapter.currentVideo != null && JokeAdapter.currentVideo.isPlaying()) {
			JokeAdapter.currentVideo.pause();
			pausedByScreen = true;
		}
	}

	void resumeMusic() {
		if (pausedByScreen && JokeAdapter.currentVideo != null) {
			JokeAdapter.currentVideo.start();
		}
		// Cleared every time, so a later screen-on does not restart the video.
		pausedByScreen = false;
	}

	/** Back from a joke's comments: a posted comment counts on its row and shows as the top one. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 1 counts; a back press with no data, or any other value, leaves the
		// rows untouched.
		if (data == null || data.getIntExtra("result", 0) != 1) {
			return;
		}
		// The row is looked up in the list of the current tab's type, at the "position" extra in
		// the returned data.
		String type = MenuTabController.currentType + "";
		ItemAll item = (ItemAll) AppCache.getList(type).get(data.getIntExtra("position", 0));
		// One more comment, e.g. 4 becomes 5, and the new comment becomes the row's top comment.
		item.setCommentTimes(item.getCommentCount() + 1);
		item.setComment(data.getStringExtra("comment"));
		((JokeAdapter) adapterMap.get(type)).notifyDataSetChanged();
	}
}
