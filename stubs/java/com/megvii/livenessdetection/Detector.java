/*
 * Stand-in for the Megvii liveness detector (not served). A face is a device: the frames are the
 * images that reach doDetection (from the camera, or a test). Before an action is set each frame is
 * reported through onFrameDetected; while an action is set, a frame with a face counts as that action
 * done (onDetectionSuccess gives the next one), and a step that takes longer than the time-out fails.
 * The result package holds the frames of the steps (image_best is the first, image_env the last) and
 * a delta made from them.
 */
package com.megvii.livenessdetection;

import android.content.Context;
import android.util.Base64;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class Detector {
    public enum DetectionType { NONE, DONE, BLINK, MOUTH, POS_PITCH, POS_YAW }

    public enum DetectionFailedType { ACTIONBLEND, NOTVIDEO, TIMEOUT }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private final DetectionConfig config;
    private DetectionListener listener;
    private DetectionType current = DetectionType.NONE;
    private long stepStart;
    private final List<byte[]> stepFrames = new ArrayList<>();
    private boolean released;

    public Detector(Context context, DetectionConfig config) {
        this.config = config;
    }

    public boolean init(Context context, byte[] model, String licence) {
        released = false;
        return true;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public synchronized void reset() {
        current = DetectionType.NONE;
        stepFrames.clear();
    }

    public synchronized void changeDetectionType(DetectionType type) {
        current = type;
        stepStart = System.currentTimeMillis();
    }

    public void doDetection(byte[] data, int width, int height, int rotation) {
        if (released || listener == null) {
            return;
        }
        DetectionFrame frame = new DetectionFrame(data, width, height);
        DetectionType step;
        synchronized (this) {
            step = current;
        }
        if (step == DetectionType.NONE || step == DetectionType.DONE) {
            listener.onFrameDetected(config == null ? 0 : config.timeout, frame);
            return;
        }
        long elapsed = System.currentTimeMillis() - stepStart;
        if (config != null && elapsed > config.timeout) {
            changeDetectionType(DetectionType.NONE);
            listener.onDetectionFailed(DetectionFailedType.TIMEOUT);
            return;
        }
        if (frame.getFaceInfo() == null) {
            listener.onFrameDetected(config == null ? 0 : config.timeout - elapsed, frame);
            return;
        }
        synchronized (this) {
            stepFrames.add(data);
        }
        DetectionType next = listener.onDetectionSuccess(frame);
        changeDetectionType(next == null ? DetectionType.DONE : next);
    }

    public synchronized FaceIDDataStruct getFaceIDDataStruct() {
        FaceIDDataStruct result = new FaceIDDataStruct();
        if (stepFrames.isEmpty()) {
            return result;
        }
        result.images.put("image_best", stepFrames.get(0));
        result.images.put("image_env", stepFrames.get(stepFrames.size() - 1));
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] frame : stepFrames) {
                digest.update(frame);
            }
            result.delta = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            result.delta = "";
        }
        return result;
    }

    public void release() {
        released = true;
    }
}
