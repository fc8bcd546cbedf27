package com.lanvano.yqg.utilities.faceutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Keeps the id-card and liveness images as JPEG files in the app's cache folder.
 */
public final class FaceImageSaver {

    private FaceImageSaver() {
    }

    private static File newFile(Context context) {
        File dir = new File(context.getCacheDir(), "faceimages");
        dir.mkdirs();
        return new File(dir, UUID.randomUUID().toString() + ".jpg");
    }

    /** Writes the bytes to a new file; returns its path, or null when it cannot be written. */
    public static String save(Context context, byte[] data) {
        File file = newFile(context);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        File file = newFile(context);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
