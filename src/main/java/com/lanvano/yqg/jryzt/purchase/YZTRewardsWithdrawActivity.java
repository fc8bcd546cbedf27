/*
 * Drives a screen that withdraws the whole reward balance to a bank card. Creation lays out the
 * views, wires card-number recognition and loads the supported banks into bankConfigs. Every
 * resume reloads the reward account, which sets the balance and switches the form between a bound
 * card and entry of a new card number with its opening bank. In the card sheet a tap marks
 * pendingCard, and only the sheet's confirm button makes it selectedCard. Submitting validates the
 * input, asks for confirmation, posts either the bound card's ids or the new number and bank code,
 * then opens a processing or result screen by payment status.
 */
package com.lanvano.yqg.jryzt.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.supertoolkit.util.CollectionUtils;
import com.lanvano.supertoolkit.util.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.jryzt.adapters.BindBankAccountSheetAdapter;
import com.lanvano.yqg.jryzt.models.BankConfig;
import com.lanvano.yqg.jryzt.models.YZTPaymentStatus;
import com.lanvano.yqg.jryzt.models.response.RechargeOrWithdrawResultResponse;
import com.lanvano.yqg.jryzt.models.response.RewardsWithdrawBankAccountResponse;
import com.lanvano.yqg.jryzt.models.response.SupportedBankListResponse;
import com.lanvano.yqg.jryzt.widgets.RecognizedBankEditText;
import com.lanvano.yqg.jryzt.widgets.SelectOpenBankAccountDialog;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.utilities.ViewUtils;
import com.lanvano.yqg.yqg.widgets.ConfirmDialog;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 奖励提现页
 */
