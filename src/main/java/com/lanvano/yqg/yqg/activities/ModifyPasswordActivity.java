/*
 * Lets a user change their password by entering the old password and the new one twice. Views are
 * bound through ButterKnife, and the input checker is given three check items. The confirm handler
 * goes on only when the inputs pass, nothing is loading, and both new entries match after
 * trimming. On success the user is logged out, a toast is shown, the main page is started with a
 * home-tab extra, and the login screen is opened.
 */
package com.lanvano.yqg.yqg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.InputCheckItem;
import com.lanvano.yqg.yqg.models.response.UserResponse;

import java.util.HashMap;

public class ModifyPasswordActivity extends YqgBaseActivity {
    @BindView(R.id.btn_modify_password_confirm)
    Button btnModifyPasswordConfirm;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_confirm)
    EditText etNewPasswordConfirm;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.layout_modify_password);
        initViews();
        setupInputChecks();
    }

    private void initViews() {
        // Fills the annotated fields. setupInputChecks runs after this in onCreate because it
        // reads them.
        ButterKnife.bind(this);
        this.toolbar.setBackgroundColor(ContextCompat.getColor(this, 17170445));
        this.toolbar.setNavigationIcon((int) R.drawable.ico_toolbar_back);
        this.rightButton.setBackgroundColor(ContextCompat.getColor(this, 17170445));
        this.rightButton.setTextColor(ContextCompat.getColor(this, R.color.light_grey20));
    }

    private void setupInputChecks() {
        // Starts from reset(), then registers the three fields in order. Both new-password fields
        // use the NEW_PASSWORD rule.
        this.inputChecker.reset().addCheckItem(new InputCheckItem(this.etOldPassword, InputCheckItem.InputType.OLD_PASSWORD)).addCheckItem(new InputCheckItem(this.etNewPassword, InputCheckItem.InputType.NEW_PASSWORD)).addCheckItem(new InputCheckItem(this.etNewPasswordConfirm, InputCheckItem.InputType.NEW_PASSWORD));
    }

    private void submitPasswordChange() {
        // Only the old and new passwords are sent. The confirmation entry is compared locally and
        // left out of the request.
        HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("oldPassword", this.etOldPassword.getText().toString());
        hashMap.put("newPassword", this.etNewPassword.getText().toString());
        this.apiService.modifyPassword(hashMap).subscribe(new ActivityApiCallback<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse userResponse) {
                ModifyPasswordActivity.this.dismissLoading();
                // Logout runs before the main page and the login screen are started.
                ModifyPasswordActivity.this.logout();
                ToastUtils.show(ModifyPasswordActivity.this, "修改成功，请重新登录!");
                Intent intent = new Intent(ModifyPasswordActivity.this, MainPageActivity.class);
                intent.setFlags(603979776);
                intent.putExtra("jumpToHomeTab", true);
                ModifyPasswordActivity.this.startActivity(intent);
                ModifyPasswordActivity.this.goToLogin(false);
            }

            @Override
            public void onFinish() {
                // Hides loading after the request ends. On success, dismissLoading has already run
                // once inside onSuccess.
                ModifyPasswordActivity.this.dismissLoading();
            }
        });
    }

    @OnClick({2131296376})
    protected void modifyPasswordConfirm() {
        // isLoading blocks a second submit while a request is pending. If validation fails, this
        // method returns without a message of its own.
        if (areInputsValid() && !isLoading()) {
            String trim = this.etNewPassword.getText().toString().trim();
            String trim2 = this.etNewPasswordConfirm.getText().toString().trim();
            // For example, "abc123 " and "abc123" match after trim and are submitted. "abc123" and
            // "abc124" show the mismatch toast and clear both new-password fields, leaving the old
            // password as it was.
            if (trim.equals(trim2)) {
                showLoading();
                submitPasswordChange();
                return;
            }
            ToastUtils.show(this, "两次密码输入不一致，请重新输入！");
            this.etNewPassword.setText("");
            this.etNewPasswordConfirm.setText("");
        }
    }
}
