/*
 * init must run first: it adds a bottom text line to the root layout and picks STEP_COUNT of four
 * actions in shuffled order into detectionTypes. showStep moves currentIndex forward and shows the
 * step's instruction after a delay, through a handler on the main looper. The text is built when
 * the post runs, so setFaceTooLarge also affects steps that are already queued. clear and release
 * cancel the pending posts; release also removes the text view.
 */
package com.lanvano.yqg.widgets.faceDetector;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The action guide of the liveness check: picks the actions the user has to do, in a random order,
 * and shows the instruction of the current one over the camera preview.
 */
public class FaceGuideController {
    /**
     * Must not be more than the four actions added in init, or subList throws.
     */
    private static final int STEP_COUNT = 3;

    private final Activity activity;
    private final RelativeLayout root;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds only the text line once init has run; it is null before then.
     */
    public View[] guideViews;
    /**
     * Starts at −1 so that the first showStep gives 0, the index of the first entry in
     * detectionTypes.
     */
    public int currentIndex = -1;
    public List<Detector.DetectionType> detectionTypes = new ArrayList<>();

    private TextView guideText;
    private boolean faceTooLarge;

    public FaceGuideController(Activity activity, RelativeLayout root) {
        this.activity = activity;
        this.root = root;
    }

    public void init() {
        guideText = new TextView(activity);
        guideText.setGravity(Gravity.CENTER);
        guideText.setTextColor(Color.BLACK);
        guideText.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(guideText, params);
        guideViews = new View[]{guideText};

        List<Detector.DetectionType> actions = new ArrayList<>();
        actions.add(Detector.DetectionType.BLINK);
        actions.add(Detector.DetectionType.MOUTH);
        actions.add(Detector.DetectionType.POS_YAW);
        actions.add(Detector.DetectionType.POS_PITCH);
        Collections.shuffle(actions);
        // The list is copied because subList is only a view of the shuffled list.
        detectionTypes = new ArrayList<>(actions.subList(0, STEP_COUNT));
    }

    /** Nothing to load ahead: the instructions are plain text. */
    public void preload() {
    }

    public void clear() {
        currentIndex = -1;
        // Cancels any instruction that is still queued, so an old step cannot show after a reset.
        handler.removeCallbacksAndMessages(null);
        if (guideText != null) {
            guideText.setText("");
        }
    }

    public void setFaceTooLarge(boolean faceTooLarge) {
        this.faceTooLarge = faceTooLarge;
    }

    public void showPrompt() {
        clear();
    }

    public void showStep(final Detector.DetectionType type, long delay) {
        // The index moves on right away, but the text appears only after the delay.
        currentIndex++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // faceTooLarge is read when the post runs, not when the step was queued.
                guideText.setText(faceTooLarge ? "请离远一些，" + instruction(type) : instruction(type));
            }
        }, delay);
    }

    public void release() {
        // Queued instructions are cancelled before the view is removed, so none runs after
        // release.
        handler.removeCallbacksAndMessages(null);
        if (guideText != null) {
            root.removeView(guideText);
        }
    }

    static String instruction(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return "请眨眼";
            case MOUTH:
                return "请张嘴";
            case POS_YAW:
                return "请缓慢左右摇头";
            case POS_PITCH:
                return "请缓慢点头";
            default:
                // Any other detection type gets empty text.
                return "";
        }
    }
}
