/*
 * Loads the user's bank cards from the server into the shared session list, shows them in a
 * RecyclerView, and lets the user set the province, city and sub-branch for the first card, unbind
 * it or bind a new one. onCreate reads the intent, binds the views and empties the session list,
 * then either opens identity verification or sends the fetch request. Replies arrive as Messages
 * on the handler, which closes the loading dialog and passes each reply by request type to one of
 * three process methods that parse JSON with Gson. Other screens are started for results under
 * codes 1001, 1008, 1012 and 1014, and onActivityResult checks each for result 2001. The fields
 * bankAccount and subBranch carry the chosen card and the sub-branch draft between these steps.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.BankCardListAdapter;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.yqg.yqg.models.BankAccount;
import com.lanvano.yqg.yqg.models.BankAccountSubBranch;
import com.lanvano.YqgAndroid.models.PaymentServiceType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;

/**
 * Shows the user's bound bank cards and lets the user fill in sub-branch details for the first
 * card or unbind it. Replies to its requests come back through the handler and update the
 * YqgApplication.userSession.bankAccounts list.
 */
public class MyBankCardsActivity extends YqgBaseActivity {
    @Bind(R.id.ll_address_province)
    LinearLayout llAddressProvince;

    @Bind(R.id.ll_bank_subbranch_info)
    LinearLayout llBankSubbranchInfo;

    @Bind(R.id.rv_bank_card_list)
    RecyclerView rvBankCardList;

    @Bind(R.id.btn_bind_new_card)
    Button btnBindNewCard;

