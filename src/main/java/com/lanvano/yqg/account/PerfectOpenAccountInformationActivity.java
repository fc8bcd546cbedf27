/*
 * Screen that collects what is still needed to open an electronic bank account: a debit card
 * number, the issuing bank, a mobile number, an occupation, an industry and consent to the listed
 * agreements. On create it reads the product codes from the intent and binds the views. It then
 * loads supported banks, occupations, industries and already bound cards in one zipped request,
 * and separately loads the consent text that drives the agreement row. The user fills the form by
 * typing, by picking from bottom sheets and dialogs, or by reusing a bound card, and every one of
 * these paths writes into the same selection fields. Submitting checks those fields, shows a
 * permission notice, requests an SMS code and sends the code with the collected fields to create
 * the account, opening the result screen on success.
 */
package com.lanvano.yqg.account;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ResponseCallback;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.adapters.ContractSheetAdapter;
import com.lanvano.yqg.adapters.IndustrySheetAdapter;
import com.lanvano.yqg.adapters.OccupationSheetAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.BankConfig;
import com.lanvano.yqg.models.BindBank;
import com.lanvano.yqg.models.ContractBean;
import com.lanvano.yqg.models.PermissionTips;
import com.lanvano.yqg.models.ResponseDisplayType;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.YZTContractType;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.models.response.BindBankListResponse;
import com.lanvano.yqg.models.response.ContractListResponse;
import com.lanvano.yqg.models.response.CreateElecAccountResultResponse;
import com.lanvano.yqg.models.response.IndustryListResponse;
import com.lanvano.yqg.models.response.OccupationListResponse;
import com.lanvano.yqg.models.response.PerfectInformationResponse;
import com.lanvano.yqg.models.response.SharedInfoTipResponse;
import com.lanvano.yqg.models.response.SupportedBankListResponse;
import com.lanvano.yqg.widgets.MobileNumberEditText;
import com.lanvano.yqg.widgets.RecognizedBankEditText;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.BankCardNumberWatcher;
import com.lanvano.yqg.widgets.dialog.PermissionTipsDialog;
import com.lanvano.yqg.widgets.dialog.SelectBindedBankcardDialog;
import com.lanvano.yqg.widgets.dialog.SelectOpenBankAccountDialog;
import com.lanvano.yqg.widgets.dialog.SmsCodeDialog;
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form state lives in the fields below and is written by several paths (card recognition, bank
 * dialog, bound card, sheets), so the last writer wins; nextStep and openInvestPage read it back.
 */
public class PerfectOpenAccountInformationActivity extends YqgBaseActivity  {
    @BindView(R.id.item_occupation) YqgCommonItemView itemOccupation;
    @BindView(R.id.item_industry) YqgCommonItemView itemIndustry;
    @BindView(R.id.item_bank_name) YqgCommonItemView itemBankName;
    /**
     * Recognizes the issuing bank while digits are typed and reports it through the listener
     * registered in startScreenshotListening.
     */
    @BindView(R.id.et_recognized_bank) RecognizedBankEditText etBankCardNumber;
    @BindView(R.id.et_mobile_number) MobileNumberEditText etPhoneNumber;
    @BindView(R.id.tv_agreements) TextView tvAgreements;
    @BindView(R.id.tv_selected_bank_card) TextView tvSelectedBankCard;
    /**
     * Row holding the consent checkbox and the agreement text; applySharedInfoTip hides it when no
     * consent tip is returned.
     */
    @BindView(R.id.cl_protocol) ConstraintLayout clProtocol;
    @BindView(R.id.cb_protocol) CheckBox cbProtocol;

    /**
     * Supported banks. applySupportedBanks refills this same list object rather than reassigning
     * it, so the object handed to the card-number widget and to the bank dialog is the one that
     * gets the data.
     */
    private List<BankConfig> bankConfigs = new ArrayList<>();
    /**
     * Filled by the zipped load; shown in the occupation sheet and searched by code when a bound
     * card is reused.
     */
    private List<OccupationListResponse.Body.Occupation> occupations = new ArrayList<>();
    /**
     * Filled by the zipped load; the industry sheet adapter is built on this list, and bound cards
     * are matched against its names.
     */
    private List<IndustryListResponse.Body.Industry> industries = new ArrayList<>();

