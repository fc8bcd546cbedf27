/*
 * Shows the outcome of a purchase from a PurchaseResponse.BodyBean passed in the intent, and
 * closes at once if that extra is missing. The trade status picks which rows, icons and progress
 * steps are shown. It also sets the finish item's title and what happens when that item is tapped.
 * Back navigation and the toolbar navigation icon are both turned off, so the menu item is the
 * normal way to leave. On success, leaving opens the asset detail screen and posts an EmptyEvent
 * on the default EventBus.
 */
package com.lanvano.yqg.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.TradeResultProgressAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.event.EmptyEvent;
import com.lanvano.yqg.models.response.PurchaseResponse;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.utilities.PhoneDialer;
import com.lanvano.yqg.widgets.IndicatorItemDecoration;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class PurchaseResultActivity extends YqgBaseActivity {
    private PurchaseResponse.BodyBean purchaseBody;
    private PurchaseResponse.TradeStatus tradeStatus;
    private String productId;

    @BindView(R.id.iv_purchase_state)
    ImageView ivPurchaseState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.item_product_name)
    YqgCommonItemView itemProductName;
    @BindView(R.id.item_order_info)
    YqgCommonItemView itemOrderInfo;
    @BindView(R.id.item_online_customer)
    YqgCommonItemView itemViewOnlineCustomer;
    @BindView(R.id.item_organization_tel)
    YqgCommonItemView itemViewOrganizationTel;
    @BindView(R.id.divide_product_detail)
    View divideProductDetail;
    @BindView(R.id.divide_online_customer)
    View divideOnlineCustomer;
    @BindView(R.id.rv_progress)
    RecyclerView rvProgress;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    private TradeResultProgressAdapter progressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_purchase_result);
        ButterKnife.bind(this);
        // Removes the navigation icon, which together with onBackPressed leaves only the menu item
        // as the way out.
        toolbar.setNavigationIcon(null);
        // Must run before tradeStatus and initViews, which both read purchaseBody.
        if (!readIntentExtras()) {
            finish();
            return;
        }
        tradeStatus = purchaseBody.tradeStatus;
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);
        return true;
    }

    /**
     * Any status finishes the screen here. Only SUCCESS opens the asset detail screen and posts
     * the event, and only FAILED records the analytics event with productId.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.it_title) {
            if (tradeStatus == PurchaseResponse.TradeStatus.SUCCESS) {
                YZTAssetDetailActivity.start(this, purchaseBody.userAssetId, true);
                EventBus.getDefault().post(new EmptyEvent());
            } else if (tradeStatus == PurchaseResponse.TradeStatus.FAILED) {
                MobclickAgent.onEvent(this, "invest_fail_btn_finish", productId);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem finishItem = menu.findItem(R.id.it_title);
        // FAILED gets the close label and every other status, null included, gets the done label.
        // Both use the same text colour.
        if(tradeStatus== PurchaseResponse.TradeStatus.FAILED){
            finishItem.setTitle(colorize("关闭", ContextCompat.getColor(this, R.color.yqg_text_content_color)));
        }else{
            finishItem.setTitle(colorize("完成", ContextCompat.getColor(this, R.color.yqg_text_content_color)));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * The fast double-click guard stops repeated taps from opening customer service twice. The
     * analytics event records the login state.
     */
    @OnClick(R.id.item_online_customer)
    public void clickOnlineCustomer() {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        openCustomerService();
        MobclickAgent.onEvent(this, "kefu_trade_result", getLoginState());
    }

    @OnClick(R.id.item_organization_tel)
    public void clickOrganizationTel() {
        // This row is shown only for FAILED, and a missing number does nothing rather than dialing
        // an empty string.
        if (!TextUtils.isEmpty(purchaseBody.customerMobileNumber)) {
            PhoneDialer.dialPhone(this, purchaseBody.customerMobileNumber, 1);
        }
    }

    /**
     * A null status leaves the layout's default visibility unchanged. Statuses other than SUCCESS
     * and FAILED only set the status text.
     */
    private void initViews() {
        if (tradeStatus == null) {
            return;
        }
        tvState.setText(tradeStatus.displayName);
        switch (tradeStatus) {
            case SUCCESS:
                ivPurchaseState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_trade_succeed));
                itemProductName.setVisibility(View.VISIBLE);
                // The left label is filled only when both company and product names are present.
                // Otherwise the layout's text stays.
                if (!TextUtils.isEmpty(purchaseBody.prodComName) && !TextUtils.isEmpty(purchaseBody.productName)) {
                    itemProductName.setLeftLabelText(purchaseBody.prodComName + " | " + purchaseBody.productName);
                }
                // The amount is formatted with two decimal places and a yuan suffix appended.
                itemProductName.setRightLabelText(MoneyFormatter.formatAmount(purchaseBody.applyAmount, 2) + "元");
                divideProductDetail.setVisibility(View.VISIBLE);
                itemOrderInfo.setVisibility(View.VISIBLE);
                itemOrderInfo.setRightLabelText(purchaseBody.channelOrderNo);
                itemViewOnlineCustomer.setVisibility(View.GONE);
                divideOnlineCustomer.setVisibility(View.GONE);
                itemViewOrganizationTel.setVisibility(View.GONE);
                tvFailReason.setVisibility(View.GONE);
                if (CollectionUtils.isEmpty(purchaseBody.description)) {
                    rvProgress.setVisibility(View.GONE);
                } else {
                    rvProgress.setVisibility(View.VISIBLE);
                    progressAdapter = new TradeResultProgressAdapter(this, purchaseBody.description);
                    // The span count equals the number of progress steps, so all steps sit in one
                    // row. For example, three steps give three columns.
                    GridLayoutManager layoutManager = new GridLayoutManager(this, purchaseBody.description.size());
                    rvProgress.setLayoutManager(layoutManager);
                    rvProgress.setAdapter(progressAdapter);
                    rvProgress.addItemDecoration(new IndicatorItemDecoration(this));
                }
                break;
            case FAILED:
                ivPurchaseState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_trade_failed));
                itemProductName.setVisibility(View.GONE);
                divideProductDetail.setVisibility(View.GONE);
                itemOrderInfo.setVisibility(View.GONE);
                itemViewOnlineCustomer.setVisibility(View.VISIBLE);
                divideOnlineCustomer.setVisibility(View.VISIBLE);
                itemViewOrganizationTel.setVisibility(View.VISIBLE);
                // The phone row shows the number that clickOrganizationTel dials.
                itemViewOrganizationTel.setRightLabelText(purchaseBody.customerMobileNumber);
                tvFailReason.setText(purchaseBody.failReason);
                tvFailReason.setVisibility(View.VISIBLE);
                rvProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when the purchase result extra is missing, which makes onCreate finish the
     * screen. productId may be null and is used only for the failure analytics event.
     */
    private boolean readIntentExtras() {
        purchaseBody = (PurchaseResponse.BodyBean) getIntent().getSerializableExtra("purchaseResult");
        productId = getIntent().getStringExtra("productId");
        return purchaseBody != null;
    }

}
