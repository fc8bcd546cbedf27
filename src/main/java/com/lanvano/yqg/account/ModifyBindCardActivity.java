/*
 * Lets a user replace the bank card bound to a product. The activity needs non-empty prodComCode
 * and username extras, then loads the product's supported banks. The user types a card number,
 * whose bank the input widget recognizes, or picks the bank from a dialog; both paths write the
 * shared bankName, bankCode and bankType fields. Confirming checks the card, bank and phone, then
 * asks the server for an SMS code. The code entered in the SMS dialog is sent with the new card
 * and bank type, and the returned trade status picks a result dialog whose close button finishes
 * the activity.
 */
package com.lanvano.yqg.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.BankConfig;
import com.lanvano.yqg.models.ResponseDisplayType;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.models.response.SupportedBankListResponse;
import com.lanvano.yqg.models.response.UpdateBankCardInfoResponse;
import com.lanvano.yqg.utilities.ClickableUrlSpan;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.widgets.BankCardNumberWatcher;
import com.lanvano.yqg.widgets.MobileNumberEditText;
import com.lanvano.yqg.widgets.RecognizedBankEditText;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.dialog.SelectOpenBankAccountDialog;
import com.lanvano.yqg.widgets.dialog.SmsCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModifyBindCardActivity extends YqgBaseActivity {
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.et_recognized_bank)
    RecognizedBankEditText etBankCardNumber;
    @BindView(R.id.item_opening_bank)
    YqgCommonItemView itemOpeningBank;
    @BindView(R.id.item_card_owner)
    YqgCommonItemView itemCardOwner;
    @BindView(R.id.et_mobile_number)
    MobileNumberEditText etPhoneNumber;
    /**
     * Set either by card-number recognition or by the bank dialog. bankCode must be non-empty
     * before clickConfirm sends anything, and bankType is what submitBankCardChange sends as
     * newBankType.
     */
    private String bankName;
    private String bankCode;
    private String bankType;
    /**
     * Captured by clickConfirm when it is pressed, then reused by the SMS request, the masked hint
     * and the final update. Later edits to the input fields have no effect until confirm is
     * pressed again.
     */
    private String bankCardNumber;
    private String mobileNumber;

    private String prodComCode = "";

    private String username = "";

    /**
     * The one list instance handed to the card input widget and to the bank dialog; saveBankList
     * refills it in place rather than replacing it.
     */
    private List<BankConfig> bankConfigs = new ArrayList<>();

    private SelectOpenBankAccountDialog bankSelectDialog;
    /**
     * Holds the most recently built SMS dialog; submitBankCardChange and dismissSmsCodeDialog
     * check whether it is still showing.
     */
    private SmsCodeDialog smsCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_modify_bind_card);
        ButterKnife.bind(this);
        // Extras are checked after binding. If either is missing or empty, the activity finishes
        // before any request is made.
        if (!checkIntentExtras()) {
            finish();
            return;
        }
        initViews();
        // The loading indicator shown here is dismissed in the onComplete of fetchSupportedBanks.
        showLoading();
        fetchSupportedBanks();
    }

    public boolean checkIntentExtras() {
        this.prodComCode = getIntent().getStringExtra("prodComCode");
        this.username = getIntent().getStringExtra("username");
        // Both values must be non-empty; an empty string counts as missing.
        return !TextUtils.isEmpty(prodComCode) && !TextUtils.isEmpty(username);
    }

    private void initViews() {
        setupTopTip();
        itemCardOwner.setRightLabelText(username);
        // The callback receives a null bankName when no bank matches, and the label then falls
        // back to the select-bank prompt.
        etBankCardNumber.setBankConfigs(new BankCardNumberWatcher.BankRecognizedListener() {
            @Override
            public void OnRecognized(String bankName, String bankCode, String bankIconUrl) {
                if (bankName != null) {
                    itemOpeningBank.setRightLabelText(bankName);
                    ModifyBindCardActivity.this.bankName = bankName;

                } else {
                    ModifyBindCardActivity.this.bankName = "";
                    itemOpeningBank.setRightLabelText("请选择开卡行");
                }

                ModifyBindCardActivity.this.bankCode = bankCode;
                // bankType and the icon come from the loaded entry with the same code. There is no
                // break, so with duplicate codes the last match wins. If the list has not loaded
                // yet, nothing matches and only bankCode changes.
                if (!TextUtils.isEmpty(bankCode)) {
                    for (BankConfig bankConfig : bankConfigs) {
                        if (bankConfig.bankCode.equals(bankCode)) {
                            bankType = bankConfig.bankType;
                            itemOpeningBank.setMiddleIcon(bankConfig.logoUrl);
                        }
                    }
                } else {
                    itemOpeningBank.setMiddleIcon("");
                }
            }
        }, bankConfigs);

        // These listeners only send analytics events tagged with prodComCode.
        etBankCardNumber.setOnClickListener(this::trackBankNumberClick);
        etPhoneNumber.setOnClickListener(this::trackPhoneNumberClick);
    }

    private void trackBankNumberClick(View view) {
        MobclickAgent.onEvent(this, "bankcard_newnumber", prodComCode);
    }

    private void trackPhoneNumberClick(View view) {
        MobclickAgent.onEvent(this, "bankcard_phonenumber", prodComCode);
    }

    private void fetchSupportedBanks() {
        apiService.getSupportedBankList(prodComCode)
                .subscribe(new ErrorStatusCallback<SupportedBankListResponse>(this) {
                    @Override
                    public void onSuccess(SupportedBankListResponse response) {
                        saveBankList(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, SupportedBankListResponse bankListResponse) {
                        // If the list fails to load, the default error handling runs and then the
                        // screen closes.
                        super.onFailure(e, bankListResponse);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                    }
                });
    }

    private void saveBankList(SupportedBankListResponse response) {
        // Cleared and refilled in place, so the instance already passed to the widget and the
        // dialog holds the new entries.
        bankConfigs.clear();
        bankConfigs.addAll(response.body.bankList);
    }

    @OnClick(R.id.item_opening_bank)
    public void doSelectBank() {
        // isFastDoubleClick drops a rapid second tap.
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "bankcard_list", prodComCode);
        showBankSelectDialog();
    }


    private void showBankSelectDialog() {
        //没有查到当前可用银行
        if (CollectionUtils.isEmpty(bankConfigs)) {
            return;
        }
        // The dialog is built once with the shared list and reused; its listener is set again on
        // every show.
        if (bankSelectDialog == null) {
            bankSelectDialog = new SelectOpenBankAccountDialog(this, bankConfigs);
        }
        bankSelectDialog.setOnBankConfigSelectedListener(this::onBankSelected);
        bankSelectDialog.show();
    }

    private void onBankSelected(BankConfig bankConfig) {
        applySelectedBank(bankConfig);
    }

    /**
     * Overwrites all three bank fields and the row's label and icon, replacing whatever
     * recognition had set.
     */
    private void applySelectedBank(BankConfig bankConfig) {
        bankName = bankConfig.name;
        itemOpeningBank.setRightLabelText(bankName);
        bankCode = bankConfig.bankCode;
        bankType = bankConfig.bankType;
        itemOpeningBank.setMiddleIcon(bankConfig.logoUrl);
    }

    private void setupTopTip() {
        SpannableStringBuilder sb = new SpannableStringBuilder("小贴士：当前操作仅支持部分银行的储蓄卡，");
        // The span covers only the appended link text. It starts at the prefix length and ends at
        // the length after appending.
        int startPosition = sb.length();
        sb.append("点击查看");
        int endPosition = sb.length();
        sb.setSpan(new ClickableUrlSpan(this) {
            @Override
            public void onClick(View widget) {
                if (ToastUtils.isFastDoubleClick()) {
                    return;
                }
                openSupportedBankPage(prodComCode);
            }
        }, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableUrlSpan. The transparent
        // highlight hides the pressed background.
        tvTopTip.setHighlightColor(Color.TRANSPARENT);
        tvTopTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTopTip.setText(sb);
    }

    private void openSupportedBankPage(String prodCode) {
        // The URL is the configured web base URL followed by
        // "/v3/page/YQG.MOBILE.SUPPORTIVE_BANK?prodComCode=" and the code. WebPageActivity reads
        // it from the actionUrl extra.
        String basicWebUrl = appSettings.urlConfig.getWebUrl().toString();
        StringBuilder linkUrlBuilder = new StringBuilder(basicWebUrl)
                .append("/v3/page/")
                .append("YQG.MOBILE.SUPPORTIVE_BANK")
                .append("?")
                .append("prodComCode")
                .append("=")
                .append(prodCode);

        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("actionUrl", linkUrlBuilder.toString());
        startActivity(intent);
    }

    @OnClick(R.id.btn_confirm)
    public void clickConfirm(View view) {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "bankcard_btn_confirmchange", prodComCode);
        // Checks run in order (card, then bank, then phone), and the first failure shows its toast
        // and stops. All whitespace is removed from the phone, so "139 1234 5678" becomes
        // "13912345678".
        bankCardNumber = etBankCardNumber.getTrimmedText();
        mobileNumber = etPhoneNumber.getText().toString().replaceAll("\\s", "");
        // Only the length is checked: 16 or more characters pass.
        if (bankCardNumber.length() < 16) {
            ToastUtils.showToast(this, "请输入正确的银行卡卡号");
            return;
        }

        if (TextUtils.isEmpty(bankCode)) {
            ToastUtils.showToast(this, "请选择开卡行");
            return;
        }

        // The phone must be exactly 11 characters and start with 1 or 3. Loading is shown here and
        // dismissed by the onComplete of submitChangeCard.
        if (mobileNumber.length() == 11 && (mobileNumber.startsWith("1") || mobileNumber.startsWith("3"))) {
            showLoading();
            submitChangeCard();
            return;
        }

        ToastUtils.showToast(this, "请输入11位有效手机号码");
    }

    private void submitChangeCard() {
        // Requests an SMS code for a CHANGE_CARD transaction, sending the new card number along
        // with the phone and product code.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobileNumber", mobileNumber);
        params.put("tranType", TranType.CHANGE_CARD);
        params.put("prodComCode", prodComCode);
        params.put("newBankCardNo", bankCardNumber);

        apiService.sendSmsCode(params)
                .subscribe(new ErrorStatusCallback<ApiResponse>(this) {

                    @Override
                    public void onSuccess(ApiResponse response) {
                        showSmsCodeDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, ApiResponse apiResponse) {
                        super.onFailure(e, apiResponse);
                        // Status code 530025 is handled like success and still opens the code
                        // dialog. Any other failure shows the server's detail text after the
                        // default handling.
                        if (apiResponse.status.code == 530025) {
                            showSmsCodeDialog();
                        } else {
                            ToastUtils.showErrorToast(ModifyBindCardActivity.this, apiResponse.status.detail);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                    }
                });
    }

    private void showSmsCodeDialog() {
        // clickConfirm only lets 11-character numbers reach this point, so there are always at
        // least four characters to take.
        String maskPhoneNumber = mobileNumber.substring(mobileNumber.length() - 4);
        String message = "验证码已发送至您尾号" + maskPhoneNumber + "的手机";
        // A new dialog is built on every call and replaces the previous reference.
        smsCodeDialog = new SmsCodeDialog.Builder(this)
                .setContent(message)
                .setConfirmListener(this::onSmsCodeConfirmed)
                .build();
        smsCodeDialog.show();
    }

    private void onSmsCodeConfirmed(SmsCodeDialog dialog, String smsCode) {
        // An empty code is ignored and the dialog stays open.
        if (TextUtils.isEmpty(smsCode)) return;
        submitBankCardChange(smsCode);
    }

    private void submitBankCardChange(String smsCode) {
        MobclickAgent.onEvent(this, "bankcard_btn_confirmsmscod", prodComCode);
        // bankType was filled by recognition or by manual selection, whichever ran last.
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("prodComCode", prodComCode);
        params.put("mobileNumber", mobileNumber);
        params.put("smsCode", smsCode);
        params.put("newBankCardNo", bankCardNumber);
        params.put("newBankType", bankType);

        showLoading();
        apiService.updateBankCardInfo(params)
                .subscribe(new ErrorStatusCallback<UpdateBankCardInfoResponse>(this) {

                    @Override
                    public void onSuccess(UpdateBankCardInfoResponse response) {
                        onChangeResult(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, UpdateBankCardInfoResponse response) {
                        // TOAST-type errors are shown inside the SMS dialog while it is open, so
                        // the user can retry the code there. Other display types go to the default
                        // handling.
                        if (response.status.displayType == ResponseDisplayType.TOAST) {
                            if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
                                smsCodeDialog.showToast(response.status.detail);
                            } else {
                                ToastUtils.showErrorToast(ModifyBindCardActivity.this, response.status.detail);
                            }
                        } else {
                            super.onFailure(e, response);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                    }
                });
    }

    private void onChangeResult(UpdateBankCardInfoResponse response) {
        // Only PROCESSING, FAILED and SUCCESS open a result dialog; FAILED shows the server's
        // failReason.
        UpdateBankCardInfoResponse.ProcessStatus processStatus = UpdateBankCardInfoResponse.ProcessStatus.fromName(response.body.tradeStatus);

        switch (processStatus) {
            case PROCESSING:
                showResultDialog("已提交", "处理中，请稍后查看，勿重复操作。");
                break;

            case FAILED:
                showResultDialog("操作失败", response.body.failReason);
                break;

            case SUCCESS:
                showResultDialog("操作成功", "信息更新成功！");
                break;
        }
    }

    private void showResultDialog(String title, String content) {
        // The SMS dialog is dismissed first so that only the result dialog remains. Closing the
        // result dialog finishes the activity, whatever the outcome.
        dismissSmsCodeDialog();
        new ConfirmDialog.Builder(this)
                .setTitle(title)
                .setContent(content)
                .setConfirmText("关闭")
                .setConfirmListener(this::onResultConfirmed)
                .build()
                .show();
    }

    private void onResultConfirmed(ConfirmDialog confirmDialog) {
        finish();
    }

    public void dismissSmsCodeDialog() {
        if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
            smsCodeDialog.dismiss();
        }
    }
}