    private BottomSheetDialog industrySheetDialog;
    private BottomSheetDialog protocolSheetDialog;
    private OccupationSheetAdapter occupationAdapter;
    private IndustrySheetAdapter industryAdapter;
    private ContractSheetAdapter contractAdapter;
    /**
     * Read from the intent before any request goes out; sent with the loads, the SMS and creation
     * requests and every analytics event here.
     */
    private String prodComCode;
    /**
     * Null or empty means no bank has been chosen, and nextStep refuses to continue in that case.
     */
    private String bankCode;
    // 银行卡号
    private String bankCardNo;
    private String bankName;
    /**
     * Only ever copied from a matching BankConfig, so it keeps its last value when no config
     * matches.
     */
    private String bankType;
    // 手机号码
    private String mobileNumber;

    /**
     * Null until the user picks an occupation or a reused bound card matches one; nextStep
     * requires it.
     */
    private OccupationListResponse.Body.Occupation selectedOccupation;
    private IndustryListResponse.Body.Industry selectedIndustry;
    /**
     * Used to list the agreements and passed on to the result screen.
     */
    private String productId;
    /**
     * Replaced by a new dialog each time a code is requested; openInvestPage checks it to show
     * errors inside the dialog.
     */
    private SmsCodeDialog smsCodeDialog;
    private SelectBindedBankcardDialog bindedBankcardDialog;
    private SelectOpenBankAccountDialog openBankDialog;
    /**
     * Created lazily and refilled in place, so the bound-card dialog built once over this list
     * sees the same object.
     */
    private List<BindBank> bindBanks;
    private PermissionTipsDialog permissionTipsDialog;

    /**
     * Content for the permission notice; showPermissionTips builds that dialog only once, so this
     * object is used for the life of the activity.
     */
    PermissionTips permissionTips  = new PermissionTips("#银行卡信息获取的目的及范围：#基于银行电子账户开户服务的提供，我们将会对您的姓名、身份证号、手机号码、银行卡号码提供给您申请开户的银行做开户资料校验及留存。" ,"", "");

