package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.zalrinia.core.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;

class ListRefreshHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			String result = msg.obj.toString();
			try {
				ArrayList list = AppUtils
						.parseItems(result, MenuTabController.currentType);
				ListView currentList = null;
				if ("53".equals(MenuTabController.currentType + "")) {
					currentList = (ListView) MainActivity.listViewMap.get("0");
				}else if ("50".equals(MenuTabController.currentType + "")) {
					currentList = (ListView) MainActivity.listViewMap.get("1");
				}else if ("51".equals(MenuTabController.currentType + "")) {
					currentList = (ListView) MainActivity.listViewMap.get("2");
				}else if ("52".equals(MenuTabController.currentType + "")) {
					currentList = (ListView) MainActivity.listViewMap.get("3");
				} 
				MainActivity.instance.bindListData(MenuTabController.currentType + "",
						currentList, list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
