/*
 * Builds and signs the order string for the activity's chosen payMethod, then hands it to a
 * background AlipayPayThread; an exception while building it shows a short failure toast.
 */
package com.zalrinia.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalrinia.crypto.RsaSigner;

import java.net.URLEncoder;

class AlipayClickListener implements
		android.view.View.OnClickListener{
	
	final SelectActivity activity;
	
	AlipayClickListener(SelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// 准备订单信息
			Log.i("ExternalPartner", "onItemClick");
			String orderInfo = SelectActivity.getOrderContent(activity.payMethod);
			String sign = RsaSigner.sign(orderInfo, "YOUR_RSA_PRIVATE_KEY");
			sign = URLEncoder.encode(sign);
			// The signature covers only the order text, so it is appended after signing, quoted
			// and URL-encoded, followed by the sign type.
			orderInfo += "&sign=\"" + sign + "\"&" + SelectActivity.signType();

			Log.i("alipay-sdk", "info = " + orderInfo);

			final String payInfo = orderInfo;

			new AlipayPayThread(this, payInfo).start();

		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(activity, "失败", Toast.LENGTH_SHORT)
					.show();

		}
	}

}
