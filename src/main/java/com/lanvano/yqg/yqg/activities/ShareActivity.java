/*
 * Shows a bottom-sheet share dialog and shares a link to the moments or friends channel through
 * SnsShareHelper. A tap records an analytics event and then works in order. It loads share
 * metadata if none is set, then fetches a share code when the type needs one, and finally builds
 * the link and shares. pendingChannel carries the chosen channel across these asynchronous
 * requests. Each request shows a loading dialog, and its callback hides it.
 */
package com.lanvano.yqg.yqg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.display.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.SnsShareMeta;
import com.lanvano.yqg.yqg.models.SnsShareType;
import com.lanvano.yqg.yqg.models.response.GenerateShareCodeResponse;
import com.lanvano.yqg.yqg.models.response.SnsShareMetaResponse;
import com.lanvano.yqg.yqg.share.SnsShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class ShareActivity extends YqgBaseActivity {

    protected SnsShareType shareType;
    protected SnsShareMeta shareMeta;
    /**
     * Fetched only when needed and kept for the activity's lifetime, so later shares skip the
     * request.
     */
    protected String shareCode;
    /**
     * Optional; when non-empty it is sent with the metadata request and placed in PRODUCT links.
     */
    protected String productId;
    /**
     * Built on the first showShareDialog call and reused, so the click listeners are attached only
     * once.
     */
    private BottomSheetDialog shareDialog;
    // 0: moments, 1: friends, -1: none
    private int pendingChannel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void setShareMeta(SnsShareMeta shareMeta) {
        this.shareMeta = shareMeta;
    }

    public void showShareDialog(SnsShareType shareType) {
        this.shareType = shareType;
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(this);
            View shareView = LayoutInflater.from(this).inflate(R.layout.layout_sns_dialog, null);
            shareView.findViewById(R.id.iv_wechat).setOnClickListener(this::onWechatClick);
            shareView.findViewById(R.id.iv_moment).setOnClickListener(this::onMomentsClick);
            shareView.findViewById(com.lanvano.YqgAndroid.R.id.tv_cancel).setOnClickListener(this::onCancelClick);
            shareDialog.setContentView(shareView);
        }
        // The sheet container exists once content is set. Its background is cleared and its peek
        // height set to half the screen, so on a 2000 px screen the sheet opens 1000 px tall.
        View parent = shareDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(this) / 2);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        shareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 2);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
    }


    private void onWechatClick(View v) {
        runOnUiThread(this::shareToWechat);
    }

    private void shareToWechat() {
        // The dialog closes right after the share starts, even while a metadata or code request is
        // still pending.
        shareFriends();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    private void onMomentsClick(View v) {
        runOnUiThread(this::shareToMoments);
    }

    private void shareToMoments() {
        shareMoments();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    private void onCancelClick(View v) {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }


    protected void shareMoments() {
        trackMomentsClick();
        shareOnChannel(0);
    }

    protected void shareFriends() {
        trackFriendsClick();
        shareOnChannel(1);
    }

    /**
     * With no metadata, the channel is saved and metadata is requested. With metadata that still
     * needs a code, the channel is saved and the code is requested. Otherwise sharing happens now.
     * Example: a friends tap with shareMeta null sets pendingChannel to 1 and waits for
     * onShareMetaLoaded.
     */
    private void shareOnChannel(int channel) {
        if (shareMeta == null) {
            pendingChannel = channel;
            showLoadingDialog();
            requestShareMeta();
        } else if (needsShareCode()) {
            pendingChannel = channel;
            showLoadingDialog();
            requestShareCode();
        } else {
            shareByChannel(channel);
        }
    }


    protected void trackMomentsClick() {
        MobclickAgent.onEvent(this, "invite_dialog_moments", getUserStatus());
    }

    protected void trackFriendsClick() {
        MobclickAgent.onEvent(this, "invite_dialog_friends", getUserStatus());
    }

    private void requestShareMeta() {
        HashMap<String, String> param = new HashMap<>();
        // Relies on shareType, which showShareDialog sets before any tap can reach here.
        param.put("actionType", shareType.name());
        if (!TextUtils.isEmpty(productId)) {
            param.put("productId", productId);
        }
        apiService.getSnsShareMeta(param).subscribe(new ActivityApiCallback<SnsShareMetaResponse>(this) {
            @Override
            public void onSuccess(SnsShareMetaResponse result) {
                ShareActivity.this.onShareMetaLoaded(result);
            }

            @Override
            public void onFinish() {
                ShareActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void requestShareCode() {
        apiService.generateShareCode().subscribe(new ActivityApiCallback<GenerateShareCodeResponse>(this) {

            @Override
            public void onSuccess(GenerateShareCodeResponse result) {
                ShareActivity.this.onShareCodeLoaded(result);
            }

            @Override
            public void onFinish() {
                ShareActivity.this.dismissLoadingDialog();
            }
        });
    }


    /**
     * INVITE shares at once on the saved channel. Every other type, PRODUCT and FROM_WEB included,
     * first requests a share code. A null body shows a retry toast and nothing is shared.
     */
    private void onShareMetaLoaded(SnsShareMetaResponse result) {
        shareMeta = result.body;
        if (shareMeta != null) {
            if (shareMeta.actionType == SnsShareType.INVITE) {
                shareByChannel(pendingChannel);
            } else {
                showLoadingDialog();
                requestShareCode();
            }
        } else {
            ToastUtils.showToast(this, "暂时不能分享，请稍后重试...");
        }
    }

    private void onShareCodeLoaded(GenerateShareCodeResponse result) {
        // Read from the body map under the key shareCode; if it is absent, nothing is shared.
        shareCode = result.body.get("shareCode");
        if (shareCode != null) {
            shareByChannel(pendingChannel);
        } else {
            ToastUtils.showToast(this, "暂时不能分享，请稍后重试...");
        }
    }

    /**
     * Needs shareMeta to be non-null; only types outside the three listed ask for a code, and only
     * while none is held.
     */
    private boolean needsShareCode() {
        switch (shareMeta.actionType) {
            case INVITE:
            case PRODUCT:
            case FROM_WEB:
                return false;
            default:
                return shareCode == null;
        }
    }

    private void shareByChannel(int channel) {
        // Friends (1) passes false and moments (0) passes true as SnsShareHelper's last argument;
        // -1 or any other value is only logged.
        switch (channel) {
            case 1:
                SnsShareHelper.share(this, shareMeta, buildShareLink(), false);
                break;
            case 0:
                SnsShareHelper.share(this, shareMeta, buildShareLink(), true);
                break;
            default:
                AppLogger.getInstance().d("Unhandled share channel: " + channel);
                break;
        }
    }

    /**
     * INVITE appends the user's invite code, PRODUCT appends productId, and FROM_WEB uses the
     * server link as given. Other types put shareCode in actID, which is fetched first while it is
     * still null. Example: web URL + "/product/detail?productId=" + "42".
     */
    private String buildShareLink() {
        String targetLink;
        switch (shareMeta.actionType) {
            case INVITE:
                targetLink = appConfig.serverUrls.getWebUrl() + "/activity/invite/register?code="
                        + userSession.inviteCode;
                break;
            case PRODUCT:
                targetLink = appConfig.serverUrls.getWebUrl() + "/product/detail?productId=" + productId;
                break;
            case FROM_WEB:
                targetLink = shareMeta.link;
                break;
            default:
                targetLink = appConfig.serverUrls.getWebUrl() + "/activity/receivecoupon?actID=" + shareCode;
        }
        return targetLink;
    }


    @Override
    protected void onDestroy() {
        // Closed here so the dialog window does not outlive the activity.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }

}
