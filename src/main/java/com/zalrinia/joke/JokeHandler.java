/*
 * Receives vote request results and acts only when the result text is "true" for pending type 1 or
 * 2. In that case it shows the chosen zan or cai icon on the stored view and the count saved by
 * sendVote plus one. Any other type or result leaves the views unchanged.
 */
package com.zalrinia.joke;

import android.os.Handler;
import android.os.Message;

import com.bjbx.jokexmsj.R;

 class JokeHandler extends Handler {
	final JokeAdapter adapter;

	JokeHandler(JokeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {

		String result = msg.obj.toString();
		if ("true".equals(result)) {

			if(adapter.pendingType == 1){
				adapter.pendingIcon.setImageResource(R.drawable.zan_2);
				adapter.pendingCountView.setText(""+(adapter.zanCount+1));
			}else if(adapter.pendingType == 2){
				adapter.pendingIcon.setImageResource(R.drawable.cai_2);
				adapter.pendingCountView.setText(""+(adapter.caiCount+1));
			}
		}
	}
}
