/*
 * Static helpers: classify the current connection, find a usable storage root, turn server JSON
 * arrays into lists of ItemAll according to a command code, and print tagged log lines. Callers
 * pass in the Context and the response text; no state is kept between calls.
 */
package com.zalrinia.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.zalrinia.item.ItemAll;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Returns 0 when there is no active network or it is neither Wi-Fi nor mobile. Returns 1 for
     * Wi-Fi. For mobile it returns 2 on GPRS, EDGE or CDMA and 3 on any other subtype, so an LTE
     * connection gives 3.
     */
    public static int getNetworkType(Context context) {
        int nRet = 0;
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            nRet = 1;
        } else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if ((info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)||
                    (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE)||
                    (info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)){
                nRet = 2;
            } else {
                nRet = 3;
            }
        }

        return nRet;
    }

    /**
     * Returns null when nothing is found or an exception is thrown.
     */
    public static String getExternalStoragePath() {
        String path = null;
        try {
            // 判断SD卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState()
                    .equals(android.os.Environment.MEDIA_MOUNTED);

            // The File objects are created in a different order from the one they are checked in
            // below.
            File externalSd = new File("/external_sd");
            File udisk = new File("/udisk");
            File internal = new File("/mnt/internal");

            // Preference order: mounted primary external storage, then /udisk, then /external_sd,
            // then /mnt/internal; the first one that exists wins.
            if (sdCardExist) {// 如果SD卡存在，则获取跟目录
                path = Environment.getExternalStorageDirectory().toString();
            } else if (udisk.exists()) {
                path = udisk.toString();
            } else if (externalSd.exists()) {
                path = externalSd.toString();
            } else if (internal.exists()) {
                path = internal.toString();
            }
        } catch (Exception e) {
        }

        return path;
    }

    /**
     * msg must be JSON array text, or the constructor throws JSONException. Each getX call also
     * throws if its key is missing or has the wrong type, which aborts the whole parse with no
     * partial list. An unknown cmd returns an empty list after the text is still parsed; for
     * example "[]" with any cmd gives an empty list.
     */
    public static ArrayList parseItems(String msg, int cmd) throws JSONException {
        ArrayList list = new ArrayList();

        JSONArray ja = new JSONArray(msg);
        switch (cmd) {
            // Text records: content, source and author fields plus the embedded top comment, with
            // no media URLs or sizes.
            case 51:
                for (int i=0; i<ja.length(); i++) {
                    JSONObject joke = ja.getJSONObject(i);
                    ItemAll item = new ItemAll();
                    item.setId(joke.getLong("id"));
                    item.setTitle(joke.getString("title"));
                    item.setContent(joke.getString("content"));
                    item.setSource(joke.getString("source"));
                    item.setAuthor(joke.getString("author"));
                    item.setAuthorIcon(joke.getString("authorIcon"));
                    item.setZanTimes(joke.getInt("zanTimes"));
                    item.setCaiTimes(joke.getInt("caiTimes"));
                    item.setCommentTimes(joke.getInt("commentTimes"));
                    item.setShareTimes(joke.getInt("shareTimes"));
                    item.setCommentId(joke.getLong("commentId"));
                    item.setComment(joke.getString("comment"));
                    item.setCommentAuthor(joke.getString("cauthor"));
                    item.setCommentAuthorIcon(joke.getString("cauthorIcon"));
                    item.setCommentZanTimes(joke.getInt("czanTimes"));
                    item.setCommentDate(joke.getString("cdate"));
                    item.setDate(joke.getString("date"));
                    list.add(item);
                }
                break;
            // Video records: "videoUrl" is stored through setMediaUrl, together with the poster,
            // size and tags.
            case 50:
                for (int i=0; i<ja.length(); i++) {
                    JSONObject joke = ja.getJSONObject(i);
                    ItemAll item = new ItemAll();
                    item.setId(joke.getLong("id"));
                    item.setTitle(joke.getString("title"));
                    item.setPosterUrl(joke.getString("posterUrl"));
                    item.setMediaUrl(joke.getString("videoUrl"));
                    item.setWidth(joke.getInt("width"));
                    item.setHeight(joke.getInt("height"));
                    item.setSource(joke.getString("source"));
                    item.setAuthor(joke.getString("author"));
                    item.setAuthorIcon(joke.getString("authorIcon"));
                    item.setTags(joke.getString("tags"));
                    item.setZanTimes(joke.getInt("zanTimes"));
                    item.setCaiTimes(joke.getInt("caiTimes"));
                    item.setCommentTimes(joke.getInt("commentTimes"));
                    item.setShareTimes(joke.getInt("shareTimes"));
                    item.setCommentId(joke.getLong("commentId"));
                    item.setComment(joke.getString("comment"));
                    item.setCommentAuthor(joke.getString("cauthor"));
                    item.setCommentAuthorIcon(joke.getString("cauthorIcon"));
                    item.setCommentZanTimes(joke.getInt("czanTimes"));
                    item.setCommentDate(joke.getString("cdate"));
                    item.setDate(joke.getString("date"));
                    list.add(item);
                }
                break;
            // Same fields as case 50, except that the media URL comes from "picUrl" instead of
            // "videoUrl".
            case 53:
                for (int i=0; i<ja.length(); i++) {
                    JSONObject joke = ja.getJSONObject(i);
                    ItemAll item = new ItemAll();
                    item.setId(joke.getLong("id"));
                    item.setTitle(joke.getString("title"));
                    item.setPosterUrl(joke.getString("posterUrl"));
                    item.setMediaUrl(joke.getString("picUrl"));
                    item.setWidth(joke.getInt("width"));
                    item.setHeight(joke.getInt("height"));
                    item.setSource(joke.getString("source"));
                    item.setAuthor(joke.getString("author"));
                    item.setAuthorIcon(joke.getString("authorIcon"));
                    item.setTags(joke.getString("tags"));
                    item.setZanTimes(joke.getInt("zanTimes"));
                    item.setCaiTimes(joke.getInt("caiTimes"));
                    item.setCommentTimes(joke.getInt("commentTimes"));
                    item.setShareTimes(joke.getInt("shareTimes"));
                    item.setCommentId(joke.getLong("commentId"));
                    item.setComment(joke.getString("comment"));
                    item.setCommentAuthor(joke.getString("cauthor"));
                    item.setCommentAuthorIcon(joke.getString("cauthorIcon"));
                    item.setCommentZanTimes(joke.getInt("czanTimes"));
                    item.setCommentDate(joke.getString("cdate"));
                    item.setDate(joke.getString("date"));
                    list.add(item);
                }
                break;
            // Records with totalNum and a picUrl stored through setPicUrl, plus counters and the
            // top comment; there are no author, source or content fields.
            case 52:
                for (int i=0; i<ja.length(); i++) {
                    JSONObject joke = ja.getJSONObject(i);
                    ItemAll item = new ItemAll();
                    item.setId(joke.getLong("id"));
                    item.setTotalNum(joke.getInt("totalNum"));
                    item.setTitle(joke.getString("title"));
                    item.setPicUrl(joke.getString("picUrl"));
                    item.setZanTimes(joke.getInt("zanTimes"));
                    item.setCaiTimes(joke.getInt("caiTimes"));
                    item.setCommentTimes(joke.getInt("commentTimes"));
                    item.setShareTimes(joke.getInt("shareTimes"));
                    item.setCommentId(joke.getLong("commentId"));
                    item.setComment(joke.getString("comment"));
                    item.setCommentAuthor(joke.getString("cauthor"));
                    item.setCommentAuthorIcon(joke.getString("cauthorIcon"));
                    item.setCommentZanTimes(joke.getInt("czanTimes"));
                    item.setCommentDate(joke.getString("cdate"));
                    item.setDate(joke.getString("date"));
                    list.add(item);
                }
                break;
            // One joke's comments, with the keys of its top comment.
            case 54:
                // Each element fills only the comment fields; the joke's own fields are left unset
                // on the item.
                for (int i=0; i<ja.length(); i++) {
                    JSONObject joke = ja.getJSONObject(i);
                    ItemAll item = new ItemAll();
                    item.setCommentId(joke.getLong("commentId"));
                    item.setComment(joke.getString("comment"));
                    item.setCommentAuthor(joke.getString("cauthor"));
                    item.setCommentAuthorIcon(joke.getString("cauthorIcon"));
                    item.setCommentZanTimes(joke.getInt("czanTimes"));
                    item.setCommentDate(joke.getString("cdate"));
                    list.add(item);
                }
                break;
        }

        return list;
    }

    /**
     * Every message gets a fixed prefix so these lines can be filtered in standard output.
     */
    public static void log(String msg) {
        System.out.println("JOKES *** " + msg);
    }
}
