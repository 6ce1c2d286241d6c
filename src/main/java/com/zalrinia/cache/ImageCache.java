package com.zalrinia.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalrinia.core.AppCache;
import com.zalrinia.core.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures kept on storage under AppCache.dailyCacheDir, one file per folder and key.
 */
public class ImageCache {
    /**
     * The context is not kept. Paths come from AppCache.
     */
    public ImageCache(Context context) {
    }

    private File file(String folder, String key) {
        // Plain string joining: folder is added straight after dailyCacheDir, with no separator in
        // between.
        return new File(AppCache.dailyCacheDir + folder, key);
    }

    /** The cached picture, or null when there is none. */
    public Bitmap getBitmap(String folder, String key) {
        File file = file(folder, key);
        // A file that exists but can't be decoded also gives null.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** Stores an encoded picture; a failure is logged and the picture is simply not cached. */
    public void putBytes(String folder, String key, byte[] data) {
        File file = file(folder, key);
        // Makes the folder on first use.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (Exception e) {
            AppUtils.log("cannot cache " + file + ": " + e);
        }
    }
}
