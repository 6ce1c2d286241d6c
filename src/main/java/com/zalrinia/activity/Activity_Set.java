/*
 * Settings screen that wires three click targets: the pay menu, an underlined link and a back
 * image. Each target gets its own listener built with this activity. The pay listener and
 * messageHandler are created once per activity instance.
 */
package com.zalrinia.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;

public class Activity_Set extends Activity {

	private View.OnClickListener payClickListener  = new SetQueryClickListener(this);
	Handler messageHandler = new SetMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		//返回按钮实现
		ImageView backSet=(ImageView)findViewById(R.id.backSet);

		RelativeLayout payMenu = (RelativeLayout) findViewById(R.id.mypay);

		payMenu.setOnClickListener(payClickListener);

		TextView link = (TextView) findViewById(R.id.link);
		// Underlines the link text and enables anti-aliasing by changing the paint directly, so
		// the layout text itself needs no markup.
		link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		link.getPaint().setAntiAlias(true);
		link.setOnClickListener(new SetLinkClickListener(this));

		backSet.setOnClickListener(new SetBackClickListener(this));
	}
}
