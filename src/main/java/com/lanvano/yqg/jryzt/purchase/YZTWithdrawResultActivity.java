/*
 * Shows the outcome of a withdrawal. launch packs the status name, detail text, phone number,
 * purpose and bottom tip into intent extras, and onCreate reads them back through
 * parseIntentExtras. If the status or detail is missing, the screen finishes at once without
 * binding any views. Otherwise lockScreenIfNeeded binds the views and fills them. A success status
 * gets the success icon and hides the online customer row. Any other status gets the failure icon
 * and shows that row. Back is swallowed, so the title menu item is the only way out shown here.
 */
package com.lanvano.yqg.jryzt.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.utils.ErrorLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.jryzt.models.YZTPaymentPurpose;
import com.lanvano.yqg.jryzt.models.YZTPaymentStatus;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;
import com.umeng.analytics.MobclickAgent;

public class YZTWithdrawResultActivity extends YqgBaseActivity {
    @BindView(R.id.item_online_customer)
    YqgCommonItemView itemOnlineCustomer;
    @BindView(R.id.item_organization_tel)
    YqgCommonItemView itemOrganizationTel;
    @BindView(R.id.divide_online_customer)
    View itemOnlineCustomerDivider;
    @BindView(R.id.iv_recharge_state)
    ImageView ivRechargeState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_detail)
    TextView tvStateDetail;
    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;

    /**
     * Stays null only when the status extra is absent, and in that case onCreate finishes before
     * the field is read.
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

        // Finishing here skips lockScreenIfNeeded, so the views are never bound and never read for
        // a rejected intent.
        if (!parseIntentExtras()) {
            finish();
            return;
        }

        lockScreenIfNeeded();
    }

    private void lockScreenIfNeeded() {
        // Binding happens here rather than in onCreate. The fields below are therefore non-null
        // only after the extras have passed validation.
        ButterKnife.bind(this);
        clearNavigationIcon();
        // Only SUCCEED counts as success. Every other status takes the failure branch of each
        // ternary below.
        boolean isSuccess = (paymentStatus == YZTPaymentStatus.SUCCEED);
        ivRechargeState.setImageResource(isSuccess ? R.drawable.ico_trade_succeed : R.drawable.ico_trade_failed);
        // The header is a fixed prefix followed by the status's own description text.
        tvState.setText(String.format("提现%s", paymentStatus.getDesc()));
        tvStateDetail.setText(paymentDetail);
        // The online customer row and its divider appear only for non-success results.
        itemOnlineCustomer.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        itemOnlineCustomerDivider.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        // The phone row is hidden when the number is null or empty. Its label is still set, so a
        // hidden row simply holds an empty value.
        itemOrganizationTel.setVisibility(TextUtils.isEmpty(mobileNumber) ? View.GONE : View.VISIBLE);
        itemOrganizationTel.setRightLabelText(mobileNumber);

        // The bottom tip appears only when the purpose matches WITHDRAW_REWARD. Calling equals on
        // the constant side means a null purpose just fails to match.
        if (YZTPaymentPurpose.WITHDRAW_REWARD.toString().equals(purpose)) {
            tvBottomTip.setText(bottomTip);
        }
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

    /**
     * The empty body drops the back press, so the system back action does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick(R.id.item_online_customer)
    public void clickOnlineCustomer() {
        // Returns early when isFastClick reports a rapid tap. This check runs in addition to the
        // listener's own debounce.
        if (ToastUtils.isFastClick()) {
            return;
        }
        MobclickAgent.onEvent(this, "withdrawal_customerservice");
        openCustomerService();
    }

    @OnClick(R.id.item_organization_tel)
    public void clickOrganizationTel() {
        if (isRepeatedClick()) {
            return;
        }

        MobclickAgent.onEvent(this, "withdrawal_phonecustomerservice");
        // The row that triggers this is visible only when mobileNumber is non-empty, so a visible
        // row always has a number to dial.
        callPhone(this.mobileNumber);
    }

    private boolean parseIntentExtras() {
        String statusStr = getIntent().getStringExtra("paymentStatus");
        // Enum.valueOf throws IllegalArgumentException for a string that names no constant. Only a
        // missing extra reaches the null check below.
        paymentStatus = statusStr == null ? null : YZTPaymentStatus.valueOf(statusStr);
        paymentDetail = getIntent().getStringExtra("paymentDetail");
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        bottomTip = getIntent().getStringExtra("bottomTip");
        purpose = getIntent().getStringExtra("purpose");

        if (paymentStatus == null) {
            ErrorLogger.getInstance().log("交易状态为 null");
            return false;
        }

        // Both null and empty detail text are rejected.
        if (TextUtils.isEmpty(paymentDetail)) {
            ErrorLogger.getInstance().log("交易结果为 null");
            return false;
        }
        return true;
    }

    /**
     * paymentStatus must be a YZTPaymentStatus constant name. purpose comes before bottomTip in
     * the parameter list, but the extras are stored by key, so the order inside the method does
     * not matter.
     */
    public static void launch(YqgBaseActivity activity, String paymentStatus, String paymentDetail, String mobileNumber, String purpose, String bottomTip) {
        Intent intent = new Intent(activity, YZTWithdrawResultActivity.class);
        intent.putExtra("paymentStatus", paymentStatus);
        intent.putExtra("paymentDetail", paymentDetail);
        intent.putExtra("mobileNumber", mobileNumber);
        intent.putExtra("bottomTip", bottomTip);
        intent.putExtra("purpose", purpose);
        activity.startActivity(intent);
    }

}
