/*
 * Shows the new mobile number from the intent in masked form and, when the button is pressed, asks
 * the server to send a verification code. On success it opens VerifyNewMobileStepTwoActivity with
 * the same number. A missing or empty newMobile extra stops onCreate before the layout is set, so
 * no views are bound.
 */
package com.lanvano.yqg.yqg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.utilities.AccountNumberMasker;

public class VerifyNewMobileStepOneActivity extends YqgBaseActivity {
    @BindView(R.id.tv_new_mobile)
    TextView tvNewMobile;
    @BindView(R.id.btn_send_verification_code)
    Button btnSendVerificationCode;

    private String newMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readNewMobileExtra()) return;
        setContentView(R.layout.layout_verify_mobile_step_one);

        // Views must be bound here, because tvNewMobile is used on the next line.
        relaunchMainPage();
        tvNewMobile.setText(AccountNumberMasker.mask(newMobile));
    }

    private boolean readNewMobileExtra() {
        newMobile = getIntent().getStringExtra("newMobile");
        return !TextUtils.isEmpty(newMobile);
    }

    private void relaunchMainPage() {
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_send_verification_code)
    protected void sendVerifyNewMobileVerificationRequest() {
        if (isRepeatedClick()) return;
        // Guarded by isRepeatedClick. Failures fall to the default callback handling, and the
        // screen stays where it is.
        apiService.sendNewMobileVerification().subscribe(new ActivityApiCallback<YqgBaseResponse>(this) {
            @Override
            public void onSuccess(YqgBaseResponse response) {
                lockScreenIfNeeded();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        });
    }

    /**
     * Passes newMobile on under the same extra key that this screen reads.
     */
    protected void lockScreenIfNeeded() {
        Intent intent = new Intent(VerifyNewMobileStepOneActivity.this, VerifyNewMobileStepTwoActivity.class);
        intent.putExtra("newMobile", newMobile);
        startActivity(intent);
    }

}
