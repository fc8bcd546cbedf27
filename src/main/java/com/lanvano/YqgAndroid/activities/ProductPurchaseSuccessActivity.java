/*
 * Shows the result of a finished investment: amount, product name, time, and links to the
 * agreement and the coupon share page. onCreate reads the product type, the product or demand
 * info, the amount and an optional event id from the launching intent. Only when the required
 * extras are present does it bind and fill the views. Every later method reads the fields that
 * getIntents sets, so getIntents must run first. onResume and onPause report paired page start/end
 * to TCAgent for three fixed-term types. The click handlers log events, then either finish or open
 * WebPageActivity with a URL built from YqgApplication.webUrl.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.models.Product;
import com.lanvano.yqg.utilities.DateUtils2;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.models.UserDemandInfo;
import com.tendcloud.tenddata.TCAgent;
import com.lanvano.yqg.trade.ProductAssetsActivity;
import com.lanvano.yqg.web.WebPageActivity;

import java.util.concurrent.TimeUnit;

/**
 * activity --> 产品购买成功页面
 * DESC : 产品购买成功页面，展示用户此笔投资信息
 * extras intent put
 *  productType ---> 购买的产品类型
 *  investProduct ---> 若为定期产品，需要传此值（用于填充数据并根据产品类型做操作）
 *  userDemandInfo ---> 若为活期产品，需要传此值（用于填充数据）
 *  investAmount ---> 投资金额（必传，为空时不展示页面内容）
 *
 */

public class ProductPurchaseSuccessActivity extends YqgBaseActivity {

