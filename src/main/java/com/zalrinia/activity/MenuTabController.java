/*
 * Drives the four-tab joke menu: bindViews wires the tab title views, while tab clicks and
 * selectTab switch the ViewPager page and recolour the tabs. selectTab also maps the tab to a
 * content type and requests it through loadData, which shows a loading dialog and starts a
 * RequestTask whose reply goes to MainActivity.refreshHandler. The current type and the loading
 * dialog are static and shared with the handlers and runnables that hide the dialog or reload the
 * list. bindViews must run before applyTheme or selectTab, since every view field starts null.
 */
package com.zalrinia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.core.AppCache;
import com.zalrinia.dialog.LoadingDialog;
import com.zalrinia.joke.JokeAdapter;
import com.zalrinia.net.RequestTask;

import java.util.HashMap;
import java.util.Map;

public class MenuTabController {
	
	/**
	 * Content type of the selected tab, 50 to 53, or 0 until selectTab runs; its string form is
	 * the cache key.
	 */
	public static int currentType = 0;

	/**
	 * Replaced with a new dialog each time one is shown; null until the first show.
	 */
	public static LoadingDialog loadingDialog = null;

	/**
	 * Both handlers use the no-argument Handler constructor, so they bind to the Looper of the
	 * thread that first loads this class, and that thread must have one.
	 */
	public static Handler loadingHandler = new LoadingDialogHandler();

	public static Handler dismissHandler = new DismissDialogHandler();

	TextView menuName1 = null;

	TextView menuName2 = null;

	TextView menuName3 = null;

	TextView menuName4 = null;

	ImageView menuIcon1 = null;

	ImageView menuIcon2 = null;

	ImageView menuIcon3 = null;

	ImageView menuIcon4 = null;

	RelativeLayout gameTitleLayout1 = null;

	RelativeLayout gameTitleLayout2 = null;

	RelativeLayout gameTitleLayout3 = null;

	RelativeLayout gameTitleLayout4 = null;

	Context context = null;

	View currentView = null;
	
	/**
	 * Each tab listener holds this controller so that a click can call applyTheme on it.
	 */
	View.OnClickListener tab1Listener = new MenuTab1ClickListener(this);
	View.OnClickListener tab2Listener = new MenuTab2ClickListener(this);
	View.OnClickListener tab3Listener = new MenuTab3ClickListener(this);
	View.OnClickListener tab4Listener = new MenuTab4ClickListener(this);

	public MenuTabController(Context context) {
		this.context = context;
	}

	/**
	 * Same steps as LoadingDialogHandler, but run directly on the calling thread instead of
	 * through a message.
	 */
	static void showLoadingDialog() {
		loadingDialog = new LoadingDialog(MainActivity.instance);
		loadingDialog.setLoadingText("加载中，请稍后...");
		loadingDialog.showLoading();
	}
	
	/**
	 * Shows the loading dialog, then starts a RequestTask for the given type with an empty
	 * parameter map; the reply goes to MainActivity.refreshHandler.
	 */
	public static void loadData(int type, boolean refresh) {
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		new RequestTask(MainActivity.instance, type, params, null,
				MainActivity.refreshHandler).execute();
	}

