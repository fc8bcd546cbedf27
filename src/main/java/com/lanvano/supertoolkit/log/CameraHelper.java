/*
 * Drives one camera through open, preview and release. open picks the landscape preview size whose
 * area is nearest 640x480 and sets the display orientation from the window rotation. On any
 * failure it leaves camera null and returns null. setPreviewTexture attaches the surface and
 * starts the preview, and setPreviewCallback registers frame delivery. Both do nothing while
 * camera is null. getPreviewLayoutParams needs a successful open and a prior ScreenMetrics.init to
 * fit the preview to the screen.
 */
package com.lanvano.supertoolkit.log;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {

    public Camera camera;

    public int previewWidth;

    public int previewHeight;

    /**
     * Passed to Camera.open and Camera.getCameraInfo as the camera index.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * On API 24 and above this decides whether display orientation is applied again after
     * setParameters; below API 24 it is always reapplied.
     */
    private boolean isForceOrientation = false;

    public CameraHelper(boolean isForceOrientation) {
        this.isForceOrientation = isForceOrientation;
    }

    public Camera open(Activity activity) {
        try{
            camera = Camera.open(cameraId);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);

            Camera.Parameters parameters = camera.getParameters();

            // The target area is 640 * 480 = 307200 pixels.
            Camera.Size previewSize = chooseLandscapePreviewSize(camera.getParameters(), 640, 480);
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            parameters.setPreviewSize(previewWidth, previewHeight);

            camera.setDisplayOrientation(getCameraDisplayOrientation(activity));
            camera.setParameters(parameters);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (isForceOrientation)
                    camera.setDisplayOrientation(getCameraDisplayOrientation(activity));
            } else {
                camera.setDisplayOrientation(getCameraDisplayOrientation(activity));
            }
        }catch (Exception e){
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return null;
        }

        return camera;
    }

    /**
     * Width and height are swapped so the preview is treated as portrait. The smaller of the two
     * screen ratios lets the whole preview fit. For example, a 640x480 preview on a 1080x1920
     * screen gives ratios 2.25 and 3.0, so scale is 2.25 and the layout is 1080x1440. A null
     * camera makes this throw.
     */
    public RelativeLayout.LayoutParams getPreviewLayoutParams() {
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        float realSizeWidth = previewSize.height;
        float realSizeHeight = previewSize.width;

        float scale = Math.min(ScreenMetrics.screenWidth * 1.0f / realSizeWidth,
                ScreenMetrics.screenHeight * 1.0f / realSizeHeight);

        int layoutWidth = (int) (realSizeWidth * scale);
        int layoutHeight = (int) (realSizeHeight * scale);

        return new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
    }


    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null)
            camera.setPreviewCallback(callback);
    }

    /**
     * If setPreviewTexture throws IOException, the trace is printed and the preview does not
     * start.
     */
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the preview and clears the callback before releasing. Because camera is set to null, a
     * second call does nothing.
     */
    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /***
     * 在横向预览尺寸中选出面积最接近 surfaceWidth * surfaceHeight 的一个
     * @param parameters 相机参数
     * @param surfaceWidth 目标宽度
     * @param surfaceHeight 目标高度
     * @return 选中的预览尺寸
     */
    private Camera.Size chooseLandscapePreviewSize(Camera.Parameters parameters,
                                                   final int surfaceWidth, final int surfaceHeight) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

        List<Camera.Size> horizontalSizes = new ArrayList<>();

        for (Camera.Size size : previewSizes) {
            if (size.width > size.height) {
                horizontalSizes.add(size);
            }
        }

        // Sorts ascending by the absolute gap to the target area, so index 0 is the closest. With
        // a target of 307200, 640x480 scores 0 and 1280x720 scores 614400. Collections.sort is
        // stable, so ties keep the order the camera reported.
        Collections.sort(horizontalSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size size1, Camera.Size size2) {
                return Math.abs(size1.width * size1.height - surfaceWidth * surfaceHeight)
                        - Math.abs(size2.width * size2.height - surfaceWidth * surfaceHeight);
            }
        });

        // Throws IndexOutOfBoundsException when no supported size is wider than tall.
        return horizontalSizes.get(0);
    }

    /**
     * Converts the window rotation to degrees, leaving 0 for any unmatched value, and combines it
     * with the sensor orientation. A back camera at 90 with rotation 0 gives (90 - 0 + 360) % 360
     * = 90.
     */
    public int getCameraDisplayOrientation(Activity activity) {
        int rotation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + degrees) % 360;
            // The front camera result is reversed to account for its mirrored preview. Sensor 270
            // with rotation 90 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
            rotation = (360 - rotation) % 360;
        } else {
            rotation = (info.orientation - degrees + 360) % 360;
        }

        return rotation;
    }
}
