/*
 * Runs one gesture-pattern screen in one of four modes taken from the launching intent: unlock,
 * set, modify or close. Each mode relabels the shared title and three action texts, then arms
 * CustomLockView with a VERIFY or SETTING status and a listener whose callbacks decide the next
 * step. Modify, and a successful login-password check outside close mode, both continue into
 * initSettingFlow, which stores the hashed pattern per mobile number through GestureLockHelper. A
 * passed check or a saved pattern finishes with result 2001. Spending every allowed try, or
 * tapping forget, wipes the stored gesture, logs out and returns 2002.
 */
package com.lanvano.yqg.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.PasswordHasher;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.GestureType;
import com.lanvano.yqg.models.GestureLockHelper;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.utilities.DeviceIdHelper;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.lockView.CustomLockView;
import com.lanvano.yqg.widgets.lockView.LockIndicator;

import java.util.HashMap;

public class GestureLockV2Activity extends YqgBaseActivity {

    @BindView(R.id.li_lock_indicator)
    LockIndicator liLockIndicator;

    @BindView(R.id.tv_lock_view_title)
    TextView tvLockViewTitle;

    @BindView(R.id.tv_setting_gesture_later)
    TextView tvSettingGestureLater;

    @BindView(R.id.tv_password_verification)
    TextView tvPasswordVerification;

    @BindView(R.id.tv_forget_gesture)
    TextView tvForgetGesture;

    @BindView(R.id.clv_lock_view)
    CustomLockView clvLockView;

    /**
     * Set once by readGestureType and read by initViews, onResume, onBackPressed,
     * verifyLoginPassword and the setting-flow labels, so every branch sees the same mode.
     */
    private GestureType gestureType;

