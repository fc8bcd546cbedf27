/*
 * Overrides methods of BaseSmsVerifyActivity to close the bank electronic account after SMS
 * verification. initLifecycleWatcher copies four required intent extras into fields that the other
 * overrides read. The account row shows the masked account number and the bank logo, and
 * saveHostSuffix posts accountId and the entered code to cancelElecAccount. SmsVerifyCallback
 * hands the response body to forwardResult, which opens CancelElecAccountResultActivity with the
 * trade status and fail reason and then closes this screen.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.TextView;

import io.reactivex.Observer;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.response.CancelElecAccountResponse;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.widgets.YqgCommonItemView;

import java.util.HashMap;

public final class CancelElecAccountSmsVerifyActivity extends BaseSmsVerifyActivity {
  private String elecAccountNo;
  private String bankLogoUrl;
  private String accountId;
  private String prodComCode;

  /**
   * Static bridge that lets SmsVerifyCallback reach the private finishWithResult.
   */
  public static final void forwardResult(CancelElecAccountSmsVerifyActivity activity, CancelElecAccountResponse.CancelElecAccountBody result) {
    activity.finishWithResult(result);
  }

  @Override
  protected void initLifecycleWatcher() {
    // Each extra is required: a missing one makes the Intrinsics check throw before the field is
    // set.
    String extra = this.getIntent().getStringExtra("elecAccount");
    Intrinsics.checkNotNullExpressionValue(extra, "intent.getStringExtra(Constants.INTENT_ELEC_ACCOUNT)");
    this.elecAccountNo = extra;
    extra = this.getIntent().getStringExtra("bankLogo");
    Intrinsics.checkNotNullExpressionValue(extra, "intent.getStringExtra(Constants.INTENT_BANK_LOGO_URL)");
    this.bankLogoUrl = extra;
    extra = this.getIntent().getStringExtra("accountId");
    Intrinsics.checkNotNullExpressionValue(extra, "intent.getStringExtra(Constants.INTENT_ELEC_ACCOUNT_ID)");
    this.accountId = extra;
    extra = this.getIntent().getStringExtra("prodComCode");
    Intrinsics.checkNotNullExpressionValue(extra, "intent.getStringExtra(Constants.INTENT_JRYZT_PRODUCT_CODE)");
    this.prodComCode = extra;
  }

  @Override
  protected boolean fetchUserInfo() {
      // Throws UninitializedPropertyAccessException for the first unset field; when all four
      // fields are set it returns true, so it never returns false.
      if (elecAccountNo == null) {
          Intrinsics.throwUninitializedPropertyAccessException("elecAccountNo");
          throw null;
      }
      if (accountId == null) {
          Intrinsics.throwUninitializedPropertyAccessException("accountId");
          throw null;
      }
      if (bankLogoUrl == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bankLogoUrl");
          throw null;
      }
      if (prodComCode == null) {
          Intrinsics.throwUninitializedPropertyAccessException("prodComCode");
          throw null;
      }
      return true;
  }

  @Override
  protected void showPhoneNumber(TextView tvPhoneNumber) {
    Intrinsics.checkNotNullParameter(tvPhoneNumber, "tvPhoneNumber");
    tvPhoneNumber.setText("点击提交，您的银行电子账户将被注销，注销后无法查询账户信息、过往交易记录。");
  }

  @Override
  protected void handleUnauthorized() {
    // The account row and its border are made visible before the row is filled.
    this.itemAccountNumber.setVisibility(View.VISIBLE);
    viewBorder.setVisibility(View.VISIBLE);
    YqgCommonItemView itemView = this.itemAccountNumber;
    if (this.elecAccountNo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elecAccountNo");
      throw null;
    }

    // The row shows the account number only in the form returned by MaskUtils.mask.
    itemView.setRightLabelText((CharSequence)MaskUtils.mask(this.elecAccountNo));
    itemView = this.itemAccountNumber;
    if (this.bankLogoUrl == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bankLogoUrl");
      throw null;
    }

    itemView.setLeftIcon(this.bankLogoUrl);
  }

  @Override
  protected void saveHostSuffix(final String smsCode) {
    Intrinsics.checkNotNullParameter(smsCode, "smsCode");
    Pair[] pairs = new Pair[2];
    if (this.accountId == null) {
      Intrinsics.throwUninitializedPropertyAccessException("accountId");
      throw null;
    }
    // The request body has exactly two entries: accountId and the entered smsCode.
    pairs[0] = TuplesKt.to("accountId", this.accountId);
    pairs[1] = TuplesKt.to("smsCode", smsCode);
    HashMap params = MapsKt.hashMapOf(pairs);
    // Results arrive in SmsVerifyCallback, which ignores a response that has no body.
    this.apiService.cancelElecAccount(params).subscribe((io.reactivex.Observer)(new SmsVerifyCallback(this)));
  }

  private final void finishWithResult(CancelElecAccountResponse.CancelElecAccountBody body) {
    // tradeStatus becomes the result screen's paymentStatus, which that screen parses with
    // YZTTradeStatus.valueOf, so it must be a constant name; failReason becomes the detail text.
    CancelElecAccountResultActivity.launcher.start((YqgBaseActivity)this,body.getTradeStatus(), body.getFailReason());
    // Finishing here leaves the result screen in place of the SMS entry screen.
    this.finish();
  }

  @Override
  protected HashMap<?, ?> startScreenshotListening() {
    Pair[] pairs = new Pair[2];

    if (this.prodComCode == null) {
      Intrinsics.throwUninitializedPropertyAccessException("prodComCode");
      throw null;
    }

    // Returns a map of tranType CANCEL_ACCOUNT and the product code; prodComCode must already have
    // been set by initLifecycleWatcher.
    pairs[0] = TuplesKt.to("tranType", TranType.CANCEL_ACCOUNT);
    pairs[1] = TuplesKt.to("prodComCode", this.prodComCode);
    return MapsKt.hashMapOf(pairs);
  }
}
