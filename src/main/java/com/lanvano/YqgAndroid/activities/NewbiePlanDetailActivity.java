/*
 * Shows one starter-plan product and lets the user invest in it or share it. onCreate reads the
 * product id from the launching intent; only when one is present does it install the handler, show
 * a loading dialog and request the product. The handler routes each reply by its request-type
 * code. A successful product reply is the only place the layout is set and the views are bound and
 * filled, so the title bar and invest button exist only after it. Share metadata is fetched on the
 * first title-bar right click and cached, while an invest click is routed by session state.
 */
package com.lanvano.YqgAndroid.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.Product;
import com.lanvano.YqgAndroid.models.SnsShareMeta;
import com.lanvano.YqgAndroid.models.SnsShareType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.ProductDetailResponse;
import com.lanvano.YqgAndroid.models.response.SnsShareMetaResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.util.MoneyFormatter;
import com.lanvano.YqgAndroid.weiboapi.WeiboShareHelper;
import com.lanvano.YqgAndroid.wxapi.WeChatShareHelper;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarRightClickListener;
import com.tendcloud.tenddata.TCAgent;

public class NewbiePlanDetailActivity extends YqgBaseActivity implements TitleBarRightClickListener {

    @Bind(R.id.tbl_newbie_plan_detail)
    TitleBarLayout tblNewbiePlanDetail;

