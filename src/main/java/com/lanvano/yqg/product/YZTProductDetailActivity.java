/*
 * Shows one product's detail screen for the product id carried in the launching intent, and routes
 * the invest button to a transfer screen, a first-invest prompt or an account-opening dialog.
 * onCreate reads the id, binds the views and attaches the adapter over the shared explainModels
 * list. Each onResume requests the product detail again, and bindProductDetail fills the header,
 * the invest button state and that list before notifying the adapter. A logged-in tap on the
 * invest button queries the account status, and processAccountStatus picks the next step from the
 * result. A failed request swaps the content for the network-error view, and the next fetch swaps
 * it back.
 */
package com.lanvano.yqg.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.account.OpenElectronicAccountManager;
import com.lanvano.yqg.adapters.YZTProductDetailAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.ExplainModel;
import com.lanvano.yqg.models.ProductDescription;
import com.lanvano.yqg.models.ProductDescriptionType;
import com.lanvano.yqg.models.TextModel;
import com.lanvano.yqg.models.event.EmptyEvent;
import com.lanvano.yqg.models.response.AccountStatusResponse;
import com.lanvano.yqg.models.response.YZTProductDetailResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.trade.TransferIntoActivity;
import com.lanvano.yqg.widgets.dialog.AreaPromptDialog;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on the default EventBus from onCreate until onDestroy. The view fields below are
 * filled by the binding class through ButterKnife.bind, so they stay null until handleUnauthorized
 * runs.
 */
public class YZTProductDetailActivity extends YqgBaseActivity {
    @BindView(com.lanvano.YqgAndroid.R.id.rl_product_detail)
    RecyclerView rvProductDetail;

    @BindView(R.id.cl_detail_wrapper)
    ConstraintLayout clDetailWrapper;

    @BindView(com.lanvano.YqgAndroid.R.id.ll_network_error)
    LinearLayout llNetworkError;

    @BindView(R.id.tv_product_rate)
    TextView tvProductRate;

    @BindView(com.lanvano.YqgAndroid.R.id.tv_product_interest)
    TextView tvProductInterest;

    @BindView(R.id.tv_product_rate_add)
    TextView tvProductRateAdd;

    @BindView(R.id.tv_discount_period)
    TextView tvDiscountPeriod;

    @BindView(R.id.nl_scrollview)
    NestedScrollView nlScrollview;

    @BindView(R.id.btn_product_invest)
    Button btnProductInvest;

    @BindView(R.id.tv_rate_label)
    TextView tvRateLabel;

    @BindView(R.id.tv_period_label)
    TextView tvPeriodLabel;

    @BindView(R.id.tv_period)
    TextView tvPeriod;

    @BindView(R.id.tv_min_amount_label)
    TextView tvMinAmountLabel;

    @BindView(R.id.tv_min_amount)
    TextView tvMinAmount;

    @BindView(R.id.cl_product_top)
    ConstraintLayout clProductTop;

    @BindView(R.id.cl_product_top_add)
    ConstraintLayout clProductTopAdd;


    /**
     * Passed to the adapter when it is built. bindProductDetail clears and refills this same
     * instance before notifying the adapter and never reassigns the field.
     */
    private List<ExplainModel> explainModels = new ArrayList<>();

