/*
 * Writes bitmaps to the media store as JPEG on a background task and shrinks JPEG output toward a
 * byte limit by stepping down quality. Gallery images are named by one shared timestamp namer,
 * which adds a counter when several saves fall within the same second.
 */
package com.lanvano.supertoolkit.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lanvano.supertoolkit.device.MediaStoreInserter;
import com.lanvano.supertoolkit.log.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapSaver {

    /**
     * The quoted literal yields names like "IMG_" followed by date and time to the second. One
     * instance is shared by every save.
     */
    private static TimestampNamer timestampNamer = new TimestampNamer("'IMG'_yyyyMMdd_HHmmss");

    private static String tempDirName = "imageTemp";

    /**
     * 把一张图片写入到相册
     * @param context 用于获取ApplicationContext
     * @param bitmap  图片
     */
    public static void insertToGallery(Context context, final Bitmap bitmap) {
        // The application context is captured so that the background task does not hold on to the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    // Quality 100 JPEG. The whole encoded image is held in memory before
                    // insertion.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    ContentResolver contentResolver = appContext.getContentResolver();
                    // A single timestamp feeds both the generated name and the time passed to the
                    // inserter.
                    long currentTimeMillis = System.currentTimeMillis();
                    MediaStoreInserter.insertImage(contentResolver,
                            timestampNamer.nextName(currentTimeMillis),
                            currentTimeMillis,
                            null,
                            0,
                            outStream.toByteArray(),
                            bitmap.getWidth(),
                            bitmap.getHeight());
                } catch (Exception e) {
                }
                // Any exception above is swallowed, so the caller gets no signal of success or
                // failure.
                return new Object();
            }
        }.execute();
    }

    /**
     * Quality steps 100, 90, …, 0 until the output fits. Example: if even quality 0 is too large,
     * the loop runs 11 passes, ends with quality -10, and returns the oversized quality 0 bytes.
     * The bitmap's dimensions are never changed.
     */
    public static byte[] compressToSize(Bitmap bitmap, int maxBytes) {
        DebugLogger.getInstance().log("Original bitmap width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        DebugLogger.getInstance().log("After first compress: " + bitmap.getWidth() + " * " + bitmap.getHeight());
        while (out.toByteArray().length > maxBytes && quality >= 0) {
            DebugLogger.getInstance().log("In loop before compress, bytes=" + out.toByteArray().length);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            DebugLogger.getInstance().log("In loop after compress: " + bitmap.getWidth() + " * " + bitmap.getHeight());
            quality -= 10;
        }
        return out.toByteArray();
    }

    private static class TimestampNamer {
        private long lastTimeMillis;
        private int duplicateCount;
        private SimpleDateFormat dateFormat;

        public TimestampNamer(String pattern) {
            this.dateFormat = new SimpleDateFormat(pattern);
        }

        public String nextName(long timeMillis) {
            Date date = new Date(timeMillis);
            String name = dateFormat.format(date);
            // Compares whole seconds. Saves at .400 and .900 of the same second yield NAME and
            // NAME_1, and a third gives NAME_2. lastTimeMillis moves only when a new second
            // starts.
            if (timeMillis / 1000 == lastTimeMillis / 1000) {
                duplicateCount++;
                name = name + "_" + duplicateCount;
            } else {
                lastTimeMillis = timeMillis;
                duplicateCount = 0;
            }
            return name;
        }
    }


}
