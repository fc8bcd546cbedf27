/*
 * Displays the outcome of a recharge from intent extras and lets the user continue, go back or
 * retry. onCreate reads the extras first and finishes at once when the status is missing or is not
 * an enum constant name, so initViews always runs with a non-null paymentStatus. After a
 * fast-click check, each button posts a RechargeResultEvent with its own pair of flags on the
 * default EventBus and then finishes. The back key is swallowed, so those buttons are the way out.
 */
package com.lanvano.yqg.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.DebugLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.YZTPaymentStatus;
import com.lanvano.yqg.models.event.RechargeResultEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Recharge result display.
 */

public class YZTRechargeResultActivity extends YqgBaseActivity {
  @BindView(R.id.iv_recharge_state) ImageView ivRechargeState;
  @BindView(R.id.tv_state) TextView tvState;
  @BindView(R.id.tv_state_detail) TextView tvStateDetail;
  @BindView(R.id.btn_next_step) Button btnNext;
  @BindView(R.id.ll_failed) LinearLayout llFailed;

  private String paymentDetail;
  private String productId;
  /**
   * Parsed from the "paymentStatus" extra; non-null whenever initViews runs.
   */
  private YZTPaymentStatus paymentStatus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_yzt_recharge_result);

    // Must run before initViews, which dereferences paymentStatus.
    if (!readIntentExtras()) {
      finish();
      return;
    }

    initViews();
  }

  private void initViews() {
    // The view fields below stay null until this binding runs.
    ButterKnife.bind(this);
    hideNavigationIcon();

    // Only SUCCEED counts as success; every other status gets the failure icon, hides the next
    // button and shows the failure panel.
    boolean success = paymentStatus == YZTPaymentStatus.SUCCEED;

    this.ivRechargeState.setImageResource(success ? R.drawable.ico_trade_succeed
        : R.drawable.ico_trade_failed);
    this.tvState.setText(String.format("充值%s", paymentStatus.getDesc()));
    this.tvStateDetail.setText(paymentDetail);
    this.btnNext.setVisibility(success ? View.VISIBLE : View.GONE);
    this.llFailed.setVisibility(success ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onBackPressed() {
    // Back navigation is disabled on the result screen.
  }

  @OnClick(R.id.btn_next_step)
  public void nextStep() {
    // Drops a tap that follows the previous one too closely, so the event is not posted twice.
    if (ToastUtils.isFastClick()) return;

    // The flags (true, false) mark this path; the other buttons post (false, true) and (false,
    // false).
    EventBus.getDefault().post(new RechargeResultEvent(true, false));
    finish();
  }

  @OnClick(R.id.btn_go_back)
  public void changeBankCard() {
    if (ToastUtils.isFastClick()) return;
    // The product id from the extras is the event label; it is null if the caller passed none.
    MobclickAgent.onEvent(this,"onlinerecharge_fail_btn_return",productId);
    EventBus.getDefault().post(new RechargeResultEvent(false, true));
    finish();
  }

  @OnClick(com.lanvano.YqgAndroid.R.id.btn_retry)
  public void retry() {
    if (ToastUtils.isFastClick()) return;
    MobclickAgent.onEvent(this,"onlinerecharge_fail_btn_retry",productId);
    EventBus.getDefault().post(new RechargeResultEvent(false, false));
    finish();
  }

  private boolean readIntentExtras() {
    String status = getIntent().getStringExtra("paymentStatus");
    try {
      // valueOf throws on any text that is not an exact constant name, for example the wrong case;
      // that is caught and treated like a missing status.
      this.paymentStatus = status == null ? null : YZTPaymentStatus.valueOf(status);
    } catch (IllegalArgumentException e) {
      this.paymentStatus = null;
    }
    this.paymentDetail = getIntent().getStringExtra("paymentDetail");
    this.productId = getIntent().getStringExtra("productId");
    // Detail and product id may be null; only the status is required.
    if (this.paymentStatus == null) {
      DebugLogger.getInstance().log("交易状态为 null");
      return false;
    }

    return true;
  }

  /**
   * paymentStatus must be the name() of a YZTPaymentStatus constant, because readIntentExtras parses
   * it with valueOf.
   */
  public static void start(YqgBaseActivity activity, String paymentStatus, String paymentDetail,String productId) {
    Intent intent = new Intent(activity, YZTRechargeResultActivity.class);
    intent.putExtra("paymentStatus", paymentStatus);
    intent.putExtra("paymentDetail", paymentDetail);
    intent.putExtra("productId",productId);
    activity.startActivity(intent);
  }

}