    @Bind(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear;
    @Bind(R.id.tv_most_invest_amount)
    TextView tvMostInvestAmount;
    @Bind(R.id.tv_total_investor_summary)
    TextView tvTotalInvestorSummary;
    @Bind(R.id.tv_lock_in_period)
    TextView tvLockInPeriod;
    @Bind(R.id.tv_newbie_plan_intro)
    TextView tvNewbiePlanIntro;
    @Bind(R.id.tv_invest_immediately)
    TextView tvInvestImmediately;

    /**
     * Set only from a successful product reply. fillViews, jumpToInvest and the share dialog read
     * it, and all three are reachable only after that reply has set the layout.
     */
    Product newbiePlanProduct;
    /**
     * Stays null until a share-meta reply carries a non-null body, so rightTitleClick keeps
     * refetching until one does.
     */
    SnsShareMeta snsShareMeta;

    private String productId;
    /**
     * Read from the intent with a false default, so a launch without the extra disables the invest
     * button.
     */
    private Boolean isNewBieAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no product id came in, nothing is requested and this class never sets a content
        // layout.
        if (getIntents()) {
            setMessageHandler();
            showLoadingDialog();
            sendNewbiePlanProductRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics calls pair up across resume and
        // pause.
        TCAgent.onPageStart(this, "新手详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "新手详情");
    }

    private boolean getIntents() {
        boolean result = false;
        Intent intent = getIntent();
        // Extras are read under these exact key strings, so the launching code must use the same
        // ones.
        productId = intent.getStringExtra("com.lanvano.MyfAndroid.productId");
        isNewBieAvailable = intent.getBooleanExtra("com.lanvano.MyfAndroid.isNewBiePlanAvailable", false);
        if (productId == null) {
            AppLogger.getInstance().error("没有产品ID.");
        } else {
            result = true;
        }
        return result;
    }

    private void setMessageHandler() {
        // Assigns the handler field inherited from the base activity. Every message, known or not,
        // first dismisses the loading dialog and is then routed by its what code to the product or
        // share-meta parser.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what == RequestType.PRODUCT_DETAIL.code) {
                    processNewbiePlanProductFetchResponse(msg);
                } else if (msg.what == RequestType.SNS_SHARE_META.code) {
                    processSnsShareMetaFetchResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
    }

    private void sendNewbiePlanProductRequest() {
        // A single-parameter request keyed by the product id read in getIntents.
        YqgRequest productRequest = new YqgRequest().addParameter("productId", productId);
        RequestSender.send(this, RequestType.PRODUCT_DETAIL, productRequest, 0);
    }

    private void sendSnsShareMetaFetchRequest() {
        YqgRequest snsShareMetaRequest = new YqgRequest().addParameter("actionType",
                SnsShareType.PRODUCT.name()).addParameter("productId", productId);
        RequestSender.send(this, RequestType.SNS_SHARE_META, snsShareMetaRequest, 0);
    }

    final void processNewbiePlanProductFetchResponse(Message msg) {
        // Only a message whose arg1 is 9527 is parsed; any other value is logged as unknown and
        // the screen is left unchanged.
        if (msg.arg1 == 9527) {
            Gson parser = new Gson();
            // msg.obj is turned into text with toString and parsed as JSON by Gson into the
            // response type.
            ProductDetailResponse newbiePlanProductResponse = parser.fromJson(msg.obj.toString(), ProductDetailResponse.class);
            if (newbiePlanProductResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                //设置页面
                newbiePlanProduct = newbiePlanProductResponse.product.clone();
                // The layout is set here rather than in onCreate, so the views exist only after a
                // successful reply. initViews must follow, because binding looks the views up in
                // this layout.
                setContentView(R.layout.layout_newbie_plan_detail);
                initViews();
                fillViews();
            } else {
                AppLogger.getInstance().error(newbiePlanProductResponse.status.code + "," + newbiePlanProductResponse.status.detail);
                ToastUtils.show(this, newbiePlanProductResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    final void processSnsShareMetaFetchResponse(Message msg) {
        if (msg.arg1 == 9527) {
            Gson parser = new Gson();
            SnsShareMetaResponse snsShareMetaResponse = parser.fromJson(msg.obj.toString(), SnsShareMetaResponse.class);
            if (snsShareMetaResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                snsShareMeta = snsShareMetaResponse.body;
                // A successful reply can still carry no body; then nothing is cached and a toast
                // asks the user to retry later.
                if (snsShareMeta != null) {
                    showShareDialog();
                } else {
                    ToastUtils.show(this, "暂时不能分享，请稍后重试...");
                }
            } else {
                AppLogger.getInstance().error(snsShareMetaResponse.status.code + "," + snsShareMetaResponse.status.detail);
                ToastUtils.show(this, snsShareMetaResponse.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void fillViews() {
        // A null or empty product name falls back to a fixed title.
        if (!TextUtils.isEmpty(newbiePlanProduct.productName)) {
            tblNewbiePlanDetail.setTitles(newbiePlanProduct.productName);
        } else {
            tblNewbiePlanDetail.setTitles("新手计划");
        }
        // Registers this activity so the title bar's right click reaches rightTitleClick.
        tblNewbiePlanDetail.setRightTitleClickListener(this);
        tvReturnRatePerYear.setText(MoneyFormatter.formatRate(newbiePlanProduct.closeReturnRate) + "%");
        // The maximum amount is the unit count times the unit price, e.g. 10 units at 100 each
        // gives 1000 before formatting.
        tvMostInvestAmount.setText(MoneyFormatter.formatAmount(newbiePlanProduct.mostInvestUnit * newbiePlanProduct.unitPrice));
        tvTotalInvestorSummary.setText(newbiePlanProduct.totalInvestUser + "人");
        // The number and the unit's description text are concatenated, e.g. 30 followed directly
        // by the description.
        tvLockInPeriod.setText(newbiePlanProduct.lockInPeriodAfterInvest + newbiePlanProduct.lockInPeriodUnit.description);
        tvNewbiePlanIntro.setText(newbiePlanProduct.description);
        // This runs after binding, and the order matters: setting an OnClickListener makes a view
        // clickable, so disabling the button before bind would be undone.
        if (!isNewBieAvailable) {
            tvInvestImmediately.setClickable(false);
            tvInvestImmediately.setText("已投资");
            tvInvestImmediately.setBackgroundResource(R.drawable.shape_round_rectangle_solid_medium_gray);
        }
    }

    @OnClick(R.id.tv_invest_immediately)
    protected void jumpToInvest() {
        // Checks run in order (logged in, identity verified, bank card bound), and the first one
        // that fails decides the redirect. Only a user passing all three reaches the invest
        // screen.
        if (YqgApplication.userSession.isUserLoggedIn()) {
            if (!YqgApplication.userSession.isUserVerified()) {
                jumpToVerifyIdentity();
            } else if (!YqgApplication.userSession.hasBoundBankCard()) {
                jumpToBindCard();
            } else {
                //TalkingData投资
                TCAgent.onEvent(this, "buy_on_newbiedetail", YqgApplication.userSession.talkingDataLabel());
                Intent intent = new Intent(this, InvestV2Activity.class);
                intent.putExtra("com.lanvano.MyfAndroid.productId", newbiePlanProduct.productId);
                // Started for a result under request code 1009, passing the fetched product's id
                // rather than the id read from the intent.
                startActivityForResult(intent, 1009);
            }
        } else {
            jumpToRegister();
        }
    }

    private void jumpToVerifyIdentity() {
        Intent intent = new Intent(this, VerifyIdentityActivity.class);
        // The verify and bind-card screens both receive the same true flag under this key.
        intent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(intent);
    }

    private void jumpToBindCard() {
        Intent intent = new Intent(this, BindCardActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.verifyIdentityProcess", true);
        startActivity(intent);
    }

    private void jumpToRegister() {
        Intent intent = new Intent(this, UserRegisterStepOneActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
        startActivity(intent);
        bottomInFadeOut();
    }

    @Override
    public void rightTitleClick() {
        // The first click, or any click after a reply without a body, shows the loading dialog and
        // fetches share metadata; its handler opens the dialog on success. Later clicks reuse the
        // cached value.
        if (snsShareMeta == null) {
            showLoadingDialog();
            sendSnsShareMetaFetchRequest();
        } else {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // Each call inflates a fresh channel layout and builds a new dialog. The listeners read
        // snsShareMeta and the product at click time.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_channel, null, false);
        LinearLayout llShareWechat = (LinearLayout) contentView.findViewById(R.id.ll_share_wechat);
        LinearLayout llShareMoment = (LinearLayout) contentView.findViewById(R.id.ll_share_moment);
        LinearLayout llShareWeibo = (LinearLayout) contentView.findViewById(R.id.ll_share_weibo);
        // The moment and WeChat entries call the same helper and differ only in the final boolean.
        llShareMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShareHelper.share(NewbiePlanDetailActivity.this, snsShareMeta, newbiePlanProduct.productId, "", true);
            }
        });
        llShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShareHelper.share(NewbiePlanDetailActivity.this, snsShareMeta, newbiePlanProduct.productId, "", false);
            }
        });
        llShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboShareHelper.share(NewbiePlanDetailActivity.this, snsShareMeta);
            }
        });
        Dialog alertDialog = new AlertDialog.Builder(this).create();
        // Content is set after show because AlertDialog installs its own layout when first shown,
        // which would replace content set earlier. The window width is stretched to match its
        // parent only once the window exists.
        alertDialog.show();
        alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setContentView(contentView);
    }

}
