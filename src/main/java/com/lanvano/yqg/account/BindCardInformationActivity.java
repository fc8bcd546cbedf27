/*
 * Lets the user change the mobile number or the bank card bound to the account named by the
 * prodComCode extra, closing at once without it. Each onResume reloads binding info, fills the
 * card row and mobile field, and restyles the confirm button after edits. Both actions first call
 * checkBankCardBeforeOperation; a true result starts a liveness check for result, whose return
 * resumes the same action, otherwise it resumes directly. A number change sends an SMS code, takes
 * it in a dialog and submits it with updateBankCardInfo, ending in a result dialog that closes the
 * screen; a card change opens ModifyBindCardActivity.
 */
package com.lanvano.yqg.account;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.LivingVerifyPurpose;
import com.lanvano.yqg.models.ResponseDisplayType;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.models.response.BindBankCardInfoResponse;
import com.lanvano.yqg.models.response.UpdateBankCardInfoResponse;
import com.lanvano.yqg.models.response.VerifyFaceResponse;
import com.lanvano.yqg.utilities.MaskUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.dialog.SmsCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BindCardInformationActivity extends YqgBaseActivity {

    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.item_bank_card_number)
    YqgCommonItemView itemBankCardNumber;

    /**
     * Read once in onCreate from the intent; every request and analytics event on this screen
     * carries it.
     */
    private String prodComCode;
    private String accountId ;
    /**
     * Number from the last binding-info load; clickConfirm rejects input equal to it.
     */
    private String originalMobileNumber;
    private String userName;
    /**
     * Set by clickConfirm after normalizing; the SMS send, the dialog text and the update request
     * all read it, so they depend on clickConfirm having run first.
     */
    private String inputMobileNumber;
    private SmsCodeDialog smsCodeDialog;
    private TextWatcher mobileNumberWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_bind_card_info);
        ButterKnife.bind(this);
        // finish() does not end onCreate, so the click listener below is still attached when the
        // extra is missing.
        if (!showScreenshotSnackbar()) {
            finish();
        }

        etMobileNumber.setOnClickListener(this::trackNewNumberClick);
    }

    private void trackNewNumberClick(View view) {
        MobclickAgent.onEvent(this, "phonenumber_newnumber", prodComCode);
    }

    private void fetchUserInfo() {
        // fetchUserInfo runs after every reload, so the previous watcher is removed first to avoid
        // stacking one per resume.
        etMobileNumber.removeTextChangedListener(mobileNumberWatcher);
        mobileNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnConfirm.setBackground(ContextCompat.getDrawable(BindCardInformationActivity.this,R.drawable.bg_button_confirm));
            }
        };
        etMobileNumber.addTextChangedListener(mobileNumberWatcher);
        // Sets the idle style; setText in bindCardInfo runs before the watcher is added, so only
        // later edits switch to bg_button_confirm.
        btnConfirm.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_round_rectangle_solid_bg_color_8));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        goToRelogin();
    }

    private void goToRelogin() {
        // A failed load closes the screen rather than leaving the fields empty.
        apiService.getBindBankCardInfo(prodComCode)
                .subscribe(new ErrorStatusCallback<BindBankCardInfoResponse>(this) {
                    @Override
                    public void onSuccess(BindBankCardInfoResponse response) {
                        bindCardInfo(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, BindBankCardInfoResponse response) {
                        super.onFailure(e, response);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                });
    }

    private void bindCardInfo(BindBankCardInfoResponse response) {
        accountId = response.body.accountId;
        userName = response.body.name;
        originalMobileNumber = response.body.mobileNumber;
        itemBankCardNumber.setMiddleIcon(response.body.bankLogoUrl);
        // Shows the bank name with the last four card digits in parentheses, e.g. digits 1234 give
        // name(1234).
        itemBankCardNumber.setRightLabelText(response.body.bankName + "(" + response.body.bankCardNoLastFourDig + ")");
        etMobileNumber.setText(response.body.mobileNumber);
        etMobileNumber.setSelection(etMobileNumber.length());
        // Widens the tap area of the number field by 10 px on each side.
        expandHitArea(etMobileNumber);
        fetchUserInfo();
    }

    @OnClick(R.id.btn_confirm)
    public void clickConfirm(View v) {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "phonenumber_btn_confirmchange", prodComCode);

        inputMobileNumber = etMobileNumber.getText().toString();

        // Compared before normalizing, so the same number typed in another format is not treated
        // as unchanged here.
        if (inputMobileNumber.equals(originalMobileNumber)) {
            ToastUtils.showToast(this, "请输入新的手机号码");
            return;
        }
        inputMobileNumber = MaskUtils.normalizeMobileNumber(inputMobileNumber);
        // After normalizing, the number must be exactly 11 characters starting with 1 or 3; e.g.
        // 10000000000 passes, while a 10-character value or one starting with 2 is rejected.
        if (inputMobileNumber.length() != 11 || !(inputMobileNumber.startsWith("1") || inputMobileNumber.startsWith("3"))) {
            ToastUtils.showToast(this, "请输入11位有效手机号码");
            return;
        }
        showLoading();
        // verifyFace dismisses this loading when it finishes; the SMS step shows loading again if
        // it is reached.
        verifyFace(LivingVerifyPurpose.BANK_CHANGE_MOBILE);
    }

    /**
     * Requests an SMS code for a change-of-mobile transaction to the new number; reached from
     * verifyFace when no liveness check is needed, or from onActivityResult after one.
     */
    private void saveHostSuffix(String mobileNumber) {
        HashMap<String, Object> input = new HashMap<>();
        input.put("mobileNumber", mobileNumber);
        input.put("tranType", TranType.CHANGE_MOBILE);
        input.put("prodComCode", prodComCode);
        apiService.sendSmsCode(input)
                .subscribe(new ErrorStatusCallback<ApiResponse>(this) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        handleUnauthorized();
                    }

                    @Override
                    protected void onFailure(Throwable e, ApiResponse response) {
                        super.onFailure(e, response);
                        if (response.status.code == 530025) {
                            //该错误码下仍弹出验证码输入框
                            handleUnauthorized();
                        } else {
                            ToastUtils.showErrorToast(BindCardInformationActivity.this, response.status.detail);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    private void handleUnauthorized() {
        // Takes the last four characters of the number checked in clickConfirm, e.g. 10000001234
        // gives 1234.
        String lastFour = inputMobileNumber.substring(inputMobileNumber.length() - 4);
        smsCodeDialog = new SmsCodeDialog.Builder(this)
                .setContent("验证码已发送至您尾号" + lastFour + "的手机")
                .setConfirmListener(this::onSmsCodeEntered)
                .build();
        smsCodeDialog.show();
    }

    private void onSmsCodeEntered(SmsCodeDialog smsCodeDialog, String smsCode) {
        // An empty code sends no request.
        if (TextUtils.isEmpty(smsCode)) {
            return;
        }
        submitSmsCode(smsCode);
    }

    private void submitSmsCode(String smsCode) {
        showLoading();
        HashMap<String, Object> input = new HashMap<>();
        input.put("prodComCode", prodComCode);
        input.put("mobileNumber", inputMobileNumber);
        input.put("smsCode", smsCode);
        apiService.updateBankCardInfo(input)
                .subscribe(new ErrorStatusCallback<UpdateBankCardInfoResponse>(BindCardInformationActivity.this) {

                    @Override
                    public void onSuccess(UpdateBankCardInfoResponse response) {
                        showUpdateResult(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, UpdateBankCardInfoResponse response) {
                        // Toast-type errors show inside the SMS dialog while it is open and as a
                        // normal toast otherwise; other display types go to the base handler.
                        if (response.status.displayType == ResponseDisplayType.TOAST) {
                            if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
                                smsCodeDialog.showToast(response.status.detail);
                            } else {
                                ToastUtils.showErrorToast(BindCardInformationActivity.this, response.status.detail);
                            }
                        } else {
                            super.onFailure(e, response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    private void showUpdateResult(UpdateBankCardInfoResponse response) {
        // Maps the trade status name to a result dialog; a status outside the three handled cases
        // shows nothing and leaves the SMS dialog open.
        switch (UpdateBankCardInfoResponse.ProcessStatus.fromName(response.body.tradeStatus)) {
            case SUCCESS:
                showResultDialog("操作成功", "信息更新成功！");
                break;
            case FAILED:
                showResultDialog("操作失败", response.body.failReason);
                break;
            case PROCESSING:
                showResultDialog("已提交", "处理中，请稍后查看，勿重复操作。");
                break;
            default:
                return;
        }
    }

    private void showResultDialog(String title, String content) {
        // Closes any open SMS dialog before the result dialog appears.
        initLifecycleWatcher();
        new ConfirmDialog.Builder(this)
                .setTitle(title)
                .setContent(content)
                .setConfirmText("关闭")
                .setConfirmListener(this::onResultDialogDismissed)
                .build()
                .show();
    }

    private void onResultDialogDismissed(ConfirmDialog confirmDialog) {
        // Closing the result dialog ends the screen for all three outcomes, failure included.
        finish();
    }

    public void initLifecycleWatcher() {
        if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
            smsCodeDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code startLivenessPreview uses; the purpose extra sent back picks
        // the action to resume, the same branches verifyFace takes when no check is needed.
        if (requestCode == 10007) {
            if (resultCode == 2001) {
                finish();
            }
        } else if (requestCode == 10010) {
            if (resultCode == 2001) {
                LivingVerifyPurpose livingVerifyPurpose = (LivingVerifyPurpose) data.getSerializableExtra("livenessRecogitionType");
                if (livingVerifyPurpose == LivingVerifyPurpose.BANK_CHANGE_CARD) {
                    startScreenshotListening();
                } else if (livingVerifyPurpose == LivingVerifyPurpose.BANK_CHANGE_MOBILE) {
                    showLoading();
                    saveHostSuffix(inputMobileNumber);
                }
            }
        }
    }

    @OnClick(R.id.item_bank_card_number)
    public void clickBankCardInfo(View view) {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        showLoading();
        // The card change passes through the same pre-check as the number change but does not read
        // inputMobileNumber.
        verifyFace(LivingVerifyPurpose.BANK_CHANGE_CARD);
    }

    private void startScreenshotListening() {
        Intent intent = new Intent(this, ModifyBindCardActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("prodComCode", prodComCode);
        startActivity(intent);
    }

    private void verifyFace(final LivingVerifyPurpose livingVerifyPurpose) {
        // The enum constant's name is sent to the server, so renaming a LivingVerifyPurpose
        // constant changes the request.
        apiService.checkBankCardBeforeOperation(prodComCode, livingVerifyPurpose.name())
                .subscribe(new ErrorStatusCallback<VerifyFaceResponse>(this) {
                    @Override
                    public void onSuccess(VerifyFaceResponse response) {
                        // A missing body starts neither the liveness check nor the action.
                        if (response.getBody() == null) {
                            return;
                        }
                        if (response.getBody().getResult()) {
                            startLivenessPreview(livingVerifyPurpose);
                        } else {
                            if (livingVerifyPurpose == LivingVerifyPurpose.BANK_CHANGE_CARD) {
                                startScreenshotListening();
                            } else if (livingVerifyPurpose == LivingVerifyPurpose.BANK_CHANGE_MOBILE) {
                                showLoading();
                                saveHostSuffix(inputMobileNumber);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    private void startLivenessPreview(LivingVerifyPurpose livingVerifyPurpose) {
        Intent intent = new Intent(this, LivenessRecognitionPreviewActivity.class);
        intent.putExtra("livenessRecogitionType", livingVerifyPurpose);
        intent.putExtra("productId", accountId);
        // accountId comes from the last binding-info load; the result returns to onActivityResult
        // under 10010.
        startActivityForResult(intent, 10010);
    }

    /**
     * Stores prodComCode and reports whether it is non-empty; both null and an empty extra fail.
     */
    private boolean showScreenshotSnackbar() {
        Intent intent = getIntent();
        prodComCode = intent.getStringExtra("prodComCode");
        return !TextUtils.isEmpty(prodComCode);
    }

    private void expandHitArea(View view) {
        View par = (View) view.getParent();
        // Deferred with post so the hit rect is read later on the UI thread rather than during
        // bindCardInfo.
        par.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.top -= 10;
            rect.left -= 10;
            rect.bottom += 10;
            rect.right += 10;
            // Replaces any delegate the parent had; taps up to 10 px outside the field go to
            // etMobileNumber, e.g. a 100x40 field gains a 120x60 area.
            par.setTouchDelegate(new TouchDelegate(rect, etMobileNumber));
        });
    }
}
