/*
 * Screen that offers closing the account or changing the registered phone number. On creation it
 * shows loading and requests the mobile switch status. Its callback stores the status and the new
 * number through the static setters and then hides loading. Tapping close asks the server whether
 * the account can be closed, and the result decides between a warning dialog and opening
 * CloseStepOneActivity for a result. A successful result from that screen finishes this one with
 * RESULT_OK. Tapping change phone opens the new-number verification step only while a non-empty
 * new number is stored and the status is WAITING; otherwise it opens the web change page.
 */
package com.lanvano.yqg.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import kotlin.TuplesKt;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.SwitchMobileStatusType;
import com.lanvano.yqg.models.response.CheckForCloseResponse;
import com.lanvano.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.utilities.ViewUtils;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class RegisterPhoneNumberActivity extends YqgBaseActivity implements View.OnClickListener {
    /**
     * Both fields stay null until SwitchMobileCallback.onSuccess receives a non-null body, and a
     * tap before that takes the web page path in handleUnauthorized.
     */
    private SwitchMobileStatusType mobileStatus;
    private String newMobile;

    public static final void setMobileStatus(RegisterPhoneNumberActivity activity, SwitchMobileStatusType mobileStatus) {
        activity.mobileStatus = mobileStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone_number);
        ViewUtils.setOnClickListeners((Context) this, (View.OnClickListener) this, new View[]{(YqgCommonItemView) findViewById(R.id.itemClose), (YqgCommonItemView) findViewById(R.id.itemChangePhoneNumber)});
        showLoading();
        // Loading is shown first and is hidden by SwitchMobileCallback.onComplete when the status
        // request ends.
        goToRelogin();
    }

    @Override
    public void onClick(View view) {
        // The tapped view is matched by reference against fresh lookups of the same ids.
        if (Objects.equals(view, (YqgCommonItemView) findViewById(R.id.itemClose))) {
            MobclickAgent.onEvent((Context) this, "account_cancelaccount", getLoginState());
            showLoading();
            // The loading shown just before the request is hidden by
            // CheckForCloseCallback.onComplete.
            initLifecycleWatcher();
        } else if (Objects.equals(view, (YqgCommonItemView) findViewById(R.id.itemChangePhoneNumber))) {
            handleUnauthorized();
        }
    }

    private final void handleUnauthorized() {
        CharSequence charSequence = (CharSequence) this.newMobile;
        // Both conditions must hold: a stored non-empty number with any status other than WAITING
        // still goes to the web page.
        if (charSequence != null && !TextUtils.isEmpty(charSequence)) {
            SwitchMobileStatusType switchMobileStatusType = this.mobileStatus;
            if (SwitchMobileStatusType.WAITING == switchMobileStatusType) {
                startScreenshotListening();
                return;
            }
        }
        fetchUserInfo();
    }

    private final void initLifecycleWatcher() {
        apiService.checkForCloseNew().subscribe(new CheckForCloseCallback(this));
    }

    private final void showCloseWarningDialog(CheckForCloseResponse.CheckForClose checkForClose) {
        new ConfirmDialog.Builder((Context) this).setContent((CharSequence) checkForClose.getCloseWarningInfo()).setTitle((CharSequence) "提示").setCancelText("取消").setConfirmText("确定").setConfirmListener((ConfirmDialog.ConfirmClickListener) dialog -> {
            dialog.dismiss();
            // Confirming dismisses the dialog and then continues with the same tips list, which
            // the caller found empty or null.
            startCloseStepOne(checkForClose.getCloseTips());
        }).build().show();
    }

    public static final void onCheckForCloseResult(RegisterPhoneNumberActivity activity, CheckForCloseResponse.CheckForClose checkForClose) {
        activity.showCloseCheckResult(checkForClose);
    }

    // The warning dialog is only shown when there are no close tips but a warning text exists
    private final void showCloseCheckResult(CheckForCloseResponse.CheckForClose checkForClose) {
        Collection<String> closeTips = checkForClose.getCloseTips();
        // Example: no tips and a warning text lead to the dialog. One or more tips skip the dialog
        // and go straight to step one with those tips. No tips and no warning also go straight to
        // step one.
        int isEmpty = (closeTips == null || closeTips.isEmpty()) ? 1 : 0;
        if (isEmpty != 0) {
            CharSequence closeWarningInfo = checkForClose.getCloseWarningInfo();
            isEmpty = (closeWarningInfo == null || closeWarningInfo.length() == 0) ? 1 : 0;
            if (isEmpty == 0) {
                showCloseWarningDialog(checkForClose);
                return;
            }
        }
        startCloseStepOne(checkForClose.getCloseTips());
    }

    public static final void setNewMobile(RegisterPhoneNumberActivity activity, String newMobile) {
        activity.newMobile = newMobile;
    }

    private final void fetchUserInfo() {
        ActivityNavigator activityNavigator = ActivityNavigator.INSTANCE;
        activityNavigator.start((Context) this, WebPageActivity.class, TuplesKt.to("actionUrl", appSettings.urlConfig.getWebUrl() + "/v3/page/YQG.PAGE.MOBILE.CHANGE_REGISTER_PHONE"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10005 must match the request code in startCloseStepOne, and -1 is RESULT_OK, passed on
        // so that a caller which started this screen for a result receives RESULT_OK too.
        if (10005 == requestCode && -1 == resultCode) {
            setResult(-1);
            finish();
        }
    }

    private final void startScreenshotListening() {
        ActivityNavigator activityNavigator = ActivityNavigator.INSTANCE;
        activityNavigator.start((Context) this, VerifyNewMobileStepOneActivity.class, TuplesKt.to("newMobile", this.newMobile));
    }

    private final void goToRelogin() {
        apiService.getMobileSwitchStatus().subscribe(new SwitchMobileCallback(this));
    }

    private final void startCloseStepOne(ArrayList<String> arrayList) {
        ActivityNavigator activityNavigator = ActivityNavigator.INSTANCE;
        activityNavigator.startForResult(this, CloseStepOneActivity.class, 10005, TuplesKt.to("closeTips", arrayList));
    }
}