    /**
     * Order matters: the layout must be set before views are bound, and prodComCode must be read
     * before the loads that send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_perfect_open_account_information);
        fetchUserInfo();
        // Binds the views and wires the card-number listener before any response callback can
        // touch those views.
        startScreenshotListening();

        // A single loading indicator covers both requests started below; each of them calls
        // dismissLoading in its onFinish.
        showLoading();
        //查询绑定银行卡列表，获取支持开户的银行列表、职业列表、行业列表
        goToRelogin();

        initLifecycleWatcher();
    }

    /**
     * Fetches the consent tip for the bind-card scene and applies it to the agreement row.
     */
    private void initLifecycleWatcher() {
        apiService.getSharedInfoTip("BIND_BANK_CARD").subscribe(new ErrorStatusCallback<SharedInfoTipResponse>(this) {
            @Override
            public void onSuccess(SharedInfoTipResponse sharedInfoTipResponse) {
                applySharedInfoTip(sharedInfoTipResponse.getBody());
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * A null tip hides the whole consent row; otherwise the checkbox starts ticked or not as the
     * server says, and the tip text becomes the clickable agreement line.
     */
    private void applySharedInfoTip(SharedInfoTipResponse.SharedInfoTip sharedInfoTip) {
        if (sharedInfoTip == null) {
            clProtocol.setVisibility(View.GONE);
        } else {
            cbProtocol.setChecked(sharedInfoTip.getAutoCheck());
            saveHostSuffix(sharedInfoTip.getTip());
        }
    }

    /**
     * Either value is null when the caller did not put that extra.
     */
    private void fetchUserInfo() {
        prodComCode = getIntent().getStringExtra("prodComCode");
        productId = getIntent().getStringExtra("productId");
    }

    /**
     * Zip waits until all four requests have produced a result and emits once with them combined;
     * an error from any source fails the whole zip, and onFailure then closes the screen. A
     * combined response that reports failure also closes it, so the form is only usable with all
     * four lists applied.
     */
    private void goToRelogin() {
        Observable.zip(apiService.getSupportedBankList(prodComCode)
                        , apiService.getOccupationList()
                        , apiService.getIndustryList()
                        , apiService.getBindBankList(prodComCode)
                , PerfectOpenAccountInformationActivity::combinePerfectInformation)
                .subscribe(new ResponseCallback<PerfectInformationResponse>(this) {

                    @Override
                    public void onSuccess(PerfectInformationResponse perfectInformationResponse) {
                        if (perfectInformationResponse.isSuccessful()) {
                            PerfectOpenAccountInformationActivity.this.applySupportedBanks(perfectInformationResponse.supportedBankList);
                            PerfectOpenAccountInformationActivity.this.applyOccupations(perfectInformationResponse.occupationList);
                            PerfectOpenAccountInformationActivity.this.applyIndustries(perfectInformationResponse.industryList);
                            PerfectOpenAccountInformationActivity.this.applyBindBankList(perfectInformationResponse.bindBankList);
                        } else {
                            PerfectOpenAccountInformationActivity.this.finish();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, PerfectInformationResponse response) {
                        super.onFailure(throwable, response);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * Unwraps each Retrofit Response to its body; body() is null for a non-2xx response, and that
     * value goes into the combined object as it is.
     */
    private static PerfectInformationResponse combinePerfectInformation(Response<SupportedBankListResponse> bankListResponseResultHolder
            , Response<OccupationListResponse> occupationListResponseResultHolder
            , Response<IndustryListResponse> response
            , Response<BindBankListResponse> bindBankListResponseResultHolder) throws Exception {
        return new PerfectInformationResponse(
                bankListResponseResultHolder.body()
                , occupationListResponseResultHolder.body()
                , response.body()
                , bindBankListResponseResultHolder.body());
    }

    /**
     * Shows the reuse-a-bound-card entry only when at least one card came back, and copies those
     * cards into bindBanks.
     */
    private void applyBindBankList(BindBankListResponse bindBankListResponse) {
        if (!CollectionUtils.isEmpty(bindBankListResponse.body)) {
            tvSelectedBankCard.setVisibility(View.VISIBLE);
            if (bindBanks == null) {
                bindBanks = new ArrayList<>();
            }
            bindBanks.clear();
            bindBanks.addAll(bindBankListResponse.body);
        } else {
            tvSelectedBankCard.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the bound-card picker, or does nothing when no cards were loaded. The dialog is built
     * once over bindBanks, and its selection listener is set again on every open.
     */
    private void handleUnauthorized() {
        if (CollectionUtils.isEmpty(bindBanks)) {
            return;
        }
        if (bindedBankcardDialog == null) {
            bindedBankcardDialog = new SelectBindedBankcardDialog(this, bindBanks);
        }
        bindedBankcardDialog.setOnBankcardSelectedListener(this::onBindBankSelected);
        bindedBankcardDialog.show();
    }

    private void onBindBankSelected(BindBank bindBank) {
        fillFromBindBank(bindBank);
    }

    /**
     * 从 bindBank 填充数据
     *
     * @param bindBank BindBank
     */
    private void fillFromBindBank(BindBank bindBank) {
        // Copies a reused bound card into the form. The bank type comes from the loaded config
        // with the same code, where the last match wins and no match leaves it unchanged.
        // Occupation is matched by code and industry by name; with no match the earlier selection
        // and its label remain.
        bankCode = bindBank.bankCode;
        for (BankConfig config : bankConfigs) {
            if (config.bankCode.equals(bindBank.bankCode)) {
                bankType = config.bankType;
            }
        }
        bankCardNo = bindBank.mobileNumber;
        etBankCardNumber.setText(bindBank.bankCardNo);
        bankCardNo = bindBank.bankCardNo;
        itemBankName.setRightLabelText(bindBank.bankCardIssuer);
        itemBankName.setMiddleIcon(bindBank.bankLogoUrl);

        etPhoneNumber.setText(bindBank.mobileNumber);
        // Matching is skipped when the card carries no occupation or the list has not loaded.
        if (!TextUtils.isEmpty(bindBank.occupation) && !CollectionUtils.isEmpty(occupations)) {
            for (OccupationListResponse.Body.Occupation occupation : occupations) {
                if (bindBank.occupation.equals(occupation.code)) {
                    selectedOccupation = occupation;
                }
            }
        }

        if (selectedOccupation != null) {
            itemOccupation.setRightLabelText(selectedOccupation.desc);
        }

        // Industries are compared by name, the same field openInvestPage sends, while occupations
        // use their code.
        if (!TextUtils.isEmpty(bindBank.industry) && !CollectionUtils.isEmpty(industries)) {
            for (IndustryListResponse.Body.Industry industry : industries) {
                if (bindBank.industry.equals(industry.name)) {
                    selectedIndustry = industry;
                }
            }
        }


        if (selectedIndustry != null) {
            itemIndustry.setRightLabelText(selectedIndustry.desc);
        }
    }

    /**
     * Clears and refills in place; the occupation sheet reads this list when it opens.
     */
    private void applyOccupations(OccupationListResponse occupationListResponse) {
        occupations.clear();
        occupations.addAll(occupationListResponse.body.occupationList);
    }

    private void applyIndustries(IndustryListResponse industryListResponse) {
        industries.clear();
        industries.addAll(industryListResponse.body.industryList);
    }

    /**
     * In-place refill keeps the list object that startScreenshotListening handed to the
     * card-number widget.
     */
    private void applySupportedBanks(SupportedBankListResponse supportedBankListResponse) {
        bankConfigs.clear();
        bankConfigs.addAll(supportedBankListResponse.body.bankList);
    }

    /**
     * Binds the annotated views, then registers the bank-recognition callback and the analytics
     * click handlers on the two inputs.
     */
    private void startScreenshotListening() {
        ButterKnife.bind(this);

        etBankCardNumber.setBankConfigs(new BankCardNumberWatcher.BankRecognizedListener() {
            @Override
            public void OnRecognized(String bankName, String bankCode, String bankType) {
                // A null bank name clears both the stored name and the label.
                if (bankName != null) {
                    itemBankName.setRightLabelText(bankName);
                    PerfectOpenAccountInformationActivity.this.bankName = bankName;
                } else {
                    PerfectOpenAccountInformationActivity.this.bankName = "";
                    itemBankName.setRightLabelText("");
                }
                // Stored even when null or empty, which makes nextStep reject the form until a
                // bank is chosen again.
                PerfectOpenAccountInformationActivity.this.bankCode = bankCode;
                // With a code, the matching config supplies bank type and logo; without one only
                // the logo is cleared, and bankType keeps its earlier value.
                if (!TextUtils.isEmpty(bankCode)) {
                    for (BankConfig config : bankConfigs) {
                        if (config.bankCode.equals(bankCode)) {
                            PerfectOpenAccountInformationActivity.this.bankType = config.bankType;
                            itemBankName.setMiddleIcon(config.logoUrl);
                        }
                    }
                } else {
                    itemBankName.setMiddleIcon("");
                }
            }
        }, bankConfigs);

        etBankCardNumber.setOnClickListener(this::onBankCardNumberClick);

        etPhoneNumber.setOnClickListener(this::onPhoneNumberClick);
    }

    /**
     * Analytics only, tagged with the product company code; the input itself is not changed.
     */
    private void onBankCardNumberClick(View view) {
        MobclickAgent.onEvent(this, "account_bankcard_number", prodComCode);
    }

    private void onPhoneNumberClick(View view) {
        MobclickAgent.onEvent(this, "account_bank_mobilenumber", prodComCode);
    }


    /**
     * 对协议文本中 ## 包裹的部分实现高亮并可点击
     *
     * @param protocol protocol
     */
    private void saveHostSuffix(String protocol) {
        // Strips every '#' from the text and turns each '#...#' segment into a highlighted link
        // that loads the agreement list. Regex offsets refer to the original text, so each earlier
        // match shifts later ones left by its two removed markers. Example: 'a#bc#d#ef#' becomes
        // 'abcdef'; the first match spans 1–5 and yields span 1–3 ('bc'); the second spans 6–10,
        // shifts to 4–8 and yields span 4–6 ('ef').
        SpannableStringBuilder spannableProtocolStr = new SpannableStringBuilder(protocol.replace("#", ""));
        // The lazy group pairs each '#' with the next one, so 'a#b#c#d#' gives two segments
        // instead of one running to the last '#'; DOTALL lets a segment cross line breaks.
        final String reg = "\\#(.*?)\\#";
        Pattern pattern = Pattern.compile(reg, Pattern.DOTALL);
        Matcher matcher = pattern.matcher(protocol);
        int removed = 0;

        while (matcher.find()) {
            int start = matcher.start() - removed;
            int end = matcher.end() - removed;
            // Raised only after this match's offsets are computed, since only markers before it
            // shift them.
            removed += 2;
            // The span drops this match's own markers: start already lands on the first content
            // character once the opening '#' is gone, and end - 2 lands just after the last one.
            spannableProtocolStr.setSpan(new HighlightClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The loading shown here is hidden by the contract request's onFinish.
                    PerfectOpenAccountInformationActivity.this.showLoading();

                    PerfectOpenAccountInformationActivity.this.showScreenshotSnackbar();
                }
            }, start, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvAgreements.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreements.setText(spannableProtocolStr);
    }

    /**
     * 查询开户协议列表并展示
     */
    final void showScreenshotSnackbar() {
        // Asks for this product's agreements under the account-creation operation and shows them
        // in a bottom sheet.
        String operationType = YZTContractType.CREATE_ACCOUNT.name();
        apiService.listContracts(productId, operationType).subscribe(new ErrorStatusCallback<ContractListResponse>(this) {
            @Override
            public void onSuccess(ContractListResponse contractListResponse) {
                PerfectOpenAccountInformationActivity.this.showProtocolSheet(contractListResponse.body);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private void showProtocolSheet(List<ContractBean> data) {
        // A null list leaves the sheet unshown; the request's onFinish still hides the loading
        // indicator.
        if (data == null) {
            return;
        }
        buildProtocolSheet(data);
    }

    /**
     * 创建底部协议协议列表 {@link #protocolSheetDialog}
     *
     * @param listDatas 要显示的协议列表
     */
    private void buildProtocolSheet(List<ContractBean> listDatas) {
        // A new sheet is built on every call and replaces the field. Peek height and window height
        // are both half the screen by integer division, so a 2340-pixel screen gives 1170. The
        // Material container's background is made transparent so only the inflated layout's
        // background shows, and the window size and gravity are set after show().
        protocolSheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_protocol_list, null);
        bindProtocolSheet(sheetView, listDatas);
        protocolSheetDialog.setContentView(sheetView);
        View parent = protocolSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(this) / 2);
        protocolSheetDialog.setCancelable(true);
        protocolSheetDialog.setCanceledOnTouchOutside(true);
        protocolSheetDialog.show();

        protocolSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 2);
        protocolSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 绑定列表
     */
    private void bindProtocolSheet(View view, List<ContractBean> listDatas) {
        // Fills the sheet's list with the agreements and routes row taps to onProtocolItemClick.
        RecyclerView mListInvestProtocolView = (RecyclerView) view.findViewById(R.id.rv_bottom_sheet_list);
        TextView mTitleView = (TextView) view.findViewById(R.id.sheet_title);
        mTitleView.setText("协议列表");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the list view.
        mListInvestProtocolView.setHasFixedSize(true);
        mListInvestProtocolView.setLayoutManager(mLayoutManager);
        contractAdapter = new ContractSheetAdapter(this, R.layout.item_invest_protocol_bottom_sheet, listDatas);
        mListInvestProtocolView.setAdapter(contractAdapter);
        contractAdapter.setOnItemClickListener((view1, position) -> PerfectOpenAccountInformationActivity.this.onProtocolItemClick(view1, position));

    }

    /**
     * Closes the sheet first, then passes a non-empty preview URL to handleUrl; a row without one
     * only closes the sheet.
     */
    private void onProtocolItemClick(View view1, int position) {
        if (protocolSheetDialog != null && protocolSheetDialog.isShowing()) {
            protocolSheetDialog.dismiss();
        }
        if (contractAdapter.getItem(position) != null && !TextUtils.isEmpty(contractAdapter.getItem(position).previewContractUrl)) {
            handleUrl(contractAdapter.getItem(position).previewContractUrl);
        }
    }

    /**
     * Taps inside the fast-click window are ignored; the sheet opens even before occupations load,
     * and then lists nothing.
     */
    @OnClick(R.id.item_occupation)
    public void doSelectOccupation() {
        if (ToastUtils.isFastClick()) return;
        MobclickAgent.onEvent(this, "account_occupation_choose", prodComCode);
        showOccupationSheet(occupations);
    }

    /**
     * Same fast-click guard; the sheet lists the shared industries field.
     */
    @OnClick(R.id.item_industry)
    public void doSelectIndustry() {
        if (ToastUtils.isFastClick()) return;
        showIndustrySheet();
    }

    @OnClick(R.id.item_bank_name)
    public void doSelectBank() {
        if (ToastUtils.isFastClick()) return;
        stopScreenshotListening();
    }

    /**
     * Opens the bank picker over the loaded supported banks, or does nothing when none are loaded.
     * The dialog is built once, and its listener is set again each time.
     */
    private void stopScreenshotListening() {
        if (CollectionUtils.isEmpty(bankConfigs)) {
            return;
        }
        if (openBankDialog == null) {
            openBankDialog = new SelectOpenBankAccountDialog(this, bankConfigs);
        }
        openBankDialog.setOnBankConfigSelectedListener(this::onBankConfigSelected);
        openBankDialog.show();
    }

    private void onBankConfigSelected(BankConfig config) {
        applyBankConfig(config);
    }

    /**
     * A picked bank overwrites name, code, type and logo together, replacing whatever card-number
     * recognition set.
     */
    private void applyBankConfig(BankConfig config) {
        bankName = config.name;
        itemBankName.setRightLabelText(bankName);
        bankCode = config.bankCode;
        bankType = config.bankType;
        itemBankName.setMiddleIcon(config.logoUrl);
    }

    /**
     * Logs the analytics event, then offers the user's bound cards.
     */
    @OnClick(R.id.tv_selected_bank_card)
    public void selectedBindBankCard() {
        if (ToastUtils.isFastClick()) return;
        MobclickAgent.onEvent(this, "account_usedcard_choose", prodComCode);
        handleUnauthorized();
    }

    /**
     * Refreshes bankCardNo and mobileNumber from the inputs, then checks in order: card at least
     * 16 characters, bank chosen, mobile exactly 11 characters after whitespace is removed,
     * occupation, industry, consent ticked. The first failure shows a message and stops; for
     * example '123 4567 8901' becomes 11 characters and passes. Only a fully valid form reaches
     * the permission notice.
     */
    @OnClick(R.id.bt_next_step)
    public void nextStep() {
        if (ToastUtils.isFastClick()) return;
        bankCardNo = etBankCardNumber.getTrimmedText();
        // 去掉手机号中的空格
        mobileNumber = etPhoneNumber.getText().toString().replaceAll("\\s", "");
        // Only a lower bound is checked; longer numbers pass.
        if (bankCardNo.length() < 16) {
            ToastUtils.showToast(this, "请输入正确的储蓄卡卡号");
            return;
        }
        if (TextUtils.isEmpty(bankCode)) {
            ToastUtils.showToast(this, "请输选择开户行");
            return;
        }
        if (mobileNumber.length() != 11) {
            ToastUtils.showToast(this, "请输入11位手机号");
            return;
        }
        if (selectedOccupation == null) {
            ToastUtils.showToast(this, "请选择职业");
            return;
        }
        if (selectedIndustry == null) {
            ToastUtils.showToast(this, "请选择行业");
            return;
        }

        if (!cbProtocol.isChecked()) {
            ToastUtils.showTip(this, "请同意相关协议");
            return;
        }

        // The SMS code is requested only after the user confirms this notice.
        showPermissionTips();
        MobclickAgent.onEvent(this, "account_open_btn", prodComCode);
    }

    /**
     * The notice is created once, and its listeners are set again on every call. Confirm shows
     * loading, logs agreement and requests the SMS code, then closes; cancel logs disagreement and
     * only closes.
     */
    private void showPermissionTips() {
        if (permissionTipsDialog == null) {
            permissionTipsDialog = new PermissionTipsDialog(this, permissionTips);
        }

        permissionTipsDialog.setConfirmListener(new PermissionTipsDialog.ConfirmListener() {
            @Override
            public void onConfirm(PermissionTipsDialog permissionTipsDialog) {

                PerfectOpenAccountInformationActivity.this.showLoading();
                MobclickAgent.onEvent(PerfectOpenAccountInformationActivity.this, "bind_card_page_permission_dialog", "agree");

                submitAccountOpenRequest();

                permissionTipsDialog.dismiss();
            }
        });

        permissionTipsDialog.setCancelListener(new PermissionTipsDialog.CancelListener() {
            @Override
            public void onCancel(PermissionTipsDialog permissionTipsDialog) {
                MobclickAgent.onEvent(PerfectOpenAccountInformationActivity.this, "bind_card_page_permission_dialog", "disagree");

                permissionTipsDialog.dismiss();
            }
        });

        permissionTipsDialog.show();
    }

    /**
     * Re-reads the phone and card number straight from the inputs for the SMS request, with the
     * account-creation transaction type. Success opens the code dialog; a failure whose status
     * code is 530025 opens it as well, and any other failure shows the server's detail text.
     * onFinish clears the loading shown on confirm.
     */
    private void submitAccountOpenRequest() {
        HashMap<String, Object> info = new HashMap<>();
        // 去掉手机号中的空格
        info.put("mobileNumber", etPhoneNumber.getText().toString().replaceAll("\\s", ""));
        info.put("tranType", TranType.CREATE_ACCOUNT);
        info.put("bankCardNo", etBankCardNumber.getTrimmedText());
        info.put("prodComCode", prodComCode);
        apiService.sendSmsCode(info).subscribe(new ErrorStatusCallback<ApiResponse>(this) {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                showSmsCodeDialog();
            }

            @Override
            protected void onFailure(Throwable throwable, ApiResponse response) {
                super.onFailure(throwable, response);
                if (response.status.code == 530025) {
                    showSmsCodeDialog();
                } else {
                    ToastUtils.showTip(PerfectOpenAccountInformationActivity.this, response.status.detail);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * 显示短信验证码对话框
     */
    private void showSmsCodeDialog() {
        // Builds a fresh dialog on each call, naming the phone number with its whitespace removed.
        // An empty code keeps the dialog open with a prompt; otherwise loading is shown and the
        // creation request is sent with that code.
        smsCodeDialog = new SmsCodeDialog.Builder(this)
                .setContent(String.format("已向手机号 %s 发送验证码", etPhoneNumber.getText().toString().replaceAll("\\s", "")))
                .setConfirmListener(new SmsCodeDialog.OnConfirmListener() {
                    @Override
                    public void confirmClick(SmsCodeDialog dialog, String code) {
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showTip(PerfectOpenAccountInformationActivity.this, "请输入短信验证码");
                            return;
                        }
                        MobclickAgent.onEvent(PerfectOpenAccountInformationActivity.this, "withdrawal_btn_confirmsmscode");
                        PerfectOpenAccountInformationActivity.this.showLoading();
                        openInvestPage(code);

                    }
                })
                .build();
        smsCodeDialog.show();
    }

    private void openInvestPage(String code) {
        // Sends the values nextStep captured, plus the occupation code, the industry name and the
        // SMS code; the map is sized for those seven entries. nextStep blocks while either
        // selection is null, and no path here sets them back to null.
        HashMap<String, Object> bodyMap = new HashMap<>(7);
        bodyMap.put("prodComCode", prodComCode);
        bodyMap.put("bankCardNo", bankCardNo);
        bodyMap.put("bankType", bankType);
        bodyMap.put("mobileNumber", mobileNumber);
        bodyMap.put("occupation", selectedOccupation.code);
        bodyMap.put("industry", selectedIndustry.name);
        bodyMap.put("smsCode", code);
        apiService.createElecAccount(bodyMap).subscribe(new ErrorStatusCallback<CreateElecAccountResultResponse>(this) {
            @Override
            public void onSuccess(CreateElecAccountResultResponse response) {
                openResultPage(response.body);
            }

            @Override
            protected void onFailure(Throwable throwable, CreateElecAccountResultResponse response) {
                // Toast-type errors appear inside the SMS dialog while it is open, so the user can
                // fix the code there, and otherwise as a tip; other display types go to the base
                // handling.
                if (response.status.displayType == ResponseDisplayType.TOAST) {
                    if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
                        smsCodeDialog.showToast(response.status.detail);
                    } else {
                        ToastUtils.showTip(PerfectOpenAccountInformationActivity.this, response.status.detail);
                    }
                } else {
                    super.onFailure(throwable, response);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Opens the result screen with the new account id and closes this one; a null body leaves the
     * form open.
     */
    private void openResultPage(CreateElecAccountResultResponse.Body body) {
        if (body != null) {
            OpenElecAccountResultActivity.start(this, body.accountId, prodComCode, productId);
            finish();
        }
    }

    /**
     * 创建底部行业列表 {@link #industrySheetDialog}
     */
    @SuppressWarnings("ConstantConditions")
    private void showIndustrySheet() {
        // Same setup as the agreement sheet: a new dialog on each call, half-screen peek and
        // window height, transparent Material container.
        industrySheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_protocol_list, null);
        bindIndustrySheet(sheetView);
        industrySheetDialog.setContentView(sheetView);
        View parent = industrySheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);

        parent.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(this) / 2);
        industrySheetDialog.setCancelable(true);
        industrySheetDialog.setCanceledOnTouchOutside(true);
        industrySheetDialog.show();

        industrySheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 2);
        industrySheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 绑定列表
     */
    private void bindIndustrySheet(View view) {
        // The back arrow only closes the sheet; a row tap goes to onIndustryItemClick.
        RecyclerView mListInvestProtocolView = (RecyclerView) view.findViewById(R.id.rv_bottom_sheet_list);
        TextView mTitleView = (TextView) view.findViewById(R.id.sheet_title);
        mTitleView.setText("选择行业");

        ImageView mBackView = (ImageView) view.findViewById(R.id.iv_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (industrySheetDialog != null && industrySheetDialog.isShowing()) {
                    industrySheetDialog.dismiss();
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListInvestProtocolView.setHasFixedSize(true);
        mListInvestProtocolView.setLayoutManager(mLayoutManager);
        // The adapter gets the industries field itself, so the sheet lists whatever the zipped
        // load put there.
        industryAdapter = new IndustrySheetAdapter(this, R.layout.item_occupation_bottom_sheet, industries);
        mListInvestProtocolView.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener((view1, position) -> PerfectOpenAccountInformationActivity.this.onIndustryItemClick(view1, position));

    }
    /**
     * Closes the sheet, then stores a non-null item as the selection and shows its description; a
     * null item changes nothing.
     */
    private void onIndustryItemClick(View view1, int position) {
        if (industrySheetDialog != null && industrySheetDialog.isShowing()) {
            industrySheetDialog.dismiss();
        }
        if (industryAdapter.getItem(position) != null) {
            selectedIndustry = industryAdapter.getItem(position);
            itemIndustry.setRightLabelText(selectedIndustry.desc);
        }
    }

    /**
     * Replaced on every showOccupationSheet call; the back arrow and row handlers close whichever
     * dialog it currently holds.
     */
    private BottomSheetDialog occupationSheetDialog;

    /**
     * 创建底部职业列表 {@link #occupationSheetDialog}
     *
     * @param listDatas 要显示的职业列表
     */
    @SuppressWarnings("ConstantConditions")
    private void showOccupationSheet(List<OccupationListResponse.Body.Occupation> listDatas) {
        // Same sheet setup as the industry list, over the list passed in by doSelectOccupation.
        occupationSheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_protocol_list, null);
        bindOccupationSheet(sheetView, listDatas);
        occupationSheetDialog.setContentView(sheetView);

        View parent = occupationSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(this) / 2);
        occupationSheetDialog.setCancelable(true);
        occupationSheetDialog.setCanceledOnTouchOutside(true);
        occupationSheetDialog.show();

        occupationSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 2);
        occupationSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 绑定列表
     */
    private void bindOccupationSheet(View view, List<OccupationListResponse.Body.Occupation> listDatas) {
        RecyclerView mListInvestProtocolView = (RecyclerView) view.findViewById(R.id.rv_bottom_sheet_list);
        TextView mTitleView = (TextView) view.findViewById(R.id.sheet_title);
        mTitleView.setText("选择职业");
        // Only this sheet centers its title.
        mTitleView.setGravity(Gravity.CENTER);

        ImageView mBackView = (ImageView) view.findViewById(R.id.iv_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (occupationSheetDialog != null && occupationSheetDialog.isShowing()) {
                    occupationSheetDialog.dismiss();
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListInvestProtocolView.setHasFixedSize(true);
        mListInvestProtocolView.setLayoutManager(mLayoutManager);
        occupationAdapter = new OccupationSheetAdapter(this, R.layout.item_occupation_bottom_sheet, listDatas);
        mListInvestProtocolView.setAdapter(occupationAdapter);
        occupationAdapter.setOnItemClickListener((view1, position) -> PerfectOpenAccountInformationActivity.this.onOccupationItemClick(view1, position));

    }

    /**
     * Closes the sheet, then stores a non-null item as the chosen occupation and shows its
     * description; a null item changes nothing.
     */
    private void onOccupationItemClick(View view1, int position) {
        if (occupationSheetDialog != null && occupationSheetDialog.isShowing()) {
            occupationSheetDialog.dismiss();
        }
        if (occupationAdapter.getItem(position) != null) {
            selectedOccupation = occupationAdapter.getItem(position);
            itemOccupation.setRightLabelText(selectedOccupation.desc);
        }
    }

    /**
     * Base for the agreement links: draws them in the highlight color with no underline, and each
     * instance supplies its own onClick.
     */
    abstract class HighlightClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(PerfectOpenAccountInformationActivity.this, R.color.yqg_text_high_light_color));
            ds.setUnderlineText(false);
        }
    }
}
