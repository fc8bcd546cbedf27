/*
 * First step of verifying a new phone number. It reads the number passed in the newMobile extra
 * and shows it masked. On the send-code tap it requests a verification code, and when the request
 * succeeds it opens VerifyNewMobileStepTwoActivity with the same number.
 */
package com.lanvano.yqg.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.MaskUtils;

public class VerifyNewMobileStepOneActivity extends YqgBaseActivity {
    @BindView(R.id.btn_send_verification_code)
    Button btnSendVerificationCode;
    private String newMobile;
    @BindView(R.id.tv_new_mobile)
    TextView tvNewMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and the views are bound only when the extra is non-empty; with no
        // number neither happens, and tvNewMobile is never touched.
        if (fetchUserInfo()) {
            setContentView(R.layout.layout_verify_mobile_step_one);
            // Binding must follow setContentView, since the views are looked up in the content
            // just set, and must come before the setText below.
            goToRelogin();
            tvNewMobile.setText(MaskUtils.mask(this.newMobile));
        }
    }

    private final boolean fetchUserInfo() {
        this.newMobile = getIntent().getStringExtra("newMobile");
        return !TextUtils.isEmpty((CharSequence) this.newMobile);
    }

    private final void goToRelogin() {
        ButterKnife.bind(this);
    }

    @OnClick({2131296384})
    protected void sendVerifyNewMobileVerificationRequest() {
        // A tap that isFastDoubleClick rejects sends no request.
        if (!isFastDoubleClick()) {
            apiService.sendMobileSwitchVerification().subscribe(new ErrorStatusCallback<YqgBaseResponse>(this) {
                @Override
                public void onSuccess(YqgBaseResponse response) {
                    VerifyNewMobileStepOneActivity.this.initLifecycleWatcher();
                }

                @Override
                public void onComplete() {
                    VerifyNewMobileStepOneActivity.this.dismissLoading();
                }
            });
        }
    }

    protected void initLifecycleWatcher() {
        Intent intent = new Intent(this, VerifyNewMobileStepTwoActivity.class);
        intent.putExtra("newMobile", this.newMobile);
        startActivity(intent);
    }
}
