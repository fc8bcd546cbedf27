/*
 * Settings screen for the gesture lock: a switch mirroring the stored on/off flag and a modify row
 * shown only while the lock is on. Flipping the switch opens GestureLockV2Activity in SETTING or
 * CLOSE mode based on the stored flag, not on the new switch position, and the row opens it in
 * MODIFY mode. onResume re-reads the stored state each time, so the switch and row match whatever
 * the lock screen saved or the user canceled. Closing waits for result 2001 on request 1020 and
 * only then clears the passcode and flag.
 */
package com.lanvano.yqg.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.GestureType;
import com.lanvano.yqg.models.GestureLockHelper;

public class GestureManageActivity extends YqgBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rl_modify_gesture)
    RelativeLayout rlModifyGesture;

    @BindView(R.id.rl_gesture_lock_screen)
    RelativeLayout rlGestureLockScreen;

    @BindView(R.id.sw_gesture_lock_screen)
    SwitchCompat swGestureLockScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gesture_manage);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncing here undoes a switch flip the user canceled: with the lock off, tapping the
        // switch shows it checked, but tapping "later" on the setting screen leaves the flag
        // false, so on return the switch goes back to unchecked.
        syncLockSwitch();
        if (GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber)) {
            rlModifyGesture.setVisibility(View.VISIBLE);
        } else {
            rlModifyGesture.setVisibility(View.GONE);
        }
        // Runs after the views are updated; if the lock screen logged the user out, this screen
        // closes rather than showing a stale account's settings.
        if (!isLoggedIn()) {
            finish();
        }
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_modify_gesture)
    protected void jumpToModifyGesture() {
        openGestureModify();
    }

    /**
     * Decides from the stored flag, not the switch's new state; flag false opens setup, flag true
     * opens the close check.
     */
    protected void toggleGestureLock() {
        if (!GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber)) {
            openGestureSetting();
        } else {
            openGestureClose();
        }
    }

    private void syncLockSwitch() {
        // Detaching the listener first keeps this programmatic setChecked from firing
        // onCheckedChanged, which would otherwise launch the lock screen on every resume.
        swGestureLockScreen.setOnCheckedChangeListener(null);
        swGestureLockScreen.setChecked(GestureLockHelper.isGestureLockScreenOn(this, userSession.mobileNumber));
        swGestureLockScreen.setOnCheckedChangeListener(this);
    }

    protected void openGestureSetting() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.SETTING);
        startActivity(intent);
    }

    protected void openGestureModify() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.MODIFY);
        startActivity(intent);
    }

    protected void openGestureClose() {
        Intent intent = new Intent(this, GestureLockV2Activity.class);
        intent.putExtra("gestureType", GestureType.CLOSE);
        // Only close uses a request code, because the close screen just verifies; setup and modify
        // save their own result inside GestureLockV2Activity.
        startActivityForResult(intent, 1020);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checks the id because this activity is the listener and could be attached to other
        // buttons.
        if (buttonView.getId() == R.id.sw_gesture_lock_screen) {
            toggleGestureLock();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed checks leave the gesture in place; only a passed check for this
        // request clears the stored hash and turns the lock off.
        if (requestCode == 1020 && resultCode == 2001) {
            GestureLockHelper.setGesturePasscode(this, userSession.mobileNumber, "");
            GestureLockHelper.setGestureLockScreenOn(this, userSession.mobileNumber, false);
        }
    }
}
