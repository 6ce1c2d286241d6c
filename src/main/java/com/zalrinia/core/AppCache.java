/*
 * Process-wide static state shared by the app: session and token strings, network type, paging
 * counters, login and night-mode flags, and a string-keyed cache of lists. All values are set when
 * the class is first loaded.
 */
package com.zalrinia.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AppCache {
    public static String sessionId = "";
    public static String accessToken = "";
    public static String deviceId = "";
    public static int networkType = 0;
    public static int pageSize = 1;
    public static int pageIndex = 0;
    public static int loadCount = 0;
    public static int errorCount = 0;

    public static Map dataCache = new HashMap();
    public static String userId = "";
    public static String nickName = "";
    /**
     * Random suffix from 0 to 999998.
     */
    public static String guestName = "游客_" + (new Random().nextInt(999999));
    public static String phoneNumber = "";
    public static boolean loggedIn = false;

    public static boolean nightMode = false;
    public static int screenWidth = 0;
    public static int playingPosition = -1;

    public static String dailyPath = "/jokedaily";
    /**
     * Uses the storage root from AppUtils; if no root is found, string concatenation turns the
     * null into the text "null".
     */
    public static String dailyCacheDir = AppUtils.getExternalStoragePath() + dailyPath + "/";

    /**
     * Creates an empty list for an unknown key, or a key holding null, and stores it, so callers
     * keep getting the same list for that key. The cast assumes whatever is stored under the key
     * is an ArrayList.
     */
    public static ArrayList getList(String key) {
        ArrayList list;
        if(dataCache.get(key) == null) {
            list = new ArrayList();
            dataCache.put(key, list);
        } else {
            list = (ArrayList) dataCache.get(key);
        }
        return list;
    }
}
