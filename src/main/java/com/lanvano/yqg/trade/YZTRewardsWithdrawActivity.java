/*
 * Runs the reward balance withdrawal screen. On creation it loads the supported banks, and on
 * every resume it shows loading and reloads the reward account, whose balance, tip text and bank
 * cards then drive the views. The user either picks an existing card from a bottom sheet or types
 * a new card number, whose bank is recognized from the input or picked from a dialog. Confirm
 * validates the balance against the account minimum and checks the chosen card or bank, asks for
 * confirmation, and then submits the entire balance. The result opens a processing or result
 * screen and closes this one, while the network callbacks reach private state through the static
 * forwarding methods.
 */
package com.lanvano.yqg.trade;

import android.content.Context;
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
import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.BindBankAccountSheetAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.BankConfig;
import com.lanvano.yqg.models.YZTPaymentStatus;
import com.lanvano.yqg.models.response.RechargeOrWithdrawResultResponse;
import com.lanvano.yqg.models.response.RewardsWithdrawBankAccountResponse.BankAccount;
import com.lanvano.yqg.models.response.RewardsWithdrawBankAccountResponse.BankAccount.BankCard;
import com.lanvano.yqg.models.response.SupportedBankListResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.utilities.ViewUtils;
import com.lanvano.yqg.widgets.RecognizedBankEditText;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.dialog.SelectOpenBankAccountDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This activity is the single click listener for the bank item, the confirm button and the opening
 * bank item, and onClick tells them apart.
 */
public final class YZTRewardsWithdrawActivity extends YqgBaseActivity implements View.OnClickListener {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Balance from the last account response. It is both the shown balance and the whole amount
     * submitted, and stays null until a response arrives.
     */
    private BigDecimal rewardBalance;

    /**
     * Last account body stored by BankAccountCallback. The card sheet and the minimum withdraw
     * check both read it.
     */
    private BankAccount bankAccount;

    /**
     * Shared backing list of the card adapter. bindSheetView refills it in place, so the adapter,
     * built once over this same list, sees the new cards.
     */
    private final ArrayList<BankCard> bankCardList = new ArrayList<>();

    /**
     * True when the account has no cards or the user chose to bind a new card. It decides whether
     * the card item or the new-card form is shown, and which validation branch and confirm text
     * apply.
     */
    private boolean hasNoBankCard;

    /**
     * Built on first use and then reused, so each opening of the card sheet replaces the content
     * of the same dialog.
     */
    private final Lazy bottomSheetDialog = LazyKt.lazy(new Function0<BottomSheetDialog>() {
        @Override
        public final BottomSheetDialog invoke() {
            return new BottomSheetDialog(YZTRewardsWithdrawActivity.this);
        }
    });

    /**
     * Built on first use over bankCardList itself, not over a copy of its contents.
     */
    private final Lazy bindBankAdapter = LazyKt.lazy(new Function0<BindBankAccountSheetAdapter>() {
        @Override
        public final BindBankAccountSheetAdapter invoke() {
            return new BindBankAccountSheetAdapter(YZTRewardsWithdrawActivity.this, R.layout.layout_rewards_bank_list_item, YZTRewardsWithdrawActivity.this.bankCardList);
        }
    });

    /**
     * Card the withdrawal goes to. When it is set, the request sends its account and card ids
     * instead of a typed number.
     */
    private BankCard selectedBankCard;

    /**
     * Supported banks. The recognizing edit text and the opening bank dialog are both given this
     * same list, which applyBankList refills in place.
     */
    private final ArrayList<BankConfig> bankConfigs = new ArrayList<>();
    /**
     * Bank for a typed card number, set either by recognition or by the picker. bankCode must be
     * non-empty before a new-card withdrawal can be confirmed.
     */
    private String bankName = "";
    private String bankCode;
    private String bankType;
    /**
     * Built on first use with bankConfigs. The picker returns early while that list is empty, so
     * the dialog is only built once banks have loaded.
     */
    private final Lazy openBankDialog = LazyKt.lazy(new Function0<SelectOpenBankAccountDialog>() {
        @Override
        public final SelectOpenBankAccountDialog invoke() {
            return new SelectOpenBankAccountDialog(YZTRewardsWithdrawActivity.this, YZTRewardsWithdrawActivity.this.bankConfigs);
        }
    });