    @Bind(R.id.tv_unbind_card)
    TextView tvUnbindCard;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.tv_bank_subbranch_name)
    TextView tvBankSubBranchName;

    @Bind(R.id.tv_save_subbranch_info)
    TextView tvSaveSubbranchInfo;

    /**
     * Built over YqgApplication.userSession.bankAccounts; each place that rebuilds that list calls
     * notifyDataSetChanged here afterwards.
     */
    private BankCardListAdapter bankCardListAdapter;

    /**
     * The card being acted on, set to the first session card after a fetch that finds cards or
     * when unbinding. The unbind request, the sub-branch request and jumpToEnterBankSubBranch read
     * its id.
     */
    private BankAccount bankAccount;

    /**
     * Sub-branch draft for the card. Its ids and names come from the fetched card, from the
     * province picker (1012) or from the sub-branch entry screen (1014), and
     * sendBankAccountSubBranchRequest sends them.
     */
    private BankAccountSubBranch subBranch = new BankAccountSubBranch();

    //从提现过来，保存支行信息成功后返回2001
    private boolean withdrawNeedSubbranch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first so that withdrawNeedSubbranch is set before any reply can be handled.
        getIntents();
        setContentView(R.layout.layout_my_bank_cards);

        // The handler must exist before checkAuthentication sends the fetch request whose reply
        // comes back through it.
        setMessageHandler();

        // Views are bound after setContentView and before initBankCardList, which uses
        // rvBankCardList.
        initViews();
        initBankCardList();
        // Runs last because it either starts another screen or sends a request.
        checkAuthentication();
    }

    private void getIntents() {
        // False when the extra is missing, so only callers that set it get result 2001 and an
        // automatic finish after a sub-branch save.
        withdrawNeedSubbranch = getIntent().getBooleanExtra("com.lanvano.MyfAndroid.withdrawNeedSubbranch", false);
    }

    private void setMessageHandler() {
        // Every message closes the loading dialog before it is dispatched. A message of unknown
        // type is only logged.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                dismissLoadingDialog();

                if (msg.what == RequestType.BANK_ACCOUNT_FETCH.code) {
                    processBankAccountFetchResponse(msg);
                } else if (msg.what == RequestType.BANK_ACCOUNT_UNBIND_CARD.code) {
                    processBankAccountUnbindCardResponse(msg);
                } else if (msg.what == RequestType.BANK_ACCOUNT_SUBBRANCH.code) {
                    processBankAccountSubBranchResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息: " + msg.toString());
                }
            }
        };
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void initBankCardList() {
        // Cleared first so that cards from an earlier visit are not shown while the fetch is
        // pending. The list stays empty if the user is sent to identity verification.
        YqgApplication.userSession.bankAccounts.clear();
        bankCardListAdapter = new BankCardListAdapter(this, YqgApplication.userSession.bankAccounts);

        // The RecyclerView's own size does not follow its adapter's contents, so item changes skip
        // a full relayout.
        rvBankCardList.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBankCardList.setLayoutManager(linearLayoutManager);

        rvBankCardList.setAdapter(bankCardListAdapter);
    }

    private void checkAuthentication() {
        // With no masked identity number in the session, the user is sent to
        // VerifyIdentityActivity, whose result returns as request code 1008. Otherwise the card
        // list is fetched behind a loading dialog.
        if (YqgApplication.userSession.maskedIdentityNumber == null
                || TextUtils.isEmpty(YqgApplication.userSession.maskedIdentityNumber)) {
            jumpToVerifyIdentity();
        } else {
            showLoadingDialog();
            sendBankAccountFetchRequest();
        }
    }

    private void sendBankAccountFetchRequest() {
        YqgRequest request = new YqgRequest();

        // The request carries no parameters; processBankAccountFetchResponse handles the reply.
        RequestSender.send(this, RequestType.BANK_ACCOUNT_FETCH, request, 0);
    }

    private void sendBankAccountUnbindCardRequest() {
        // bankAccount must be set here; unbindCard only calls this when it is not null.
        YqgRequest request = new YqgRequest().addParameter("accountId", bankAccount.id);

        RequestSender.send(this, RequestType.BANK_ACCOUNT_UNBIND_CARD, request, 1);
    }

    private void sendBankAccountSubBranchRequest() {
        // Sends the ids and name held in subBranch, not the text on screen. saveSubbranchInfo
        // checks only the text, and both places that fill subBranch set the text at the same time.
        YqgRequest request = new YqgRequest()
                .addParameter("accountId", bankAccount.id)
                .addParameter("subBranchProvince", subBranch.provinceId)
                .addParameter("subBranchCity", subBranch.cityId)
                .addParameter("subBranchName", subBranch.subBranchName);

        RequestSender.send(this, RequestType.BANK_ACCOUNT_SUBBRANCH, request, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "我的银行卡");
        // Redraws from the session list each time the screen comes to the front, for instance
        // after coming back from BindCardActivity.
        bankCardListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的银行卡");
    }

    private void changeButtonStatus() {
        // With no cards only the bind button shows; with one or more only the unbind link shows.
        // The two are never visible together.
        if (YqgApplication.userSession.bankAccounts == null
                || YqgApplication.userSession.bankAccounts.size() == 0) {
            btnBindNewCard.setVisibility(View.VISIBLE);
            tvUnbindCard.setVisibility(View.GONE);
        } else {
            btnBindNewCard.setVisibility(View.GONE);
            tvUnbindCard.setVisibility(View.VISIBLE);
        }
    }

    final void processBankAccountFetchResponse(Message msg) {
        // A reply counts only when arg1 equals 9527. Any other reply is logged and the list is
        // left as it was.
        if (msg.arg1 == 9527) {
            BankAccountResponse bankAccountResponse
                    = new Gson().fromJson(msg.obj.toString(), BankAccountResponse.class);

            // Only a COMMON_SUCCESS status rebuilds the list. Any other status logs its code and
            // detail and shows the detail as a toast.
            if (bankAccountResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                YqgApplication.userSession.bankAccounts.clear();

                // Each server card becomes a BankAccount whose Bank carries the
                // sub-branch-required flag from its bank config. The limits and the fund amount
                // are passed through unchanged.
                for (BankAccountResponse.BankAccountBody.BankAccount tmpBankAccount : bankAccountResponse.bankAccounts) {
                    Bank bank = Bank.fromCode(tmpBankAccount.getBankCode());
                    bank.setIsSubBranchRequired(tmpBankAccount.getBankConfig().isSubBranchRequired);

                    BankAccount bankAccount = new BankAccount(
                            tmpBankAccount.getBankAccountId(),
                            tmpBankAccount.getMaskedAccountNumber(),
                            tmpBankAccount.getMobileNumber(),
                            bank,
                            PaymentServiceType.fromCharCode(tmpBankAccount.paymentService),
                            tmpBankAccount.bankAccountSubBranch,
                            tmpBankAccount.getBankConfig().dailyLimit,
                            tmpBankAccount.getBankConfig().monthlyLimit,
                            tmpBankAccount.getBankConfig().singleTransactionLimit,
                            tmpBankAccount.userMostFundAmount,
                            tmpBankAccount.getBankConfig().withdrawMinLimit,
                            tmpBankAccount.getBankConfig().withdrawMaxLimit,
                            tmpBankAccount.getBankConfig().withdrawMaxDailyTimes);

                    YqgApplication.userSession.bankAccounts.add(bankAccount);
                }

                bankCardListAdapter.notifyDataSetChanged();

                if (YqgApplication.userSession.bankAccounts == null || YqgApplication.userSession.bankAccounts.size() == 0) {
                    // A successful fetch with no cards sends the user straight to binding one, and
                    // that result comes back under 1001.
                    jumpToBindNewCard();
                } else {
                    // Only the first card drives the sub-branch panel and a later unbind.
                    bankAccount = YqgApplication.userSession.bankAccounts.get(0);

                    // The panel shows only when the Bank found again by this card's code is marked
                    // as needing a sub-branch. If the card has no stored sub-branch, the panel
                    // shows whatever address and name are already on screen.
                    if (Bank.fromCode(bankAccount.bank.getCode()).getIsSubBranchRequired()) {
                        llBankSubbranchInfo.setVisibility(View.VISIBLE);

                        if (bankAccount.bankAccountSubBranch != null) {
                            // Province and city names are joined with no separator, so 广东 and 广州
                            // show as 广东广州. subBranch takes the card's ids and names as well.
                            subBranch.provinceId = bankAccount.bankAccountSubBranch.provinceId;
                            subBranch.provinceName = bankAccount.bankAccountSubBranch.provinceName;
                            subBranch.cityId = bankAccount.bankAccountSubBranch.cityId;
                            subBranch.cityName = bankAccount.bankAccountSubBranch.cityName;
                            subBranch.subBranchName = bankAccount.bankAccountSubBranch.subBranchName;
                            tvAddress.setText(bankAccount.bankAccountSubBranch.provinceName
                                    + bankAccount.bankAccountSubBranch.cityName);
                            tvBankSubBranchName.setText(bankAccount.bankAccountSubBranch.subBranchName);
                        }
                    } else {
                        llBankSubbranchInfo.setVisibility(View.GONE);
                    }
                }
                // Runs on every successful fetch, including the empty case that also opens
                // BindCardActivity.
                changeButtonStatus();
            } else {
                AppLogger.getInstance().error(
                        bankAccountResponse.status.code + "," + bankAccountResponse.status.detail);

                ToastUtils.show(MyBankCardsActivity.this, bankAccountResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    final void processBankAccountUnbindCardResponse(Message msg) {
        if (msg.arg1 == 9527) {
            BankAccountResponse bankAccountResponse
                    = new Gson().fromJson(msg.obj.toString(), BankAccountResponse.class);

            if (bankAccountResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The reply's cards replace the session list in the same way as a fetch, so a
                // reply with no cards leaves the bind button shown and the unbind link hidden.
                // Unlike the fetch, neither the sub-branch panel nor the bankAccount field is
                // updated here.
                YqgApplication.userSession.bankAccounts.clear();

                for (BankAccountResponse.BankAccountBody.BankAccount tmpBankAccount : bankAccountResponse.bankAccounts) {
                    Bank bank = Bank.fromCode(tmpBankAccount.getBankCode());
                    bank.setIsSubBranchRequired(tmpBankAccount.getBankConfig().isSubBranchRequired);

                    BankAccount bankAccount = new BankAccount(tmpBankAccount.getBankAccountId(), tmpBankAccount.getMaskedAccountNumber(),
                                                              tmpBankAccount.getMobileNumber(), bank,
                                                              PaymentServiceType.fromCharCode(tmpBankAccount.paymentService),
                                                              tmpBankAccount.bankAccountSubBranch,
                                                              tmpBankAccount.getBankConfig().dailyLimit,
                                                              tmpBankAccount.getBankConfig().monthlyLimit,
                                                              tmpBankAccount.getBankConfig().singleTransactionLimit,
                                                              tmpBankAccount.userMostFundAmount,
                                                              tmpBankAccount.getBankConfig().withdrawMinLimit,
                                                              tmpBankAccount.getBankConfig().withdrawMaxLimit,
                                                              tmpBankAccount.getBankConfig().withdrawMaxDailyTimes);

                    YqgApplication.userSession.bankAccounts.add(bankAccount);
                }

                bankCardListAdapter.notifyDataSetChanged();

                changeButtonStatus();
            } else {
                AppLogger.getInstance().error(
                        bankAccountResponse.status.code + "," + bankAccountResponse.status.detail);

                ToastUtils.show(MyBankCardsActivity.this, bankAccountResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    final void processBankAccountSubBranchResponse(Message msg) {
        if (msg.arg1 == 9527) {
            BankAccountResponse bankAccountResponse
                    = new Gson().fromJson(msg.obj.toString(), BankAccountResponse.class);

            if (bankAccountResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                ToastUtils.showSuccess(MyBankCardsActivity.this, "保存支行信息成功");
                if (!CollectionUtils.isEmpty(bankAccountResponse.bankAccounts)) {
                    // Copies only the first returned card's sub-branch onto bankAccount, which was
                    // taken from the session list.
                    bankAccount.bankAccountSubBranch = bankAccountResponse.bankAccounts.get(0).bankAccountSubBranch;
                    // Reached only when the reply lists at least one card. With an empty list the
                    // success toast still shows, but the caller gets no result.
                    if (withdrawNeedSubbranch) {
                        setResult(2001);
                        finish();
                    }
                } else {
                    AppLogger.getInstance().error("返回银行卡列表为空");
                }
            } else {
                AppLogger.getInstance().error(
                        bankAccountResponse.status.code + "," + bankAccountResponse.status.detail);

                ToastUtils.show(MyBankCardsActivity.this, bankAccountResponse.status.detail);
            }
        } else {
            // A reply whose arg1 is not 9527 counts as a failed save, and the user is asked to try
            // again.
            ToastUtils.show(MyBankCardsActivity.this, "保存支行信息失败，请重试");
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }

    @OnClick(R.id.btn_bind_new_card)
    protected void jumpToBindNewCard() {
        Intent intent = new Intent(MyBankCardsActivity.this, BindCardActivity.class);
        // The result comes back under 1001, and any code but 2001 closes this screen too. Besides
        // the button, this also runs after verification returns 2001 and after a fetch that finds
        // no cards.
        startActivityForResult(intent, 1001);
    }

    @OnClick(R.id.ll_address_province)
    protected void jumpToSelectAddressProvince() {
        Intent intent = new Intent(MyBankCardsActivity.this, SelectProvinceActivity.class);
        // The chosen province and city come back under 1012 and fill subBranch and tvAddress.
        startActivityForResult(intent, 1012);
    }

    @OnClick(R.id.tv_bank_subbranch_name)
    protected void jumpToEnterBankSubBranch() {
        // A city must first be known on this screen, because its id is passed to the sub-branch
        // entry screen. It comes from the picker or from the fetched card.
        if (TextUtils.isEmpty(subBranch.cityId)) {
            ToastUtils.showSuccess(MyBankCardsActivity.this, "请选择支行省市");
        } else {
            Intent intent = new Intent(MyBankCardsActivity.this, EnterBankSubBranchActivity.class);
            // Reads the id from bankAccount, which the fetch sets when at least one card exists.
            intent.putExtra("com.lanvano.MyfAndroid.bankAccountId", bankAccount.id);
            intent.putExtra("com.lanvano.MyfAndroid.cityId", subBranch.cityId);
            // The entered sub-branch name comes back under 1014.
            startActivityForResult(intent, 1014);
        }
    }

    @OnClick(R.id.tv_save_subbranch_info)
    protected void saveSubbranchInfo() {
        // Checks the text on screen in order. For example, after picking a province and city but
        // before entering a sub-branch, the second branch asks for the sub-branch.
        if (TextUtils.isEmpty(tvAddress.getText())) {
            ToastUtils.show(MyBankCardsActivity.this, "请选择支行省市");
        } else if (TextUtils.isEmpty(tvBankSubBranchName.getText())) {
            ToastUtils.show(MyBankCardsActivity.this, "请填写支行信息");
        } else {
            showLoadingDialog();
            sendBankAccountSubBranchRequest();
        }
    }

    @OnClick(R.id.tv_unbind_card)
    protected void unbindCard() {
        int result;
        // Any positive balance blocks unbinding: compareTo gives 1 for 0.01 and 0 for 0.00, so
        // only a zero or negative balance goes on.
        result = YqgApplication.userSession.virtualAccount.yqgBalance
                .compareTo(BigDecimal.ZERO);

        if (result > 0) {
            ToastUtils.show(MyBankCardsActivity.this, "您的账户还有余额，请先提现! ");
        } else {
            // Takes the first session card when there is one. With an empty list, bankAccount
            // keeps its earlier value, which stays null until a fetch or an earlier unbind has set
            // it.
            if (YqgApplication.userSession.bankAccounts != null && YqgApplication.userSession.bankAccounts.size() != 0) {
                bankAccount = YqgApplication.userSession.bankAccounts.get(0);
            }

            if (bankAccount == null) {
                ToastUtils.show(MyBankCardsActivity.this, "您还没有绑定银行卡! ");
            } else {
                // The reply is handled by processBankAccountUnbindCardResponse.
                sendBankAccountUnbindCardRequest();
            }
        }
    }

    private void jumpToVerifyIdentity() {
        Intent intent = new Intent(MyBankCardsActivity.this, VerifyIdentityActivity.class);
        // The result comes back under 1008: 2001 goes straight to binding a card, and any other
        // code closes this screen.
        startActivityForResult(intent, 1008);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each started screen is checked against 2001. For example, verification returns 2001 and
        // BindCardActivity opens; if that screen then returns 2001 this one stays, and with any
        // other code it finishes.
        if (requestCode == 1008) {
            if (resultCode == 2001) {
                jumpToBindNewCard();
            } else {
                finish();
            }
        } else if (requestCode == 1001) {
            if (resultCode != 2001) {
                finish();
            }
        } else if (requestCode == 1012) {
            if (resultCode == 2001 && data != null) {
                // Ids and names are replaced together, and the sub-branch name entered earlier is
                // kept.
                subBranch.cityId = data.getStringExtra("com.lanvano.MyfAndroid.cityId");
                subBranch.cityName = data.getStringExtra("com.lanvano.MyfAndroid.cityName");
                subBranch.provinceId = data.getStringExtra("com.lanvano.MyfAndroid.provinceId");
                subBranch.provinceName = data.getStringExtra("com.lanvano.MyfAndroid.provinceName");
                tvAddress.setText(subBranch.provinceName + subBranch.cityName);
            }
        } else if (requestCode == 1014) {
            if (resultCode == 2001 && data != null) {
                // Only the name changes; the province and city stay as they were last set.
                subBranch.subBranchName = data.getStringExtra("com.lanvano.MyfAndroid.subBranchName");
                tvBankSubBranchName.setText(subBranch.subBranchName);
            }
        }
    }
}
