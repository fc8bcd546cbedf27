/*
 * onCreate reads userAssetId and fetches the invest detail. showDetail fills every view from it
 * and keeps it in detail, which the click handlers read. Each handler that uses detail does
 * nothing until a load has succeeded. Redeem opens with REQUEST_REDEEM, and onActivityResult
 * fetches the detail again when that screen reports result code 2001, so the page shows the
 * holding after the redeem.
 */
package com.lanvano.yqg.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.account.ElectronicAccountDetailActivity;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.InvestDetail;
import com.lanvano.yqg.models.ProductStatus;
import com.lanvano.yqg.models.response.YZTInvestDetailResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.product.YZTProductDetailActivity;
import com.lanvano.yqg.widgets.YqgCommonItemView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import butterknife.ButterKnife;

/**
 * The detail of one bank-product holding (userAssetId): amounts, dates and status from the
 * server's invest detail, with the way out (redeem) at the bottom.
 */
public class YZTAssetDetailActivity extends YqgBaseActivity {
    /**
     * Request code for the redeem screen; onActivityResult matches on it.
     */
    private static final int REQUEST_REDEEM = 1001;

    ImageView ivProdComLogo;
    TextView tvProductName;
    LinearLayout llAmount;
    LinearLayout llEaringCalculate;
    LinearLayout llEaringRedeem;
    TextView tvAmountLebel;
    TextView tvInvestAmount;
    TextView tvEarings;
    TextView tvExpectedRate;
    TextView tvRedeemAmount;
    TextView tvRedeemReturn;
    YqgCommonItemView itemCurrentStatus;
    YqgCommonItemView itemInvestDate;
    YqgCommonItemView itemStartCalculateDate;
    YqgCommonItemView itemExpectedReturnDate;
    YqgCommonItemView itemReturnType;
    YqgCommonItemView itemHasRedeem;
    YqgCommonItemView itemElectAccountManager;
    YqgCommonItemView itemArgument;
    View viewArgumentBorder;
    YqgCommonItemView itemCustomerService;
    ConstraintLayout clCoupon;
    TextView tvCouponLabel;
    YqgCommonItemView itemAddRate;
    TextView tvGetOut;
    TextView tvJustLook;
    ConstraintLayout clBottom;
    View viewBorder;
    View viewRedeemBorder;
    TextView tvExpectedRateTip;
    ImageView ivExpectedRateTips;
    YqgCommonItemView itemNextInterestDate;
    View viewNextInterestBorder;
    View viewBankOrderNoBorder;
    YqgCommonItemView itemBankOrderNo;

    private String userAssetId;
    /**
     * Null until the first successful load and replaced by each later one; handlers check it
     * before use.
     */
    private InvestDetail detail;

