/*
 * Downloads an image from a URL on a background thread and stores it as the square profile image
 * through PhotoSaveTask. On success it clears Picasso's cache entry for the file and posts
 * PhotoChangeEvent.
 */
package de.elrenia.histo.elrenia.event.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class PhotoLoadTask extends AsyncTask<Void, Void, File> {
    private final Context mContext;
    private final Bus mBus;
    private final String mUrl;
    private final File mBaseDir;

    public PhotoLoadTask(Context context, Bus bus, String url, File dir) {
        mContext = context;
        mBus = bus;
        mUrl = url;
        mBaseDir = dir;
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            // Picasso's blocking get() must not run on the main thread, which is why it sits in
            // doInBackground.
            Bitmap bitmap = Picasso.with(mContext).load(mUrl).get();

            return PhotoSaveTask.saveImageToLocalStorage(mBaseDir, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        // A failed download or save posts nothing.
        if(file != null && file.exists()) {
            Picasso.with(mContext).invalidate(file);
            mBus.post(new PhotoChangeEvent());
        }
    }
}
