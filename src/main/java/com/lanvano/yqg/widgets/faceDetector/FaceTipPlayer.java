package com.lanvano.yqg.widgets.faceDetector;

import android.content.Context;
import android.media.MediaPlayer;

import com.megvii.livenessdetection.Detector;

/**
 * Plays the spoken tips of the liveness check. Only the "well done" sound is in the app; an action
 * without a sound of its own plays nothing.
 */
public class FaceTipPlayer {
    private final Context context;
    private MediaPlayer player;

    public FaceTipPlayer(Context context) {
        this.context = context;
    }

    public int getTipResId(Detector.DetectionType type) {
        return 0;
    }

    public void play(Detector.DetectionType type) {
        play(getTipResId(type));
    }

    public void play(int resId) {
        stop();
        if (resId == 0) {
            return;
        }
        player = MediaPlayer.create(context, resId);
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void release() {
        stop();
    }
}
