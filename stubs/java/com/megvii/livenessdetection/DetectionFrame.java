/*
 * Stand-in for the Megvii liveness SDK (not served): one camera frame handed to the detector. A frame
 * with data holds a face (a camera is a device: the frames are the images a test supplies).
 */
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final byte[] data;
    private final int width;
    private final int height;
    private final FaceInfo faceInfo;

    public DetectionFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.faceInfo = data == null || data.length == 0 ? null : new FaceInfo();
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public byte[] getImageData() {
        return data;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }
}