    /**
     * Given to the lock view by all three verify flows but not by the setting flow; when the view
     * reports zero tries left, the invalid-gesture dialog ends the session.
     */
    private int allowedErrorTimes = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews, which branches on gestureType. If the intent has no
        // extra, gestureType is null, no branch matches, and the views keep their layout defaults.
        readGestureType();
        setContentView(R.layout.layout_gesture_lock_v2);
        initViews();
    }

    private void readGestureType() {
        Intent intent = getIntent();
        // The cast throws ClassCastException if the extra holds another Serializable type; a
        // missing extra gives null.
        this.gestureType = (GestureType) intent.getSerializableExtra("gestureType");
    }

    private void initViews() {
        // Binding must follow setContentView so the bound views exist, and must precede the flow
        // setup, which writes to those fields straight away.
        ButterKnife.bind(this);
        if (this.gestureType == GestureType.UNLOCK) {
            initUnlockFlow();
        } else if (this.gestureType == GestureType.SETTING) {
            initSettingFlow();
        } else if (this.gestureType == GestureType.MODIFY) {
            initModifyFlow();
        } else if (this.gestureType == GestureType.CLOSE) {
            initCloseFlow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the helper call repeats whenever the unlock
        // screen comes back to the foreground.
        if (this.gestureType == GestureType.UNLOCK) {
            GestureLockHelper.setGestureDialog(this, false);
        }
    }

    private void initCloseFlow() {
        // Close mode offers two ways through: redraw the current gesture, or tap the right-hand
        // text to verify the login password instead.
        this.tvSettingGestureLater.setText("暂不关闭");
        this.tvLockViewTitle.setText("请验证当前手势密码");
        this.tvLockViewTitle.setTextColor(ContextCompat.getColor(this, R.color.yqg_text_title_color));
        this.tvSettingGestureLater.setVisibility(View.VISIBLE);
        this.tvForgetGesture.setVisibility(View.GONE);
        this.tvPasswordVerification.setVisibility(View.VISIBLE);
        this.tvSettingGestureLater.setGravity(Gravity.LEFT);
        this.tvPasswordVerification.setGravity(Gravity.RIGHT);
        // The stored value is what initSettingFlow saved, which is PasswordHasher.hash of
        // the drawn pattern, not the raw pattern.
        final String password = GestureLockHelper.getGesturePasscode(this, userSession.mobileNumber);

        // Every verify flow arms the view the same way: try limit, stored value, then VERIFY
        // status, before the listener is attached.
        clvLockView.setAllowErrorTimes(allowedErrorTimes);
        clvLockView.setOldIndex(password);
        clvLockView.setStatus(CustomLockView.LockStatus.VERIFY);
        clvLockView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onPatternDrawn(String pattern) {

            }

            @Override
            public void onPatternVerified(String pattern) {
                tvLockViewTitle.setTextColor(ContextCompat.getColor(GestureLockV2Activity.this, R.color.yqg_text_title_color));
                ToastUtils.showToast(GestureLockV2Activity.this, "当前手势校验成功");
                // This screen does not clear the gesture itself; GestureManageActivity sees 2001
                // for request 1020 and clears the passcode and the lock flag.
                setResult(2001);
                finish();
            }

            @Override
            public void onError(String message, int countRemaining) {
                tvLockViewTitle.setText(message);
                tvLockViewTitle.setTextColor(ContextCompat.getColor(GestureLockV2Activity.this, R.color.inner_lock_error));
                // Zero means the allowance is spent, e.g. the fifth wrong pattern with
                // allowedErrorTimes at 5; the dialog then forces a logout.
                if (countRemaining == 0) {
                    showInvalidGestureDialog();
                }
            }
        });
    }

    private void initModifyFlow() {
        tvLockViewTitle.setText("请验证当前手势密码");
        tvLockViewTitle.setTextColor(ContextCompat.getColor(this, R.color.yqg_text_title_color));
        tvSettingGestureLater.setVisibility(View.VISIBLE);
        tvForgetGesture.setVisibility(View.GONE);
        tvPasswordVerification.setVisibility(View.VISIBLE);
        tvSettingGestureLater.setGravity(Gravity.LEFT);
        tvSettingGestureLater.setText(gestureType == GestureType.SETTING ? "暂不开启" : "暂不修改");
        tvPasswordVerification.setGravity(Gravity.RIGHT);
        String password = GestureLockHelper.getGesturePasscode(this, userSession.mobileNumber);

        clvLockView.setAllowErrorTimes(allowedErrorTimes);
        clvLockView.setOldIndex(password);
        clvLockView.setStatus(CustomLockView.LockStatus.VERIFY);
        clvLockView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onPatternDrawn(String pattern) {

            }

            @Override
            public void onPatternVerified(String pattern) {
                // A correct old pattern moves the same lock view into SETTING mode on this screen,
                // so the new pattern is drawn without opening another activity.
                initSettingFlow();
            }

            @Override
            public void onError(String message, int countRemaining) {
                tvLockViewTitle.setText(message);
                tvLockViewTitle.setTextColor(ContextCompat.getColor(GestureLockV2Activity.this, R.color.inner_lock_error));
                if (countRemaining == 0) {
                    showInvalidGestureDialog();
                }
            }
        });
    }

    private void initUnlockFlow() {
        // The masked mobile number tells the user whose lock this is, since the gesture is stored
        // per number.
        this.tvLockViewTitle.setText(String.format("当前用户：%s", MaskUtils.maskMobileNumber(userSession.mobileNumber)));
        tvLockViewTitle.setTextColor(ContextCompat.getColor(this, R.color.yqg_text_title_color));
        tvSettingGestureLater.setVisibility(View.GONE);
        tvForgetGesture.setVisibility(View.VISIBLE);
        // Neither the "later" nor the password option is shown, so the only ways out are a correct
        // gesture, forget, or running out of tries.
        tvPasswordVerification.setVisibility(View.GONE);
        tvForgetGesture.setGravity(Gravity.CENTER);

        String password = GestureLockHelper.getGesturePasscode(this, userSession.mobileNumber);

        clvLockView.setAllowErrorTimes(allowedErrorTimes);
        clvLockView.setOldIndex(password);
        clvLockView.setStatus(CustomLockView.LockStatus.VERIFY);
        clvLockView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onPatternDrawn(String pattern) {

            }

            @Override
            public void onPatternVerified(String pattern) {
                // Unlike close mode, no toast is shown; the caller gets 2001 and the screen closes
                // at once.
                setResult(2001);
                finish();
            }

            @Override
            public void onError(String message, int countRemaining) {
                tvLockViewTitle.setText(message);
                tvLockViewTitle.setTextColor(ContextCompat.getColor(GestureLockV2Activity.this, R.color.inner_lock_error));
                if (countRemaining == 0) {
                    showInvalidGestureDialog();
                }
            }
        });
    }

    private void initSettingFlow() {
        // Both labels depend on whether this is first setup or a change; modify mode arrives here
        // after the old pattern or login password checks out.
        tvLockViewTitle.setText(gestureType == GestureType.SETTING ? "请绘制手势密码" : "请绘制新的手势密码");
        tvLockViewTitle.setTextColor(ContextCompat.getColor(this, R.color.yqg_text_title_color));
        tvSettingGestureLater.setVisibility(View.VISIBLE);
        tvForgetGesture.setVisibility(View.GONE);
        tvPasswordVerification.setVisibility(View.GONE);
        tvSettingGestureLater.setText(gestureType == GestureType.SETTING ? "暂不开启" : "暂不修改");
        tvSettingGestureLater.setGravity(gestureType == GestureType.SETTING ? Gravity.CENTER : Gravity.LEFT);

        // No stored value or try limit is set here; the listener expects onPatternDrawn after the
        // first drawing and onPatternVerified once the repeat matches.
        clvLockView.setStatus(CustomLockView.LockStatus.SETTING);
        clvLockView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onPatternDrawn(String pattern) {
                // Resets the colour in case an earlier error turned the title red.
                tvLockViewTitle.setTextColor(ContextCompat.getColor(GestureLockV2Activity.this, R.color.yqg_text_title_color));
                tvLockViewTitle.setText("请再次绘制手势密码");
            }

            @Override
            public void onPatternVerified(String pattern) {
                // Saved under the user's mobile number so each account keeps its own gesture, and
                // the lock flag is switched on in the same step so both stay in step.
                GestureLockHelper.setGesturePasscode(GestureLockV2Activity.this, userSession.mobileNumber, PasswordHasher.hash(pattern));
                GestureLockHelper.setGestureLockScreenOn(GestureLockV2Activity.this, userSession.mobileNumber, true);
                ToastUtils.showToast(GestureLockV2Activity.this, "手势密码设置成功");
                setResult(2001);
                finish();
            }

            @Override
            public void onError(String message, int countRemaining) {
                // Errors here only relabel and recolor the title; the setting flow never opens the
                // invalid-gesture dialog.
                tvLockViewTitle.setTextColor(ContextCompat.getColor(GestureLockV2Activity.this, R.color.inner_lock_error));
                tvLockViewTitle.setText(message);
            }
        });
    }

    /**
     * Sends a login request with the mobile number, typed password and device UUID. On success in
     * close mode it finishes with 2001 just like a matching gesture; otherwise it opens
     * new-pattern drawing. Only the close and modify flows make the password text visible, so the
     * else branch normally serves modify.
     */
    private void verifyLoginPassword(String password) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("mobileNumber", userSession.mobileNumber);
        params.put("password", password);
        params.put("deviceToken", DeviceIdHelper.getDeviceUuid(this));
        apiService.login(params)
                .subscribe(new ErrorStatusCallback<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse response) {
                        if (gestureType == GestureType.CLOSE) {
                            setResult(2001);
                            finish();
                        } else {
                            initSettingFlow();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Pairs with the showLoading call made in showPasswordDialog before this
                        // request starts.
                        dismissLoading();
                    }
                });
    }

    private void showPasswordDialog() {
        new ConfirmDialog.Builder(this)
                .setInputVisible(true)
                .setCancelText("取消")
                .setConfirmText("确认")
                .setTitle("验证登录密码")
                .setHint("请输入登录密码")
                .setCancelListener(new ConfirmDialog.CancelClickListener() {
                    @Override
                    public void cancelClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void confirmClick(ConfirmDialog dialog) {
                        // An empty entry only shows a toast and leaves the dialog open for another
                        // try.
                        if (dialog.isInputEmpty()) {
                            ToastUtils.showToast(GestureLockV2Activity.this, "请输入登录密码");
                        } else {
                            String password = dialog.getInputText();
                            // The dialog closes right after the request starts; the outcome
                            // arrives later through verifyLoginPassword's callback.
                            showLoading();
                            verifyLoginPassword(password);
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Neither back nor an outside touch can dismiss this dialog, so its confirm button, which
     * always calls forgetGestureAndExit, is the only exit.
     */
    private void showInvalidGestureDialog() {
        new ConfirmDialog.Builder(this)
                .setTitle("手势密码已失效")
                .setContent("请重新登录")
                .setConfirmText("确认")
                .setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void confirmClick(ConfirmDialog dialog) {
                        forgetGestureAndExit();

                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .build()
                .show();
    }

    @Override
    protected void startGestureUnlock() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.SETTING);
        startActivity(intent);
    }

    @OnClick(R.id.tv_setting_gesture_later)
    protected void settingGestureLatter() {
        finish();
    }

    @OnClick(R.id.tv_forget_gesture)
    protected void forgetGesture() {
        forgetGestureAndExit();
    }

    @OnClick(R.id.tv_password_verification)
    protected void passwordVerification() {
        showPasswordDialog();
    }

    @Override
    public void onBackPressed() {
        // In unlock mode back is swallowed, so the screen cannot be dismissed without a correct
        // gesture, forget, or the invalid-gesture dialog.
        if (gestureType != GestureType.UNLOCK) {
            super.onBackPressed();
        }
    }

    /**
     * Clears the stored hash and the lock flag before logout so the next login starts with no
     * gesture, then returns 2002, opens login and closes this screen.
     */
    private void forgetGestureAndExit() {
        GestureLockHelper.setGesturePasscode(this, userSession.mobileNumber, "");
        GestureLockHelper.setGestureLockScreenOn(this, userSession.mobileNumber, false);
        logout();
        setResult(2002);
        goToLogin(false);
        finish();
    }
}
