/*
 * Shows a share card that slides into place when the activity starts and offers three share
 * targets. A target click records an analytics event, stores the choice in currentShareType and
 * requests share metadata for snsShareType. Replies arrive on the Handler, which closes the
 * loading dialog and dispatches them by request code. For INVITE the metadata is shared at once;
 * for any other type a second request fetches a share code, and that reply shares using the stored
 * snsShareMeta and currentShareType.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.SnsShareMeta;
import com.lanvano.YqgAndroid.models.SnsShareType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.GenerateShareCodeResponse;
import com.lanvano.YqgAndroid.models.response.SnsShareMetaResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.weiboapi.WeiboShareHelper;
import com.lanvano.YqgAndroid.wxapi.WeChatShareHelper;
import com.tendcloud.tenddata.TCAgent;

/**
 * Description: 分享Activity
 */
public class ShareActivity extends YqgBaseActivity {

    // 分享类型——朋友圈
    private static final int SHARE_MOMENT = 0;

    // 分享类型——微信好友
    private static final int SHARE_WECHAT = 1;

    // 分享类型——微博
    private static final int SHARE_WEIBO = 2;

    @Bind(R.id.ll_share_moment)
    LinearLayout llShareMoment;

    @Bind(R.id.ll_share_wechat)
    LinearLayout llShareWechat;

    @Bind(R.id.ll_share_weibo)
    LinearLayout llShareWeibo;

    @Bind(R.id.ll_show_operation_detail)
    LinearLayout llShowOperationDetail;

    @Bind(R.id.ll_operation_detail)
    LinearLayout llOperationDetail;

    @Bind(R.id.cv_share)
    CardView cvShare;

    @Bind(R.id.tv_background)
    TextView tvBackground;

    @Bind(R.id.iv_close)
    ImageView ivClose;

    @Bind(R.id.iv_share_detail)
    ImageView ivShareDetail;

    /**
     * Comes from the intent and only chooses which of two analytics event names a share click
     * records.
     */
    private boolean fromPurchaseSuccess = false;

    /**
     * Stays -1 until a target is clicked. The response handlers act only on 0, 1 or 2, so a reply
     * that arrives while it is -1 shares nothing.
     */
    private int currentShareType = -1;
    /**
     * Kept as a field because the share-code reply reuses the metadata that the first request
     * returned.
     */
    private SnsShareMeta snsShareMeta;
    private String shareCode;

    private SnsShareType snsShareType = SnsShareType.RED_ENVELOPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntents();

        // The layout must be set before initViews, because binding looks up the views in it.
        setContentView(R.layout.layout_share);

