/*
 * Shows the outcome of a withdrawal from intent extras: a status, a detail message, an optional
 * phone number and an optional tip tied to a purpose. onCreate reads and checks the extras first
 * and finishes at once when the status or detail is missing. Otherwise initViews sets the icon,
 * title, detail and which help rows are visible. Back is ignored, so the activity closes only
 * through the toolbar menu item.
 */
package com.lanvano.yqg.trade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.DebugLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.YZTPaymentPurpose;
import com.lanvano.yqg.models.YZTPaymentStatus;
import com.lanvano.yqg.utilities.PhoneDialer;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

public class YZTWithdrawResultActivity extends YqgBaseActivity {
    @BindView(R.id.iv_recharge_state)
    ImageView ivRechargeState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_detail)
    TextView tvStateDetail;
    @BindView(R.id.item_organization_tel)
    YqgCommonItemView itemOrganizationTel;
    @BindView(R.id.item_online_customer)
    YqgCommonItemView itemOnlineCustomer;
    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;
    @BindView(R.id.divide_online_customer)
    View itemOnlineCustomerDivider;

    /**
     * paymentStatus stays null when the extra is missing or names no constant, and onCreate then
     * finishes.
     */
    private YZTPaymentStatus paymentStatus;
    private String paymentDetail;
    private String mobileNumber;
    private String bottomTip;
    private String purpose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yzt_withdraw_result);
        // Returns false when the status is missing or paymentDetail is empty. onCreate then returns
        // without filling the views.
        if (!readIntentExtras()) {
            finish();
            return;
        }
        initViews();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem titleItem = menu.findItem(R.id.it_title);
        // The title text is recolored on every menu preparation, so the color does not depend on
        // the inflated menu.
        titleItem.setTitle(colorize("完成",
                ContextCompat.getColor(this, R.color.yqg_text_content_color)));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);
        // Returning true shows the menu inflated from menu_title, whose it_title item is the only
        // exit.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.it_title) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The empty body ignores Back, so leaving requires the it_title menu item.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Back is swallowed here, so the navigation icon goes too; the menu item is the way out.
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(null);
    }

    private void initViews() {
        ButterKnife.bind(this);
        initToolbar();
        // This flag is true only for SUCCEED. In that case the success icon shows and the
        // online-customer row and its divider are hidden. Any other status shows the failed icon
        // and that row.
        boolean customerVisibility =
                paymentStatus == YZTPaymentStatus.SUCCEED;
        ivRechargeState.setImageResource(customerVisibility ? R.drawable.ico_trade_succeed
                : R.drawable.ico_trade_failed);
        tvState.setText(
                String.format("%s%s", "提现", paymentStatus.getDesc()));
        tvStateDetail.setText(paymentDetail);
        itemOnlineCustomer.setVisibility(customerVisibility ? View.GONE : View.VISIBLE);
        itemOnlineCustomerDivider.setVisibility(customerVisibility ? View.GONE : View.VISIBLE);
        // The phone row shows only when mobileNumber is non-empty, so clickOrganizationTel never
        // dials an empty number.
        itemOrganizationTel
                .setVisibility(TextUtils.isEmpty(mobileNumber) ? View.GONE : View.VISIBLE);
        itemOrganizationTel.setRightLabelText(mobileNumber);
        // The bottom tip is set only when purpose matches WITHDRAW_REWARD by name. An empty or
        // null purpose leaves tvBottomTip unchanged.
        if (YZTPaymentPurpose.WITHDRAW_REWARD.toString().equals(purpose)) {
            tvBottomTip.setText(bottomTip);
        }
    }

    private boolean readIntentExtras() {
        // Enum valueOf throws on null or an unknown name; either case leaves paymentStatus null.
        try {
            paymentStatus =
                    YZTPaymentStatus
                            .valueOf(getIntent().getStringExtra("paymentStatus"));
        } catch (IllegalArgumentException | NullPointerException e) {
            paymentStatus = null;
        }
        // The remaining extras are read before the checks, so they are set even when the method
        // then returns false.
        paymentDetail = getIntent().getStringExtra("paymentDetail");
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        bottomTip = getIntent().getStringExtra("bottomTip");
        purpose = getIntent().getStringExtra("purpose");
        if (paymentStatus == null) {
            DebugLogger.getInstance().log("交易状态为 null");
            return false;
        }
        if (TextUtils.isEmpty(paymentDetail)) {
            DebugLogger.getInstance().log("交易结果为 null");
            return false;
        }
        return true;
    }

    @OnClick(R.id.item_online_customer)
    public void clickOnlineCustomer() {
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "kefu_trade_result");
        openCustomerService();
    }

    @OnClick(R.id.item_organization_tel)
    public void clickOrganizationTel() {
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent
                .onEvent(this, "withdrawal_phonecustomerservice");
        PhoneDialer.dialPhone(this, mobileNumber, 1);
    }

    /**
     * Note the order of the last two parameters: purpose comes before bottomTip. Each value goes
     * into the extra with the matching key.
     */
    public static void start(YqgBaseActivity activity, String status, String detail,
            String mobileNumber, String purpose, String bottomTip) {
        Intent i = new Intent(activity, YZTWithdrawResultActivity.class);
        i.putExtra("paymentStatus", status);
        i.putExtra("paymentDetail", detail);
        i.putExtra("mobileNumber", mobileNumber);
        i.putExtra("bottomTip", bottomTip);
        i.putExtra("purpose", purpose);
        activity.startActivity(i);
    }
}
