/*
 * Runs a camera-based face liveness check, uploads the captured images, asks the server to verify
 * them, and then finishes with a result code for the caller. Front-camera preview frames go to the
 * Detector, which calls back once per frame (quality prompts, countdown, face mask) and once per
 * passed action. The face guide's list of detection types sets the order of actions, and
 * detectionStepIndex tracks progress through them. Detection starts only after a frame passes the
 * quality check, and the retry dialog can start it again. When every action passes, the images are
 * saved on a background thread, an upload token is fetched, each image is uploaded, and a
 * one-second timer waits for all uploads to be counted or for 60 seconds to pass before the verify
 * request is sent.
 */
package com.lanvano.yqg.account;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.log.CameraHelper;
import com.lanvano.supertoolkit.log.DebugLogger;
import com.lanvano.supertoolkit.log.Md5Utils;
import com.lanvano.supertoolkit.log.ScreenMetrics;
import com.lanvano.supertoolkit.network.NetworkUtils;
import com.lanvano.supertoolkit.text.StringTailUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.FaceIdCard;
import com.lanvano.yqg.models.LivingVerifyPurpose;
import com.lanvano.yqg.models.request.LivingInfo;
import com.lanvano.yqg.models.response.GetQiniuUploadTokenResponse;
import com.lanvano.yqg.models.response.LivingVerifyResponse;
import com.lanvano.yqg.models.response.LivingVerifyStatus;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.TextAssetUtils;
import com.lanvano.yqg.utilities.faceutils.FaceImageSaver;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.faceDetector.FaceGuideController;
import com.lanvano.yqg.widgets.faceDetector.FaceMask;
import com.lanvano.yqg.widgets.faceDetector.FaceTipPlayer;
import com.lanvano.yqg.widgets.faceDetector.SensorChecker;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements all three callback roles itself (camera preview frames in, texture surface lifecycle,
 * detector results out); onSurfaceTextureAvailable wires them up.
 */
public class LivenessRecognitionActivity extends YqgBaseActivity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, Detector.DetectionListener {

    private Handler mainHandler;
    private RelativeLayout timeoutLayout;
    private TextView timeoutText;


    private CameraHelper cameraHelper;

    /**
     * Detection outcome shared across threads: delta, raw image bytes and saved file paths are
     * filled when all actions pass, and the upload and verify steps read them later.
     */
    private FaceIdCard faceCard = new FaceIdCard();
    private LinearLayout bottomTips;
    private TextView promptText;

    /**
     * Picks the purpose sent to the server and which success and failure branches run; a missing
     * extra falls back to UNBIND_CARD, so the later switch on it never sees null.
     */
    private LivingVerifyPurpose purpose;
    private String productId;
    private String prodComCode;
    /**
     * Request part whose delta and uploaded image names are filled before verifyLiveness
     * serializes it to JSON.
     */
    private LivingInfo livingInfo;
    /**
     * MD5 of the image_best bytes, or a fixed marker string when hashing throws.
     */
    private String bestImageMd5;
    private JSONObject extraJson;

    /**
     * Must be started before its looper is taken for videoHandler in fetchUserInfo; onDestroy
     * quits it.
     */
    private HandlerThread encoderThread = new HandlerThread("videoEncoder");

    private Handler videoHandler;

    private FaceGuideController faceGuide;          //提示框
    private FaceMask faceMask;
    private Detector detector;                      //face++
    private FaceTipPlayer faceTips;                 //播放语音
    private SensorChecker sensorChecker;
    /**
     * Makes the sensor-error analytics report fire at most once per activity.
     */
    private boolean sensorErrorReported;
    /**
     * Guards startScreenshotListening so the detection start runs once per attempt; only the
     * restart branch of onRetryClicked clears it.
     */
    private boolean detectionStarted = false;
    private RelativeLayout rootLayout;

    /**
     * Created in applyCameraLayout only when the camera opened; handleFrameQuality feeds it every
     * evaluated frame.
     */
    private FaceQualityManager qualityManager;

    /**
     * One upload response string per counted image, sent with the verify request.
     */
    private List<String> responseList = new ArrayList<>();
    /**
     * True while an upload batch and its timer run; a second saveHostSuffix call during that time
     * returns early.
     */
    private boolean uploading = false;
    /**
     * Images confirmed uploaded; the timer thread compares it with the number of captured images
     * to decide when to verify.
     */
    private int uploadCount = 0;
    /**
     * Time the timer has waited, in 1000 ms steps; at 60000 the batch is given up.
     */
    private long elapsedMillis = 0;

