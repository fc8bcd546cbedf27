/*
 * Handles the SMS step of opening an electronic account by filling in hooks of
 * BaseSmsVerifyActivity. Seven intent extras are read into fields, checked for null and reused
 * throughout. The phone's last four characters are highlighted in the hint, the SMS request
 * parameters carry tranType CREATE_ACCOUNT, and an entered code is submitted with the card, bank
 * type, occupation and industry. When creation returns a body, the result screen opens with the
 * new account id and this activity finishes with result code 2001.
 */
package com.lanvano.yqg.account;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.response.CreateElecAccountResultResponse;

import java.util.HashMap;

/**
 * 开通电子账户短信验证页面
 */
public class OpenAccountSmsVerifyActivity extends BaseSmsVerifyActivity {

    private String mobileNumber;
    private String bankCardNumber;
    private String prodComCode;
    private String occupation;
    private String industry;
    private String bankType;
    private String productId;

    /**
     * Despite its name, this hook only copies the intent extras into fields, and any of them may
     * be null.
     */
    @Override
    protected void initLifecycleWatcher() {
        Intent intent = getIntent();
        mobileNumber = intent.getStringExtra("mobileNumber");
        bankCardNumber = intent.getStringExtra("bankCardNumber");
        prodComCode = intent.getStringExtra("prodComCode");
        occupation = intent.getStringExtra("occupation");
        industry = intent.getStringExtra("industry");
        bankType = intent.getStringExtra("bankType");
        productId = intent.getStringExtra("productId");
    }

    @Override
    protected boolean fetchUserInfo() {
        if (mobileNumber == null) {
            AppLogger.getInstance().warn("手机号码为 null.");
            return false;
        }

        if (bankCardNumber == null) {
            AppLogger.getInstance().warn("银行卡号码为 null.");
            return false;
        }

        if (prodComCode == null) {
            AppLogger.getInstance().warn("产品代码为 null.");
            return false;
        }

        if (occupation == null) {
            AppLogger.getInstance().warn("用户职业为 null.");
            return false;
        }

        if (industry == null) {
            AppLogger.getInstance().warn("用户行业为 null.");
            return false;
        }

        if (bankType == null) {
            AppLogger.getInstance().warn("银行类型为 null.");
            return false;
        }

        if (productId == null) {
            AppLogger.getInstance().warn("产品代码为 null.");
            return false;
        }

        return true;
    }

    @Override
    protected void showPhoneNumber(TextView tvPhoneNumber) {
        // For "13912345678" this gives "5678", drawn in the navy_blue15 color between the two
        // fixed text parts. The span bounds are measured around the appended digits only.
        String maskPhoneNumber = mobileNumber.substring(mobileNumber.length() - 4);
        SpannableStringBuilder sb = new SpannableStringBuilder("请确保您尾号");
        int startPosition = sb.length();
        sb.append(maskPhoneNumber.replaceAll("\\s", ""));
        int endPosition = sb.length();
        sb.append("的手机在身边");
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.navy_blue15)),
                startPosition,
                endPosition,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPhoneNumber.setText(sb);
    }

    @Override
    protected void saveHostSuffix(String smsCode) {
        // Submits account creation with the entered code. productId is not part of this request
        // but is passed on to the result screen. Loading is dismissed in onComplete.
        showLoading();

        HashMap<String, Object> params = new HashMap<>();
        params.put("prodComCode", prodComCode);
        params.put("bankCardNo", bankCardNumber);
        params.put("bankType", bankType);
        params.put("mobileNumber", mobileNumber);
        params.put("occupation", occupation);
        params.put("industry", industry);
        params.put("smsCode", smsCode);

        apiService.createElecAccount(params)
                .subscribe(new ErrorStatusCallback<CreateElecAccountResultResponse>(this) {
                    @Override
                    public void onSuccess(CreateElecAccountResultResponse response) {
                        onAccountCreated(response.body);
                    }

                    @Override
                    protected void onFailure(Throwable e, CreateElecAccountResultResponse apiResponse) {
                        super.onFailure(e, apiResponse);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                    }
                });
    }

    private void onAccountCreated(CreateElecAccountResultResponse.Body body) {
        // Without a body the user stays on this screen.
        if (body == null) {
            return;
        }

        // The result screen is started before this activity finishes.
        OpenElecAccountResultActivity.start(this, body.accountId, prodComCode, productId);
        setResult(2001);
        finish();
    }

    @Override
    protected HashMap startScreenshotListening() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("mobileNumber", mobileNumber);
        params.put("tranType", TranType.CREATE_ACCOUNT);
        params.put("bankCardNo", bankCardNumber);
        params.put("prodComCode", prodComCode);
        params.put("productId", productId);

        return params;
    }
}
