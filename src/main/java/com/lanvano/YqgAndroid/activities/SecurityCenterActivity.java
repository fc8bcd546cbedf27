/*
 * Shows the security center, whose rows open identity verification, password change and gesture
 * lock screens. onCreate inflates the layout and binds the views. onResume refreshes the
 * verification label from the user session and starts analytics page timing, which onPause ends.
 * Clicks arrive through the bound listeners, and each starts another activity.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.tendcloud.tenddata.TCAgent;
import com.lanvano.yqg.user.ModifyPasswordActivity;

public class SecurityCenterActivity extends YqgBaseActivity {

    @Bind(R.id.rl_authentication)
    RelativeLayout rlAuthentication;
    @Bind(R.id.tv_verification)
    TextView tvVerification;
    @Bind(R.id.rl_modify_password)
    RelativeLayout rlModifyPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_security_center);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "安全中心");
        // Set in onResume rather than onCreate, so the label is read again from the session each
        // time the screen returns to the front; a verified user sees 已认证 followed by the user
        // name.
        if (YqgApplication.userSession.isUserVerified()) {
            tvVerification.setText("已认证：" + YqgApplication.userSession.userName);
        } else {
            tvVerification.setText("未认证");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "安全中心");
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_authentication)
    protected void jumpToVerifyIdentity() {
        // Tapping the row does nothing for a verified user; only unverified users are sent to
        // verification.
        if (YqgApplication.userSession.isUserVerified()) {
            return;
        }
        final Intent intent = new Intent(this, VerifyIdentityActivity.class);
        // Passes the verifyIdentityProcess flag as true to the verification screen.
        intent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_modify_password)
    protected void jumpToModifyPassword() {
        final Intent intent = new Intent(this, ModifyPasswordActivity.class);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_gesture_lock)
    protected void jumpToGestureLock() {
        final Intent intent = new Intent(this, GestureLockActivity.class);
        startActivity(intent);
    }

}
