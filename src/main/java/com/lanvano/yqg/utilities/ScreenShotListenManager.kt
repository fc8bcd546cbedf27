/*
 * Watches the device's image media store for new rows and passes the ones that look like
 * screenshots to a registered listener. startListening records a start time and registers one
 * observer for internal image storage and one for external image storage, both running on a
 * main-looper handler. On each change, the observer queries the newest image row, reads its path,
 * date taken and size, and checks that the image is recent, fits the screen size and has a
 * screenshot keyword in its path. A path reaches the listener only if it is not already in a
 * recent-path list that all instances share. create, startListening and stopListening must run on
 * the main thread, and stopListening also clears the listener.
 */
package com.lanvano.yqg.utilities

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.yqg.base.YqgBaseActivity

/**
 * The constructor is private, so instances come only from create, which checks for the main thread
 * first.
 */
class ScreenShotListenManager private constructor(private val context: Context) {

    private var listener: OnScreenShotListener? = null
    private var startTimeMillis: Long = 0
    private var internalObserver: MediaContentObserver? = null
    private var externalObserver: MediaContentObserver? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Lazy, so the screen size is read at the first size check rather than at construction. The
     * context is passed to ScreenUtils only if it is a YqgBaseActivity; otherwise null is passed.
     */
    private val screenWidth: Int by lazy { ScreenUtils.getScreenWidth(context as? YqgBaseActivity) }
    private val screenHeight: Int by lazy { ScreenUtils.getScreenHeight(context as? YqgBaseActivity) }

    init {
        if (context == null) {
            throw IllegalArgumentException("The context must not be null.")
        }
    }

    fun startListening() {
        ensureMainThread()
        // isRecent rejects any image whose date taken is not after this moment, so images that
        // existed before listening began are ignored.
        startTimeMillis = System.currentTimeMillis()
        internalObserver = MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler)
        externalObserver = MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler)
        context.contentResolver.registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver as MediaContentObserver)
        context.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver as MediaContentObserver)
    }

    fun stopListening() {
        ensureMainThread()
        internalObserver?.let {
            try {
                context.contentResolver.unregisterContentObserver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.internalObserver = null
        externalObserver?.let {
            try {
                context.contentResolver.unregisterContentObserver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.externalObserver = null
        startTimeMillis = 0
        listener = null
    }

    /**
     * Inner so that onChange can call queryLatestImage on the owning manager. Passing the handler
     * to ContentObserver makes onChange run on the main looper, and each observer queries only the
     * URI it was made for.
     */
    private inner class MediaContentObserver(private val contentUri: Uri, handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            queryLatestImage(contentUri)
        }
    }

    private fun queryLatestImage(uri: Uri) {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) PROJECTION_FULL else PROJECTION_LEGACY,
                    null, null, "date_added desc limit 1")
            if (cursor == null) {
                Log.e(TAG, "Deviant logic.")
                return
            }

            if (!cursor.moveToFirst()) {
                Log.d(TAG, "Cursor no data.")
                return
            }

            val dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            val dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
            var widthIndex = -1
            var heightIndex = -1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)
                heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)
            }

            val imagePath = cursor.getString(dataIndex)
            val dateTaken = cursor.getLong(dateTakenIndex)
            val width: Int
            val height: Int
            // If the width and height columns were not requested (index -1), the size is read from
            // the file header instead.
            if (widthIndex >= 0 && heightIndex >= 0) {
                width = cursor.getInt(widthIndex)
                height = cursor.getInt(heightIndex)
            } else {
                val size = decodeImageSize(imagePath)
                width = size.x
                height = size.y
            }

            handleNewMedia(imagePath, dateTaken, width, height)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the cursor even when reading a column throws. That
            // exception is caught above and only printed.
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
    }

    private fun decodeImageSize(path: String): Point {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile reads only the image dimensions into options and
        // allocates no pixel data.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return Point(options.outWidth, options.outHeight)
    }

    private fun handleNewMedia(imagePath: String, dateTaken: Long, width: Int, height: Int) {
        if (isScreenshot(imagePath, dateTaken, width, height)) {
            listener?.let {
                // isAlreadyHandled also records the path, so when both observers report the same
                // image, only the first report reaches the listener. Paths are recorded only while
                // a listener is set.
                if (!isAlreadyHandled(imagePath))
                    it.onScreenShot(imagePath)
            }
        } else {
            Log.w(TAG, "Media content changed, but not screenshot: path = "
                    + imagePath + "; size = " + width + " * " + height + "; date = " + dateTaken)
        }
    }

    private fun isScreenshot(imagePath: String, dateTaken: Long, width: Int, height: Int): Boolean {
        // All three checks must pass, and they are evaluated in this order with short-circuiting.
        return isRecent(dateTaken) && isScreenSize(width, height) && containsScreenshotKeyword(imagePath)
    }

    private fun isRecent(dateTaken: Long): Boolean {
        // Both values are in milliseconds. For example, if listening starts at 1,000,000 and the
        // image is taken at 1,005,000, a check at 1,012,000 gives 7,000 < 10,000 and passes, but a
        // check at 1,016,000 gives 11,000 and fails.
        return dateTaken > startTimeMillis && System.currentTimeMillis() - dateTaken < 10_000L
    }

    private fun isScreenSize(width: Int, height: Int): Boolean {
        // Either orientation is accepted. With a 1080x2400 screen, a 2400x1080 image passes
        // through the second clause, while a 1440x2560 image fails both clauses.
        return width <= screenWidth && height <= screenHeight
                || height <= screenWidth && width <= screenHeight
    }

    private fun containsScreenshotKeyword(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) return false
        // A plain substring test on the lowercased path. All keywords are lowercase, so the match
        // ignores case.
        SCREENSHOT_KEYWORDS.forEach {
            val lowerPath = path!!.lowercase()
            if (lowerPath.contains(it)) return true
        }
        return false
    }


    private fun isAlreadyHandled(imgPath: String): Boolean {
        if (recentPaths.contains(imgPath)) {
            Log.d(TAG, "ScreenShot: imgPath has done; imagePath = $imgPath")
            return true
        }
        // limit recentPaths size, remove older
        if (recentPaths.size >= 20) {
            for (i in 0..4) {
                recentPaths.removeAt(0)
            }
        }
        recentPaths.add(imgPath)
        return false
    }

    fun setListener(listener: OnScreenShotListener) {
        this.listener = listener
    }

    interface OnScreenShotListener {
        fun onScreenShot(path: String)
    }

    companion object {
        private const val TAG = "ScreenShotListenManager"
        private val PROJECTION_LEGACY = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN)
        private val PROJECTION_FULL = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT)

        private val SCREENSHOT_KEYWORDS = arrayOf("screenshot", "screen_shot", "screen-shot", "screen shot",
                "screencapture", "screen_capture", "screen-capture", "screen capture",
                "screencap", "screen_cap", "screen-cap", "screen cap")

        /**
         * Kept in the companion object, so it is shared by every instance and keeps its entries
         * after stopListening.
         */
        private val recentPaths = ArrayList<String>()

        fun create(context: Context): ScreenShotListenManager {
            ensureMainThread()
            return ScreenShotListenManager(context)
        }

        private fun ensureMainThread() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                val stackTrace = Thread.currentThread().stackTrace
                var caller: String? = null
                // The fourth stack frame is used as the caller text in the exception message.
                if (stackTrace != null && stackTrace.size >= 4) {
                    caller = stackTrace[3].toString()
                }
                throw IllegalStateException("Call the method must be in main thread: " + caller!!)
            }
        }
    }
}
