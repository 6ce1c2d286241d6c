package com.zalrinia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;

/**
 * The pay screen: shows what is paid for and pays it with the payment SDK.
 */
public class SelectActivity extends Activity {

	/** Told of a paid result; set by launch. */
	static Handler resultHandler;

	PayItem payMethod = new PayItem();

	Handler paymentHandler = new PaymentHandler(this);

	/**
	 * The handler is static, so only the last launch's handler hears a result. extra is not used.
	 */
	public static void launch(Activity activity, String extra, Handler handler) {
		resultHandler = handler;
		activity.startActivity(new Intent(activity, SelectActivity.class));
	}

	/** The order in the key="value"&amp;... form that the signature is added to. */
	static String getOrderContent(PayItem item) {
		// Each value is put in double quotes as it stands, e.g.
		// subject="..."&body="..."&total_fee="...".
		return "subject=\"" + item.title + "\"&body=\"" + item.description
				+ "\"&total_fee=\"" + item.price + "\"";
	}

	/**
	 * The signature type, in the same quoted key="value" form as the order.
	 */
	static String signType() {
		return "sign_type=\"RSA\"";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);
		// The order is filled from resources before the views show it and before the button can be
		// pressed.
		payMethod.title = getString(R.string.pay_title);
		payMethod.price = getString(R.string.pay_price);
		payMethod.description = getString(R.string.pay_description);
		((TextView) findViewById(R.id.pay_title)).setText(payMethod.title);
		((TextView) findViewById(R.id.pay_price)).setText(payMethod.price);
		((TextView) findViewById(R.id.pay_description)).setText(payMethod.description);
		findViewById(R.id.pay_button).setOnClickListener(new AlipayClickListener(this));
	}
}