    @IconView
    @Bind(R.id.tv_purchase_success_icon)
    TextView tvPurchaseSuccessIcon;
    @Bind(R.id.tv_invest_amount)
    TextView tvInvestAmount;
    @Bind(R.id.tv_invest_agreement)
    TextView tvInvestAgreement;
    @Bind(R.id.tv_complete_purchase)
    TextView tvCompletePurchase;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_get_raise_interest_coupon)
    TextView tvGetRaiseInterestCoupon;
    @Bind(R.id.tv_invest_time)
    TextView tvInvestTime;

    /**
     * DEMAND selects the current-account path, and any other value is treated as a fixed-term
     * product.
     */
    ProductType productType;  //由intent中的productType确定该页面的花样。
    /**
     * Set only when productType is not DEMAND, so it stays null for DEMAND purchases.
     */
    Product investProduct;   //若为定期产品，由intent中的investProduct 确定投资的定期产品详情
    private UserDemandInfo userDemandInfo;  //若为活期产品，由intent中的userDemandInfo 确定投资的活期产品
    private String investAmount;   //用于显示投资总额度
    /**
     * Read only for fixed-term purchases and may be null. It becomes the EventId query parameter
     * of the agreement URL.
     */
    private String investEventId;  //该投资成功后的事件Id
    /**
     * Stays null until the coupon dialog method creates it, which is why the "no" handler checks
     * it first.
     */
    Dialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_product_purchase_success);
        // On false the layout is shown but views are neither bound nor filled, so the view fields
        // stay null.
        if (getIntents()){
            initViews();
            fillViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check is needed because getIntents can return false before investProduct is
        // set. Fixed-term types other than the three listed report nothing.
        if (productType != ProductType.DEMAND && investProduct != null){
            if (ProductType.fromName(investProduct.productType) == ProductType.NEWBIE_PLAN){
                TCAgent.onPageStart(this,"新手成功");
            }else if (ProductType.fromName(investProduct.productType) == ProductType.GOLD_POT){
                TCAgent.onPageStart(this,"小金成功");
            }else if (ProductType.fromName(investProduct.productType) == ProductType.BIG_GOLD_POT){
                TCAgent.onPageStart(this,"大金成功");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page names as onResume, so each start has a matching end.
        if (productType != ProductType.DEMAND && investProduct != null){
            if (ProductType.fromName(investProduct.productType) == ProductType.NEWBIE_PLAN){
                TCAgent.onPageEnd(this,"新手成功");
            }else if (ProductType.fromName(investProduct.productType) == ProductType.GOLD_POT){
                TCAgent.onPageEnd(this,"小金成功");
            }else if (ProductType.fromName(investProduct.productType) == ProductType.BIG_GOLD_POT){
                TCAgent.onPageEnd(this,"大金成功");
            }
        }

    }

    /**
     * Returns false in three cases: DEMAND without userDemandInfo, any other type without
     * investProduct, or a missing investAmount. Every non-DEMAND type takes the fixed-term branch.
     * investEventId is optional. Extra keys use the "com.lanvano.MyfAndroid." prefix and must
     * match the sender's.
     */
    private boolean getIntents() {
        productType = ProductType.fromName(getIntent().getStringExtra("com.lanvano.MyfAndroid.productType"));
        if (productType == ProductType.DEMAND) {
            userDemandInfo = (UserDemandInfo) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.userDemandInfo");
            if (userDemandInfo == null) {
                AppLogger.getInstance().log("活期产品数据为空");
                return false;
            }
        } else {
            investProduct = (Product) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.investProduct");
            if (investProduct == null) {
                return false;
            }
            // DEMAND purchases never reach this line, so their agreement URL has no query string.
            investEventId = getIntent().getStringExtra("com.lanvano.MyfAndroid.investEventId");
        }
        investAmount = getIntent().getStringExtra("com.lanvano.MyfAndroid.investAmount");
        return !(investAmount == null);
    }

    private void initViews() {
        // Runs the generated ViewBinder, which assigns the fields and click listeners. It must
        // precede fillViews, because the fields are null until then.
        ButterKnife.bind(this);
        ActivityHelper.initIconViews(this);
    }

    private void fillViews() {
        // The amount string is shown unformatted, e.g. "1000.00" becomes "¥1000.00".
        tvInvestAmount.setText("¥" + investAmount);
        if (productType == ProductType.DEMAND) {
            tvProductName.setText("活期");
        } else {
            tvProductName.setText(investProduct.productName);
        }
        // Uses the device clock at the moment the page opens.
        tvInvestTime.setText(DateUtils2.formatDateTime(System.currentTimeMillis()));
        // The DEMAND test short-circuits first, so investProduct (null for DEMAND) is never
        // dereferenced. The agreement link is hidden only for NEWBIE_PLAN products.
        if (productType != ProductType.DEMAND && ProductType.fromName(investProduct.productType) == ProductType.NEWBIE_PLAN)
            tvInvestAgreement.setVisibility(View.GONE);
        else
            tvInvestAgreement.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_complete_purchase)
    protected void completePurchase() {
        // DEMAND purchases log no event here. finish below closes the page for every type.
        if (productType != ProductType.DEMAND){
            if (ProductType.fromName(investProduct.productType) == ProductType.NEWBIE_PLAN){
                TCAgent.onEvent(this, "nb_viewthis_on_productsuccess", YqgApplication.userSession.talkingDataLabel());
            }else if (ProductType.fromName(investProduct.productType) == ProductType.GOLD_POT){
                TCAgent.onEvent(this, "sgp_viewthis_on_productsuccess", YqgApplication.userSession.talkingDataLabel());
            }else if (ProductType.fromName(investProduct.productType) == ProductType.BIG_GOLD_POT){
                TCAgent.onEvent(this, "lgp_viewthis_on_productsuccess", YqgApplication.userSession.talkingDataLabel());
            }
        }
        finish();
    }

    @OnClick(R.id.tv_get_raise_interest_coupon)
    protected void jumpToShare() {
        TCAgent.onEvent(this, "coupon_on_productsuccesspop", YqgApplication.userSession.talkingDataLabel());
        Intent intent = new Intent(ProductPurchaseSuccessActivity.this,WebPageActivity.class);
        // Resulting URL is webUrl + invite-detail path + "?inviteCode=" + the session's invite
        // code.
        intent.putExtra("actionUrl",YqgApplication.webUrl +
                RequestType.WEBVIEW_INVITE_DETAIL.path + "?inviteCode=" +YqgApplication.userSession.inviteCode);
        startActivity(intent);
    }

    @OnClick(R.id.tv_invest_agreement)
    protected void jumpToInvestAgreement() {
        Intent intent = new Intent(ProductPurchaseSuccessActivity.this,WebPageActivity.class);
        // A null or empty event id gives the bare agreement path. Otherwise the query is appended,
        // e.g. id "42" yields path + "?EventId=42".
        intent.putExtra("actionUrl",YqgApplication.webUrl +
                RequestType.WEBVIEW_ABOUT_INVEST_AGREEMENT.path + (TextUtils.isEmpty(investEventId) ? "" : "?EventId=" + investEventId));
        startActivity(intent);
    }
    //暂未用到
    private void jumpToProductAssets() {
        //跳转产品资产
        Intent intent = new Intent(ProductPurchaseSuccessActivity.this, ProductAssetsActivity.class);
        // Dereferences investProduct, so it can work only for fixed-term purchases.
        intent.putExtra("com.lanvano.MyfAndroid.productAssetsType", investProduct.productType);
        startActivity(intent);
    }
    /**
     * 显示获取加息券弹窗
     */
    private void showGetRaiseInterestCouponDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with a null root, so the XML root's layout params are not applied. The window
        // is sized explicitly further down.
        View contentView = layoutInflater.inflate(R.layout.layout_confirm_dialog, null);
        final View background = contentView.findViewById(R.id.v_background);
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        TextView tvNo = (TextView) contentView.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) contentView.findViewById(R.id.tv_yes);

        tvTitle.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.VISIBLE);
        // The DEMAND test short-circuits before investProduct is read. DEMAND and every type other
        // than the two gold pots get the generic share text.
        if (productType == ProductType.DEMAND || (ProductType.fromName(investProduct.productType) != ProductType.GOLD_POT && ProductType.fromName(investProduct.productType) != ProductType.BIG_GOLD_POT)) {
            tvTitle.setText("分享得优惠券");
            tvContent.setText("快去分享优惠券给好友，好友领一张你也得一张。");
        } else {
            // Days until interest starts, truncated by toDays. For example, a start 2.5 days ahead
            // shows 2, and a start already passed gives 0 or a negative number.
            tvTitle.setText("计息" + TimeUnit.MILLISECONDS.toDays(investProduct.timeCalculateRateStart.longValue() - System.currentTimeMillis()) + "天后开始");
            tvContent.setText("分享得待计息券，让这" +
                    TimeUnit.MILLISECONDS.toDays(investProduct.timeCalculateRateStart.longValue() - System.currentTimeMillis()) + "天也有利息");
        }
        tvNo.setText("不要了");
        tvYes.setText("我要优惠券");
        // Fades the content in over 500 ms, starting before the dialog is shown.
        ValueAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        animator.setDuration(500);
        animator.start();

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null){
                    TCAgent.onEvent(ProductPurchaseSuccessActivity.this, "notcoupon_on_productsuccesspop", YqgApplication.userSession.talkingDataLabel());
                    confirmDialog.dismiss();
                }
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //优惠券分享
                if (productType != ProductType.DEMAND){
                    if (ProductType.fromName(investProduct.productType) == ProductType.NEWBIE_PLAN){
                        TCAgent.onEvent(ProductPurchaseSuccessActivity.this, "nb_coupon_on_productsuccess", YqgApplication.userSession.talkingDataLabel());
                    }else if (ProductType.fromName(investProduct.productType) == ProductType.GOLD_POT){
                        TCAgent.onEvent(ProductPurchaseSuccessActivity.this, "sgp_coupon_on_productsuccess", YqgApplication.userSession.talkingDataLabel());
                    }else if (ProductType.fromName(investProduct.productType) == ProductType.BIG_GOLD_POT){
                        TCAgent.onEvent(ProductPurchaseSuccessActivity.this, "lgp_coupon_on_productsuccess", YqgApplication.userSession.talkingDataLabel());
                    }
                }
                // jumpToShare logs its own generic coupon event. A fixed-term "yes" tap therefore
                // records two events: the type-specific one above plus that one.
                jumpToShare();
                confirmDialog.dismiss();
            }
        });
        // The builder adds no content. The custom view is set only after show, because AlertDialog
        // installs its own layout when first shown and would replace an earlier setContentView.
        confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.show();
        // The full-screen background is dimmed to 30% alpha, and tapping it closes the dialog,
        // acting as the outside tap.
        background.setAlpha(0.3f);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // A match-parent window lets the custom background cover the whole screen.
        confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setContentView(contentView);
    }
}
