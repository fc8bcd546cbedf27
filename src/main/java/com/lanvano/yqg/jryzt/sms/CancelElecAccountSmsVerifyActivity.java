/*
 * Adapts the SMS verification screen to cancelling an electronic account. It keeps the account
 * details from the intent and shows a fixed warning, plus the masked account number with the bank
 * logo. It requests codes with the cancel transaction type, then submits the account id and code
 * through CancelAccountCallback. A result body leads to the result screen, and this screen closes.
 */
package com.lanvano.yqg.jryzt.sms;

import android.view.View;
import android.widget.TextView;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import com.lanvano.yqg.jryzt.account.CancelElecAccountResultActivity;
import com.lanvano.yqg.jryzt.models.TranType;
import com.lanvano.yqg.jryzt.models.response.CancelElecAccountResponse;
import com.lanvano.yqg.yqg.utilities.AccountNumberMasker;

import java.util.HashMap;

/**
 * 注销 短信验证
 */

public final class CancelElecAccountSmsVerifyActivity extends BaseSmsVerifyActivity {

    private String elecAccount;
    private String bankLogoUrl;
    private String accountId;
    private String prodComCode;

    @Override
    protected void lockScreenIfNeeded() {

        // These extras may be null; neither this method nor validateIntentExtras checks them.
        elecAccount = getIntent().getStringExtra("elecAccount");
        bankLogoUrl = getIntent().getStringExtra("bankLogo");
        accountId = getIntent().getStringExtra("accountId");
        prodComCode = getIntent().getStringExtra("prodComCode");
    }

    @Override
    protected boolean validateIntentExtras() {
        // Always accepts, so the base class never closes this screen for missing extras.
        return true;
    }

    @Override
    protected void bindPhoneHint(TextView tvPhoneNumber) {
        tvPhoneNumber.setText("点击提交，您的银行电子账户将被注销，注销后无法查询账户信息、过往交易记录。");
    }

    @Override
    protected void handleUnauthorized() {
        // Made visible here. OpenAccountSmsVerifyActivity does not override this hook, so its
        // screen keeps these views at their layout visibility.
        itemAccountNumber.setVisibility(View.VISIBLE);
        viewBorder.setVisibility(View.VISIBLE);

        itemAccountNumber.setRightLabelText(AccountNumberMasker.mask(elecAccount));
        itemAccountNumber.setLeftIcon(bankLogoUrl);
    }

    @Override
    protected void dialPhone(String smsCode) {

        // Only the account id and code are sent. CancelAccountCallback.onFinish closes the loading
        // dialog.
        HashMap<?, ?> map = MapsKt.hashMapOf(TuplesKt.to("accountId", accountId),
                TuplesKt.to("smsCode", smsCode));

        apiService.cancelElecAccount(map).subscribe(new CancelAccountCallback(this));
    }

    private void navigateToResult(CancelElecAccountResponse.CancelElecAccountBody body) {
        CancelElecAccountResultActivity.Companion.start(this, body.getTradeStatus(), body.getFailReason());
        // Finishing removes the verification screen, so going back from the result does not return
        // to it.
        finish();
    }

    @Override
    protected HashMap<?, ?> startScreenshotObserver() {
        return MapsKt.hashMapOf(
                TuplesKt.to("tranType", TranType.CANCEL_ACCOUNT),
                TuplesKt.to("prodComCode", prodComCode)
        );
    }

    /**
     * Static entry that gives callers outside this class a way to reach the private
     * navigateToResult.
     */
    public static final void dispatchResult(CancelElecAccountSmsVerifyActivity activity, CancelElecAccountResponse.CancelElecAccountBody body) {
        activity.navigateToResult(body);
    }
}
