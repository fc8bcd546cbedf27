/*
 * Collects a real name and an ID number, validates them with the inherited input checker, sends a
 * verify-identity request and handles the reply on a Handler. onCreate reads two launch flags,
 * then sets the layout, installs the handler, binds the views and registers the check items, in
 * that order. When the server reports success and a verified user, the session is refreshed. The
 * two flags then decide whether BindCardActivity is opened or only a result code is set, and in
 * each verified case the activity finishes. Page start and end are reported to TCAgent in onResume
 * and onPause.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.InputChecker;
import com.lanvano.yqg.models.UserVerificationType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.tendcloud.tenddata.TCAgent;

public class VerifyIdentityActivity extends YqgBaseActivity {

    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_id_number)
    EditText etIdNumber;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    // 是否是从借款流程过来
    private boolean fundProcess = false;

    // 是否是从身份认证流程过来
    private boolean verifyIdentityProcess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntents always returns true, so the layout is always built. The order matters:
        // ButterKnife.bind needs the content view to be set, and addCheckItems needs the bound
        // EditTexts, which are still null before initViews.
        if (getIntents()) {
            setContentView(R.layout.layout_verify_identity);
            setMessageHandler();
            initViews();
            addCheckItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "安全认证1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "安全认证1");
    }

    private boolean getIntents() {
        // Both flags default to false when the extra is absent, and that case leads to the plain
        // setResult path after verification.
        fundProcess = getIntent().getBooleanExtra("com.lanvano.MyfAndroid.fundProcess", false);
        verifyIdentityProcess = getIntent().getBooleanExtra(
                "com.lanvano.MyfAndroid.verifyIdentityProcess", false);
        return true;
    }

    private void setMessageHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog is dismissed for every message, unknown ones included, which
                // closes the dialog opened in confirmVerifyIdentity.
                dismissLoadingDialog();
                if (msg.what == RequestType.USER_VERIFY_IDENTITY.messageWhat) {
                    processUserVerifyIdentityResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息: " + msg.toString());
                }

            }
        };
    }

    private void initViews() {
        ButterKnife.bind(this);
        etRealName.requestFocus();

        ToastUtils.showTip(this, "为了您的资金安全，请先完成安全认证");
    }

    private void addCheckItems() {
        inputChecker.get()
                .addCheckItem(new InputCheckItem(etRealName, InputCheckItem.InputType.NAME))
                .addCheckItem(new InputCheckItem(etIdNumber, InputCheckItem.InputType.IDENTITY_NUMBER));
    }

    final void processUserVerifyIdentityResponse(Message msg) {

        // The body is parsed only when arg1 equals 9527. Any other value is logged as an unknown
        // message and leaves the screen open.
        if (msg.arg1 == 9527) {
            Gson gson = new Gson();
            UserResponse response = gson.fromJson(msg.obj.toString(), UserResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                if (response.body.userVerification == UserVerificationType.VERIFIED) {
                    YqgApplication.userSession.refresh(response, true);
                    // For example, fundProcess=false with verifyIdentityProcess=true opens
                    // BindCardActivity without the fund extra, and both false sets result 2001
                    // instead. Every branch then finishes this activity.
                    if (fundProcess) {
                        jumpToBindNewCard(fundProcess);
                    } else if (verifyIdentityProcess) {
                        jumpToBindNewCard(false);
                    } else {
                        setResult(2001);
                    }
                    finish();
                } else {
                    ToastUtils.showToast(VerifyIdentityActivity.this, "无法验证您的姓名和身份证号，请修正并重新尝试!" + " ");
                }
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.showToast(VerifyIdentityActivity.this, response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息: " + msg.toString());
        }
    }

    /**
     * The parameter shadows the field. BindCardActivity receives the fund-process extra only when
     * the parameter is true.
     */
    private void jumpToBindNewCard(boolean fundProcess) {
        Intent bindCardIntent = new Intent(VerifyIdentityActivity.this, BindCardActivity.class);
        if (fundProcess) {
            bindCardIntent.putExtra("com.lanvano.MyfAndroid.fundProcess", true);
        }
        startActivity(bindCardIntent);
    }


    private void sendUserVerifyIdentityRequest() {
        YqgRequest request = new YqgRequest()
                .addParameter("userName", etRealName.getText().toString())
                .addParameter("identityNumber", etIdNumber.getText().toString());
        RequestSender.send(this, RequestType.USER_VERIFY_IDENTITY, request, 1);
    }

    @OnClick(R.id.tv_confirm)
    protected void confirmVerifyIdentity() {
        // Nothing is sent, and no dialog is shown, unless both registered check items pass.
        if (areInputsValid()) {
            TCAgent.onEvent(this, "nextstep_on_verificationname", YqgApplication.userSession.talkingDataLabel());
            showLoadingDialog();
            sendUserVerifyIdentityRequest();
        }
    }

}