	/**
	 * Highlights the chosen tab and resets the other three using the isNight flag from the "night"
	 * preferences. The chosen tab gets the day_rbtnp text colour and its r_bp icon in both modes;
	 * the rest get white text and r_b icons by day, or text_gfnight text and r_c icons at night.
	 * An index outside 0 to 3 changes nothing.
	 */
	@SuppressLint("ResourceAsColor")
	final void applyTheme(int tabIndex) {
		SharedPreferences sp = context.getSharedPreferences("night",
				Context.MODE_PRIVATE);
		switch (tabIndex) {
		case 0:
			menuName1.setTextColor(context.getResources().getColor(
					R.color.day_rbtnp));
			menuIcon1.setImageResource(R.drawable.r_bp1);
			// isNight defaults to false, so a missing preference means day colours.
			if (!sp.getBoolean("isNight", false)) {
				menuName2.setTextColor(context.getResources().getColor(
						R.color.white));
				menuName3.setTextColor(context.getResources().getColor(
						R.color.white));
				menuName4.setTextColor(context.getResources().getColor(
						R.color.white));
				menuIcon2.setImageResource(R.drawable.r_b2);
				menuIcon3.setImageResource(R.drawable.r_b3);
				menuIcon4.setImageResource(R.drawable.r_b4);
			} else {
				menuName2.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuName3.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuName4.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuIcon2.setImageResource(R.drawable.r_c2);
				menuIcon3.setImageResource(R.drawable.r_c3);
				menuIcon4.setImageResource(R.drawable.r_c4);
			}
			break;
		case 1:
			menuName2.setTextColor(context.getResources().getColor(
					R.color.day_rbtnp));
			menuIcon2.setImageResource(R.drawable.r_bp2);
			if (!sp.getBoolean("isNight", false)) {
				menuName1.setTextColor(context.getResources().getColor(
						R.color.white));
				menuName3.setTextColor(context.getResources().getColor(
						R.color.white));
				menuName4.setTextColor(context.getResources().getColor(
						R.color.white));
				menuIcon1.setImageResource(R.drawable.r_b1);
				menuIcon3.setImageResource(R.drawable.r_b3);
				menuIcon4.setImageResource(R.drawable.r_b4);
			} else {
				menuName1.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuName3.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuName4.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuIcon1.setImageResource(R.drawable.r_c1);
				menuIcon3.setImageResource(R.drawable.r_c3);
				menuIcon4.setImageResource(R.drawable.r_c4);
			}
			break;
		case 2:
			menuName3.setTextColor(context.getResources().getColor(
					R.color.day_rbtnp));
			menuIcon3.setImageResource(R.drawable.r_bp3);
			if (!sp.getBoolean("isNight", false)) {
				menuName1.setTextColor(context.getResources().getColor(
						R.color.white));
				menuName2.setTextColor(context.getResources().getColor(
						R.color.white));
				menuName4.setTextColor(context.getResources().getColor(
						R.color.white));
				menuIcon1.setImageResource(R.drawable.r_b1);
				menuIcon2.setImageResource(R.drawable.r_b2);
				menuIcon4.setImageResource(R.drawable.r_b4);
			} else {
				menuName1.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuName2.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuName4.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuIcon1.setImageResource(R.drawable.r_c1);
				menuIcon2.setImageResource(R.drawable.r_c2);
				menuIcon4.setImageResource(R.drawable.r_c4);
			}
			break;
		case 3:
			menuName4.setTextColor(context.getResources().getColor(
					R.color.day_rbtnp));
			menuIcon4.setImageResource(R.drawable.r_bp4);
			if (!sp.getBoolean("isNight", false)) {
				menuName1.setTextColor(context.getResources().getColor(
						R.color.white));
				menuName2.setTextColor(context.getResources().getColor(
						R.color.white));
				menuName3.setTextColor(context.getResources().getColor(
						R.color.white));
				menuIcon1.setImageResource(R.drawable.r_b1);
				menuIcon2.setImageResource(R.drawable.r_b2);
				menuIcon3.setImageResource(R.drawable.r_b3);
			} else {
				menuName1.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuName2.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuName3.setTextColor(context.getResources().getColor(
						R.color.text_gfnight));
				menuIcon1.setImageResource(R.drawable.r_c1);
				menuIcon2.setImageResource(R.drawable.r_c2);
				menuIcon3.setImageResource(R.drawable.r_c3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Applies the theme and page for the tab, records its content type and pauses any playing
	 * video, then requests data only when the cache has no entry for that type, so revisiting a
	 * loaded tab sends no request.
	 */
	public void selectTab(int index) {
		applyTheme(index);
		MainActivity.viewPager.setCurrentItem(index);

		// Tab index to content type: 0 to 53, 1 to 50, 2 to 51, 3 to 52. For example, index 2 sets
		// currentType to 51 and checks cache key "51"; other indexes leave 0.
		int type = 0;
		if (index == 0) {
			type = 53;
		} else if (index == 1) {
			type = 50;
		}else if (index == 2) {
			type = 51;
		}else if (index == 3) {
			type = 52;
		}
		currentType = type;

		if (JokeAdapter.currentVideo != null) {
			JokeAdapter.currentVideo.pause();
		}
		
		// A cached but empty list still counts as loaded; only a missing entry triggers a request.
		if (AppCache.dataCache.get(type + "") == null) {
			loadData(type, false);
		}

	}

	/**
	 * Looks up the four names, icons and title layouts under root and attaches a click listener to
	 * each title; MainActivity.viewPager must already be set, because the method ends by moving it
	 * to page 1.
	 */
	public void bindViews(View root) {
		menuName1 = (TextView) root.findViewById(R.id.menuName1);

		menuName2 = (TextView) root.findViewById(R.id.menuName2);

		menuName3 = (TextView) root.findViewById(R.id.menuName3);

		menuName4 = (TextView) root.findViewById(R.id.menuName4);
		
		menuIcon1 = (ImageView) root
				.findViewById(R.id.r_b1);

		menuIcon2 = (ImageView) root
				.findViewById(R.id.r_b2);

		menuIcon3 = (ImageView) root
				.findViewById(R.id.r_b3);

		menuIcon4 = (ImageView) root
				.findViewById(R.id.r_b4);

		gameTitleLayout1 = (RelativeLayout) root
				.findViewById(R.id.gameTitle1);

		gameTitleLayout1.setOnClickListener(tab1Listener);

		gameTitleLayout2 = (RelativeLayout) root
				.findViewById(R.id.gameTitle2);
		// currentView starts as the second tab's title, matching the page 1 that the pager is set
		// to below.
		currentView = gameTitleLayout2;
		
		gameTitleLayout2.setOnClickListener(tab2Listener);

		gameTitleLayout3 = (RelativeLayout) root
				.findViewById(R.id.gameTitle3);

		gameTitleLayout3.setOnClickListener(tab3Listener);

		gameTitleLayout4 = (RelativeLayout) root
				.findViewById(R.id.gameTitle4);

		gameTitleLayout4.setOnClickListener(tab4Listener);

		MainActivity.viewPager.setCurrentItem(1);
	}

}
