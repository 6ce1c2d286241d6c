/*
 * Each task makes one request. The constructor reads the address from resources, and
 * doInBackground builds the body, posts it and reads the reply, returning null on any exception or
 * non-200 status. onPostExecute, back on the main thread, sends a null to MainActivity's toast
 * handler and MenuTabController's dismissHandler, and sends a text reply to the handler the caller
 * gave.
 */
package com.zalrinia.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.bjbx.jokexmsj.R;
import com.zalrinia.activity.MainActivity;
import com.zalrinia.activity.MenuTabController;
import com.zalrinia.core.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * POSTs cmd and the params, form-encoded in UTF-8, to the server_url address off the main
 * thread, and hands the reply body to the handler as Message.obj, with cmd as arg1. A failed
 * request shows a toast, hides the loading dialog and hands nothing on.
 */
public class RequestTask extends AsyncTask<Void, Void, String> {
    private final String serverUrl;
    private final int cmd;
    private final Map params;
    private final Handler handler;

    /** The fourth argument is passed as null by every caller and is not used. */
    public RequestTask(Context context, int cmd, Map params, Object unused, Handler handler) {
        this.serverUrl = context.getString(R.string.server_url);
        this.cmd = cmd;
        this.params = params;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... nothing) {
        try {
            // cmd goes first, unencoded, and every entry follows URL-encoded after '&'. Keys and
            // values become text with + "", so a null value is sent as "null". For example, cmd 7
            // with page=1 gives "cmd=7&page=1". A null params map throws here and ends as a failed
            // request.
            StringBuilder body = new StringBuilder("cmd=" + cmd);
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                body.append('&').append(URLEncoder.encode(entry.getKey() + "", "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue() + "", "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Ten seconds to connect and twenty per read; a timeout throws and fails the request.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the body, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0;) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            AppUtils.log("request " + cmd + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            // Needs MainActivity.instance to be set, that is, the main screen must have been
            // created.
            Message.obtain(MainActivity.toastHandler, 0,
                    MainActivity.instance.getString(R.string.request_failed)).sendToTarget();
            MenuTabController.dismissHandler.sendEmptyMessage(0);
        } else {
            // what is 0, arg1 is cmd and obj is the reply, so a single handler can tell replies to
            // different commands apart by arg1.
            Message.obtain(handler, 0, cmd, 0, result).sendToTarget();
        }
    }
}