    /**
     * fromPurchase is true when a finished purchase opens this screen.
     */
    public static void start(Context context, String userAssetId, boolean fromPurchase) {
        Intent intent = new Intent(context, YZTAssetDetailActivity.class);
        intent.putExtra("userAssetId", userAssetId);
        intent.putExtra("fromPurchase", fromPurchase);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yzt_asset_detail);
        // Runs after setContentView so the views it binds already exist.
        ButterKnife.bind(this);
        userAssetId = getIntent().getStringExtra("userAssetId");
        loadDetail();
    }

    private void loadDetail() {
        // The loading indicator is dismissed in onComplete of the same callback.
        showLoading();
        apiService.getYZTInvestDetail(userAssetId).subscribe(new ErrorStatusCallback<YZTInvestDetailResponse>(this) {
            @Override
            public void onSuccess(YZTInvestDetailResponse response) {
                // A reply without a body leaves the screen and detail as they were.
                if (response.body != null) {
                    showDetail(response.body);
                }
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    private void showDetail(InvestDetail d) {
        // Stored first so handlers read the newest detail even while views are being filled.
        detail = d;
        tvProductName.setText(d.productName);
        // With no logo URL nothing is loaded, and the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(d.prodComLogoUrl)) {
            Glide.with(this).load(d.prodComLogoUrl).into(ivProdComLogo);
        }
        tvInvestAmount.setText(money(d.investAmount));
        tvEarings.setText(d.accumulatedReturn);
        tvExpectedRate.setText(d.displayRate);
        tvExpectedRateTip.setText(d.displayRateDesc);
        // A redeemed holding shows the redeem block in place of the earnings block, and below it
        // the bottom bar is hidden.
        boolean redeemed = d.status == ProductStatus.REDEEMED;
        llEaringCalculate.setVisibility(redeemed ? View.GONE : View.VISIBLE);
        llEaringRedeem.setVisibility(redeemed ? View.VISIBLE : View.GONE);
        tvRedeemAmount.setText(money(d.redeemPrincipal));
        tvRedeemReturn.setText(d.accumulatedReturn);
        itemCurrentStatus.setRightLabelText(d.statusDisplay);
        itemInvestDate.setRightLabelText(d.timeInvested);
        itemStartCalculateDate.setRightLabelText(d.calculateRateStartDate);
        itemExpectedReturnDate.setRightLabelText(d.calculateRateEndDate);
        itemReturnType.setRightLabelText(d.withdrawRule);
        itemHasRedeem.setRightLabelText(money(d.redeemPrincipal));
        // The add-rate row has no border view, hence null.
        showOptional(itemAddRate, null, d.addRateInfo);
        showOptional(itemNextInterestDate, viewNextInterestBorder, d.nextInterestDate);
        showOptional(itemBankOrderNo, viewBankOrderNoBorder, d.bankOrderNo);
        // The bank name gets the last four account digits in brackets when present, e.g. digits
        // "1234" give name + "(1234)"; without digits the name stands alone.
        itemElectAccountManager.setRightLabelText(d.bankName + (TextUtils.isEmpty(d.elecAccountNoLastFourDig) ? "" : "(" + d.elecAccountNoLastFourDig + ")"));
        boolean hasContract = !TextUtils.isEmpty(d.contractUrl);
        itemArgument.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        viewArgumentBorder.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        // The coupon block is shown or hidden by bankCoupon, while its label text comes from
        // couponTitle.
        clCoupon.setVisibility(TextUtils.isEmpty(d.bankCoupon) ? View.GONE : View.VISIBLE);
        tvCouponLabel.setText(d.couponTitle);
        clBottom.setVisibility(redeemed ? View.GONE : View.VISIBLE);
    }

    private static void showOptional(YqgCommonItemView item, View border, String value) {
        // A null or empty value hides the row and its border, if there is one; the text is set
        // either way.
        int visibility = TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE;
        item.setVisibility(visibility);
        if (border != null) border.setVisibility(visibility);
        item.setRightLabelText(value);
    }

    private static String money(BigDecimal amount) {
        // Rounds to two places, half up, and appends 元: 1234.5 gives "1234.50元", 0.005 gives
        // "0.01元" and null gives "".
        return amount == null ? "" : amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + "元";
    }

    void jumpToProductDetail() {
        if (detail != null) YZTProductDetailActivity.start(this, detail.productId);
    }

    void jumpToBankElecAccountManager() {
        if (detail == null) return;
        Intent intent = new Intent(this, ElectronicAccountDetailActivity.class);
        intent.putExtra("accountId", detail.accountId);
        startActivity(intent);
    }

    void openArgment() {
        // The contract opens only when a URL is present, the same test that shows its row.
        if (detail != null && !TextUtils.isEmpty(detail.contractUrl)) openWebPage(detail.contractUrl);
    }

    void online() {
        openCustomerService();
    }

    void getOut() {
        if (detail == null) return;
        // A locked holding cannot be redeemed; the server says why.
        if (detail.redeemLock) {
            ToastUtils.show(this, detail.redeemLockReason);
            return;
        }
        // Passes REQUEST_REDEEM so the result can be matched in onActivityResult.
        YZTRedeemActivity.start(this, REQUEST_REDEEM, userAssetId, detail.productId);
    }

    void justLook() {
        // Simply closes this screen.
        finish();
    }

    void showExpectedRateTips() {
        if (detail != null) showMessageDialog(detail.displayRateDesc);
    }

    void showCouponTipsDialog() {
        if (detail != null) showMessageDialog(detail.couponDescription);
    }

    /**
     * Any other request code or result code, e.g. a cancelled redeem, leaves the page as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A redeem that went through changes the holding, so it is fetched again.
        if (requestCode == REQUEST_REDEEM && resultCode == 2001) {
            loadDetail();
        }
    }
}