        initViews();
        setMessageHandler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Moves the card from its own height offset to 30, then -10, then 0 over 700 ms, which
        // gives a small overshoot before it settles.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cvShare, "translationY",
                cvShare.getHeight(), 30, -10, 0);
        objectAnimator.setDuration(700).start();
    }

    private void getIntents() {
        fromPurchaseSuccess = getIntent().getBooleanExtra("com.lanvano.MyfAndroid.purchaseSuccess", false);
        // A missing or wrongly typed-null extra is replaced by RED_ENVELOPE just below, so later
        // requests never read a null snsShareType.
        snsShareType = (SnsShareType) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.snsShareType");
        if (snsShareType == null) {
            snsShareType = SnsShareType.RED_ENVELOPE;
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void setMessageHandler() {

        // Every reply closes the loading dialog first, including replies with an unknown code,
        // which are only logged.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                dismissLoadingDialog();

                if (msg.what == RequestType.COUPON_GENERATE_SHARE_CODE.requestCode) {
                    processCouponAcquireByShareResponse(msg);
                } else if (msg.what == RequestType.SNS_SHARE_META.requestCode) {
                    processSnsShareMetaFetchResponse(msg);
                } else {
                    AppLogger.getInstance().warning("未知消息：" + msg.toString());
                }
            }
        };

    }

    @OnClick(R.id.ll_share_moment)
    protected void shareToMoment() {

        // All three share methods follow the same steps: record the event named for the entry
        // point, store the target, show the dialog and request metadata.
        if (fromPurchaseSuccess) {
            TCAgent.onEvent(this, "productsuc_moments_on_sharepop", YqgApplication.userSession.talkingDataLabel());
        } else {
            TCAgent.onEvent(this, "main_moments_on_sharepop", YqgApplication.userSession.talkingDataLabel());
        }

        // Must be set before the request is sent, because both response handlers read it to choose
        // the target.
        currentShareType = SHARE_MOMENT;
        showLoadingDialog();
        sendSnsShareMetaFetchRequest();
    }

    @OnClick(R.id.ll_share_wechat)
    protected void shareToWechat() {

        if (fromPurchaseSuccess) {
            TCAgent.onEvent(this, "productsuc_wechat_on_sharepop", YqgApplication.userSession.talkingDataLabel());
        } else {
            TCAgent.onEvent(this, "main_wechat_on_sharepop", YqgApplication.userSession.talkingDataLabel());
        }

        currentShareType = SHARE_WECHAT;
        showLoadingDialog();
        sendSnsShareMetaFetchRequest();
    }

    @OnClick(R.id.ll_share_weibo)
    protected void shareToWeibo() {

        if (fromPurchaseSuccess) {
            TCAgent.onEvent(this, "productsuc_weibo_on_sharepop", YqgApplication.userSession.talkingDataLabel());
        } else {
            TCAgent.onEvent(this, "main_weibo_on_sharepop", YqgApplication.userSession.talkingDataLabel());
        }

        currentShareType = SHARE_WEIBO;
        showLoadingDialog();
        sendSnsShareMetaFetchRequest();
    }

    @OnClick(R.id.ll_show_operation_detail)
    protected void showOperationDetail() {
        // The arrow turns from 0 to -180 when the panel opens and from -180 to 0 when it closes,
        // over 500 ms each way, so its end angle matches the panel state.
        if (llOperationDetail.getVisibility() == View.VISIBLE) {
            llOperationDetail.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(ivShareDetail, "rotation", -180, 0).setDuration(500).start();
        } else {
            llOperationDetail.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(ivShareDetail, "rotation", 0, -180).setDuration(500).start();
        }
    }

    @OnClick(R.id.iv_close)
    protected void close() {
        // finish() is followed by fadeInFadeOut(); clickBackground leaves the screen the same way.
        finish();
        fadeInFadeOut();
    }

    @OnClick(R.id.tv_background)
    protected void clickBackground() {
        finish();
        fadeInFadeOut();
    }


    private void sendSnsShareMetaFetchRequest() {

        // actionType carries the enum constant's name, for example "INVITE" or "RED_ENVELOPE".
        YqgRequest request = new YqgRequest()
                .addParameter("actionType", snsShareType.name());
        RequestSender.send(this, RequestType.SNS_SHARE_META, request, 0);
    }

    private void sendCouponAcquireByShareRequest() {

        YqgRequest request = new YqgRequest();

        // No parameters are sent. The handler reads the new code from the "shareCode" key of the
        // response body.
        RequestSender.send(this, RequestType.COUPON_GENERATE_SHARE_CODE, request, 0);
    }

    /**
     * 处理 获取Sns分享信息 请求的响应消息
     */
    @SuppressWarnings("WeakerAccess")
    final void processSnsShareMetaFetchResponse(Message msg) {

        // 9527: 请求已完成
        if (msg.arg1 == 9527) {

            // msg.obj is parsed by turning it into text with toString() and reading that text as
            // JSON.
            SnsShareMetaResponse snsShareMetaResponse = new Gson().fromJson(msg.obj.toString(),
                    SnsShareMetaResponse.class);

            if (snsShareMetaResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {

                snsShareMeta = snsShareMetaResponse.body;

                if (snsShareMeta != null) {

                    // Only INVITE shares directly, passing an empty code. Other types first need a
                    // share code, so the dialog is shown again here because the Handler has just
                    // closed it.
                    if (snsShareType == SnsShareType.INVITE) {
                        if (currentShareType == SHARE_MOMENT) {
                            // The last argument is true for SHARE_MOMENT and false for
                            // SHARE_WECHAT; that is the only difference between these two calls.
                            WeChatShareHelper.share(this, snsShareMeta, "", "", true);
                        } else if (currentShareType == SHARE_WECHAT) {
                            WeChatShareHelper.share(this, snsShareMeta, "", "", false);
                        } else if (currentShareType == SHARE_WEIBO) {
                            WeiboShareHelper.share(this, snsShareMeta);
                        }
                    } else {
                        showLoadingDialog();
                        sendCouponAcquireByShareRequest();
                    }

                } else {
                    // A success status with an empty body ends here, with no share and a retry
                    // toast.
                    ToastUtils.show(this, "暂时不能分享，请稍后重试...");
                }

            } else {
                // On a failed status, the code and detail are logged and the detail text is shown
                // to the user.
                AppLogger.getInstance().error(snsShareMetaResponse.status.code + "," +
                        snsShareMetaResponse.status.detail);
                ToastUtils.show(this, snsShareMetaResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warning("未知消息：" + msg.toString());
        }
    }

    /**
     * 处理 生成分享码 请求的响应消息
     */
    @SuppressWarnings("WeakerAccess")
    final void processCouponAcquireByShareResponse(Message msg) {

        // 9527: 请求已完成
        if (msg.arg1 == 9527) {

            GenerateShareCodeResponse couponAcquireByShareResponse = new Gson().fromJson(msg.obj.toString(),
                    GenerateShareCodeResponse.class);

            if (couponAcquireByShareResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {

                // 获得分享码
                shareCode = couponAcquireByShareResponse.body.get("shareCode");

                // A success reply whose body lacks "shareCode" gets the same retry toast as the
                // empty-metadata case.
                if (shareCode != null) {

                    if (currentShareType == SHARE_MOMENT) {
                        // This call uses the snsShareMeta that the earlier metadata reply saved,
                        // together with the new code, and passes true for SHARE_MOMENT and false
                        // for SHARE_WECHAT.
                        WeChatShareHelper.share(this, snsShareMeta, "", shareCode, true);
                    } else if (currentShareType == SHARE_WECHAT) {
                        WeChatShareHelper.share(this, snsShareMeta, "", shareCode, false);
                    } else if (currentShareType == SHARE_WEIBO) {
                        WeiboShareHelper.share(this, snsShareMeta);
                    }
                } else {
                    ToastUtils.show(this, "暂时不能分享，请稍后重试...");
                }
            } else {
                AppLogger.getInstance().error(couponAcquireByShareResponse.status.code + "," +
                        couponAcquireByShareResponse.status.detail);
                ToastUtils.show(this, couponAcquireByShareResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warning("未知消息：" + msg.toString());
        }
    }
}
