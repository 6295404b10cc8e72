/*
 * Turns a picked or captured picture into the app's square profile image. The Intent's data Uri is
 * decoded through the content resolver; without one, its "data" extra bitmap is used. The picture
 * is center-cropped, shrunk to at most 192 pixels a side, PNG-compressed and written over the
 * single profile file under the base folder. The static save methods chain Uri to bitmap to byte
 * stream, and the task reports the outcome with SavePhotoFinishedEvent and, on success,
 * PhotoChangeEvent.
 */
package de.elrenia.histo.elrenia.event.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoSaveTask extends AsyncTask<Void, Void, File> {
    public static final int ANDROID_ICON_SIZE = 192;
    public static final Bitmap.CompressFormat UPLOAD_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    public static final String FOLDER = "/profile";
    public static final String PROFILE_IMAGE_FILE_NAME = "profile_image.jpg";

    private final Context mContext;
    private final Bus mBus;
    private final Intent mIntent;
    private final File mBaseDir;

    public PhotoSaveTask(Context context, Bus bus, Intent intent, File dir) {
        mContext = context;
        mBus = bus;
        mIntent = intent;
        mBaseDir = dir;
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            if(mIntent == null) {
                return null;
            }
            Uri uri = mIntent.getData();
            if(uri != null) {
                return saveImageToLocalStorage(mContext, mBaseDir, uri);
            } else {
                Bitmap bitmap = (Bitmap) mIntent.getExtras().get("data");
                return saveImageToLocalStorage(mBaseDir, bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        // Posted on every completion, with success false and possibly a null file when nothing was
        // saved.
        mBus.post(new SavePhotoFinishedEvent(file != null && file.exists(), file));

        if(file != null && file.exists()) {
            // Invalidating drops Picasso's cached copy, because the new image reuses the same file
            // path.
            Picasso.with(mContext).invalidate(file);
            mBus.post(new PhotoChangeEvent());
        }
    }

    /**
     * On any path that passes the memory check, the input bitmap ends up recycled, either directly
     * or as the cropped or resized copy it may be identical to. The caller must not use it
     * afterwards.
     */
    public static File saveImageToLocalStorage(File basedir, Bitmap bmp) throws IOException {
        // No picture (one that could not be decoded) saves nothing.
        if (bmp == null) {
            return null;
        }
        Runtime.getRuntime().gc();
        // Estimates the heap still obtainable: the allowed maximum minus what the heap already
        // holds, plus its free part.
        long availableMemory = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();

        int cropWidth, cropHeight, x, y;
        // Crops a centered square of the shorter side. Example: 300x500 gives a 300x300 square at
        // x = 0, y = 250 - 150 = 100, which is then scaled to 192x192.
        if (bmp.getWidth() >= bmp.getHeight()) {
            cropWidth = bmp.getHeight();
            cropHeight = bmp.getHeight();
            x = bmp.getWidth() / 2 - bmp.getHeight() / 2;
            y = 0;
        } else {
            cropWidth = bmp.getWidth();
            cropHeight = bmp.getWidth();
            x = 0;
            y = bmp.getHeight() / 2 - bmp.getWidth() / 2;
        }

        // Memory needed is the larger of the cropped and the icon-sized bitmap. Example: ARGB_8888
        // at 3000x3000 needs 4*3000*3000 = 36,000,000 bytes, against 147,456 for 192x192.
        long requiredMemory = Math.max(getBytesPerPixel(bmp.getConfig()) * cropWidth * cropHeight, getBytesPerPixel(bmp.getConfig()) * ANDROID_ICON_SIZE * ANDROID_ICON_SIZE);

        if(availableMemory > requiredMemory) {
            Bitmap croppedBmp = Bitmap.createBitmap(bmp, x, y, cropWidth, cropHeight);
            // createBitmap can return the source itself when the region covers it whole. Recycling
            // only a distinct source keeps the bitmap still in use alive.
            if(bmp != croppedBmp) {
                bmp.recycle();
            }
            Bitmap resizedBmp;
            if(croppedBmp.getWidth() > ANDROID_ICON_SIZE) {
                resizedBmp = Bitmap.createScaledBitmap(croppedBmp, ANDROID_ICON_SIZE, ANDROID_ICON_SIZE, true);
            } else {
                resizedBmp = croppedBmp;
            }
            if(croppedBmp != resizedBmp) {
                croppedBmp.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resizedBmp.compress(UPLOAD_COMPRESS_FORMAT, 100, baos);
            byte[] bmpBytes = baos.toByteArray();
            baos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(bmpBytes);
            resizedBmp.recycle();
            return saveImageToLocalStorage(basedir, bais);
        } else {
            // Too little memory saves nothing and leaves the input bitmap unrecycled.
            return null;
        }
    }

    /**
     * Returns null when the resolver gives no stream for the Uri, or the stream is no picture.
     */
    public static File saveImageToLocalStorage(Context context, File basedir, Uri uri) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if(stream == null) {
            return null;
        }
        BufferedInputStream bStream = new BufferedInputStream(stream);

        Bitmap bmp = BitmapFactory.decodeStream(bStream);
        bStream.close();
        stream.close();
        return saveImageToLocalStorage(basedir, bmp);
    }

    public static File saveImageToLocalStorage(File basedir, InputStream stream) throws IOException {
        // The folder name is appended to the base path as a string, and the same file name is used
        // each time, so every save overwrites the previous profile image.
        File dir = new File(basedir + FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File image = new File(dir, PROFILE_IMAGE_FILE_NAME);

        OutputStream output = new FileOutputStream(image);

        byte[] buffer = new byte[1024];
        int n;
        try {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while (-1 != (n = stream.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } finally {
            // The caller's stream is closed here as well, also when the copy fails.
            stream.close();
            output.close();
        }

        return image;

    }

    /**
     * Gives bytes per pixel for the memory estimate; any other config, or null, counts as 1.
     */
    private static int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888)
            return 4;
        else if (config == Bitmap.Config.RGB_565)
            return 2;
        else if (config == Bitmap.Config.ARGB_4444)
            return 2;
        else if (config == Bitmap.Config.ALPHA_8)
            return 1;
        return 1;
    }
}