    /**
     * Tip from the account response. It is shown at the bottom of the screen and passed on to the
     * processing and result screens.
     */
    private String bottomTip;

    // Accessors used by the network callbacks
    public static final BankAccount getBankAccountOf(YZTRewardsWithdrawActivity activity) {
        return activity.bankAccount;
    }

    public static final void forwardWithdrawResult(YZTRewardsWithdrawActivity activity, RechargeOrWithdrawResultResponse.BodyBean bodyBean) {
        activity.handleWithdrawResult(bodyBean);
    }

    public static final void setBankAccountOf(YZTRewardsWithdrawActivity activity, BankAccount bankAccount) {
        activity.bankAccount = bankAccount;
    }

    public static final void forwardBankList(YZTRewardsWithdrawActivity activity, SupportedBankListResponse response) {
        activity.applyBankList(response);
    }

    public static final ArrayList<BankCard> getBankCardListOf(YZTRewardsWithdrawActivity activity) {
        return activity.bankCardList;
    }

    public static final void forwardBankAccount(YZTRewardsWithdrawActivity activity, BankAccount account) {
        activity.applyBankAccount(account);
    }

    public static final ArrayList<BankConfig> getBankConfigsOf(YZTRewardsWithdrawActivity activity) {
        return activity.bankConfigs;
    }

    /**
     * Lazy is used without a type argument here, so the value must be cast on every read.
     */
    private final BottomSheetDialog getBottomSheetDialog() {
        return (BottomSheetDialog) this.bottomSheetDialog.getValue();
    }

    private final BindBankAccountSheetAdapter getBindBankAdapter() {
        return (BindBankAccountSheetAdapter) this.bindBankAdapter.getValue();
    }

