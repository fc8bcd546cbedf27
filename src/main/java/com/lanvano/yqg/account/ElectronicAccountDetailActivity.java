/*
 * Displays one electronic account's details and drives closing it. onCreate reads accountId from
 * the intent and finishes at once if it is missing. Otherwise it loads the account and binds it,
 * which also stores the product code, logo, product id and card number used by later steps.
 * Pressing close asks the server whether face verification is needed: if so,
 * LivenessRecognitionPreviewActivity runs first and only its result 2001 continues, otherwise an
 * SMS code is sent directly. A successful send opens CancelElecAccountSmsVerifyActivity, and any
 * return from that screen finishes this one.
 */
package com.lanvano.yqg.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.LivingVerifyPurpose;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.models.response.ElecAccountInfoResponse;
import com.lanvano.yqg.models.response.VerifyFaceResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.yqg.widgets.YqgCommonItemView;

import java.util.HashMap;

public class ElectronicAccountDetailActivity
  extends YqgBaseActivity
{
  /**
   * accountCardNo, bankLogoUrl, prodComCode and productId are set only by bindAccountInfo, so they
   * stay null until the account info request succeeds. The close flow passes them on to later
   * steps.
   */
  private String accountCardNo;
  private String accountId;
  private String bankLogoUrl;
  @BindView(R.id.item_account_name)
  YqgCommonItemView itemAccountName;
  @BindView(R.id.item_account_number)
  YqgCommonItemView itemAccountNumber;
  @BindView(R.id.item_id_card_expiration_date)
  YqgCommonItemView itemIdCardExpirationDate;
  @BindView(R.id.item_id_card_number)
  YqgCommonItemView itemIdCardNumber;
  @BindView(R.id.ll_industry)
  LinearLayout llIndustry;
  private String prodComCode;
  private String productId;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.tv_industry)
  TextView tvIndustry;
  @BindView(R.id.tv_occupation)
  TextView tvOccupation;
  
  /**
   * The card number is masked only for display; the unmasked value is kept in accountCardNo for
   * the SMS verify screen. The industry row is hidden when industry is null or empty and shown
   * otherwise.
   */
  private void bindAccountInfo(ElecAccountInfoResponse.ElecAccountInfo info)
  {
    itemAccountNumber.setRightLabelText(MaskUtils.maskCardNo(info.eacctCardNo));
    itemAccountNumber.setLeftIcon(info.prodComLogoUrl);
    itemAccountName.setRightLabelText(info.name);
    itemIdCardNumber.setRightLabelText(info.identityNumber);
    itemIdCardExpirationDate.setRightLabelText(info.idValidDate);
    tvOccupation.setText(info.occupation);
    tvAddress.setText(info.address);
    prodComCode = info.prodComCode;
    bankLogoUrl = info.prodComLogoUrl;
    productId = info.id;
    accountCardNo = info.eacctCardNo;
    llIndustry.setVisibility(TextUtils.isEmpty(info.industry) ? View.GONE : View.VISIBLE);
    tvIndustry.setText(info.industry);
  }
  
  private void fetchUserInfo()
  {
    // The loading shown in onCreate is dismissed when this request completes.
    apiService.getElecAccountInfo(accountId).subscribe(new ErrorStatusCallback<ElecAccountInfoResponse>(this)
    {
      public void onComplete()
      {
        dismissLoading();
      }
      
      public void onSuccess(ElecAccountInfoResponse response)
      {
        bindAccountInfo(response.body);
      }
    });
  }
  
  /**
   * Stores the extra in accountId and returns whether it is non-empty. XOR with true negates
   * isEmpty, so a null or empty extra gives false and onCreate finishes.
   */
  private boolean goToRelogin()
  {
    accountId = getIntent().getStringExtra("accountId");
    return TextUtils.isEmpty(accountId) ^ true;
  }
  
  private void handleUnauthorized()
  {
    // Sends the stored product code with the BANK_CANCEL_ACCOUNT purpose name. The caller has
    // already shown loading, and onComplete dismisses it.
    apiService.checkBankCardBeforeOperation(prodComCode, LivingVerifyPurpose.BANK_CANCEL_ACCOUNT.name()).subscribe(new ErrorStatusCallback<VerifyFaceResponse>(this)
    {
      public void onComplete()
      {
        super.onComplete();
        dismissLoading();
      }
      
      public void onSuccess(VerifyFaceResponse response)
      {
        // A null body ends the flow here with nothing started. A true result means face
        // verification must come first; false goes straight to sending the SMS code.
        if (response.getBody() == null) {
          return;
        }
        if (response.getBody().getResult())
        {
          startLivenessRecognition(LivingVerifyPurpose.BANK_CANCEL_ACCOUNT);
          return;
        }
        showLoading();
        startScreenshotListening();
      }
    });
  }
  
  private void startLivenessRecognition(LivingVerifyPurpose purpose)
  {
    Intent intent = new Intent(this, LivenessRecognitionPreviewActivity.class);
    intent.putExtra("livenessRecogitionType", purpose);
    intent.putExtra("productId", productId);
    // 10010 routes the result to the liveness branch of onActivityResult.
    startActivityForResult(intent, 10010);
  }
  
  private void startScreenshotListening()
  {
    HashMap<String, Object> params = new HashMap<>();
    // The request carries the CANCEL_ACCOUNT transaction type and the product code from the loaded
    // account.
    params.put("tranType", TranType.CANCEL_ACCOUNT);
    params.put("prodComCode", prodComCode);
    apiService.sendSmsCode(params).subscribe(new ErrorStatusCallback<ApiResponse>(this)
    {
      public void onComplete()
      {
        super.onComplete();
        dismissLoading();
      }
      
      protected void onFailure(Throwable throwable, ApiResponse response)
      {
        super.onFailure(throwable, response);
        // Shows the server's status detail as a toast after the base failure handling.
        ToastUtils.showToast(ElectronicAccountDetailActivity.this, response.status.detail);
      }
      
      public void onSuccess(ApiResponse response)
      {
        initLifecycleWatcher();
      }
    });
  }
  
  @OnClick(R.id.btn_close_account)
  public void cancelElecAccount()
  {
    showLoading();
    handleUnauthorized();
  }
  
  public void initLifecycleWatcher()
  {
    Intent intent = new Intent(this, CancelElecAccountSmsVerifyActivity.class);
    // The accountId extra here carries productId, the id from the loaded account info, not the
    // intent's accountId.
    intent.putExtra("accountId", productId);
    intent.putExtra("elecAccount", accountCardNo);
    intent.putExtra("prodComCode", prodComCode);
    intent.putExtra("bankLogo", bankLogoUrl);
    startActivityForResult(intent, 10011);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result 2001 from liveness continues to the SMS step; any other result leaves the screen
    // as it is. Any result from the SMS verify screen, including a cancel, finishes this activity.
    if (requestCode == 10010)
    {
      if (resultCode == 2001)
      {
        showLoading();
        startScreenshotListening();
      }
    }
    else if (requestCode == 10011) {
      finish();
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_electronic_account_detail);
    ButterKnife.bind(this);
    boolean hasAccountId = goToRelogin();
    if (!hasAccountId)
    {
      finish();
      return;
    }
    showLoading();
    fetchUserInfo();
  }
}
