/*
 * Runs the payment call off the UI thread with the signed order string, logs the returned string,
 * and posts it to the activity's paymentHandler as a what=1 message when it contains either
 * success marker; otherwise nothing is posted.
 */
package com.zalrinia.activity;

import android.os.Message;

import com.zalrinia.core.AppUtils;

class AlipayPayThread extends Thread{
	
	final AlipayClickListener owner;				
	private final String payInfo;				
	
	AlipayPayThread(AlipayClickListener owner,String payInfo){
		this.owner = owner;
		this.payInfo = payInfo;
	}
	
	@Override
	public void run() {
		com.a.a.a.c.a alipay = new com.a.a.a.c.a(owner.activity,
				owner.activity.paymentHandler);

		// 调用支付接口，获取支付结果
		String result = alipay.a(payInfo);

		AppUtils.log("result = *" + result);
		if (result.indexOf("success=\"true\"") > 0
				|| result.indexOf("9000") > 0) {
			Message m = new Message();
			m.what = 1;
			m.obj = result;
			owner.activity.paymentHandler.sendMessage(m);
		}
	}

}