    private final SelectOpenBankAccountDialog getOpenBankDialog() {
        return (SelectOpenBankAccountDialog) this.openBankDialog.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_yzt_reward_withdraw);
        initViews();
        // The bank list is loaded once per creation, while the account is reloaded on every
        // resume.
        loadBankList();
    }

    /**
     * 成功之后拿到银行列表
     */
    private void loadBankList() {
        // BankListCallback forwards the response to applyBankList.
        apiService.getSupportedBankList("").subscribe(new BankListCallback(this));
    }

    private void applyBankList(SupportedBankListResponse supportedBankListResponse) {
        // Clearing and refilling the same list keeps the edit text and the dialog, which hold this
        // list, in step with the new data.
        this.bankConfigs.clear();
        this.bankConfigs.addAll(supportedBankListResponse.body.bankList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This loading indicator is dismissed by BankAccountCallback.onFinish.
        showLoading();
        loadBankAccount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        MenuItem iconItem = menu.findItem(R.id.it_icon);
        if (iconItem != null) {
            iconItem.setIcon(R.drawable.icon_cs_online);
            iconItem.setTitle("客服");
        }
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.it_icon) {
            // Records an analytics event carrying the login state before opening customer service.
            MobclickAgent.onEvent((Context) this, "kefu_reward_withdraw", getLoginState());
            openCustomerService();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * 获取奖励金账户信息
     */
    private void loadBankAccount() {
        apiService.getWithdrawBankAccountList().subscribe(new BankAccountCallback(this));
    }

    /**
     * Renders an account. Exactly one card is selected automatically. Otherwise the selection is
     * cleared, and when there are several cards a choose prompt is shown. For example, two cards
     * give a null selection with the prompt, while zero cards set hasNoBankCard and show the
     * new-card form.
     */
    private void applyBankAccount(BankAccount account) {
        this.rewardBalance = account.getRewardBalance();
        this.bottomTip = account.getBottomTip();
        boolean hasCards = true;
        if (account.getBankCardList().size() == 0) {
            hasCards = false;
        }
        this.hasNoBankCard = !hasCards;
        if (isSingleCard(account)) {
            // The card is unchecked here and then checked again inside updateSelectedCardViews.
            BankCard bankCard = account.getBankCardList().get(0);
            this.selectedBankCard = bankCard;
            if (bankCard != null) {
                bankCard.setChecked(false);
            }
            updateSelectedCardViews();
        } else {
            this.selectedBankCard = null;
            ((YqgCommonItemView) findViewById(R.id.itemRewardsBank)).setMiddleIcon("");
            // With zero cards the label is left untouched, because updateBankViews hides the card
            // item anyway.
            if (account.getBankCardList().size() != 0) {
                ((YqgCommonItemView) findViewById(R.id.itemRewardsBank)).setRightLabelText("请选择");
            }
            ((TextView) findViewById(R.id.tvWithdrawTips)).setVisibility(View.GONE);
        }
        ((YqgCommonItemView) findViewById(R.id.itemRewardsAmount)).setRightLabelText("余额：" + MoneyFormatter.format((Number) this.rewardBalance, 2) + "元");
        ((TextView) findViewById(R.id.tvWithdrawAmount)).setText(String.valueOf(MoneyFormatter.format((Number) this.rewardBalance, 2)));
        ((TextView) findViewById(R.id.tvBottomTip)).setText(account.getBottomTip());
        // Runs last so that visibility reflects the hasNoBankCard value just computed.
        updateBankViews();
    }

    private void updateBankViews() {
        // Exactly one of the card item and the new-card form is visible at a time.
        ViewUtils.setVisible((YqgCommonItemView) findViewById(R.id.itemRewardsBank), !this.hasNoBankCard);
        ViewUtils.setVisible((ConstraintLayout) findViewById(R.id.clBindBankInfo), this.hasNoBankCard);
    }

    /**
     * Marks the selected card as checked for the adapter. It shows that card's last four digits
     * and logo, plus a reminder naming those digits.
     */
    private void updateSelectedCardViews() {
        BankCard bankCard = this.selectedBankCard;
        if (bankCard != null) {
            bankCard.setChecked(true);
        }
        ((YqgCommonItemView) findViewById(R.id.itemRewardsBank)).setRightLabelText(this.selectedBankCard == null ? null : this.selectedBankCard.getBankCardNoLastFourDig());
        ((YqgCommonItemView) findViewById(R.id.itemRewardsBank)).setMiddleIcon(this.selectedBankCard == null ? null : this.selectedBankCard.getBankLogoUrl());
        ((TextView) findViewById(R.id.tvWithdrawTips)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvWithdrawTips)).setTextColor(ContextCompat.getColor(this, R.color.yqg_text_content_color));
        ((TextView) findViewById(R.id.tvWithdrawTips)).setText("请确保您" + (this.selectedBankCard == null ? null : this.selectedBankCard.getBankCardNoLastFourDig()) + "的银行卡状态正常，否则可能导致提取资金失败。");
    }

    /**
     * Only a list of exactly one card counts as a single card.
     */
    private boolean isSingleCard(BankAccount account) {
        return account.getBankCardList().size() == 1;
    }

    private final void initViews() {
        // Registers this activity as the listener for all three clickable items.
        ViewUtils.setClickListeners(this, this, (YqgCommonItemView) findViewById(R.id.itemRewardsBank), (Button) findViewById(R.id.btnConfirm), (YqgCommonItemView) findViewById(R.id.itemOpeningBank));
        ((YqgCommonItemView) findViewById(R.id.itemCardOwner)).setRightLabelText(this.userSession.maskedUserName);
        ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).setBankConfigs((name, code, s) -> onBankRecognized(this, name, code, s), this.bankConfigs);
    }

    /**
     * Called by the edit text when it recognizes a bank from the typed number. A null name resets
     * the label to the choose prompt and clears bankName. An empty code clears the icon and
     * returns, so bankType keeps its previous value.
     */
    private static final void onBankRecognized(YZTRewardsWithdrawActivity activity, String name, String code, String s) {
        if (name != null) {
            ((YqgCommonItemView) activity.findViewById(R.id.itemOpeningBank)).setRightLabelText(name);
            activity.bankName = name;
        } else {
            activity.bankName = "";
            ((YqgCommonItemView) activity.findViewById(R.id.itemOpeningBank)).setRightLabelText("请选择开卡行");
        }
        activity.bankCode = code;
        if (TextUtils.isEmpty(code)) {
            ((YqgCommonItemView) activity.findViewById(R.id.itemOpeningBank)).setMiddleIcon("");
            return;
        }
        // The scan has no early exit, so if several configs share the code, the last one's type
        // and logo win. With no match, bankType and the icon keep their old values.
        Iterator<BankConfig> it = activity.bankConfigs.iterator();
        while (it.hasNext()) {
            BankConfig next = it.next();
            if (Intrinsics.areEqual(next.bankCode, code)) {
                activity.bankType = next.bankType;
                ((YqgCommonItemView) activity.findViewById(R.id.itemOpeningBank)).setMiddleIcon(next.logoUrl);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are ignored.
        if (YqgBaseActivity.isFastDoubleClick()) {
            return;
        }
        if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.itemRewardsBank))) {
            showBankCardSheet(this.bankAccount);
        } else if (Intrinsics.areEqual(view, (Button) findViewById(R.id.btnConfirm))) {
            confirmWithdraw();
        } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.itemOpeningBank)) && !ToastUtils.isShowing()) {
            // The opening bank picker opens only while no toast is showing.
            showOpeningBankPicker();
        }
    }

    private final void showOpeningBankPicker() {
        // Nothing opens before the bank list has loaded.
        if (CollectionUtils.isEmpty(this.bankConfigs)) {
            return;
        }
        // The listener is set again on each opening. A picked bank overwrites any recognized bank
        // name, code and type.
        getOpenBankDialog().setOnBankConfigSelectedListener(config -> onOpeningBankSelected(this, config));
        getOpenBankDialog().show();
    }

    private static final void onOpeningBankSelected(YZTRewardsWithdrawActivity activity, BankConfig bankConfig) {
        activity.applyBankConfig(bankConfig);
    }

    private final void applyBankConfig(BankConfig bankConfig) {
        // Takes name, code, type and logo from the picked config, replacing whatever recognition
        // had set.
        this.bankName = bankConfig.name;
        ((YqgCommonItemView) findViewById(R.id.itemOpeningBank)).setRightLabelText(this.bankName);
        this.bankCode = bankConfig.bankCode;
        this.bankType = bankConfig.bankType;
        ((YqgCommonItemView) findViewById(R.id.itemOpeningBank)).setMiddleIcon(bankConfig.logoUrl);
    }

    /**
     * Inflates a fresh sheet view on every call. It gives the sheet half the screen height as both
     * the peek height and the window height, anchored at the bottom. For example, a 2000 px tall
     * screen gives 1000 px.
     */
    private void showBankCardSheet(BankAccount account) {
        View view;
        View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_rewards_bank_card_list, null);
        bindSheetView(sheetView, account);
        getBottomSheetDialog().setContentView(sheetView);
        Window window = getBottomSheetDialog().getWindow();
        // When the window or the sheet container is missing, the background and peek height steps
        // are skipped.
        if (window == null || (view = window.findViewById(R.id.design_bottom_sheet)) == null) {
            view = null;
        } else {
            view.setBackgroundResource(17170445);
        }
        if (view != null) {
            BottomSheetBehavior.from(view).setPeekHeight((int) (((float) ScreenUtils.getScreenHeight(this)) * 0.5f));
        }
        getBottomSheetDialog().setCancelable(true);
        getBottomSheetDialog().setCanceledOnTouchOutside(true);
        getBottomSheetDialog().show();
        Window layoutWindow = getBottomSheetDialog().getWindow();
        if (layoutWindow != null) {
            layoutWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.5f * ((float) ScreenUtils.getScreenHeight(this))));
        }
        Window gravityWindow = getBottomSheetDialog().getWindow();
        if (gravityWindow != null) {
            // Anchors the window to the bottom of the screen.
            gravityWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The card list is shown only when the account has cards. In that case the confirm button is
     * shown, the shared list is refilled and the adapter is rebound with a click listener.
     */
    private final void bindSheetView(View view, BankAccount account) {
        ImageView imageView = (ImageView) view.findViewById(R.id.ivDialogClose);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvBindBankCardList);
        TextView textView = (TextView) view.findViewById(R.id.tvBindNewCard);
        imageView.setOnClickListener(v -> onSheetCloseClicked(this, v));
        ViewUtils.setVisible(recyclerView, (account.getBankCardList() == null ? null : Boolean.valueOf(!account.getBankCardList().isEmpty())).booleanValue());
        ArrayList<BankCard> cards = account.getBankCardList();
        if (cards != null) {
            if (!cards.isEmpty()) {
                ((Button) findViewById(R.id.btnConfirm)).setVisibility(View.VISIBLE);
                // Refilling in place matters because the adapter holds this exact list.
                this.bankCardList.clear();
                this.bankCardList.addAll(account.getBankCardList());
                recyclerView.setHasFixedSize(true);
                getBindBankAdapter().notifyDataSetChanged();
                recyclerView.setAdapter(getBindBankAdapter());
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                // Position indexes into bankCardList, which is the adapter's data.
                getBindBankAdapter().setOnItemClickListener((itemView, position) -> onBankCardClicked(this, itemView, position));
            }
        }
        // The bind-new-card action is wired even when the account has no cards.
        textView.setOnClickListener(v -> onBindNewCardClicked(this, v));
    }

    private static final void onSheetCloseClicked(YZTRewardsWithdrawActivity activity, View view) {
        BottomSheetDialog bottomSheetDialog = activity.getBottomSheetDialog();
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Unchecks the old card before checking the new one, so only the selected card shows as
     * checked. It then refreshes the list and closes the sheet. For example, tapping position 1 of
     * two cards leaves card 0 unchecked and card 1 checked.
     */
    private static final void onBankCardClicked(YZTRewardsWithdrawActivity activity, View view, int position) {
        if (YqgBaseActivity.isFastDoubleClick()) {
            return;
        }
        BankCard bankCard = activity.selectedBankCard;
        if (bankCard != null) {
            bankCard.setChecked(false);
        }
        activity.selectedBankCard = activity.bankCardList.get(position);
        // updateSelectedCardViews sets the checked flag on the newly selected card.
        if (activity.selectedBankCard != null) {
            activity.updateSelectedCardViews();
        }
        activity.getBindBankAdapter().notifyDataSetChanged();
        activity.getBottomSheetDialog().dismiss();
    }

    /**
     * Switches to the new-card form. With the selection cleared, the request sends a bank code and
     * the typed number, and the tip under the card item is hidden.
     */
    private static final void onBindNewCardClicked(YZTRewardsWithdrawActivity activity, View view) {
        activity.selectedBankCard = null;
        activity.hasNoBankCard = true;
        activity.updateBankViews();
        ViewUtils.setVisible((TextView) activity.findViewById(R.id.tvWithdrawTips), !activity.hasNoBankCard);
        activity.getBottomSheetDialog().dismiss();
    }

    /**
     * Checks run in order: the balance is present, the balance reaches the minimum, then either a
     * selected card or, for a new card, a non-empty number of at least 16 characters and a chosen
     * bank. The first failing check shows its message and stops. For example, a minimum of 10 with
     * a balance of 5 fails the second check.
     */
    private void confirmWithdraw() {
        if (this.rewardBalance == null) {
            ToastUtils.showToast((Context) this, "您输入的金额有误，请重新输入");
            return;
        }
        BankAccount account = this.bankAccount;
        // the balance must reach the account's minimum withdraw amount
        if (account.getWithdrawLowLimit().compareTo(this.rewardBalance) > 0) {
            Context context = this;
            StringBuilder sb = new StringBuilder();
            sb.append("提现金额小于最小额度");
            sb.append((Object) MoneyFormatter.format((Number) this.bankAccount.getWithdrawLowLimit(), 0));
            sb.append('元');
            ToastUtils.showToast(context, sb.toString());
        } else if (this.hasNoBankCard || this.selectedBankCard != null) {
            if (!this.hasNoBankCard || (!TextUtils.isEmpty(((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText()))) {
                // Fewer than 16 trimmed characters is rejected, so a 15-digit entry gets the
                // invalid number message.
                if (this.hasNoBankCard && ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText().length() < 16) {
                    ToastUtils.showError(this, "请输入正确的银行卡卡号");
                } else if (!this.hasNoBankCard || (!TextUtils.isEmpty(this.bankCode))) {
                    MobclickAgent.onEvent((Context) this, "account_open_electronicaccount_bonusb");
                    showConfirmDialog();
                } else {
                    ToastUtils.showToast((Context) this, "请选择开卡行");
                }
            } else {
                ToastUtils.showToast((Context) this, "请输入银行卡号");
            }
        } else {
            ToastUtils.showToast((Context) this, "请选择提现账户");
        }
    }

    /**
     * The message names the whole balance and the target card. For a selected card that is its
     * last four digits, and for a typed number it is the last four characters of the trimmed text.
     */
    private void showConfirmDialog() {
        String message;
        if (this.hasNoBankCard) {
            // confirmWithdraw already required at least 16 characters, so start is never negative.
            // For example, the 16-character 6222020000001234 gives start 12, end 16 and the tail
            // 1234.
            int start = ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText().length() - 4;
            int end = ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText().length();
            StringBuilder sb = new StringBuilder();
            sb.append("即将提现");
            sb.append(this.rewardBalance);
            sb.append("元到您尾号");
            sb.append(((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText().subSequence(start, end));
            sb.append("的银行卡。请确保该银行卡状态正常，否则可能导致提取资金失败");
            message = sb.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("即将提现");
            builder.append(this.rewardBalance);
            builder.append("元到您");
            builder.append(this.selectedBankCard == null ? null : this.selectedBankCard.getBankCardNoLastFourDig());
            builder.append("的银行卡");
            message = builder.toString();
        }
        new ConfirmDialog.Builder(this).setTitle((CharSequence) "提示").setContent(message).setCancelText("取消").setConfirmText("确认")
                .setCancelListener(dialog -> onDialogCancel(dialog))
                .setConfirmListener(dialog -> onDialogConfirm(this, dialog))
                .build().show();
    }

    private static final void onDialogCancel(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
    }

    private static final void onDialogConfirm(YZTRewardsWithdrawActivity activity, ConfirmDialog confirmDialog) {
        // The loading shown here is dismissed by the request callback's onFinish.
        activity.showLoading();
        activity.submitWithdrawRequest();
    }

    private void submitWithdrawRequest() {
        // Three keys are sent: account and card ids for a selected card, or bank code and card
        // number for a typed one, plus the amount.
        HashMap<String, Object> map = new HashMap<>(3);
        if (this.selectedBankCard != null) {
            map.put("accountId", this.selectedBankCard.getId());
            map.put("cardId", this.selectedBankCard.getCardId());
        } else {
            map.put("bankCode", this.bankCode);
            map.put("cardNumber", ((RecognizedBankEditText) findViewById(R.id.etRecognizedBank)).getTrimmedText());
        }
        Number amount = this.rewardBalance;
        // A null balance would be sent as 0, though confirmWithdraw already stops when the balance
        // is null.
        if (amount == null) {
            amount = Integer.valueOf(0);
        }
        map.put("amount", amount);
        apiService.withdrawRewardAccount(map).subscribe(new ErrorStatusCallback<RechargeOrWithdrawResultResponse>(asCallback()) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the loading that onDialogConfirm showed before the request.
                YZTRewardsWithdrawActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(RechargeOrWithdrawResultResponse response) {
                YZTRewardsWithdrawActivity.this.handleWithdrawResult(response.body);
            }
        });
    }

    /**
     * Routes by payment status. Paying opens the processing screen with the payment id, while
     * succeeded or failed open the result screen with the status name and message. Each route
     * passes bottomTip and closes this screen, and a null or any other status leaves the screen
     * open.
     */
    private final void handleWithdrawResult(RechargeOrWithdrawResultResponse.BodyBean bodyBean) {
        YZTPaymentStatus paymentStatus = bodyBean.paymentStatus;
        if (paymentStatus == null) {
            return;
        }
        switch (paymentStatus) {
            case PAYING: {
                // The payment purpose is passed by its enum constant name.
                ProcessingActivity.launcher.start(this, bodyBean.paymentPurpose.name(), bodyBean.paymentId, "", this.bottomTip);
                finish();
                break;
            }
            case SUCCEED:
            case FAILED:
                YZTWithdrawResultActivity.start(this, bodyBean.paymentStatus.toString(), bodyBean.resultMessage, "", bodyBean.paymentPurpose.name(), this.bottomTip);
                finish();
                break;
            default:
                break;
        }
    }
}
