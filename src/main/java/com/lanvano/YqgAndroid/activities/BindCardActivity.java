/*
 * Lets the signed-in user bind a new bank card. The screen shows the user name, loads the
 * supported banks from the server into a spinner, and groups the typed card number in fours. A
 * next-step click builds a BankAccount and opens YeepayActivity. Server replies arrive as Messages
 * on handler and are routed by RequestType code. After a successful bind (request 1004, result
 * 2001) it fetches the virtual account, then the bank accounts, and rebuilds
 * userSession.bankAccounts; it then opens RechargeActivity when fundProcess is set, or else
 * returns result 2001.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.BankListAdapter;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.yqg.yqg.models.BankAccount;
import com.lanvano.YqgAndroid.models.BankAccountBindCard;
import com.lanvano.YqgAndroid.models.BankInfo;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.InputChecker;
import com.lanvano.YqgAndroid.models.PaymentServiceType;
import com.lanvano.YqgAndroid.models.PaymentType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.BankAccountConfigResponse;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import com.lanvano.yqg.yqg.activities.RechargeActivity;

public class BindCardActivity extends YqgBaseActivity {
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.et_bank_card_number)
    EditText etBankCardNumber;
    @Bind(R.id.spn_select_bank)
    Spinner spnSelectBank;
    @Bind(R.id.tv_next_step)
    TextView tvNextStep;

    /**
     * Set only by initBankAccount just before the bind screen opens; it holds the card number
     * without spaces and the chosen bank, with an empty id and mobile and null limits.
     */
    private BankAccount newBankAccount; //用户输入的待绑定银行卡
    /**
     * Read from the intent extra; it decides whether a successful bind opens RechargeActivity or
     * returns result 2001 to the caller.
     */
    private boolean fundProcess = false; //标记: 是否从资金流程跳转至绑卡

    private BankAccountBindCard bankAccountBindCard;

    /**
     * Replaced by reference with the server's list on a successful config reply; the spinner's
     * touch listener treats null or empty as not yet loaded.
     */
    List<BankInfo> bankAccountConfigList = new ArrayList<>(); //支持的银行卡列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getIntents()) {
            return;
        }

        setContentView(R.layout.layout_bind_card);

        // The handler must exist before the request at the end of onCreate is sent, and views must
        // be bound in initViews before fillViewData and addCheckItems touch them.
        setMessageHandler();
        initViews();
        fillViewData();

        addCheckItems();
        addTextWatcher();

        //获取绑卡配置, 成功后填充列表
        showLoadingDialog();
        // The dialog is dismissed in the BANK_ACCOUNT_CONFIG branch of the handler, before the
        // reply is examined, so it closes on failure replies too.
        sendBankAccountConfigRequest();
    }
    
    /** statistics */
    @Override 
    protected void onResume() {
        super.onResume();  
    	// The page label must match the one in onPause so each start is paired with an end for the
    	// same page.
    	TCAgent.onPageStart(this, "安全认证2"); 
    }
    
    @Override 
    protected void onPause() {
       super.onPause();       
       TCAgent.onPageEnd(this, "安全认证2");
    }

    private boolean getIntents() {
        fundProcess = getIntent().getBooleanExtra("com.lanvano.MyfAndroid.fundProcess", false);
        return true;
    }

    private void setMessageHandler() {
        // Each reply's what is matched against the codes of the three RequestTypes this screen
        // sends; anything else is only logged.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH.code) {
                    processVirtualAccountFetchRequest(msg);
                }
                //绑卡后,主动查询银行卡详细信息
                else if (msg.what == RequestType.BANK_ACCOUNT_FETCH.code) {
                    processBankAccountFetchResponse(msg);
                }
                else if (msg.what == RequestType.BANK_ACCOUNT_CONFIG.code) {
                    dismissLoadingDialog();
                    processBankAccountConfigResponse(msg);
                }
                else {
                    AppLogger.getInstance().logWarning("未知消息：" + msg.toString());
                }
            }
        };
    }

    private void initViews() {
        ButterKnife.bind(this);

        //重新获取银行卡配置列表
        spnSelectBank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //配置列表为空时,下拉重新获取
                if (bankAccountConfigList == null || bankAccountConfigList.size() == 0) {
                    showLoadingDialog();
                    sendBankAccountConfigRequest();
                    return true;
                }
                return false;
            }
        });

    }

    private void fillViewData() {
        tvUserName.setText(YqgApplication.userSession.userName);
    }

    private void setBankCardListAdapter() {
        // A new adapter is built each time a config list arrives, so the spinner always shows the
        // latest list.
        BankListAdapter adapter = new BankListAdapter(this, bankAccountConfigList);
        spnSelectBank.setAdapter(adapter);
    }

    private void addCheckItems() {
        // Registers the card number field with the input checker as a BANK_CARD_NUMBER item.
        inputChecker.get()
                .addCheckItem(new InputCheckItem(etBankCardNumber, InputCheckItem.InputType.BANK_CARD_NUMBER));
    }

    private void addTextWatcher() {
        // With long press off, the usual paste menu is not offered; multi-character inserts would
        // not pass the single-character test below and would stay unformatted.
        etBankCardNumber.setLongClickable(false);
        etBankCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //单字符增删时, 每4位插入一个空格
                if (((before == 0 && count == 1) || (before == 1 && count == 0)) && s.length() >= 4 ) {
                    String tmp = s.toString().replaceAll("\\s", "");
                    String output = "";
                    int i = 0;
                    // Takes 4 digits plus a space while 4 remain, then the rest. "6222021234567"
                    // becomes "6222 0212 3456 7"; exactly 8 digits give "1234 5678 " with a
                    // trailing space.
                    do {
                        if (i + 4 <= tmp.length()) {
                            output += tmp.substring(i, i + 4) + " ";
                            i += 4;
                        } else {
                            output += tmp.substring(i, tmp.length());
                            i = tmp.length();
                        }
                    } while (i < tmp.length());

                    etBankCardNumber.setText(output);
                    // Spaces sit at indexes 4, 9, 14. Typing "5" after "1234" gives start 4, text
                    // "1234 5", and the cursor goes to 6, past the new space. Typing at index 2
                    // moves it to 3. A delete leaves the cursor at start.
                    if (count == 1) {
                        if (start % 5 == 4) {
                            etBankCardNumber.setSelection(start + 2);
                        } else {
                            etBankCardNumber.setSelection(start + 1);
                        }
                    } else {
                        etBankCardNumber.setSelection(start);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // 2002 marks a back-out, distinct from the 2001 success result.
        setResult(2002);
        super.onBackPressed();
    }

    //处理查询虚拟账户请求的响应
    final void processVirtualAccountFetchRequest(Message msg) {
        // Only messages with arg1 9527 are parsed, from the string form of obj as JSON; any other
        // arg1 is logged as unknown.
        if (msg.arg1 == 9527) {
            Gson parser = new Gson();
            VirtualAccountResponse virtualAccountResponse = parser.fromJson(msg.obj.toString(), VirtualAccountResponse.class);

            // On success the virtual account is refreshed first and only then are the bank
            // accounts fetched, so the two replies arrive in that order.
            if (virtualAccountResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                //保存虚拟账户信息至YqgApplication.userSession
                YqgApplication.userSession.virtualAccount.refresh(virtualAccountResponse.body);

                //再次查询用户银行卡信息
                sendBankAccountFetchRequest();
            } else {
                AppLogger.getInstance().logError(virtualAccountResponse.status.code + "," + virtualAccountResponse.status.detail);
                ToastUtils.show(this, virtualAccountResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().logError("未知消息：" + msg.toString());
        }
    }

    //处理查询银行卡信息请求的响应
    final void processBankAccountFetchResponse(Message msg) {
        if (msg.arg1 == 9527) {
            Gson parser = new Gson();
            BankAccountResponse bankAccountResponse = parser.fromJson(msg.obj.toString(), BankAccountResponse.class);

            // The session's card list is cleared and refilled from the server reply rather than
            // merged.
            if (bankAccountResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                //恢复账户信息, 返回用户信息刷新页面
                YqgApplication.userSession.bankAccounts.clear();
                for (BankAccountResponse.BankAccountBody.BankAccount bankAccountItem : bankAccountResponse.bankAccounts) {
                    Bank bank = Bank.fromCode(bankAccountItem.getBankCode());
                    bank.setIsSubBranchRequired(bankAccountItem.getBankConfig().isSubBranchRequired);
                    // Identity fields come from the account item; the daily, monthly,
                    // single-transaction and withdraw limits come from its bankConfig.
                    BankAccount bankAccount = new BankAccount(
                            bankAccountItem.getBankAccountId(),
                            bankAccountItem.getMaskedAccountNumber(),
                            bankAccountItem.getMobileNumber(),
                            bank,
                            PaymentServiceType.fromCharCode(bankAccountItem.paymentService),
                            bankAccountItem.bankAccountSubBranch,
                            bankAccountItem.getBankConfig().dailyLimit,
                            bankAccountItem.getBankConfig().monthlyLimit,
                            bankAccountItem.getBankConfig().singleTransactionLimit,
                            bankAccountItem.userMostFundAmount,
                            bankAccountItem.getBankConfig().withdrawMinLimit,
                            bankAccountItem.getBankConfig().withdrawMaxLimit,
                            bankAccountItem.getBankConfig().withdrawMaxDailyTimes);

                    YqgApplication.userSession.bankAccounts.add(bankAccount);
                }

                //由资金流程跳转至绑卡, 绑卡成功后直接跳转至充值流程
                if (fundProcess) {
                    jumpToFund();
                }
                else {
                    setResult(2001);
                }
                // The activity closes in both branches, after starting RechargeActivity or setting
                // result 2001.
                finish();
            } else {
                AppLogger.getInstance().logError(bankAccountResponse.status.code + "," + bankAccountResponse.status.detail);
                ToastUtils.show(this, bankAccountResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().logError("未知消息：" + msg.toString());
        }

    }

    //处理银行卡配置信息请求的响应
    final void processBankAccountConfigResponse(Message msg) {
        if (msg.arg1 == 9527) {
            Gson parser = new Gson();
            BankAccountConfigResponse bankAccountConfigResponse = parser.fromJson(msg.obj.toString(), BankAccountConfigResponse.class);

            if (bankAccountConfigResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The reply body replaces the list by reference; a failure leaves the old list,
                // which may still be empty.
                bankAccountConfigList = bankAccountConfigResponse.body;
                setBankCardListAdapter();
            } else {
                AppLogger.getInstance().logError(bankAccountConfigResponse.status.code + "," + bankAccountConfigResponse.status.detail);
                ToastUtils.show(this, bankAccountConfigResponse.status.detail);
            }

        } else {
            AppLogger.getInstance().logError("未知消息：" + msg.toString());
        }

    }


    private void jumpToFund() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    //易宝代收页面
    private void jumpToYeepay() {
        Intent intent = new Intent(this, YeepayActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.paymentType", PaymentType.BIND_CARD);
        intent.putExtra("com.lanvano.MyfAndroid.bankAccount", newBankAccount);
        startActivityForResult(intent, 1003);
    }

    //连连代收页面
    private void jumpToLianLianPay() {
        // This flow also opens YeepayActivity but under request code 1004; onActivityResult tells
        // the two flows apart only by request code.
        Intent intent = new Intent(this, YeepayActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.bankAccount", newBankAccount);
        intent.putExtra("com.lanvano.MyfAndroid.paymentType", PaymentType.BIND_CARD);
        startActivityForResult(intent, 1004);
    }

    //发送: 查询银行卡信息
    private void sendBankAccountFetchRequest() {
        YqgRequest yqgHttpRequest = new YqgRequest();
        // Sends an empty request; the reply comes back to handler with the BANK_ACCOUNT_FETCH
        // code.
        RequestSender.send(this, RequestType.BANK_ACCOUNT_FETCH, yqgHttpRequest, 0);
    }

    //发送: 查询虚拟账户
    private void sendVirtualAccountFetchRequest() {
        YqgRequest yqgHttpRequest = new YqgRequest();
        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_FETCH, yqgHttpRequest, 0);
    }

    //发送: 查询绑卡配置，启动绑卡
    final void sendBankAccountConfigRequest() {
        YqgRequest yqgHttpRequest = new YqgRequest();
        RequestSender.send(this, RequestType.BANK_ACCOUNT_CONFIG, yqgHttpRequest, 0);
    }

    @OnClick(R.id.tv_next_step)
    protected void bindCard() {
        // The selected item is null while no bank list is loaded, so a click does nothing then.
        if (areInputsValid() && spnSelectBank.getSelectedItem() != null) {

            //TCAgent打点: 绑卡
            TCAgent.onEvent(this, "confirm_on_bindcard", YqgApplication.userSession.talkingDataLabel());

            // This must run before the jump, because the intent carries newBankAccount.
            initBankAccount();

            //跳转至连连支付绑卡界面
            jumpToLianLianPay();
        }
    }

    private void initBankAccount() {
        // Spaces from the formatter are stripped, so "6222 0212 3456 7" is stored as
        // "6222021234567"; the bank comes from the selected BankInfo's bankType.
        newBankAccount = new BankAccount(
                "",
                this.etBankCardNumber.getText().toString().replaceAll("\\s", ""),
                "",
                Bank.fromCode(((BankInfo) spnSelectBank.getSelectedItem()).bankType),
                PaymentServiceType.UNKNOWN,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 1003, result 2001 needs a non-empty session card list; otherwise it shows a toast
        // and finishes. For 1004, 2001 starts the virtual-account refetch, 2004 shows a failure
        // toast, 2003 is silent, and any other code, such as a cancel, shows the pending toast.
        switch (requestCode) {
            case 1003:
                if (resultCode == 2001) {
                    if (YqgApplication.userSession.bankAccounts == null || YqgApplication.userSession.bankAccounts.size() == 0) {
                        AppLogger.getInstance().logError("银行卡列表为空");
                        ToastUtils.show(this, "银行卡列表为空");
                        this.finish();
                        // This break leaves the switch, so the fundProcess branch is skipped after
                        // finish.
                        break;
                    }
                    if (fundProcess) {
                        jumpToFund();
                    }
                    else {
                        setResult(2001);
                    }
                    this.finish();
                }
                break;
            case 1004:
                if (resultCode == 2001) {
                    //成功后需要再次查询虚拟账户
                    sendVirtualAccountFetchRequest();
                }
                else if (resultCode == 2004) {
                    ToastUtils.show(this, "银行卡绑定失败，请稍后重试");
                }
                else if (resultCode != 2003){
                    ToastUtils.show(this, "银行卡绑定受理中，请稍候");
                }
                break;
            default:
                break;
        }
    }
}
