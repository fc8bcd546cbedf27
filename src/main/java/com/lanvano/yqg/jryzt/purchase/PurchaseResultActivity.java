/*
 * Shows the outcome of a purchase, read from a serialized result passed in the launching Intent,
 * and keeps the user on this screen until they press the toolbar title item. onCreate loads the
 * extras, copies the trade status into a field and calls updateViews once to show either the
 * success or the failure layout. That same status field later sets the title item's text in
 * onPrepareOptionsMenu and picks what happens when it is tapped. The back key and the toolbar
 * navigation icon are both disabled, so the title item is the normal way out.
 */
package com.lanvano.yqg.jryzt.purchase;

import android.content.Intent;
import android.net.Uri;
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

import com.lanvano.supertoolkit.utils.CollectionUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.jryzt.adapters.TradeResultProgressAdapter;
import com.lanvano.yqg.jryzt.models.event.PurchaseDoneEvent;
import com.lanvano.yqg.jryzt.models.response.PurchaseResponse;
import com.lanvano.yqg.jryzt.widgets.IndicatorItemDecoration;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class PurchaseResultActivity extends YqgBaseActivity {

    /**
     * Extra keys that the launching Intent must use; loadIntentData reads them back under the same
     * names.
     */
    private static final String INTENT_DATA = "purchaseResult";
    private static final String PRODUCT_ID = "productId";

    @BindView(R.id.iv_purchase_state)
    ImageView ivPurchaseState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.divide_product_detail)
    View divideProductDetail;
    @BindView(R.id.item_order_info)
    YqgCommonItemView itemOrderInfo;
    @BindView(R.id.item_online_customer)
    YqgCommonItemView itemViewOnlineCustomer;
    @BindView(R.id.divide_online_customer)
    View divideOnlineCustomer;
    @BindView(R.id.item_organization_tel)
    YqgCommonItemView itemViewOrganizationTel;
    @BindView(R.id.rv_progress)
    RecyclerView rvProgress;
    @BindView(R.id.item_product_name)
    YqgCommonItemView itemProductName;
    /**
     * Never null after onCreate returns, because onCreate finishes the activity first when the
     * extra is missing.
     */
    private PurchaseResponse.BodyBean purchaseResult;
    /**
     * Copied from purchaseResult in onCreate and may be null; a null status skips all view updates
     * and makes the menu title read "完成".
     */
    private PurchaseResponse.TradeStatus tradeStatus;
    private TradeResultProgressAdapter progressAdapter;
    /**
     * May be null if the caller sent no productId extra; it is only passed on to the analytics
     * event on failure.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_purchase_result);
        ButterKnife.bind(this);
        // Removes the up arrow so the toolbar has no back exit either; onBackPressed is also
        // blocked.
        toolbar.setNavigationIcon(null);
        // Returning right after finish stops tradeStatus and updateViews from dereferencing a null
        // purchaseResult.
        if (!loadIntentData()) {
            finish();
            return;
        }
        tradeStatus = purchaseResult.tradeStatus;
        updateViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.it_title) {
            return super.onOptionsItemSelected(item);
        } else {
            // On success the asset detail screen opens for purchaseResult.userAssetId before this
            // screen closes; a null or any other status goes straight to finish.
            if (tradeStatus == PurchaseResponse.TradeStatus.SUCCESS) {
                YZTAssetDetailActivity.start(this, purchaseResult.userAssetId, true);
                EventBus.a().d(new PurchaseDoneEvent());
            } else if (tradeStatus == PurchaseResponse.TradeStatus.FAILED) {
                // Records the finish tap under the failure event, with the possibly null productId
                // as its label.
                MobclickAgent.onEvent(this, "invest_fail_btn_finish", productId);
            }
            // The title item closes the screen for every status, so it is the exit path while back
            // is blocked.
            finish();
            return true;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemTitle = menu.findItem(R.id.it_title);
        // Runs before the menu is shown, so it depends on tradeStatus having been set in onCreate;
        // only FAILED gets "关闭", and every other value, null included, gets "完成".
        if (tradeStatus == PurchaseResponse.TradeStatus.FAILED) {
            itemTitle.setTitle("关闭");
        } else {
            itemTitle.setTitle("完成");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.item_online_customer)
    public void clickOnlineCustomer() {
        // Returns early when ToastUtils.isFastClick reports a rapid repeat tap, on top of the
        // debouncing listener set up by the binding class.
        if (ToastUtils.isFastClick()) {
            return;
        }
        openCustomerService();
    }

    @OnClick(R.id.item_organization_tel)
    public void clickOrganizationTel() {
        // An empty or null number does nothing, and so does a device with no app that handles
        // ACTION_DIAL, because resolveActivity then returns null.
        if (!TextUtils.isEmpty(purchaseResult.customerMobileNumber)) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + purchaseResult.customerMobileNumber));
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(this, getString(R.string.custom_service_phone_unavailable));
                }
            }
        }
    }

    private void updateViews() {
        // With no status the layout keeps its XML defaults, including the state text.
        if (tradeStatus == null) {
            return;
        }
        // The state text is set before the switch, so a status other than SUCCESS or FAILED gets
        // only this text and no other change.
        tvState.setText(tradeStatus.displayName);
        switch (tradeStatus) {
            case SUCCESS:
                ivPurchaseState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_trade_succeed));
                itemProductName.setVisibility(View.VISIBLE);
                // 设置产品信息
                if (!TextUtils.isEmpty(purchaseResult.prodComName) && !TextUtils.isEmpty(purchaseResult.productName)) {
                    itemProductName.setLeftLabelText(purchaseResult.prodComName + " | " + purchaseResult.productName);
                }
                // The amount is formatted to two decimals and given a yuan suffix.
                itemProductName.setRightLabelText(AmountFormatter.format(purchaseResult.applyAmount, 2) + "元");
                divideProductDetail.setVisibility(View.VISIBLE);

                // 设置订单号信息
                itemOrderInfo.setVisibility(View.VISIBLE);
                itemOrderInfo.setRightLabelText(purchaseResult.channelOrderNo);

                // 不显示线上客服，以及机构电话
                itemViewOnlineCustomer.setVisibility(View.GONE);
                divideOnlineCustomer.setVisibility(View.GONE);
                itemViewOrganizationTel.setVisibility(View.GONE);

                tvFailReason.setVisibility(View.GONE);

                if (CollectionUtils.isEmpty(purchaseResult.description)) {
                    rvProgress.setVisibility(View.GONE);
                } else {
                    rvProgress.setVisibility(View.VISIBLE);
                    // Each call adds one more item decoration, which is fine here because
                    // updateViews runs only once, from onCreate.
                    progressAdapter = new TradeResultProgressAdapter(this, purchaseResult.description);
                    // The span count equals the number of progress steps, so all steps share one
                    // row; for example, three steps make three equal columns.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, purchaseResult.description.size());
                    rvProgress.setLayoutManager(gridLayoutManager);
                    rvProgress.setAdapter(progressAdapter);
                    rvProgress.addItemDecoration(new IndicatorItemDecoration(this));
                }
                break;

            case FAILED:
                ivPurchaseState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_trade_failed));
                itemProductName.setVisibility(View.GONE);
                divideProductDetail.setVisibility(View.GONE);
                // 不显示订单号
                itemOrderInfo.setVisibility(View.GONE);
                // 设置客服信息
                itemViewOnlineCustomer.setVisibility(View.VISIBLE);
                divideOnlineCustomer.setVisibility(View.VISIBLE);
                itemViewOrganizationTel.setVisibility(View.VISIBLE);
                // The number shown here is the same one that clickOrganizationTel dials.
                itemViewOrganizationTel.setRightLabelText(purchaseResult.customerMobileNumber);

                // 设置失败原因
                tvFailReason.setText(purchaseResult.failReason);
                tvFailReason.setVisibility(View.VISIBLE);

                rvProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns false only when the result extra is missing or null; a missing productId is allowed.
     */
    private boolean loadIntentData() {
        purchaseResult = (PurchaseResponse.BodyBean) getIntent().getSerializableExtra(INTENT_DATA);
        productId = getIntent().getStringExtra(PRODUCT_ID);
        return purchaseResult != null;
    }

    /**
     * Leaving out the call to super makes the back key do nothing.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回功能
    }
}
