/*
 * Shows the outcome of a redeem request passed in through the "redeemResult" intent extra, and
 * closes at once if that extra is missing. The trade status decides the layout: SUCCESS shows the
 * product, amount, order number and an optional progress row, and FAILED shows the failure reason
 * with customer-service and phone entries. The same status decides the title of the single menu
 * item, and that item is the way off the screen because back presses do nothing.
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
import com.lanvano.yqg.models.response.RedeemResponse;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.utilities.PhoneDialer;
import com.lanvano.yqg.widgets.IndicatorItemDecoration;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

public class RedeemResultActivity extends YqgBaseActivity {
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_result_detail)
    TextView tvResultDetail;
    @BindView(R.id.divide_product_detail)
    View divideProductDetail;

    @BindView(R.id.rv_progress)
    RecyclerView rvProgress;
    @BindView(R.id.divide_online_customer)
    View divideOnlineCustomer;
    @BindView(R.id.item_online_customer)
    YqgCommonItemView itemViewOnlineCustomer;

    @BindView(R.id.iv_purchase_state)
    ImageView ivPurchaseState;
    @BindView(R.id.item_order_info)
    YqgCommonItemView itemOrderInfo;

    /**
     * This id comes from a different R class than the other bindings, and the binding class looks
     * up the view with that same id.
     */
    @BindView(com.lanvano.YqgAndroid.R.id.item_product_detail)
    YqgCommonItemView itemViewProductDetail;
    @BindView(R.id.item_organization_tel)
    YqgCommonItemView itemViewOrganizationTel;

    /**
     * Assigned only by readIntentExtras. Once onCreate has passed its check, every handler can
     * read it without a null test.
     */
    private RedeemResponse.BodyBean redeemResult;
    private RedeemResponse.TradeStatus tradeStatus;
    private TradeResultProgressAdapter progressAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_redeem_result);
        ButterKnife.bind(this);
        // With the navigation icon removed and back disabled, the menu item handled in
        // onOptionsItemSelected is the only exit the screen offers.
        toolbar.setNavigationIcon(null);

        // readIntentExtras assigns redeemResult as a side effect. It must run before tradeStatus is
        // read, or the next line would dereference null.
        if (!readIntentExtras()) {
            finish();
            return;
        }
        // tradeStatus is read by initViews and by onPrepareOptionsMenu, so it is set
        // before either of them.
        tradeStatus = redeemResult.tradeStatus;
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing here is the normal way out, since onBackPressed ignores the back key.
        if (item.getItemId() == R.id.it_title) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem finish = menu.findItem(R.id.it_title);
        // FAILED gets the close title. Every other status gets the done title, including statuses
        // that initViews leaves unhandled.
        if (tradeStatus == RedeemResponse.TradeStatus.FAILED) {
            finish.setTitle(colorize("关闭", ContextCompat.getColor(this, R.color.yqg_text_content_color)));
        } else {
            finish.setTitle(colorize("完成", ContextCompat.getColor(this, R.color.yqg_text_content_color)));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @OnClick(R.id.item_online_customer)
    public void clickOnlineCustomer() {
        // When isFastClick reports true, the method returns early, so neither the analytics event
        // nor customer service runs for that tap.
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "kefu_trade_result", getLoginState());
        openCustomerService();
    }

    @OnClick(R.id.item_organization_tel)
    public void clickOrganizationTel() {
        // TextUtils.isEmpty is true for null and for "", so a result without a number makes the
        // tap do nothing rather than open the dialer empty.
        if (!TextUtils.isEmpty(redeemResult.customerMobileNumber)) {
            PhoneDialer.dialPhone(this, redeemResult.customerMobileNumber, 1);
        }
    }

    private void initViews() {
        // displayName is set for every status, even those the switch below ignores.
        tvState.setText(tradeStatus.displayName);
        switch (tradeStatus) {
            case SUCCESS:
                ivPurchaseState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_trade_succeed));
                itemViewProductDetail.setVisibility(View.VISIBLE);

                // The left label is written only when both names exist. For "A" and "B" it reads
                // "A | B". If either is missing, the layout's own text stays.
                if (!TextUtils.isEmpty(redeemResult.prodComName) && !TextUtils.isEmpty(redeemResult.productName)) {
                    itemViewProductDetail.setLeftLabelText(redeemResult.prodComName + " | " + redeemResult.productName);
                }
                itemViewProductDetail.setRightLabelText(MoneyFormatter.formatAmount(redeemResult.applyAmount, 2) + "元");

                divideProductDetail.setVisibility(View.VISIBLE);
                itemOrderInfo.setVisibility(View.VISIBLE);
                itemOrderInfo.setRightLabelText(redeemResult.channelOrderNo);
                itemViewOnlineCustomer.setVisibility(View.GONE);
                divideOnlineCustomer.setVisibility(View.GONE);
                itemViewOrganizationTel.setVisibility(View.GONE);
                tvResultDetail.setText("可在 我的-银行精选-往期服务 查看该笔资产");

                if (CollectionUtils.isEmpty(redeemResult.description)) {
                    rvProgress.setVisibility(View.GONE);
                } else {
                    progressAdapter = new TradeResultProgressAdapter(this, redeemResult.description);
                    // The span count equals the number of progress entries, so every step fits in
                    // one row. For example, three entries make three columns holding three items.
                    GridLayoutManager manager = new GridLayoutManager(this, redeemResult.description.size());
                    rvProgress.setLayoutManager(manager);
                    rvProgress.setAdapter(progressAdapter);
                    rvProgress.addItemDecoration(new IndicatorItemDecoration(this));
                    rvProgress.setVisibility(View.VISIBLE);
                }
                break;
            case FAILED:
                ivPurchaseState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_trade_failed));
                itemViewProductDetail.setVisibility(View.GONE);
                divideProductDetail.setVisibility(View.GONE);
                itemOrderInfo.setVisibility(View.GONE);
                itemViewOnlineCustomer.setVisibility(View.VISIBLE);
                divideOnlineCustomer.setVisibility(View.VISIBLE);
                itemViewOrganizationTel.setVisibility(View.VISIBLE);
                itemViewOrganizationTel.setRightLabelText(redeemResult.customerMobileNumber);
                tvResultDetail.setText(redeemResult.failReason);
                rvProgress.setVisibility(View.GONE);
                break;
            // Any other status keeps the inflated layout as is, with only the state text and the
            // default icon and visibility.
            default:
                break;
        }
    }

    private boolean readIntentExtras() {
        // The assignment inside the comparison fills redeemResult as it tests it. The method
        // returns false when the extra is absent or null. An extra of another Serializable type
        // fails with a ClassCastException instead.
        return (redeemResult = (RedeemResponse.BodyBean) getIntent().getSerializableExtra("redeemResult")) != null;
    }
}