    /**
     * Volatile because the timer thread sets it while the upload SDK polls it through the
     * cancellation signal.
     */
    private volatile boolean uploadCancelled = false;

    /**
     * Starts at 1 and grows by one for each failed detection that gets a retry dialog;
     * onDetectionError shows the worked count.
     */
    private int retryCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_liveness_recognition);
        initLifecycleWatcher();
        fetchUserInfo();
        goToRelogin();
    }

    private void initLifecycleWatcher() {
        purpose = (LivingVerifyPurpose) getIntent().getSerializableExtra("livenessRecogitionType");
        productId = getIntent().getStringExtra("productId");
        prodComCode = getIntent().getStringExtra("prodComCode");
        // A missing purpose extra defaults to UNBIND_CARD.
        if (purpose == null) {
            purpose = LivingVerifyPurpose.UNBIND_CARD;
        }
    }

    /**
     * Creates helpers and finds views; the texture listener registered here hooks up the camera
     * preview once the surface exists.
     */
    private void fetchUserInfo() {
        sensorChecker = new SensorChecker(this);
        ScreenMetrics.init(this);
        mainHandler = new Handler();
        // The thread must be started before getLooper can return a usable looper.
        encoderThread.start();
        videoHandler = new Handler(encoderThread.getLooper());
        faceTips = new FaceTipPlayer(this);
        rootLayout = findViewById(R.id.rl_liveness_root);
        faceGuide = new FaceGuideController(this, rootLayout);
        faceGuide.currentIndex = -1;
        faceMask = findViewById(R.id.fm_liveness_face_mask);
        cameraHelper = new CameraHelper(true);
        promptText = findViewById(R.id.ll_prompt_text);
        previewTexture = findViewById(R.id.txv_liveness_layout);
        previewTexture.setSurfaceTextureListener(this);
        bottomTips = findViewById(R.id.ll_bottom_tips_head);
        bottomTips.setVisibility(View.VISIBLE);
        timeoutLayout = findViewById(R.id.rl_detection_step_timeout_rel);
        timeoutText = findViewById(R.id.tv_detection_step_timeout_garden);
        livingInfo = new LivingInfo();
        faceGuide.init();
    }

    /**
     * Builds the detector with default config and loads its model from an asset; a failed init
     * only shows a toast and the screen stays open.
     */
    private void goToRelogin() {
        DetectionConfig config = new DetectionConfig.Builder()
                .build();
        detector = new Detector(this, config);

        boolean init = detector.init(this, TextAssetUtils.readAssetBytes(LivenessRecognitionActivity.this, "MegLive_model"), "");
        if (!init) {
            ToastUtils.show(LivenessRecognitionActivity.this, "检测器初始化失败");
        }
        // Guide preloading runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                faceGuide.preload();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera only while the preview has no surface texture yet; applyCameraLayout
        // receives the field that openCamera just set.
        if (previewTexture.getSurfaceTexture() == null) {
            openCamera();
            applyCameraLayout(camera);
        }
    }

    private void openCamera() {
        camera = cameraHelper.open(this);
        // A no-op until the surface is available; onSurfaceTextureAvailable repeats the call.
        refreshPreview();
    }

    private void applyCameraLayout(Camera camera) {
        // On a null camera only a toast is shown and qualityManager is not created.
        if (camera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Reads the front camera's info and passes the facing flag to the mask; preview and
            // mask get the same layout params so the overlay lines up with the image.
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
            boolean isFrontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

            faceMask.setFrontal(isFrontCamera);
            RelativeLayout.LayoutParams layoutParams = cameraHelper.getPreviewLayoutParams();
            previewTexture.setLayoutParams(layoutParams);
            faceMask.setLayoutParams(layoutParams);
            qualityManager = new FaceQualityManager(0.5f, 0.5f);
        } else {
            ToastUtils.show(this, "打开前置摄像头失败");
        }
    }

    /**
     * Starts the action sequence when the first quality-clean frame arrives: slides the bottom
     * tips out, brings in the first guide view and posts startDetectionTask.
     */
    private void startScreenshotListening() {
        if (detectionStarted) {
            return;
        }
        detectionStarted = true;
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
        final Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.liveness_leftout);
        bottomTips.startAnimation(outAnimation);
        faceGuide.guideViews[0].setVisibility(View.VISIBLE);
        faceGuide.guideViews[0].startAnimation(inAnimation);
        // The countdown layout appears only after the tips' exit animation ends.
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timeoutLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Posted on the main handler, so onPause's removeCallbacksAndMessages can drop it while
        // still pending.
        mainHandler.post(startDetectionTask);
        extraJson = new JSONObject();
    }

    /**
     * Sets the detector back to the first action: clears guide state, zeroes the step index and
     * selects the type at index 0. It returns unchanged when the helper has no camera.
     */
    private void showScreenshotSnackbar() {
        if (cameraHelper.camera == null) {
            return;
        }
        faceGuide.clear();
        detectionStepIndex = 0;
        detector.reset();
        detector.changeDetectionType(faceGuide.detectionTypes.get(0));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Parameters params = camera.getParameters();
        Camera.Size previewSize = params.getPreviewSize();
        // Each frame is passed with a rotation of 360 minus the display orientation; for example,
        // an orientation of 90 gives 270.
        detector.doDetection(data, previewSize.width, previewSize.height, 360 - cameraHelper.getCameraDisplayOrientation(this));
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame img) {
        faceTips.stop();
        // The index advances before the comparison: with three types, the third success makes it
        // 3, which is not below size 3, so the capture path runs and DONE is returned.
        detectionStepIndex++;
        faceMask.setFaceInfo(null);
        if (detectionStepIndex >= faceGuide.detectionTypes.size()) {
            if (faceCard != null) {
                faceCard.isDetectionFail = false;
                final FaceIDDataStruct faceIdData = detector.getFaceIDDataStruct();
                faceCard.delta = faceIdData.delta;
                faceCard.liveImageDatum = faceIdData.images;
                // Files are written on a new thread, and only after all are saved does the main
                // handler start the upload flow through onDetectionError with the success flag.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (String type : faceIdData.images.keySet()) {
                            byte[] data = faceIdData.images.get(type);
                            String path = FaceImageSaver.save(LivenessRecognitionActivity.this, data);
                            AppLogger.getInstance().info("Saved liveness image type=" + type + ", path=" + path + ", length=" + data.length);
                            faceCard.liveImagePaths.put(type, path);
                            if (type.equals("image_best")) {
                                // 存储到 FaceIdCard 实例
                                faceCard.bestLiveImagePath = path;
                            }
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onDetectionError(R.string.verify_success, true);
                            }
                        });
                    }
                }).start();
            }

        } else {
            // Otherwise the next action's guide and voice tip are shown.
            showDetectionStep(faceGuide.detectionTypes.get(detectionStepIndex), 10);
        }

        if (detectionStepIndex >= faceGuide.detectionTypes.size()) {
            return Detector.DetectionType.DONE;
        } else {
            return faceGuide.detectionTypes.get(detectionStepIndex);
        }
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType code) {
        int msgId = R.string.liveness_detection_failed;
        switch (code) {
            case ACTIONBLEND:
                msgId = R.string.liveness_detection_failed_action_blend;
                break;
            case NOTVIDEO:
                msgId = R.string.liveness_detection_failed_not_video;
                break;
            case TIMEOUT:
                msgId = R.string.liveness_detection_failed_timeout;
                break;
        }
        faceCard.isDetectionFail = true;
        onDetectionError(msgId, false);
    }

    /**
     * Frames since the last prompt change; a prompt updates only when this exceeds 10 (on the 11th
     * frame) and then resets, so the occlusion and quality prompts change at most once per 11
     * frames.
     */
    private int promptFrameCount = 0;

    @Override
    public void onFrameDetected(long costtime, DetectionFrame detectionFrame) {
        // A zero sensor reading is reported to analytics once.
        if (!sensorErrorReported && sensorChecker.reading == 0) {
            sensorErrorReported = true;
            MobclickAgent.reportError(LivenessRecognitionActivity.this, "传感器异常" + sensorChecker.getDiagnostics());
        }
        // While the sensor is not ready but gives a nonzero reading, the frame is not evaluated
        // and only a hold-upright prompt is shown.
        if (!sensorChecker.isReady() && sensorChecker.reading != 0) {
            if (sensorChecker.reading == 0) {
                promptText.setText("请打开手机读取运动数据权限");
            } else {
                promptText.setText("请竖直握紧手机");
            }
        } else {
            // Otherwise the quality check, countdown and face mask all use this frame.
            handleFrameQuality(detectionFrame);
            showCountdown(costtime);
            faceMask.setFaceInfo(detectionFrame);
        }
    }

    /**
     * Occlusion above 0.5 on either eye, then on the mouth, sets a prompt and returns before the
     * quality manager sees the frame, so detection cannot start while the face is covered.
     */
    private void handleFrameQuality(DetectionFrame detectionFrame) {
        promptFrameCount++;
        if (detectionFrame != null) {
            final FaceInfo faceInfo = detectionFrame.getFaceInfo();
            if (null != faceInfo) {
                if (faceInfo.eyeLeftOcclusion > 0.5 || faceInfo.eyeRightOcclusion > 0.5) {
                    if (promptFrameCount > 10) {
                        promptFrameCount = 0;
                        promptText.setText("请勿用手遮挡眼睛");
                    }
                    return;
                }
                if (faceInfo.mouthOcclusion > 0.5) {
                    if (promptFrameCount > 10) {
                        promptFrameCount = 0;
                        promptText.setText("请勿用手遮挡嘴巴");
                    }
                    return;
                }
                boolean faceTooLarge = faceInfo.faceTooLarge;
                faceGuide.setFaceTooLarge(faceTooLarge);
            }
        }
        // A null frame still reaches feedFrame.
        final List<FaceQualityManager.FaceQualityErrorType> errorTypes
                = qualityManager.feedFrame(detectionFrame);

        showQualityTip(errorTypes);
    }

    /**
     * A null or empty error list means the frame is usable and triggers the detection start, which
     * does nothing after its first call; otherwise only the first error picks the prompt, and an
     * unlisted type leaves the text empty.
     */
    public void showQualityTip(List<FaceQualityManager.FaceQualityErrorType> errorTypes) {
        if (null == errorTypes || errorTypes.size() == 0) {
            startScreenshotListening();
        } else {
            FaceQualityManager.FaceQualityErrorType qualityErrorType = errorTypes.get(0);
            String text = "";
            if (qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND
                    || qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED
                    || qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY) {
                text = "请让我看到您的正脸";
            } else if (qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK) {
                text = "请让光线再亮点";
            } else if (qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT) {
                text = "请让光线再暗点";
            } else if (qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL) {
                text = "请再靠近一些";
            } else if (qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE) {
                text = "请再离远一些";
            } else if (qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY) {
                text = "请避免侧光和背光";
            } else if (qualityErrorType == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT) {
                text = "请保持脸在人脸框中";
            }

            if (promptFrameCount > 10) {
                promptFrameCount = 0;
                promptText.setText(text);
            }
        }
    }

    /**
     * Handles both outcomes: the success flag shows loading and fetches the upload token, while
     * failures count toward retryCount.
     */
    private void onDetectionError(int msgId, boolean isTotallyCorrect) {
        stopScreenshotListening();
        if (isTotallyCorrect) {
            // 认证成功
            showLoading();
            fetchUploadToken();
            return;
        }
        // Worked count: failures one to five show a dialog and raise retryCount to 6, and the
        // sixth opens the result page and finishes with 2003; JRYZT_CREATE_ACCOUNT never takes
        // that branch and always gets the dialog.
        if (retryCount > 5 && purpose != LivingVerifyPurpose.JRYZT_CREATE_ACCOUNT) {
            // 识别到大于5次则跳转至人脸识别结果页
            startActivity(new Intent(LivenessRecognitionActivity.this, LivenessRecognitionResultActivity.class));
            setResult(2003);
            finish();
        } else {
            retryCount++;
            // Passes true for needRetryOpenAccount, so Retry restarts detection for every purpose.
            showRetryDialog(getResources().getString(msgId), false, true);
        }
    }

    /**
     * The two flags are handed to onRetryClicked to choose what Retry does.
     */
    private void showRetryDialog(String content, boolean needRetryVerifyLiveness, boolean needRetryOpenAccount) {
        new ConfirmDialog.Builder(this)
                .setContent(content)
                .setCancelText("取消")
                .setConfirmText("重试")
                .setCancelable(false)
                .setCancelListener((ConfirmDialog dialog) -> onCancelClicked(dialog))
                .setConfirmListener((ConfirmDialog dialog) -> onRetryClicked(needRetryVerifyLiveness, needRetryOpenAccount, dialog))
                .build()
                .show();
    }



    /**
     * Cancel ends the screen with result 2003.
     */
    private void onCancelClicked(ConfirmDialog dialog) {
        dialog.dismiss();
        setResult(2003);
        finish();
    }

    /**
     * Three retry paths: resend the verify request with data already uploaded; for
     * JRYZT_CREATE_ACCOUNT without the open-account flag, hand off to the account manager, which
     * finishes with 2003 after its next step; or clear detectionStarted and reset the detector so
     * the next clean frame restarts the actions.
     */
    private void onRetryClicked(boolean needRetryVerifyLiveness, boolean needRetryOpenAccount, ConfirmDialog dialog) {
        if (needRetryVerifyLiveness) {
            showLoading();
            verifyLiveness();
        } else if (purpose == LivingVerifyPurpose.JRYZT_CREATE_ACCOUNT && !needRetryOpenAccount) {
            OpenElectronicAccountManager.Companion.getInstance().open(this,
                    prodComCode, productId, new OpenElectronicAccountManager.OpenElectronicAccountCallBack() {
                        @Override
                        public void onBeforeRequest() {
                            showLoading();
                        }

                        @Override
                        public void onNextStepHandled() {
                            setResult(2003);
                            finish();
                        }
                    });
        } else {
            detectionStarted = false;
            detector.reset();
        }
        // The dialog is dismissed after any of the three paths.
        dialog.dismiss();
    }

    /**
     * Reverses startScreenshotListening's views (tips back in, first guide view out, countdown
     * hidden after the exit animation) but leaves detectionStarted set.
     */
    private void stopScreenshotListening() {
        bottomTips.setVisibility(View.VISIBLE);
        promptText.setText("请在光线充足的情况下进行检测");
        faceGuide.showPrompt();
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
        final Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.liveness_leftout);
        bottomTips.startAnimation(inAnimation);
        faceGuide.guideViews[0].setVisibility(View.INVISIBLE);
        faceGuide.guideViews[0].startAnimation(outAnimation);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timeoutLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void fetchUploadToken() {
        // Requests the token on the IO scheduler and delivers it on the main thread; on failure
        // the base callback handles the error and loading is hidden.
        apiService.getQiniuUploadToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ErrorStatusCallback<GetQiniuUploadTokenResponse>(LivenessRecognitionActivity.this) {
                    @Override
                    public void onSuccess(GetQiniuUploadTokenResponse response) {
                        onUploadTokenReceived(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, GetQiniuUploadTokenResponse response) {
                        super.onFailure(e, response);
                        dismissLoading();
                    }
                });
    }

    /**
     * Sends the living info, image hash, upload responses, purpose and product id as one map;
     * onVerifyResult decides on success, and onFinish hides loading.
     */
    private void verifyLiveness() {
        showVerifyingText();
        HashMap<String, Object> params = new HashMap<>();
        params.put("livingInfo", JsonUtils.toJson(livingInfo));
        params.put("bestImageMd5", bestImageMd5);
        params.put("responseList", JsonUtils.toJson(responseList));
        params.put("purpose", purpose);
        params.put("extraData", productId);
        apiService.verifyLivingInfo(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ErrorStatusCallback<LivingVerifyResponse>(LivenessRecognitionActivity.this) {
                    @Override
                    public void onSuccess(LivingVerifyResponse response) {
                        onVerifyResult(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, LivingVerifyResponse response) {
                        // With no network, shows a retry dialog flagged to resend this request
                        // without running detection or uploads again.
                        if (!NetworkUtils.isNetworkAvailable(LivenessRecognitionActivity.this)) {
                            showRetryDialog("验证异常，请重试！", true, false);
                            return;
                        }
                        // A definite verify failure finishes with 2003, and non-JRYZT purposes
                        // also open the result page; any other error offers a retry that goes back
                        // to detection or, for JRYZT_CREATE_ACCOUNT, to account opening.
                        if (response.status.code == YqgResponseCode.LIVING_VERIFY_FAIL.code) {
                            super.onFailure(e, response);
                            if (purpose == LivingVerifyPurpose.JRYZT_CREATE_ACCOUNT) {
                                setResult(2003);
                            } else {
                                startActivity(new Intent(LivenessRecognitionActivity.this, LivenessRecognitionResultActivity.class));
                                setResult(2003);
                            }
                            finish();
                        } else {
                            showRetryDialog("人脸识别失败, 请重试!", false, false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    private void showVerifyingText() {
        // Goes through runOnUiThread because the timer thread can reach verifyLiveness.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promptText.setText("正在核验您的信息，请耐心等待");
            }
        });
    }

    /**
     * Starts the uploads with the token, then fills in the delta and best-image hash that
     * verifyLiveness reads once every upload is counted.
     */
    private void onUploadTokenReceived(GetQiniuUploadTokenResponse response) {
        saveHostSuffix(response.body.uploadToken);

        livingInfo.delta = faceCard.delta;
        try {
            bestImageMd5 = Md5Utils.md5(faceCard.liveImageDatum.get("image_best"));
        } catch (Exception e) {
            bestImageMd5 = "getBestImageMd5Fail";
        }
    }

    private void onVerifyResult(LivingVerifyResponse response) {
        // A null body is ignored; success finishes with 2001 only for the five listed purposes,
        // other purposes stay on screen, and a non-success status shows a retry dialog.
        if (response.body == null) {
            return;
        }
        boolean success = LivingVerifyStatus.SUCCEED == response.body.status;
        if (success) {
            switch (purpose) {
                case JRYZT_CREATE_ACCOUNT:
                case BANK_CHANGE_CARD:
                case BANK_CHANGE_MOBILE:
                case BANK_CANCEL_ACCOUNT:       //如果成功，直接返回上一个页面
                case BANK_UPDATE_ID_CARD:
                    setResult(2001);
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            showRetryDialog("人脸验证失败，请重试！", false, false);
        }
    }

    /**
     * Uploads every captured image and polls once per second until all are counted or time runs
     * out.
     */
    private void saveHostSuffix(String token) {
        uploadCount = 0;
        if (uploading) {
            return;
        }
        uploading = true;
        final UploadManager uploadManager = new UploadManager(UploadSettings.configuration(this, null));
        // The cancel flag and elapsed time reset per batch, and earlier names and responses are
        // cleared so a retry sends no stale entries.
        uploadCancelled = false;
        elapsedMillis = 0;
        livingInfo.livingImageList.clear();
        responseList.clear();
        for (final String key : faceCard.liveImageDatum.keySet()) {
            // The name combines the last four characters of the session mobile number, the image
            // key and the current millis; for example, key image_best gives
            // <last4>_living_image_best_<millis>.jpg.
            final String imageName = String.format(Locale.CHINA, "%s_living_%s_%d.jpg", StringTailUtils.lastFour(userSession.mobileNumber), key, System.currentTimeMillis());
            livingInfo.livingImageList.add(imageName);
            try {
                uploadManager.put(faceCard.liveImageDatum.get(key), imageName, token, new UpCompletionHandler() {
                    // Per-image retry counter held in this handler, which is passed again to each
                    // retry.
                    int attempts = 0;

                    @Override
                    public void complete(String uploadKey, ResponseInfo info, JSONObject response) {
                        DebugLogger.getInstance().debug("Upload image " + imageName + " complete: " + (info.isOK() ? "OK" : info.error));
                        //上传失败时自动重试，最多重试三次
                        if (info.isOK()) {
                            // 只处理本次上传列表中的 key
                            if (livingInfo.livingImageList.contains(uploadKey)) {
                                // Only names from this batch are counted; a callback for any other
                                // key is logged and ignored.
                                responseList.add(info.toString());
                                increaseUploadCount();
                            } else {
                                DebugLogger.getInstance().warn("key does not exist in livingImageList:" + uploadKey);
                            }
                        } else {
                            // A failed upload is put again up to three times; after that the image
                            // is never counted, so the batch can end only by the 60-second
                            // timeout.
                            if (attempts < 3) {
                                uploadManager.put(faceCard.liveImageDatum.get(key), imageName, token, this, null);
                                attempts++;
                                DebugLogger.getInstance().debug("Upload image " + imageName + " retry: " + attempts + " times");
                            } else {
                                DebugLogger.getInstance().error("Upload image " + imageName + " aborted after 3 tries");
                            }
                        }
                    }
                }, new UploadOptions(new HashMap<String, String>(), null, true, null, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return uploadCancelled;
                    }
                }));
            } catch (Exception e) {
                // A failure to start one upload is logged and the loop goes on; that image is then
                // never counted.
                DebugLogger.getInstance().error("读取照片失败:" + e.toString());
                e.printStackTrace();
            }

        }


        // Ticks every second from the start: when the count equals the number of images it sends
        // verify and stops; each tick adds 1000 ms, so the 60th tick reaches 60000, hides loading,
        // shows a toast, stops and cancels the remaining uploads.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (uploadCount == faceCard.liveImageDatum.size()) {
                    uploadCount = 0;
                    verifyLiveness();
                    cancel();
                    timer.cancel();
                    uploading = false;
                }
                elapsedMillis += 1000;
                if (elapsedMillis >= 60000) {
                    uploadCount = 0;
                    dismissLoading();
                    ToastUtils.showLong(LivenessRecognitionActivity.this, "请求超时，请在稳定网络下操作");
                    cancel();
                    timer.cancel();
                    uploadCancelled = true;
                    uploading = false;
                }
            }
        };

        timer.scheduleAtFixedRate(task, 0, 1000);
    }

    private synchronized void increaseUploadCount() {
        uploadCount++;
    }

    /**
     * Moves the detector back to its first action, then shows that action's guide with a delay of
     * 10.
     */
    private Runnable startDetectionTask = new Runnable() {
        @Override
        public void run() {
            showScreenshotSnackbar();
            if (faceGuide.detectionTypes != null) {
                showDetectionStep(faceGuide.detectionTypes.get(0), 10);
            }

        }
    };


    /**
     * The first step plays only that action's tip; later steps play the well-done sound first and
     * then the action's tip.
     */
    public void showDetectionStep(final Detector.DetectionType type, final long delay) {
        faceGuide.showStep(type, delay);
        faceMask.setFaceInfo(null);
        if (detectionStepIndex == 0) {
            faceTips.play(faceTips.getTipResId(type));
        } else {
            faceTips.play(R.raw.meglive_well_done);
            faceTips.play(type);
        }
    }

    /**
     * Index into faceGuide.detectionTypes of the action in progress; showScreenshotSnackbar zeroes
     * it and each success raises it.
     */
    private int detectionStepIndex = 0;

    /**
     * Shows whole seconds left, e.g. 9500 ms shows 9; zero or negative values leave the text
     * unchanged.
     */
    public void showCountdown(final long millis) {
        if (millis > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    timeoutText.setText(String.format(Locale.CHINA, "%d", millis / 1000));
                }
            });
        }
    }

    private TextureView previewTexture;
    /**
     * Set by openCamera and handed to applyCameraLayout.
     */
    private Camera camera;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The flag is set before refreshPreview, which returns early otherwise; the detector
        // listener and preview callback are attached only here, so frames and detector callbacks
        // begin after the surface exists.
        surfaceReady = true;
        refreshPreview();
        detector.setDetectionListener(this);
        cameraHelper.setPreviewCallback(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clears the flag so refreshPreview does nothing until a new surface arrives.
        surfaceReady = false;
        return false;
    }

    private boolean surfaceReady = false;

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void refreshPreview() {
        if (!surfaceReady) {
            return;
        }
        cameraHelper.setPreviewTexture(previewTexture.getSurfaceTexture());
    }

    @Override
    protected void onPause() {
        // Drops pending main-handler posts, releases the camera and voice player, and finishes, so
        // leaving the screen ends the check.
        super.onPause();
        mainHandler.removeCallbacksAndMessages(null);
        cameraHelper.release();
        faceTips.release();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the camera and player again, plus the detector if it was created, the guide,
        // the sensor checker and the encoder thread.
        super.onDestroy();
        cameraHelper.release();
        mainHandler.removeCallbacksAndMessages(null);
        faceTips.release();
        if (detector != null) {
            detector.release();
        }
        faceGuide.release();
        sensorChecker.stop();
        encoderThread.quit();
    }
}
