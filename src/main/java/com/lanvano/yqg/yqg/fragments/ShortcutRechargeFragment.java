/*
 * Lets the user top up the account from the bound bank card. Once the view exists it shows a
 * loading dialog and requests the bank account. handleBankAccount either sends a user without a
 * bound card to open an electronic account, or requests the virtual account, after which
 * bindBankCardView fills in the card, balance and amount field. Confirming posts the amount
 * without commas, and a processing result opens the returned URL in a web page. When that page
 * returns without result 2001, the request id is used to query the recharge status.
 */
package com.lanvano.yqg.yqg.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.lanvano.yqg.account.OpenElectronicAccountActivity;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.yqg.models.BankAccount;
import com.lanvano.yqg.yqg.models.PaymentFundStatus;
import com.lanvano.yqg.yqg.models.VirtualAccount;
import com.lanvano.yqg.yqg.models.VirtualAccountBody;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;
import com.lanvano.yqg.yqg.models.response.PaymentFundResponse;
import com.lanvano.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class ShortcutRechargeFragment extends YqgBaseFragment implements View.OnClickListener {
    /**
     * Card the payment is drawn from; taken from the session's bound card in bindBankCardView and
     * again on confirm, and read by submitRecharge as bankAccountId.
     */
    private BankAccount bankAccount;
    /**
     * Read only in bindBankCardView, so a value set after the card view is bound does not reach
     * the input field.
     */
    private long presetAmount;
    /**
     * Internal id of the last processing payment; restored in onCreateView and written in
     * onSaveInstanceState so the status query still works after the fragment is recreated.
     */
    private String requestId;
    // true while the amount text is being rewritten in its formatted form
    private boolean isFormatting;

    public final void setPresetAmount(final long presetAmount) {
        this.presetAmount = presetAmount;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        if (savedInstanceState != null) {
            requestId = savedInstanceState.getString("internal_req_id");
        }
        // Inflated with a null root, so no layout params from the container are applied to the
        // returned view.
        return inflater.inflate(R.layout.layout_shortcut_recharge, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAmountInput();
        if (activity != null) {
            // The dialog covers the account requests that follow; the bank-account failure path
            // and the no-bound-card path dismiss it.
            activity.showLoadingDialog();
        }
        loadBankAccount();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden the soft keyboard is closed via the amount field's window token;
        // a null activity or view throws inside the try and is only printed.
        if (!isVisibleToUser) {
            try {
                final Object service = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final InputMethodManager imm = service instanceof InputMethodManager ? (InputMethodManager) service : null;
                if (imm != null) {
                    imm.hideSoftInputFromWindow(((EditText) getView().findViewById(R.id.et_recharge_amount)).getWindowToken(), 0);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupAmountInput() {
        EditText editText = getView().findViewById(R.id.et_recharge_amount);
        if (editText != null) {
            // Only digits and commas can be typed, so after the commas are stripped below
            // Long.parseLong sees digits only.
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
        }

        editText = getView().findViewById(R.id.et_recharge_amount);
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    final String str = String.valueOf(s);
                    final int len = str.length();
                    // A leading zero clears the whole text, so an amount can never start with 0;
                    // typing "0" leaves the field empty.
                    if (StringsKt.startsWith(str, "0", false)) {
                        if (s != null) {
                            s.replace(0, len, "");
                        }
                    } else if (!ShortcutRechargeFragment.isFormatting(ShortcutRechargeFragment.this) && !TextUtils.isEmpty(String.valueOf(s))) {
                        ShortcutRechargeFragment.setFormatting(ShortcutRechargeFragment.this, true);
                        try {
                            // Commas are removed and the digits reformatted with zero decimals;
                            // typing a fifth digit after "1,234" gives "1,2345", which is parsed
                            // as 12345 and passed to AmountFormatter.
                            final String value = AmountFormatter.format(
                                    Long.parseLong(
                                            StringsKt.replace(String.valueOf(s), ",", "", false)
                                    ),
                                    0
                            );
                            if (s != null) {
                                s.replace(0, s.length(), value);
                            }
                        } catch (final NumberFormatException e) {
                            e.printStackTrace();
                        } finally {
                            // Reset in finally so a parse failure does not leave the flag set,
                            // which would stop all later formatting.
                            ShortcutRechargeFragment.setFormatting(ShortcutRechargeFragment.this, false);
                        }
                    }
                }
            });
        }

        getView().findViewById(R.id.et_recharge_amount).requestFocus();
        if (activity != null) {
            // Clicks on the confirm button are routed to onClick.
            ViewUtils.setOnClickListeners(activity, this, getView().findViewById(R.id.btn_recharge_confirm));
        }
    }

    private void loadBankAccount() {
        // Starts the load chain; BankAccountCallback returns the result through
        // applyBankAccountResponse.
        apiService.getBankAccount().subscribe(new BankAccountCallback(this, activity));
    }

    private void handleBankAccount(final BankAccountResponse response) {
        // The session is updated first, and the bound-card check that follows is made on the
        // session.
        userSession.setBankAccount(response.getBody().getBankAccount());
        // Without a bound card the screen cannot continue: the dialog is hidden, the
        // account-opening screen is started and the hosting activity is finished.
        if (!userSession.hasBoundYqgBankCard()) {
            if (activity != null) {
                activity.dismissLoadingDialog();
            }
            if (activity != null) {
                activity.startActivity(new Intent(activity, OpenElectronicAccountActivity.class));
            }
            if (activity != null) {
                activity.finish();
            }
        } else {
            loadVirtualAccount();
        }
    }

    private void loadVirtualAccount() {
        apiService.getVirtualAccount().subscribe(new VirtualAccountCallback(this, activity));
    }

    private void handleVirtualAccount(final VirtualAccountBody body) {
        // An existing virtual account is refreshed in place rather than replaced; otherwise a new
        // one is built from the body.
        if (userSession.virtualAccount != null) {
            userSession.virtualAccount.refresh(body);
        } else {
            userSession.virtualAccount = new VirtualAccount(body);
        }
        // bindBankCardView reads the virtual account balance, so it runs only once the session
        // holds it.
        bindBankCardView();
    }

    private void submitRecharge() {
        final HashMap<String, String> params = new HashMap<String, String>();
        // bankAccount has been set from the session by bindBankCardView or onConfirmClicked before
        // this runs.
        params.put("bankAccountId", bankAccount.id);
        // Grouping commas are removed before sending; "1,500" is sent as "1500".
        params.put("fundAmount", StringsKt.replace(((EditText) getView().findViewById(R.id.et_recharge_amount)).getText().toString(), ",", "", false));
        apiService.createPaymentFund(params).subscribe(new PaymentFundCallback(this, activity));
    }

    private void handlePaymentFund(final PaymentFundResponse response) {
        // Only a PROCESSING status with a non-empty redirect URL moves on; any other result leaves
        // the screen as it is, and the callback's onFinish hides the dialog.
        if (response.body != null && response.body.status != null && response.body.status == PaymentFundStatus.PROCESSING &&
                !TextUtils.isEmpty(response.body.redirectUrlAddress)
        ) {
            // The id is stored before leaving for the web page so the status can be queried when
            // it returns.
            requestId = response.body.internalReqId;
            // Request code 1040 ties the web page's result back to onActivityResult.
            startActivityForResult(new Intent(activity, WebPageActivity.class).putExtra("actionUrl", response.body.redirectUrlAddress), 1040);
        }
    }

    private void queryRechargeStatus() {
        // With no stored request id nothing is queried and no dialog is shown.
        if (requestId != null) {
            if (activity != null) {
                activity.showLoadingDialog();
            }

            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("internalReqId", requestId);
            // ApiCallback only hides the dialog when the query finishes.
            apiService.queryPaymentFund(params).subscribe(new ApiCallback(this, activity));
        }
    }

    private void bindBankCardView() {
        String cardNo = "";
        // cardNo stays empty when no card is bound, and bankAccount then keeps whatever value it
        // held before.
        if (userSession.hasBoundYqgBankCard()) {
            bankAccount = userSession.getBoundBankCard();
            cardNo = bankAccount.cardNumber;
        }
        ImageViewExtKt.load(
                   (ImageView) getView().findViewById(R.id.iv_bank_card_img),
                   bankAccount.bank.bankLogoUrl
           );

        ((TextView) getView().findViewById(R.id.tv_bank_card_number_suffix)).setText("(\u5c3e\u53f7 " + cardNo + ")");

        ((TextView) getView().findViewById(R.id.tv_bank_name)).setText((bankAccount.bank.bankName));

        // The recharge message is shown only when the card carries fundToast text.
        if (TextUtils.isEmpty(bankAccount.fundToast)) {
            ViewUtils.setVisible(getView().findViewById(R.id.tv_recharge_message), false);
        } else {
            ViewUtils.setVisible(getView().findViewById(R.id.tv_recharge_message), true);

            ((TextView) getView().findViewById(R.id.tv_recharge_message)).setText((bankAccount.fundToast));
        }
        ((TextView) getView().findViewById(R.id.tv_available_balance)).setText(AmountFormatter.format(userSession.virtualAccount.yqgBalance, 2));
        // The limit text is set only when present; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(bankAccount.rechargeLimitText)) {
            ((TextView) getView().findViewById(R.id.tv_recharge_limit_msg)).setText((bankAccount.rechargeLimitText));
        }
        // A preset amount above zero is filled in with zero decimals and the cursor is moved to
        // the end; setText also runs the formatting watcher. Otherwise the hint shows the card's
        // minimum amount with two decimals.
        if (presetAmount > 0) {
            ((EditText) getView().findViewById(R.id.et_recharge_amount)).setText(AmountFormatter.format(presetAmount, 0));
            ((EditText) getView().findViewById(R.id.et_recharge_amount)).setSelection(((EditText) getView().findViewById(R.id.et_recharge_amount)).getText().length());
        } else {
            ((EditText) getView().findViewById(R.id.et_recharge_amount)).setHint(AmountFormatter.format(bankAccount.fundMinLimit, 2) + "\u8d77");
        }
    }

    @Override
    public void onClick(final View v) {
        final View root = getView();
        // The confirm button is looked up in the current view on each click; with no view the
        // clicked view is compared with null.
        if (v == (root == null ? null : root.findViewById(R.id.btn_recharge_confirm))) {
            onConfirmClicked();
        }
    }

    private void onConfirmClicked() {
        // A tap that isFastDoubleClick reports as a repeat is ignored, so a double tap does not
        // create two payment requests.
        if (BaseActivity.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(activity, "confirmrecharge_btn_recharge", activity != null ? activity.getUserSession().getUserStatus() : null);
        // An empty amount shows a toast and stops before any dialog or request.
        if (TextUtils.isEmpty(((EditText) getView().findViewById(R.id.et_recharge_amount)).getText().toString())) {
            ToastUtils.showToast(activity, "\u8bf7\u8f93\u5165\u5145\u503c\u91d1\u989d");
            return;
        }

        // The card is refreshed from the session so submitRecharge uses the current bound card.
        if (userSession.hasBoundYqgBankCard()) {
            bankAccount = userSession.getBoundBankCard();
        }
        if (activity != null) {
            activity.showLoadingDialog();
        }
        submitRecharge();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2001 logs a success event and finishes the screen; any other result from the web
        // page, a cancel included, queries the status with the stored request id.
        if (requestCode == 1040) {
            if (resultCode == 2001) {
                MobclickAgent.onEvent(activity, "topup_succ", activity != null ? activity.getUserSession().getUserStatus() : null);
                if (activity != null) {
                    activity.finish();
                }
            } else {
                queryRechargeStatus();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty id is saved, so a fragment restored without a pending payment reads
        // null.
        if (!TextUtils.isEmpty(requestId)) {
            outState.putString("internal_req_id", requestId);
        }
    }

    /**
     * These static bridges let the callback classes and the TextWatcher reach private members;
     * each one only forwards to its instance counterpart.
     */
    public static final void applyVirtualAccount(final ShortcutRechargeFragment $this, final VirtualAccountBody body) {
        $this.handleVirtualAccount(body);
    }

    public static final void applyBankAccountResponse(final ShortcutRechargeFragment $this, final BankAccountResponse response) {
        $this.handleBankAccount(response);
    }

    public static final void applyPaymentFundResponse(final ShortcutRechargeFragment $this, final PaymentFundResponse response) {
        $this.handlePaymentFund(response);
    }

    public static final void setFormatting(final ShortcutRechargeFragment $this, final boolean bl) {
        $this.isFormatting = bl;
    }

    public static final boolean isFormatting(final ShortcutRechargeFragment $this) {
        return $this.isFormatting;
    }
}
