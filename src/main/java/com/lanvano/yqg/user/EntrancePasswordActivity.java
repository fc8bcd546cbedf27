/*
 * Shows per-user settings for two screen locks, gesture and fingerprint, as switches, and turning
 * one on turns the other off. All state is keyed by userSession.mobileNumber: the gesture lock
 * through GestureLockHelper and the fingerprint lock as a boolean in SharedPrefsUtils. Flipping a
 * switch reads the stored state, may show a ConfirmDialog, then opens GestureLockV2Activity or
 * FingerprintVerificationActivity for a result. onActivityResult changes the stored flags only
 * when that result is 2001. onResume copies the stored state back into the switches.
 */
package com.lanvano.yqg.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.fingerprint.FingerprintMode;
import com.lanvano.yqg.common.fingerprint.FingerprintUtil;
import com.lanvano.yqg.models.GestureLockHelper;
import com.lanvano.yqg.models.GestureType;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;

public class EntrancePasswordActivity extends YqgBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rl_modify_gesture)
    RelativeLayout rlModifyGesture;

    @BindView(R.id.sw_gesture_lock_screen)
    Switch swGestureLockScreen;

    @BindView(R.id.rl_fingerprint_lock_screen)
    RelativeLayout rlFingerprintLockScreen;

    @BindView(R.id.sw_fingerprint_lock_screen)
    Switch swFingerprint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_entrance_password);

        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every setting on this screen is stored under the session's mobile number, so a
        // logged-out session closes the screen.
        if (!isLoggedIn()) {
            finish();
        }

        // The fingerprint row is hidden on unsupported devices, and refreshLockSwitches leaves
        // that switch untouched there as well.
        rlFingerprintLockScreen.setVisibility(FingerprintUtil.Companion.isFingerprintSupported(this) ? View.VISIBLE : View.GONE);

        // When returning from a child screen, onResume runs after onActivityResult, so the
        // switches are reset from stored state here; a toggle whose flow was cancelled or failed
        // springs back.
        refreshLockSwitches();

        // The modify row appears only while a gesture lock is stored as on.
        rlModifyGesture.setVisibility(GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber) ? View.VISIBLE : View.GONE);
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void refreshLockSwitches() {
        setGestureSwitchChecked(GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber));

        if (FingerprintUtil.Companion.isFingerprintSupported(this)) {
            // The fingerprint flag is stored under the mobile number with
            // isFingerprintLockScreenOn appended, so mobile 123 uses key
            // 123isFingerprintLockScreenOn; a key that was never written reads as false.
            setFingerprintSwitchChecked(SharedPrefsUtils.getBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false));
        }
    }

    // The listener is detached while setting the state so that no toggle handling is triggered
    private void setGestureSwitchChecked(boolean checked) {
        swGestureLockScreen.setOnCheckedChangeListener(null);
        swGestureLockScreen.setChecked(checked);
        swGestureLockScreen.setOnCheckedChangeListener(this);
    }

    private void setFingerprintSwitchChecked(boolean checked) {
        swFingerprint.setOnCheckedChangeListener(null);
        swFingerprint.setChecked(checked);
        swFingerprint.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.rl_modify_gesture)
    protected  void jumpToModifyGesture() {
        openGestureModify();
    }

    /**
     * The branch is chosen by the stored state, not by the switch's new value: an active gesture
     * lock leads to the close flow, and an inactive one leads to enabling it.
     */
    protected void toggleGestureLock() {
        if (GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber)) {
           openGestureClose();
        } else {
           confirmGestureEnable();
        }
    }

    /**
     * Request code 1043 is matched in onActivityResult, where a finished setup turns the
     * fingerprint flag off.
     */
    protected void openGestureSetting() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.SETTING);
        startActivityForResult(intent, 1043);
    }

    protected void openGestureModify() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.MODIFY);
        startActivity(intent);
    }

    protected void openGestureClose() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.CLOSE);
        // Request code 1020 lets onActivityResult clear the passcode and the flag once closing
        // returns 2001.
        startActivityForResult(intent, 1020);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 marks a successfully finished lock screen flow
        if (requestCode == 1020) {
            if (resultCode == 2001) {
                // Only stored state changes here; the gesture switch is brought in line later by
                // refreshLockSwitches in onResume.
                GestureLockHelper.setGesturePasscode(this, userSession.mobileNumber, "");
                GestureLockHelper.setGestureLockScreenOn(this, userSession.mobileNumber,false);
            }
        } else if (requestCode == 1044) {
            // A finished fingerprint setup (request 1044) turns the gesture lock off only if it
            // was on, which keeps the two locks exclusive, and unchecks the gesture switch
            // immediately.
            if (resultCode == 2001 && GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber)) {
                GestureLockHelper.setGesturePasscode(this, userSession.mobileNumber, "");
                GestureLockHelper.setGestureLockScreenOn(this, userSession.mobileNumber,false);
                setGestureSwitchChecked(false);
            }
        } else if (requestCode ==  1043) {
            if (resultCode == 2001) {
                // A finished gesture setup turns the fingerprint flag off only if it was on, the
                // mirror of the 1044 branch.
                if (SharedPrefsUtils.getBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false)) {
                    SharedPrefsUtils.putBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false);
                    setFingerprintSwitchChecked(false);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this listener, so the source view's id picks the handler; isChecked
        // is ignored because each toggle reads stored state instead.
        switch (buttonView.getId()) {
            case R.id.sw_gesture_lock_screen:
                toggleGestureLock();
                break;
            case R.id.sw_fingerprint_lock_screen:
                toggleFingerprintLock();
                break;
        }
    }

    private void toggleFingerprintLock() {
        // Stored state decides the direction: a stored true means the user is switching the
        // fingerprint lock off.
        if (SharedPrefsUtils.getBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false)) {
            confirmFingerprintClose();
        } else {
            confirmFingerprintEnable();
        }
    }

    private void confirmFingerprintEnable() {
        // The warning dialog appears only while a gesture lock is on. Confirming starts
        // verification, and cancelling unchecks the fingerprint switch again because nothing was
        // enabled.
        if (GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber)) {
            new ConfirmDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("开启指纹密码会将手势密码自动关闭")
                    .setCancelable(false)
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmListener((dialog) -> {
                        startFingerprintVerification();
                        dialog.dismiss();
                    })
                    .setCancelListener((dialog -> {
                        setFingerprintSwitchChecked(false);
                        dialog.dismiss();
                    }))
                    .build()
                    .show();
        } else {
            startFingerprintVerification();
        }
    }

    private void confirmGestureEnable() {
        // This mirrors confirmFingerprintEnable: the warning appears only while the fingerprint
        // flag is on, and cancelling unchecks the gesture switch.
        if (SharedPrefsUtils.getBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false)) {
            new ConfirmDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("开启手势密码会将指纹密码自动关闭")
                    .setConfirmText("确定")
                    .setCancelable(false)
                    .setCancelText("取消")
                    .setConfirmListener((dialog) -> {
                        dialog.dismiss();
                        openGestureSetting();
                    })
                    .setCancelListener((dialog) -> {
                        setGestureSwitchChecked(false);
                        dialog.dismiss();
                    })
                    .build()
                    .show();
        } else {
            openGestureSetting();
        }
    }

    private void confirmFingerprintClose() {
        // Confirming writes false, which matches the switch the user already unchecked; cancelling
        // re-checks the switch because the lock stays on.
        new ConfirmDialog.Builder(this)
                .setTitle("提示")
                .setContent("关闭指纹密码")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmListener((dialog) -> {
                    SharedPrefsUtils.putBoolean(this, userSession.mobileNumber + "isFingerprintLockScreenOn", false);
                    dialog.dismiss();
                })
                .setCancelListener((dialog -> {
                    setFingerprintSwitchChecked(true);
                    dialog.dismiss();
                })).build().show();
    }

    /**
     * The result returns as request 1044, where a 2001 turns the gesture lock off if it was on.
     */
    private void startFingerprintVerification() {
        Intent intent = new Intent(this, FingerprintVerificationActivity.class);
        intent.putExtra("fingerprintType", FingerprintMode.SETTING);
        startActivityForResult(intent, 1044);
    }
}
