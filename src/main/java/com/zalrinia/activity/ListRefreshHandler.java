/*
 * Receives a finished list request, parses the JSON text in msg.obj into items for the type in
 * msg.arg1, and binds them to that type's ListView on MainActivity. A parse failure posts a
 * request-failed toast and asks the shared dismiss handler to hide the loading dialog.
 */
package com.zalrinia.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.core.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;

class ListRefreshHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			String result = msg.obj.toString();
			// The type that was asked for, which the current tab may no longer be.
			int type = msg.arg1;
			try {
				ArrayList list = AppUtils
						.parseItems(result, type);
				ListView currentList = null;
				// Type codes map to page keys: 53 to "0", 50 to "1", 51 to "2", 52 to "3"; any
				// other type leaves the list null.
				if (type == 53) {
					currentList = (ListView) MainActivity.listViewMap.get("0");
				}else if (type == 50) {
					currentList = (ListView) MainActivity.listViewMap.get("1");
				}else if (type == 51) {
					currentList = (ListView) MainActivity.listViewMap.get("2");
				}else if (type == 52) {
					currentList = (ListView) MainActivity.listViewMap.get("3");
				} 
				MainActivity.instance.bindListData(type + "",
						currentList, list);
			} catch (JSONException e) {
				e.printStackTrace();
				Message.obtain(MainActivity.toastHandler, 0,
						MainActivity.instance.getString(R.string.request_failed)).sendToTarget();
				MenuTabController.dismissHandler.sendEmptyMessage(0);
			}
		}
	}
}
