/*
 * Base activity that shows a bottom-sheet share picker and sends a link to WeChat through
 * WxShareHelper. A channel tap logs an analytics event, and then shareOnChannel either fetches
 * share metadata, requests a share code, or shares at once. The chosen channel is stored in
 * shareChannel so the asynchronous callbacks can finish the share. Subclasses may preset productId
 * and snsShareMeta, and showShareDialog must run first because it sets the shareType that the
 * metadata request sends.
 */
package com.lanvano.yqg.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.libs.wxshare.WxShareHelper;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.SnsShareMeta;
import com.lanvano.yqg.models.SnsShareType;
import com.lanvano.yqg.models.response.GenerateShareCodeResponse;
import com.lanvano.yqg.models.response.SnsShareMetaResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class ShareActivity extends YqgBaseActivity {
    /**
     * Set from the generateShareCode response and placed in the link for types outside INVITE,
     * PRODUCT and FROM_WEB. Once it is non-null, needsShareCode returns false, so later shares
     * skip that request.
     */
    protected String shareCode;
    /**
     * Sent with the metadata request only when non-empty, and embedded in the PRODUCT link.
     */
    protected String productId;
    protected SnsShareType shareType;

    /**
     * Null means the metadata has to be fetched before sharing. A value preset through
     * setSnsShareMeta skips that request.
     */
    protected SnsShareMeta snsShareMeta;

    /**
     * Built on the first showShareDialog call and reused afterwards.
     */
    private BottomSheetDialog shareDialog;
    // 0 = moments, 1 = friends, -1 = none chosen yet
    private int shareChannel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setSnsShareMeta(SnsShareMeta meta) {
        this.snsShareMeta = meta;
    }

    public void showShareDialog(SnsShareType snsShareType) {
        this.shareType = snsShareType;
        // Only the first call inflates the layout and wires the buttons. Later calls just restyle
        // the existing dialog and show it again.
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_sns_dialog, null);
            view.findViewById(R.id.iv_wechat).setOnClickListener(this::onWechatClicked);
            view.findViewById(R.id.iv_moment).setOnClickListener(this::onMomentsClicked);
            view.findViewById(com.lanvano.YqgAndroid.R.id.tv_cancel).setOnClickListener(this::dismissShareDialog);
            shareDialog.setContentView(view);
        }

        // Clears the background of the Material sheet container and sets its peek height to half
        // the screen height. For example, a 1920 px tall screen gives 960.
        View parent = shareDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior.from(parent).setPeekHeight(ScreenUtils.getScreenHeight(this) / 2);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        // Runs after show(), and pins the window to full width and half the screen height,
        // anchored at the bottom.
        shareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 2);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void onWechatClicked(View view) {
        runOnUiThread(this::onWechatShare);
    }

    private void onWechatShare() {
        // Logs the friends event and starts a share on channel 1, then closes the picker.
        fetchUserInfo();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    private void onMomentsClicked(View view) {
        runOnUiThread(this::onMomentsShare);
    }

    private void onMomentsShare() {
        // Same as the WeChat path, but logs the moments event and uses channel 0.
        initLifecycleWatcher();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    private void dismissShareDialog(View view) {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }


    protected void initLifecycleWatcher() {
        goToRelogin();
        shareOnChannel(0);
    }

    protected void fetchUserInfo() {
        handleUnauthorized();
        shareOnChannel(1);
    }

    private void shareOnChannel(int channel) {
        // Without metadata, the channel is remembered and the share continues in
        // handleShareMetaResponse.
        if (this.snsShareMeta == null) {
            this.shareChannel = channel;
            showLoading();
            startScreenshotListening();
        } else if (needsShareCode()) {
            this.shareChannel = channel;
            showLoading();
            showScreenshotSnackbar();
        } else {
            shareByChannel(channel);
        }
    }

    protected void goToRelogin() {
        // log event  invite_dialog_moments
        MobclickAgent.onEvent(this, "invite_dialog_moments", getLoginState());
    }

    protected void handleUnauthorized() {
        // log event  "invite_dialog_friends"
        MobclickAgent.onEvent(this, "invite_dialog_friends", getLoginState());
    }

    private void startScreenshotListening() {
        HashMap<String, String> params = new HashMap<>();
        // shareType must be non-null here, and only showShareDialog sets it.
        params.put("actionType", shareType.name());
        if (!TextUtils.isEmpty(productId)) {
            params.put("productId", productId);
        }
        apiService.getShareActivityMeta(params).subscribe(new ErrorStatusCallback<SnsShareMetaResponse>(this) {
            @Override
            public void onSuccess(SnsShareMetaResponse response) {
                ShareActivity.this.handleShareMetaResponse(response);
            }

            @Override
            public void onFinish() {
                ShareActivity.this.dismissLoading();
            }
        });
    }

    private void showScreenshotSnackbar() {
        apiService.generateShareCode().subscribe(new ErrorStatusCallback<GenerateShareCodeResponse>(this) {
            @Override
            public void onSuccess(GenerateShareCodeResponse response) {
                ShareActivity.this.handleShareCodeResponse(response);
            }

            @Override
            public void onFinish() {
                ShareActivity.this.dismissLoading();
            }
        });
    }

    private void handleShareMetaResponse(SnsShareMetaResponse response) {
        // A null body leaves snsShareMeta null, so the next tap fetches the metadata again.
        snsShareMeta = response.body;
        if (snsShareMeta != null) {
            // INVITE shares right away. Every other type, including PRODUCT and FROM_WEB, requests
            // a share code here first.
            if (snsShareMeta.actionType == SnsShareType.INVITE) {
                shareByChannel(shareChannel);
            } else {
                showLoading();
                showScreenshotSnackbar();
            }
        } else {
            ToastUtils.showToast(this, "暂时不能分享，请稍后重试...");
        }
    }

    private void handleShareCodeResponse(GenerateShareCodeResponse response) {
        // The body is read as a map, so a missing shareCode key gives null and shows the retry
        // toast.
        shareCode = response.body.get("shareCode");
        if (shareCode != null) {
            shareByChannel(shareChannel);
        } else {
            ToastUtils.showToast(this, "暂时不能分享，请稍后重试...");
        }
    }

    private boolean needsShareCode() {
        // Requires snsShareMeta to be non-null. It returns true only for types outside these three
        // whose code has not been fetched yet.
        switch (snsShareMeta.actionType) {
            case INVITE:
            case PRODUCT:
            case FROM_WEB:
                return false;
            default:
                return shareCode == null;
        }
    }

    private void shareByChannel(int channelId) {
        // Channel 0 calls share with true and channel 1 with false. The initial -1, or any other
        // value, is only logged.
        switch (channelId) {
            case 0:
                WxShareHelper.share(this, snsShareMeta, stopScreenshotListening(), true);
                break;
            case 1:
                WxShareHelper.share(this, snsShareMeta, stopScreenshotListening(), false);
                break;
            default:
                AppLogger.getInstance().log("Unhandled share channel: " + channelId);
                break;
        }
    }


    private String stopScreenshotListening() {
        String shareContent;
        // Builds the link for each type. For example, PRODUCT with productId "42" yields base URL
        // + "/product/detail?productId=42", and the default case appends shareCode as actID.
        switch (snsShareMeta.actionType) {
            case INVITE:
                shareContent = appSettings.urlConfig.getBaseUrl() + "/activity/invite/register?code=" + userSession.inviteCode;
                break;
            case PRODUCT:
                shareContent = appSettings.urlConfig.getBaseUrl() + "/product/detail?productId=" + productId;
                break;
            case FROM_WEB:
                shareContent = snsShareMeta.link;
                break;
            default:
                shareContent = appSettings.urlConfig.getBaseUrl()
                        + "/activity/receivecoupon?actID=" + shareCode;
                break;
        }
        return shareContent;

    }


    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy so the dialog window does not outlive the
        // activity.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }
}