public final class YZTRewardsWithdrawActivity extends
        YqgBaseActivity implements View.OnClickListener {
    /**
     * Shared launcher; the private constructor makes start the way in from outside.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Null until the account request succeeds, which submitWithdraw checks. The same value is
     * shown and sent as the amount, so a withdrawal is always the full balance.
     */
    private BigDecimal rewardBalance;
    private RewardsWithdrawBankAccountResponse.BankAccount bankAccount;
    /**
     * True when the account has no bound cards or the user chose to bind a new one. It decides
     * which form is visible, what submitWithdraw checks and which parameters are sent.
     */
    private boolean noBankCard;
    /**
     * Committed card used on submit. pendingCard on the next line is a tap inside the sheet that
     * is not yet confirmed. Both toggle the checked flag on the same card objects the adapter
     * lists.
     */
    private RewardsWithdrawBankAccountResponse.BankAccount.BankCard selectedCard;
    private RewardsWithdrawBankAccountResponse.BankAccount.BankCard pendingCard;
    /**
     * Backing list handed to the adapter, so it is refilled in place rather than replaced.
     */
    private final ArrayList<RewardsWithdrawBankAccountResponse.BankAccount.BankCard> bankCards = new ArrayList<>();
    private BottomSheetDialog bottomSheetDialog;
    private BindBankAccountSheetAdapter bankCardAdapter;
    /**
     * Supported banks, passed by reference to the recognizer and the open-bank dialog.
     * updateBankConfigs therefore clears and refills this same instance.
     */
    private final ArrayList<BankConfig> bankConfigs = new ArrayList<>();
    private SelectOpenBankAccountDialog openBankDialog;
    /**
     * bankCode, bankName and bankType describe the opening bank of a new card and are set by
     * recognition or by the picker. Of these, only bankCode is checked before submit and sent.
     */
    private String bankCode;
    private String bankName = "";
    private String bottomTip;
    private String bankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yzt_reward_withdraw);
        initViews();
        // The bank list is loaded once per creation, while the account reloads in onResume.
        handleUnauthorized();
    }

    private void handleUnauthorized() {
        apiService.fetchSupportedBankList("").subscribe(new ActivityApiCallback<SupportedBankListResponse>(this) {
            @Override
            public void onSuccess(SupportedBankListResponse supportedBankListResponse) {
                updateBankConfigs(supportedBankListResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * If this request fails the list stays empty, and openBankPicker then does nothing.
     */
    private void updateBankConfigs(SupportedBankListResponse supportedBankListResponse) {
        bankConfigs.clear();
        bankConfigs.addAll(supportedBankListResponse.body.bankList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stopped in the account request's onFinish, so the indicator clears on both success and
        // failure.
        startLoading();
        // Fetches and renders the withdraw account. It runs on each resume, so the balance and
        // cards refresh when the user comes back from another screen.
        startScreenshotObserver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        MenuItem findItem = menu.findItem(R.id.it_icon);
        if (findItem != null) {
            findItem.setIcon(R.drawable.icon_cs_online);
            findItem.setTitle("客服");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.it_icon) {
            MobclickAgent.onEvent(this, "withdraw_service", getUserStatus());
            openCustomerService();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void startScreenshotObserver() {
        apiService.fetchRewardsWithdrawBankAccount().subscribe(new ActivityApiCallback<RewardsWithdrawBankAccountResponse>(this) {
            @Override
            public void onSuccess(RewardsWithdrawBankAccountResponse rewardsWithdrawBankAccountResponse) {
                // A response without a body leaves the earlier state and views unchanged.
                if (rewardsWithdrawBankAccountResponse.getBody() == null) {
                    return;
                }
                bankAccount = rewardsWithdrawBankAccountResponse.getBody();
                showBankAccount(bankAccount);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopLoading();
            }
        });
    }

    /**
     * Example: one card becomes selectedCard and its last four digits show in the row and the
     * tips. Zero cards set noBankCard and show the new-card form. Two or more cards show a prompt
     * to choose and hide the tips, and selectedCard keeps any earlier value.
     */
    private void showBankAccount(RewardsWithdrawBankAccountResponse.BankAccount bankAccount) {
        rewardBalance = bankAccount.getRewardBalance();
        bottomTip = bankAccount.getBottomTip();
        noBankCard = bankAccount.getBankCardList().size() == 0;
        if (hasSingleBankCard(bankAccount)) {
            selectedCard = bankAccount.getBankCardList().get(0);
            if (selectedCard != null) {
                // Cleared first, then checked again by stopScreenshotObserver just below.
                selectedCard.setChecked(false);
            }
            stopScreenshotObserver();
        } else {
            ((YqgCommonItemView) findViewById(R.id.itemRewardsBank)).setMiddleIcon("");
            if (bankAccount.getBankCardList().size() != 0) {
                ((YqgCommonItemView) findViewById(R.id.itemRewardsBank)).setRightLabelText("请选择");
            }
            ((TextView) findViewById(R.id.tvWithdrawTips)).setVisibility(View.GONE);
        }
        ((YqgCommonItemView) findViewById(R.id.itemRewardsAmount)).setRightLabelText("余额：" + AmountFormatter.formatDecimal(rewardBalance, 2) + "元");
        ((TextView) findViewById(R.id.tvWithdrawAmount)).setText(String.valueOf(AmountFormatter.formatDecimal(rewardBalance, 2)));
        ((TextView) findViewById(R.id.tvBottomTip)).setText(bankAccount.getBottomTip());
        // Must run after noBankCard is assigned above, because it reads that flag.
        showScreenshotSnackbar();
    }

    /**
     * Shows exactly one of two views, chosen by noBankCard: the bound-card row or the new-card
     * input block.
     */
    private void showScreenshotSnackbar() {
        YqgCommonItemView yqgCommonItemView = (YqgCommonItemView) findViewById(R.id.itemRewardsBank);
        ViewUtils.setVisible(yqgCommonItemView, !noBankCard);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.clBindBankInfo);
        ViewUtils.setVisible(constraintLayout, noBankCard);
    }

    /**
     * Applies selectedCard to the UI. It marks the card checked, puts its last four digits and
     * logo in the row, and shows tips that name those digits.
     */
    private void stopScreenshotObserver() {
        RewardsWithdrawBankAccountResponse.BankAccount.BankCard bankCard = selectedCard;
        if (bankCard != null) {
            bankCard.setChecked(true);
        }
        ((YqgCommonItemView) findViewById(R.id.itemRewardsBank)).setRightLabelText(selectedCard == null ? null : selectedCard.getBankCardNoLastFourDig());
        ((YqgCommonItemView) findViewById(R.id.itemRewardsBank)).setMiddleIcon(selectedCard == null ? null : selectedCard.getBankLogoUrl());
        ((TextView) findViewById(R.id.tvWithdrawTips)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvWithdrawTips)).setTextColor(ContextCompat.getColor(this, R.color.yqg_text_content_color));
        TextView textView = (TextView) findViewById(R.id.tvWithdrawTips);
        StringBuilder builder = new StringBuilder();
        builder.append("请确保您");
        builder.append(selectedCard == null ? null : selectedCard.getBankCardNoLastFourDig());
        builder.append("的银行卡状态正常，否则可能导致提取资金失败。");
        textView.setText(builder.toString());
    }

    /**
     * Exactly one card can be preselected without asking the user.
     */
    private boolean hasSingleBankCard(RewardsWithdrawBankAccountResponse.BankAccount bankAccount) {
        return bankAccount.getBankCardList().size() == 1;
    }

    private void initViews() {
        // Routes taps on the card row, the confirm button and the opening-bank row to onClick.
        ViewUtils.bindClickListener(this, this,
                (YqgCommonItemView) findViewById(R.id.itemRewardsBank),
                (Button) findViewById(R.id.btnConfirm),
                (YqgCommonItemView) findViewById(R.id.itemOpeningBank));
        ((YqgCommonItemView) findViewById(R.id.itemCardOwner)).setRightLabelText(userInfo.maskedUserName);
        ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).bindBankRecognition((name, code, pictureUrl) -> {
            // The callback gets the recognized bank's name, code and picture url. A null name
            // resets the opening-bank row to its prompt and clears bankName.
            if (name != null) {
                ((YqgCommonItemView) findViewById(R.id.itemOpeningBank)).setRightLabelText(name);
                bankName = name;
            } else {
                bankName = "";
                ((YqgCommonItemView) findViewById(R.id.itemOpeningBank)).setRightLabelText("请选择开卡行");
            }
            // bankCode always takes the recognized code, even null, so a failed recognition clears
            // a bank chosen earlier.
            bankCode = code;
            if (!TextUtils.isEmpty(code)) {
                // Scans every config. If several share the code, the last match sets bankType and
                // the logo. An empty code skips the scan and clears the logo below.
                for (BankConfig bankConfig : bankConfigs) {
                    if (TextUtils.equals(bankConfig.bankCode, code)) {
                        bankType = bankConfig.bankType;
                        ((YqgCommonItemView) findViewById(R.id.itemOpeningBank)).setMiddleIcon(bankConfig.logoUrl);
                    }
                }
                return;
            }
            ((YqgCommonItemView) findViewById(R.id.itemOpeningBank)).setMiddleIcon("");
        }, bankConfigs);
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that come in quick succession.
        if (YqgBaseActivity.isFastClick()) {
            return;
        }
        // Compares by identity against the views looked up by id.
        if (view == (YqgCommonItemView) findViewById(R.id.itemRewardsBank)) {
            showBankCardSheet(bankAccount);
        } else if (view == (Button) findViewById(R.id.btnConfirm)) {
            submitWithdraw();
        } else if (view == (YqgCommonItemView) findViewById(R.id.itemOpeningBank)) {
            // An extra guard that applies only to the opening-bank row.
            if (ToastUtils.isClickBlocked()) {
                return;
            }
            openBankPicker();
        }
    }

    private void openBankPicker() {
        // Until the bank list has loaded, the picker does not open.
        if (CollectionUtils.isEmpty(bankConfigs)) {
            return;
        }
        // Reuses the single dialog. The listener is set again on each open and replaces the
        // previous one.
        relaunchMainPage().setOnBankSelectedListener(bankConfig -> applyBankConfig(bankConfig));
        relaunchMainPage().show();
    }

    /**
     * A bank picked here overwrites whatever recognition set.
     */
    private void applyBankConfig(BankConfig bankConfig) {
        bankName = bankConfig.name;
        ((YqgCommonItemView) findViewById(R.id.itemOpeningBank)).setRightLabelText(bankName);
        bankCode = bankConfig.bankCode;
        bankType = bankConfig.bankType;
        ((YqgCommonItemView) findViewById(R.id.itemOpeningBank)).setMiddleIcon(bankConfig.logoUrl);
    }

    /**
     * Reopening drops an unconfirmed tap from the last showing and re-checks the committed card,
     * so the sheet always starts from selectedCard.
     */
    private void showBankCardSheet(RewardsWithdrawBankAccountResponse.BankAccount bankAccount) {
        if (pendingCard != null) {
            pendingCard.setChecked(false);
        }
        pendingCard = null;
        if (selectedCard != null) {
            selectedCard.setChecked(true);
        }

        // Inflated fresh on every open and set as the content of the reused dialog.
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_rewards_bank_card_list, null);
        setupBankCardSheet(view, bankAccount);

        lockScreenIfNeeded().setContentView(view);

        Window window = lockScreenIfNeeded().getWindow();
        // design_bottom_sheet is the Material library's sheet container. Making it transparent
        // lets the inflated layout's own background show.
        View bottomSheet = window == null ? null : window.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }

        // 设置bottom弹出高度
        if (bottomSheet != null) {
            // Peek height is half the screen, for example 1200px on a 2400px screen.
            BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior.from(bottomSheet);
            mDialogBehavior.setPeekHeight((int) (ScreenUtils.getScreenHeight(this) * 0.5f));
        }
        lockScreenIfNeeded().setCancelable(true);
        // 设置点击外部可关闭
        lockScreenIfNeeded().setCanceledOnTouchOutside(true);

        // Layout and gravity are applied after show, which pins the sheet at half the screen
        // height at the bottom.
        lockScreenIfNeeded().show();
        Window layoutWindow = lockScreenIfNeeded().getWindow();
        if (layoutWindow != null) {
            layoutWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight(this) * 0.5f));
        }
        Window gravityWindow = lockScreenIfNeeded().getWindow();
        if (gravityWindow != null) {
            gravityWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Wires the sheet's close icon, card list, bind-new-card link and confirm button.
     */
    private void setupBankCardSheet(View view, RewardsWithdrawBankAccountResponse.BankAccount bankAccount) {
        ImageView ivDialogClose = view.findViewById(R.id.ivDialogClose);
        RecyclerView rvBankList = view.findViewById(R.id.rvBindBankCardList);
        TextView tvBindNewCard = view.findViewById(R.id.tvBindNewCard);
        Button btnConfirm = view.findViewById(com.lanvano.YqgAndroid.R.id.btnConfirm);

        ivDialogClose.setOnClickListener(v -> {
            if (lockScreenIfNeeded() != null) {
                lockScreenIfNeeded().dismiss();
            }
        });

        // With no bound cards the list is hidden.
        ViewUtils.setVisible(rvBankList, !bankAccount.getBankCardList().isEmpty());
        if (bankAccount.getBankCardList() != null && !bankAccount.getBankCardList().isEmpty()) {
            btnConfirm.setVisibility(View.VISIBLE);
            // Copies the account's cards into the list the adapter already holds, then notifies
            // it.
            bankCards.clear();
            bankCards.addAll(bankAccount.getBankCardList());
            rvBankList.setHasFixedSize(true);
            getBankCardAdapter().notifyDataSetChanged();
            rvBankList.setAdapter(getBankCardAdapter());
            rvBankList.setLayoutManager(new LinearLayoutManager(this));

            // A tap changes only the check marks and pendingCard. Example: with A selected,
            // tapping B unchecks A and checks B. Closing without confirming keeps A as
            // selectedCard, and the next opening re-checks it.
            getBankCardAdapter().setOnItemClickListener((itemView, position) -> {
                if (YqgBaseActivity.isFastClick()) {
                    return;
                }
                // The position indexes bankCards, the same list the adapter shows.
                RewardsWithdrawBankAccountResponse.BankAccount.BankCard bankCard = bankCards.get(position);
                if (bankCard == null) {
                    return;
                }
                if (selectedCard != null) {
                    selectedCard.setChecked(false);
                }
                if (pendingCard != null) {
                    pendingCard.setChecked(false);
                }
                pendingCard = bankCard;
                if (bankCard != null) {
                    bankCard.setChecked(true);
                }
                getBankCardAdapter().notifyDataSetChanged();
            });
        }

        // Switches to new-card entry. It clears both card choices, shows the number form and hides
        // the tips, so submit will then use the typed number.
        tvBindNewCard.setOnClickListener(v -> {
            if (lockScreenIfNeeded() != null) {
                lockScreenIfNeeded().dismiss();
            }
            selectedCard = null;
            pendingCard = null;
            noBankCard = true;
            showScreenshotSnackbar();
            ViewUtils.setVisible(findViewById(R.id.tvWithdrawTips), !noBankCard);
        });

        // Confirm promotes pendingCard. With no tap since opening, the earlier selectedCard stays.
        btnConfirm.setOnClickListener(v -> {
            if (YqgBaseActivity.isFastClick()) {
                return;
            }
            if (pendingCard != null) {
                selectedCard = pendingCard;
            }
            pendingCard = null;
            if (selectedCard != null) {
                stopScreenshotObserver();
            }
            if (lockScreenIfNeeded() != null && lockScreenIfNeeded().isShowing()) {
                lockScreenIfNeeded().dismiss();
            }
        });
    }

    /**
     * Checks in this order: balance loaded, balance at or above the low limit, a card chosen in
     * bound-card mode, then in new-card mode a non-empty number of at least 16 characters and a
     * bank code. Example: limit 10 and balance 5 give compareTo 1, so the toast shows the limit
     * with 0 decimals.
     */
    private void submitWithdraw() {
        if (rewardBalance == null) {
            ToastUtils.showToast(this, "您输入的金额有误，请重新输入");
            return;
        }
        // A balance equal to the limit passes.
        if (bankAccount.getWithdrawLowLimit().compareTo(rewardBalance) > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("提现金额小于最小额度");
            builder.append((Object) AmountFormatter.formatDecimal(bankAccount.getWithdrawLowLimit(), 0));
            builder.append('元');
            ToastUtils.showToast(this, builder.toString());
        } else if (!noBankCard && selectedCard == null) {
            ToastUtils.showToast(this, "请选择提现账户");
        } else {
            boolean useNewCard = noBankCard;
            // These number and bank-code checks block submission only in new-card mode.
            boolean cardNumberMissing = (useNewCard && TextUtils.isEmpty(((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText())) ? true : false;
            if (!cardNumberMissing) {
                if (this.noBankCard && ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText().length() < 16) {
                    ToastUtils.showMessage(this, "请输入正确的银行卡卡号");
                    return;
                }
                boolean bankCodeMissing = (this.noBankCard && (this.bankCode == null || this.bankCode.length() == 0)) ? true : false;
                if (bankCodeMissing) {
                    ToastUtils.showToast(this, "请选择开卡行");
                } else {
                    MobclickAgent.onEvent(this, "account_open_electronicaccount_bonusb");
                    showWithdrawConfirm();
                }
            } else {
                ToastUtils.showToast(this, "请输入银行卡号");
            }
        }
    }

    /**
     * In new-card mode it quotes the last four typed digits, which submitWithdraw has already
     * checked to be at least 16 characters. Example: a number ending 1234 shows 1234.
     */
    private void showWithdrawConfirm() {
        String message;
        if (noBankCard) {
            message = "即将提现" + rewardBalance + "元到您尾号" + ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText().subSequence(((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText().length() - 4, ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText().length()) + "的银行卡。请确保该银行卡状态正常，否则可能导致提取资金失败";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("即将提现");
            builder.append(rewardBalance);
            builder.append("元到您");
            builder.append(selectedCard == null ? null : selectedCard.getBankCardNoLastFourDig());
            builder.append("的银行卡");
            message = builder.toString();
        }
        // Negative only dismisses the dialog. Positive starts loading and sends the request, and
        // the request's onFinish stops the loading.
        new ConfirmDialog.Builder(this).setTitle((CharSequence) "提示")
                .setMessage((CharSequence) message).setNegativeText("取消").setPositiveText("确认")
                .setOnNegativeClickListener(dialog -> dialog.dismiss())
                .setOnPositiveClickListener(dialog -> {
                    startLoading();
                    submitWithdrawRequest();
                }).create().show();
    }

    /**
     * With a selected card it sends the account and card ids. Otherwise it sends the bank code and
     * typed number, which are the new-card fields. The amount falls back to 0 when the balance is
     * null.
     */
    private void submitWithdrawRequest() {
        Map<String, Object> params = new HashMap<>(3);
        if (selectedCard != null) {
            params.put("accountId", selectedCard.getId());
            params.put("cardId", selectedCard.getCardId());
        } else {
            params.put("bankCode", bankCode);
            params.put("cardNumber", ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText());
        }
        params.put("amount", rewardBalance == null ? Integer.valueOf(0) : rewardBalance);
        apiService.rewardsWithdraw(params).subscribe(new ActivityApiCallback<RechargeOrWithdrawResultResponse>(asResponseCallback()) {
            @Override
            public void onSuccess(RechargeOrWithdrawResultResponse rechargeOrWithdrawResultResponse) {
                RechargeOrWithdrawResultResponse.BodyBean bodyBean = rechargeOrWithdrawResultResponse.body;
                routeWithdrawResult(bodyBean);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopLoading();
            }
        });
    }

    /**
     * PAYING opens the processing screen with the purpose name, payment id and bottom tip. SUCCEED
     * or FAILED opens the result screen. Each of these routes finishes this activity, and any
     * other status, or a null one, stays on this screen.
     */
    private void routeWithdrawResult(RechargeOrWithdrawResultResponse.BodyBean bodyBean) {
        YZTPaymentStatus paymentStatus = bodyBean.paymentStatus;
        if (paymentStatus == null) {
            return;
        }
        switch (paymentStatus) {
            case PAYING:
                ProcessingActivity.Launcher processingLauncher = ProcessingActivity.launcher;
                YqgBaseActivity activity = this;
                String name = bodyBean.paymentPurpose.name();
                String paymentId = bodyBean.paymentId;
                processingLauncher.start(activity, name, paymentId, "", bottomTip);
                finish();
                return;
            case SUCCEED:
            case FAILED:
                YZTWithdrawResultActivity.launch(this, bodyBean.paymentStatus.toString(), bodyBean.resultMessage, "", bodyBean.paymentPurpose.name(), bottomTip);
                finish();
                return;
            default:
                return;
        }
    }

    // 以下弹窗与适配器在首次使用时创建
    private BottomSheetDialog lockScreenIfNeeded() {
        // Built on first use and then reused, so the show, dismiss and window calls in the sheet
        // code all act on one dialog.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
        }
        return bottomSheetDialog;
    }

    /**
     * Created once over the bankCards list instance, so refilling that list and notifying the
     * adapter updates the shown items.
     */
    private BindBankAccountSheetAdapter getBankCardAdapter() {
        if (bankCardAdapter == null) {
            bankCardAdapter = new BindBankAccountSheetAdapter(this, R.layout.layout_rewards_bank_list_item, bankCards);
        }
        return bankCardAdapter;
    }

    private SelectOpenBankAccountDialog relaunchMainPage() {
        // Built once with the bankConfigs list, and later opens reuse this instance.
        if (openBankDialog == null) {
            openBankDialog = new SelectOpenBankAccountDialog(this, bankConfigs);
        }
        return openBankDialog;
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Starts the screen without extras, since it loads its own data.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, YZTRewardsWithdrawActivity.class));
        }
    }
}
