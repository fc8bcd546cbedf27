/*
 * Lets a signed-in user change the password. onCreate binds the three inputs and registers them
 * with inputChecker. The confirm button, wired through ButterKnife, checks the inputs and the
 * double-click guard, compares the two new-password fields and, if they match, sends the old and
 * new passwords. A successful response logs the user out, shows a toast, starts MainPageActivity
 * with jumpToHomeTab set to true, and then calls goToLogin.
 */
package com.lanvano.yqg.user;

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
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.response.UserResponse;

import java.util.HashMap;

public class ModifyPasswordActivity extends YqgBaseActivity {

  @BindView(R.id.et_old_password)
  EditText etOldPassword;
  @BindView(R.id.et_new_password)
  EditText etNewPassword;
  @BindView(R.id.et_new_password_confirm)
  EditText etNewPasswordConfirm;
  @BindView(R.id.btn_modify_password_confirm)
  Button btnModifyPasswordConfirm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_modify_password);
    initViews();
    setupInputChecks();
  }

  private void initViews() {
    // Binds the annotated views; this must run before setupInputChecks reads the fields.
    ButterKnife.bind(this);
    toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    toolbar.setNavigationIcon(R.drawable.ico_toolbar_back);
    toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey20));
  }

  private void setupInputChecks() {
    // Both new-password fields use the NEW_PASSWORD rule. Whether the two match is checked
    // separately in modifyPasswordConfirm.
    this.inputChecker.get().addCheckItem(new InputCheckItem(this.etOldPassword, InputCheckItem.InputType.OLD_PASSWORD))
            .addCheckItem(new InputCheckItem(this.etNewPassword, InputCheckItem.InputType.NEW_PASSWORD))
            .addCheckItem(new InputCheckItem(this.etNewPasswordConfirm, InputCheckItem.InputType.NEW_PASSWORD));
  }

  @OnClick(R.id.btn_modify_password_confirm)
  protected void modifyPasswordConfirm() {
    // Nothing happens unless areInputsValid passes and the click is not a fast repeat.
    if (this.areInputsValid() && !this.isFastDoubleClick()) {
      // Trims both values before comparing, so "abc " and "abc" count as equal. On a mismatch both
      // new fields are cleared while the old password is kept.
      if (!this.etNewPassword.getText().toString().trim().equals(this.etNewPasswordConfirm.getText().toString().trim())) {
        ToastUtils.showToast(this, "两次密码输入不一致，请重新输入！");
        this.etNewPassword.setText("");
        this.etNewPasswordConfirm.setText("");
      } else {
        this.showLoading();
        submitPasswordChange();
      }
    }
  }

  private void submitPasswordChange() {
    // The capacity of 2 fits the two keys. The values are the field text as entered, without the
    // trimming used in the comparison above.
    HashMap<String, Object> map = new HashMap<>(2);
    map.put("oldPassword", this.etOldPassword.getText().toString());
    map.put("newPassword", this.etNewPassword.getText().toString());
    this.apiService.modifyPassword(map).subscribe(new ErrorStatusCallback<UserResponse>(this) {
      @Override
      public void onSuccess(UserResponse result) {
        ModifyPasswordActivity.this.dismissLoading();
        ModifyPasswordActivity.this.logout();
        ToastUtils.showToast(ModifyPasswordActivity.this, "修改成功，请重新登录!");
        Intent intent = new Intent(ModifyPasswordActivity.this, MainPageActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.setFlags(603979776);
        intent.putExtra("jumpToHomeTab", true);
        ModifyPasswordActivity.this.startActivity(intent);
        ModifyPasswordActivity.this.goToLogin(false);
      }

      @Override
      public void onFinish() {
        // Hides the loading indicator shown before submitPasswordChange on the finish path;
        // onSuccess also hides it before logging out.
        ModifyPasswordActivity.this.dismissLoading();
      }
    });
  }
}
