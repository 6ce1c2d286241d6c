package com.zalrinia.joke;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Downloads one picture off the main thread, caches it under "_jokepic" and imageType + "_" + id
 * (the key loadImage looks up), and shows it when the view still waits for that url.
 */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final JokeAdapter adapter;
    private final ImageView imageView;
    private final String url;
    private final String id;
    private final String imageType;

    ImageLoadTask(JokeAdapter adapter, ImageView imageView, String url, String id, String imageType) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.url = url;
        this.id = id;
        this.imageType = imageType;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // urls[0] is the url execute was called with. The url field only serves the tag check.
        return adapter.downloadBitmap(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A failed download keeps the placeholder and caches nothing.
        if (bitmap == null) {
            return;
        }
        // Stored as PNG bytes so getBitmap can decode it on a later visit.
        adapter.imageCache.putBytes("_jokepic", imageType + "_" + id, adapter.toPngBytes(bitmap));
        // Rows are recycled. The tag names the url the view wants now, so a late picture for an
        // old row is not shown in it.
        if (url.equals(imageView.getTag())) {
            // A downloaded picture keeps the size its placeholder was given.
            adapter.setScaledBitmap(bitmap.getWidth(), bitmap.getHeight(), imageView, bitmap, true);
        }
    }
}
