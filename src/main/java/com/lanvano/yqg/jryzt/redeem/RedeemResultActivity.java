/*
 * Shows the result of a redemption. It reads a serialized RedeemResponse.BodyBean from the
 * redeemResult extra and finishes if that extra is absent. The trade status is copied from the
 * body into a field. lockScreenIfNeeded then picks which rows to show. SUCCESS shows the product,
 * amount, order number and an optional progress strip. FAILED shows the failure reason and the
 * customer service and phone rows. Any other status sets only the header text. The title menu item
 * closes the screen, and its label depends on the same status. Back presses are ignored.
 */
package com.lanvano.yqg.jryzt.redeem;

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
import com.lanvano.yqg.jryzt.models.response.RedeemResponse;
import com.lanvano.yqg.jryzt.widgets.IndicatorItemDecoration;
import com.lanvano.yqg.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;

public class RedeemResultActivity extends YqgBaseActivity {

    @BindView(R.id.iv_purchase_state)
    ImageView ivPurchaseState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_result_detail)
    TextView tvResultDetail;
    @BindView(com.lanvano.YqgAndroid.R.id.item_product_detail)
    YqgCommonItemView itemViewProductDetail;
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

    /**
     * Created only on the success path when the body carries a non-empty description list.
     */
    private TradeResultProgressAdapter progressAdapter;
    private RedeemResponse.BodyBean resultBody;

    /**
     * Cached so that onPrepareOptionsMenu can read the status after onCreate has run.
     */
    private RedeemResponse.TradeStatus tradeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_redeem_result);
        // Views are bound and the toolbar's navigation icon is removed before the extra is
        // checked. This happens even when the screen is about to finish.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(null);

        if (!loadRedeemResult()) {
            finish();
            return;
        }
        // Runs only after loadRedeemResult has confirmed the body is non-null.
        tradeStatus = resultBody.tradeStatus;

        lockScreenIfNeeded();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.it_title) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Returning without calling super drops the back press, so the menu item is the only exit
        // offered here.
        return;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.it_title);
        // FAILED gets one fixed title. Every other status gets the other title.
        if(tradeStatus == RedeemResponse.TradeStatus.FAILED){
            menuItem.setTitle("关闭");
        }else{
            menuItem.setTitle("完成");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.item_online_customer)
    public void clickOnlineCustomer() {
        if (ToastUtils.isFastClick()) {
            return;
        }
        openCustomerService();
    }

    @OnClick(R.id.item_organization_tel)
    public void clickOrganizationTel() {
        // Nothing happens when the body has no phone number.
        if (!TextUtils.isEmpty(resultBody.customerMobileNumber)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultBody.customerMobileNumber));
            // If no app can handle the dial intent, the tap does nothing. Only an exception thrown
            // while starting the activity shows the toast.
            if (callIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(this, getString(R.string.custom_service_phone_unavailable));
                }
            }
        }
    }

    private void lockScreenIfNeeded() {
        // Every status sets the header from its displayName, including those that fall to the
        // default branch.
        tvState.setText(tradeStatus.displayName);

        switch (tradeStatus) {
            case SUCCESS:
                ivPurchaseState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_trade_succeed));
                itemViewProductDetail.setVisibility(View.VISIBLE);
                // The left label is replaced only when both names are present. Otherwise it keeps
                // whatever the layout defines.
                if(!TextUtils.isEmpty(resultBody.prodComName) && !TextUtils.isEmpty(resultBody.productName)){
                    itemViewProductDetail.setLeftLabelText(resultBody.prodComName + " | " + resultBody.productName);
                }
                // The applied amount is formatted with a precision argument of 2 and followed by
                // the yuan suffix.
                itemViewProductDetail.setRightLabelText(AmountFormatter.format(resultBody.applyAmount,2) + "元");

                divideProductDetail.setVisibility(View.VISIBLE);

                itemOrderInfo.setVisibility(View.VISIBLE);
                itemOrderInfo.setRightLabelText(resultBody.channelOrderNo);

                itemViewOnlineCustomer.setVisibility(View.GONE);
                divideOnlineCustomer.setVisibility(View.GONE);
                itemViewOrganizationTel.setVisibility(View.GONE);
                tvResultDetail.setText("可在 我的-银行精选-往期服务 查看该笔资产");

                // An empty or absent step list hides the progress strip. The early return has the
                // same effect as break, because nothing follows the switch.
                if (CollectionUtils.isEmpty(resultBody.description)) {
                    rvProgress.setVisibility(View.GONE);
                    return;
                }
                progressAdapter = new TradeResultProgressAdapter(this, resultBody.description);
                // The span count equals the number of steps, so each step takes one column and all
                // of them fit in one row. For example, three steps give three columns. The empty
                // check above keeps the count at least 1, which GridLayoutManager requires.
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, resultBody.description.size());
                rvProgress.setLayoutManager(mGridLayoutManager);
                rvProgress.setAdapter(progressAdapter);
                // addItemDecoration adds a new decoration on each call. This method runs once per
                // onCreate, so only one is attached.
                rvProgress.addItemDecoration(new IndicatorItemDecoration(this));
                rvProgress.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                ivPurchaseState.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_trade_failed));
                itemViewProductDetail.setVisibility(View.GONE);
                divideProductDetail.setVisibility(View.GONE);

                itemOrderInfo.setVisibility(View.GONE);

                itemViewOnlineCustomer.setVisibility(View.VISIBLE);
                divideOnlineCustomer.setVisibility(View.VISIBLE);
                itemViewOrganizationTel.setVisibility(View.VISIBLE);
                itemViewOrganizationTel.setRightLabelText(resultBody.customerMobileNumber);
                tvResultDetail.setText(resultBody.failReason);
                rvProgress.setVisibility(View.GONE);
                break;
            // Statuses other than SUCCESS and FAILED leave every row as the layout defines it.
            default:
                break;
        }
    }

    private boolean loadRedeemResult() {
        // The extra must hold a RedeemResponse.BodyBean. Any other serializable type fails the
        // cast.
        resultBody = (RedeemResponse.BodyBean) getIntent().getSerializableExtra("redeemResult");
        if (resultBody == null)
            return false;
        return true;
    }
}
