/*
 * Password-change screen: the user types the old password, a new password and a confirmation.
 * Confirming checks the registered inputs, requires the two new entries to match, shows a loading
 * dialog and sends the old and new passwords. The reply comes back as a Message to the handler set
 * in onCreate. That handler dismisses the dialog and parses the JSON body into a UserResponse,
 * then either toasts success and closes or shows the server's detail text. onCreate's order
 * matters because the input checker is built from the bound EditTexts.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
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
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.InputCheckItem;
import com.lanvano.YqgAndroid.models.InputChecker;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.UserResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.tendcloud.tenddata.TCAgent;

public class ModifyPasswordActivity extends YqgBaseActivity {
    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_new_password_confirm)
    EditText etNewPasswordConfirm;
    @IconView
    @Bind(R.id.tv_old_password_icon)
    TextView tvOldPasswordIcon;
    @IconView
    @Bind(R.id.tv_new_password_icon)
    TextView tvNewPasswordIcon;
    @IconView
    @Bind(R.id.tv_new_password_confirm_icon)
    TextView tvNewPasswordConfirmIcon;
    @Bind(R.id.tv_modify_password_confirm)
    TextView tvModifyPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_password);
        setMessageHandler();
        initViews();
        // This must follow initViews: it reads etOldPassword and etNewPassword, which are null
        // until ButterKnife.bind runs.
        addCheckItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause, so the analytics start and end events pair up.
        TCAgent.onPageStart(this, "修改登录密");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "修改登录密");
    }

    private void setMessageHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what == RequestType.USER_MODIFY_PASSWORD.requestCode) {
                    processUserModifyPasswordResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息: " + msg.toString());
                }
            }
        };
    }

    private void initViews() {
        ButterKnife.bind(this);
        // This runs after bind, so the @IconView-annotated labels are already assigned when the
        // helper is called.
        ActivityHelper.initIconViews(this);
    }

    private void addCheckItems() {
        // Only the old and new password fields are registered. The confirmation field is compared
        // separately in modifyPasswordConfirm.
        inputChecker = new InputChecker()
                .addCheckItem(new InputCheckItem(etOldPassword, InputCheckItem.InputType.OLD_PASSWORD))
                .addCheckItem(new InputCheckItem(etNewPassword, InputCheckItem.InputType.NEW_PASSWORD));
    }

    final void processUserModifyPasswordResponse(Message msg) {
        // Only a message whose arg1 is 9527 is parsed. Any other arg1 is just logged, and the user
        // sees no toast.
        if (msg.arg1 == 9527) {
            Gson gson = new Gson();
            UserResponse userResponse = gson.fromJson(msg.obj.toString(), UserResponse.class);
            // Success means the parsed status code equals COMMON_SUCCESS's code. Anything else
            // keeps the screen open for another try.
            if (userResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                ToastUtils.showSuccess(this, "修改密码成功!");
                finish();
            } else {
                // The code and detail are logged together, but only the server's detail text is
                // shown to the user.
                AppLogger.getInstance().error(userResponse.status.code + "," + userResponse.status.detail);
                ToastUtils.showError(this, userResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息: " + msg.toString());
        }
    }

    private void sendUserModifyPasswordRequest() {
        // The passwords are sent exactly as typed, with no trimming.
        YqgRequest req = new YqgRequest()
                .addParameter("oldPassword", etOldPassword.getText().toString())
                .addParameter("newPassword", etNewPassword.getText().toString());
        RequestSender.send(this, RequestType.USER_MODIFY_PASSWORD, req, 1);
    }

    @OnClick(R.id.tv_modify_password_confirm)
    protected void modifyPasswordConfirm() {
        // Nothing is sent unless allFieldsAreValid() passes. The confirmation must then equal the
        // new password exactly, so "abc123" and "abc123 " are rejected with a toast.
        if (allFieldsAreValid()) {
            if (!etNewPassword.getText().toString().equals(etNewPasswordConfirm.getText().toString())) {
                ToastUtils.showError(this, "两次输入的新密码不一致");
                return;
            }
            // The dialog is shown before sending, and the handler dismisses it on whatever reply
            // arrives.
            showLoadingDialog();
            sendUserModifyPasswordRequest();
        }
    }
}
