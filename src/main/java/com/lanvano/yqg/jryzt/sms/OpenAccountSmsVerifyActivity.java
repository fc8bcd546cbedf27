/*
 * Adapts the SMS verification screen to opening an electronic account. It reads seven intent
 * extras and closes the screen if any is null. The hint shows which phone receives the code, with
 * the last four digits highlighted. Codes are requested for the create transaction, and submitting
 * sends the card, phone, occupation and industry data with the code. A non-null result body opens
 * the result screen with the new account id and sets result code 2001 for the caller.
 */
package com.lanvano.yqg.jryzt.sms;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.jryzt.account.OpenElecAccountResultActivity;
import com.lanvano.yqg.jryzt.models.TranType;
import com.lanvano.yqg.jryzt.models.response.CreateElecAccountResultResponse;

import java.util.HashMap;

/**
 * 开通短信验证
 */

public class OpenAccountSmsVerifyActivity extends BaseSmsVerifyActivity {

    private String mobileNumber;
    private String bankCardNumber;
    private String prodComCode;

    private String occupation;

    private String industry;

    private String bankType;
    private String productId;

    @Override
    protected void lockScreenIfNeeded() {
        // All seven values are read here, before validateIntentExtras checks them in onCreate.
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        bankCardNumber = getIntent().getStringExtra("bankCardNumber");
        prodComCode = getIntent().getStringExtra("prodComCode");

        occupation = getIntent().getStringExtra("occupation");

        industry = getIntent().getStringExtra("industry");

        bankType = getIntent().getStringExtra("bankType");
        productId = getIntent().getStringExtra("productId");
    }

    @Override
    protected boolean validateIntentExtras() {
        // Each check logs which value is missing and returns false at the first null. The base
        // class then finishes the screen before any view is bound.
        if (mobileNumber == null) {
            AppLogger.getInstance().error("手机号码为 null.");
            return false;
        }

        if (bankCardNumber == null) {
            AppLogger.getInstance().error("银行卡号码为 null.");
            return false;
        }

        if (prodComCode == null) {
            AppLogger.getInstance().error("产品代码为 null.");
            return false;
        }

        if (occupation == null) {
            AppLogger.getInstance().error("用户职业为 null.");
            return false;
        }

        if (industry == null) {
            AppLogger.getInstance().error("用户行业为 null.");
            return false;
        }

        if (bankType == null) {
            AppLogger.getInstance().error("银行类型为 null.");
            return false;
        }

        if (productId == null) {
            AppLogger.getInstance().error("产品代码为 null.");
            return false;
        }
        return true;
    }

    @Override
    protected void bindPhoneHint(TextView tvPhoneNumber) {

        // Needs a number of at least four characters; a shorter value makes substring throw, and
        // the null check above does not test length.
        String phoneEnd = mobileNumber.substring(mobileNumber.length() - 4);
        SpannableStringBuilder ssb = new SpannableStringBuilder("请确保您尾号");
        // The span starts at 6, the length of the fixed prefix.
        int start = ssb.length();
        int ssbLength;

        ssb.append(phoneEnd.replaceAll("\\s", ""));
        // The span end is measured after whitespace is removed. For a tail of "5678" the highlight
        // covers characters 6 to 10.
        ssbLength = ssb.length();
        ssb.append("的手机在身边");

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.navy_blue15));
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge of
        // the digits.
        ssb.setSpan(foregroundColorSpan, start, ssbLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPhoneNumber.setText(ssb);
    }

    @Override
    protected void dialPhone(String smsCode) {
        showLoadingDialog();

        // The create request carries seven entries. productId is not among them, though the code
        // request includes it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("prodComCode", prodComCode);

        map.put("bankCardNo", bankCardNumber);
        map.put("bankType", bankType);
        map.put("mobileNumber", mobileNumber);

        map.put("occupation", occupation);
        map.put("industry", industry);

        map.put("smsCode", smsCode);
        apiService.createElecAccount(map).subscribe(new ActivityApiCallback<CreateElecAccountResultResponse>(this) {
            @Override
            public void onSuccess(CreateElecAccountResultResponse result) {
                // navigateToResult ignores a null body, so in that case the screen stays open
                // after the dialog closes.
                navigateToResult(result.body);
            }

            @Override
            protected void onError(Throwable t, CreateElecAccountResultResponse errorResponse) {
                // Only the default error handling runs; this override adds no message of its own.
                super.onError(t, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                OpenAccountSmsVerifyActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void navigateToResult(CreateElecAccountResultResponse.Body body) {
        if (body != null) {
            OpenElecAccountResultActivity.start(this, body.accountId, prodComCode, productId);
            // The activity that started this screen for a result receives 2001 once it finishes.
            setResult(2001);
            finish();
        }
    }

    @Override
    protected HashMap startScreenshotObserver() {
        // Fields for the code request. tranType CREATE_ACCOUNT marks the opening flow, and
        // productId is sent here although the create request leaves it out.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobileNumber", mobileNumber);
        map.put("tranType", TranType.CREATE_ACCOUNT);
        map.put("bankCardNo", bankCardNumber);
        map.put("prodComCode", prodComCode);
        map.put("productId", productId);
        return map;
    }
}
