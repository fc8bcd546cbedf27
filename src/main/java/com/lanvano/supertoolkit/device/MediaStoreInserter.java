/*
 * Saves JPEG bytes as a new image in the device's shared media store in two steps. First it
 * inserts a row with the title, capture time, MIME type, orientation, size and optional location.
 * Then it streams the bytes into the Uri that the new row receives.
 */
package com.lanvano.supertoolkit.device;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 把JPEG数据写入系统相册
 */
public class MediaStoreInserter {

    /**
     * Adds a gallery entry for the JPEG bytes and writes them into it. Returns the entry's Uri;
     * on a failed write the entry is removed again and the exception is thrown.
     */
    public static Uri insertImage(ContentResolver resolver, String title, long dateTaken, Location location,
                                  int orientation, byte[] jpeg, int width, int height) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        // Latitude and longitude are set only when a location is given; a null location leaves
        // both columns unset.
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        // A null Uri means the provider created no row, so nothing needs deleting before the
        // throw.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("MediaStore insert failed for " + title);
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("No output stream for " + uri);
            }
            out.write(jpeg);
        } catch (IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
        return uri;
    }
}