    /**
     * Set from the intent extra in initLifecycleWatcher. It goes with each request, analytics
     * event and forwarded intent on this screen.
     */
    private String productId = "";
    /**
     * Filled only from a successful detail response and empty until then. The account-opening step
     * and its analytics event both receive it.
     */
    private String productComCode = "";
    private YZTProductDetailAdapter productAdapter;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_yzt_product_detail);
        // Paired with the unregister in onDestroy, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault()
                .register(this);
        // finish() only schedules the close, so execution goes on into the binding step whether or
        // not productId was found.
        if (!initLifecycleWatcher()) {
            finish();
        }
        handleUnauthorized();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * Any non-null EmptyEvent posted on the default bus closes this screen, and delivery happens
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppIsVisibleEvent(EmptyEvent empty) {
        if (empty == null) {
            return;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the product on each resume, so returning from the transfer or account-opening
        // screens rebinds the status and button state.
        fetchUserInfo();
    }


    /**
     * Returns false when the extra is missing or empty, because TextUtils.isEmpty treats null and
     * "" alike.
     */
    private boolean initLifecycleWatcher() {
        productId = getIntent().getStringExtra("productId");
        return !TextUtils.isEmpty(productId);
    }

    /**
     * First restores the content view if the error view is showing, then shows the loading
     * indicator and requests the product detail. onFinish dismisses the loading indicator, and
     * only onSuccess binds data.
     */
    private void fetchUserInfo() {
        goToRelogin();
        showLoading();
        apiService.getProductDetail(productId)
                .subscribe(new ErrorStatusCallback<YZTProductDetailResponse>(this) {
                    @Override
                    public void onSuccess(YZTProductDetailResponse response) {
                        bindProductDetail(response);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                    }

                });
    }

    /**
     * Turns each server instruction into one ExplainModel, with the ViewStyle chosen by
     * productDescriptionType: TAB becomes TEXT, WEB_VIEW becomes JUMP_WEB titled by name,
     * TRADE_RULES becomes INDICATOR with its string wrapped by saveHostSuffix, PRODUCT_RULES
     * becomes TAB with an empty title, and PURCHASE_PROCESS becomes IMAGE. A null or empty list
     * gives an empty list. For example, a TRADE_RULES entry with tradeRuleDesc "T+1" yields an
     * INDICATOR model that holds one TEXT description "T+1" plus three indicator texts.
     */
    private List<ExplainModel> buildExplainModels(List<YZTProductDetailResponse.Instruction> defineList) {
        List<ExplainModel> explainModels = new ArrayList<>();
        if (!CollectionUtils.isEmpty(defineList)) {
            ProductDescription[] tradeRuleDesc = null;
            ExplainModel.ViewStyle viewStyle = null;
            for (YZTProductDetailResponse.Instruction define : defineList) {
                String title = "";
                switch (define.productDescriptionType) {
                    case TAB:
                        viewStyle = ExplainModel.ViewStyle.TEXT;
                        title = define.title;
                        tradeRuleDesc = define.productTabDescription;
                        break;
                    case WEB_VIEW:
                        viewStyle = ExplainModel.ViewStyle.JUMP_WEB;
                        title = define.name;
                        tradeRuleDesc = define.productTabDescription;
                        break;
                    case TRADE_RULES:
                        viewStyle = ExplainModel.ViewStyle.INDICATOR;
                        title = define.title;
                        tradeRuleDesc = saveHostSuffix(define.tradeRuleDesc);
                        break;
                    case PRODUCT_RULES:
                        viewStyle = ExplainModel.ViewStyle.TAB;
                        tradeRuleDesc = define.productTabDescription;
                        break;
                    case PURCHASE_PROCESS:
                        viewStyle = ExplainModel.ViewStyle.IMAGE;
                        title = define.title;
                        tradeRuleDesc = define.productTabDescription;
                        break;
                }
                ExplainModel explainModel = new ExplainModel(title, viewStyle, tradeRuleDesc);
                // Only the extras for the chosen style are copied. TEXT and TAB models carry just
                // their title and descriptions.
                if (viewStyle == ExplainModel.ViewStyle.INDICATOR) {
                    explainModel.indicatorTexts = buildIndicatorTexts(define);
                } else if (viewStyle == ExplainModel.ViewStyle.JUMP_WEB) {
                    explainModel.targetUrl = define.targetUrl;
                } else if (viewStyle == ExplainModel.ViewStyle.IMAGE) {
                    explainModel.imageUrl = define.imageUrl;
                    explainModel.linkName = define.linkName;
                    explainModel.linkUrl = define.linkUrl;
                    explainModel.textDescription = define.textDescription;
                    explainModel.aspectRatio = define.aspectRatio;
                }
                explainModels.add(explainModel);
            }
        }
        return explainModels;
    }

    /**
     * Wraps a plain string in a one-element description array of type TEXT, giving trade rules the
     * same array shape that the other branches take from productTabDescription. Null or empty
     * input yields null rather than an empty array.
     */
    private ProductDescription[] saveHostSuffix(String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        ProductDescription[] descriptions = new ProductDescription[1];
        ProductDescription description = new ProductDescription();
        description.productDescriptionType = ProductDescriptionType.TEXT;
        description.description = info;
        descriptions[0] = description;
        return descriptions;
    }

    /**
     * Always returns three entries in a fixed order: sale start, rate-calculation start and
     * rate-calculation end, each paired with a fixed label. The times are passed on as given, even
     * when they are null.
     */
    private List<TextModel> buildIndicatorTexts(YZTProductDetailResponse.Instruction define) {
        List<TextModel> textModels = new ArrayList<>();
        textModels.add(new TextModel(define.timeSaleStart, "买入"));
        textModels.add(new TextModel(define.timeCalcRateStart, "产生收益"));
        textModels.add(new TextModel(define.timeCalcRateEnd, "到期"));
        return textModels;
    }

    /**
     * Both rate views show paidRateStr. An empty addRateStr selects the plain header. For example,
     * with addRateStr "" the view clProductTop is shown and both clProductTopAdd and
     * tvDiscountPeriod are hidden. With addRateStr "+0.5%" and discountPeriodStr "", the add-rate
     * header shows but the discount period stays hidden.
     */
    private void bindProductDetail(YZTProductDetailResponse response) {
        productComCode = response.body.prodComCode;
        setTitle(response.body.productName);
        // Returns the scroll position to the top, because each resume rebinds the screen while the
        // previous scroll offset would otherwise stay.
        nlScrollview.scrollTo(0, 0);
        tvProductRate.setText(response.body.paidRateStr);
        tvProductInterest.setText(response.body.paidRateStr);
        clProductTopAdd.setVisibility(TextUtils.isEmpty(response.body.addRateStr) ? View.GONE : View.VISIBLE);
        clProductTop.setVisibility(TextUtils.isEmpty(response.body.addRateStr) ? View.VISIBLE : View.GONE);
        tvDiscountPeriod.setVisibility(TextUtils.isEmpty(response.body.addRateStr) || TextUtils.isEmpty(response.body.discountPeriodStr) ? View.GONE : View.VISIBLE);
        tvProductRateAdd.setText(response.body.addRateStr);
        tvDiscountPeriod.setText(response.body.discountPeriodStr);
        handleAccountStatus(response.body);
        explainModels.clear();
        explainModels.addAll(buildExplainModels(response.body.defineList));
        productAdapter.notifyDataSetChanged();
        tvRateLabel.setText(response.body.displayRateDesc);
        tvPeriodLabel.setText(response.body.displayPeriodDesc);
        tvPeriod.setText(response.body.displayPeriodStr);
        tvMinAmountLabel.setText(response.body.minAmountDesc);
        tvMinAmount.setText(response.body.minAmountStr);
    }

    /**
     * Sets the invest button's background, text and clickability from the sale status. PAUSE_SALE,
     * and the group WAIT_SALE, STOP_SALE and SALE_OUT, both disable the button with different
     * fixed labels. ON_SALE enables it only when canBuy is true. Otherwise it disables the button
     * and shows openTradeTime followed by a suffix, or a fixed label when that time is empty. A
     * status not listed here leaves the button as it was.
     */
    private void handleAccountStatus(YZTProductDetailResponse.BodyBean body) {
        switch (body.status) {
            case PAUSE_SALE:
                btnProductInvest.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button_un_click));
                btnProductInvest.setText("暂停销售");
                btnProductInvest.setClickable(false);
                break;
            case WAIT_SALE:
            case STOP_SALE:
            case SALE_OUT:
                btnProductInvest.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button_un_click));
                btnProductInvest.setText("已售完");
                btnProductInvest.setClickable(false);
                break;
            case ON_SALE:
                if (body.canBuy) {
                    btnProductInvest.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button_confirm));
                    btnProductInvest.setText("立即存入");
                    btnProductInvest.setClickable(true);
                } else {
                    btnProductInvest.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button_un_click));
                    // 开售时间不为空
                    if (!TextUtils.isEmpty(body.openTradeTime)) {
                        btnProductInvest.setText(body.openTradeTime + "开售");
                    } else {
                        btnProductInvest.setText("明日起售");
                    }
                    btnProductInvest.setClickable(false);
                }
                break;
        }
    }

    /**
     * Undoes onRequestFailed before a new request: if the error view is visible, it is hidden and
     * the content shown again.
     */
    private void goToRelogin() {
        if (llNetworkError.getVisibility() == View.VISIBLE) {
            llNetworkError.setVisibility(View.GONE);
            clDetailWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overrides the base activity's failure hook, replacing the detail content with the
     * network-error view.
     */
    @Override
    protected void onRequestFailed() {
        llNetworkError.setVisibility(View.VISIBLE);
        clDetailWrapper.setVisibility(View.GONE);
    }

    /**
     * Must run after setContentView and after productId is read. ButterKnife.bind fills the view
     * fields, and the adapter receives the shared explainModels list and the current productId.
     */
    private void handleUnauthorized() {
        ButterKnife.bind(this);
        productAdapter = new YZTProductDetailAdapter(this, explainModels, productId);
        rvProductDetail.setLayoutManager(new LinearLayoutManager(this));
        rvProductDetail.setAdapter(productAdapter);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip a full
        // relayout when items change.
        rvProductDetail.setHasFixedSize(true);
    }

    /**
     * Opens TransferIntoActivity for the same productId. It is reached only for an existing
     * account, either directly or after the first-invest prompt is confirmed.
     */
    private void startScreenshotListening() {
        Intent intent = new Intent(this, TransferIntoActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    @OnClick(R.id.btn_product_invest)
    public void goInvest() {
        // ignore repeated taps
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        // Logged before the login check, so taps from logged-out users are counted too. Logged-in
        // users go on to the account-status query, and the rest go to login.
        MobclickAgent.onEvent(this, "product_btn_invest", productId);
        if (isLoggedIn()) {
            showScreenshotSnackbar();
        } else {
            goToLogin(false);
        }
    }

    /**
     * Queries this product's account status behind the loading indicator. Only a success reaches
     * processAccountStatus, while onFailure defers to the callback's own handling.
     */
    private void showScreenshotSnackbar() {
        showLoading();
        apiService.queryAccountStatus(productId)
                .subscribe(new ErrorStatusCallback<AccountStatusResponse>(this) {
                    @Override
                    public void onSuccess(AccountStatusResponse response) {
                        processAccountStatus(response.body);
                    }

                    @Override
                    protected void onFailure(Throwable t, AccountStatusResponse response) {
                        super.onFailure(t, response);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Any status other than EXISTED leads to the open-account dialog. With an existing account,
     * firstInvest shows the prompt first, and otherwise the transfer screen opens directly.
     */
    private void processAccountStatus(AccountStatusResponse.BodyBean body) {
        AccountStatusResponse.AccountStatus checkEstablishedAccount = AccountStatusResponse.AccountStatus.fromName(body.accountStatus);
        boolean flag = checkEstablishedAccount == AccountStatusResponse.AccountStatus.EXISTED;
        if (flag) {
            if (body.firstInvest) {
                showFirstInvestPrompt(body.popUpInfo);
            } else {
                startScreenshotListening();
            }
        } else {
            stopScreenshotListening();
        }
    }

    /**
     * Without popUpInfo nothing happens, so neither the prompt nor the transfer screen appears.
     * The texts and button labels come from the server. Confirming dismisses the prompt and opens
     * the transfer screen, and cancelling only dismisses it.
     */
    private void showFirstInvestPrompt(AccountStatusResponse.BodyBean.PopUpInfo popUpInfo) {
        if (popUpInfo == null) {
            return;
        }
        YZTProductDetailActivity activity = this;
        new AreaPromptDialog.Builder(this)
                .setTitle("提示")
                .setContent(popUpInfo.popUpText)
                .setConfirmText(popUpInfo.confirmButton)
                .setCancelText(popUpInfo.cancelButton)
                .setConfirmListener((areaPromptDialog) -> activity.onFirstInvestConfirmed(areaPromptDialog))
                .setCancelListener(YZTProductDetailActivity::dismissAreaPrompt)
                .build()
                .show();
    }

    private void onFirstInvestConfirmed(AreaPromptDialog areaPromptDialog) {
        areaPromptDialog.dismiss();
        startScreenshotListening();
    }

    private static void dismissAreaPrompt(AreaPromptDialog areaPromptDialog) {
        areaPromptDialog.dismiss();
    }

    /**
     * Shows a fixed notice with left-aligned content. Confirming dismisses it, logs an analytics
     * event with productComCode and starts account opening, and cancelling only dismisses it.
     */
    private void stopScreenshotListening() {
        YZTProductDetailActivity activity = this;
        new ConfirmDialog.Builder(this)
                .setTitle("温馨提示")
                .setContent("应银行要求，购买本产品需开通银行电子账户。通过电子账户与银行卡直接进行交易，资金安全有保障。")
                .setContentGravity(Gravity.LEFT)
                .setConfirmText("去开户")
                .setCancelText("取消")
                .setConfirmListener((confirmDialog) -> activity.onOpenAccountConfirmed(confirmDialog))
                .setCancelListener(YZTProductDetailActivity::dismissConfirmDialog)
                .build()
                .show();
    }

    private void onOpenAccountConfirmed(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        MobclickAgent.onEvent(this, "account_open_electronicaccount", productComCode);
        openElectronicAccount();
    }

    private static void dismissConfirmDialog(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
    }

    private void openElectronicAccount() {
        // Hands the activity, productComCode and productId to the shared manager instance. The
        // callbacks show the loading indicator before its request and dismiss it once it has
        // handled the next step.
        OpenElectronicAccountManager.Companion.getInstance().open(this, productComCode, productId, new OpenElectronicAccountManager.OpenElectronicAccountCallBack() {
            @Override
            public void onBeforeRequest() {
                showLoading();
            }

            @Override
            public void onNextStepHandled() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sets the productId extra that initLifecycleWatcher requires. A null or empty id makes the
     * activity finish during onCreate.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, YZTProductDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

}
