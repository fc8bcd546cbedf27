/*
 * Shows the outcome of cancelling the electronic account. Launcher.start packs a status name and
 * an optional detail into the intent. onCreate reads them back in fetchUserInfo, which turns the
 * name into a YZTTradeStatus, and then initLifecycleWatcher fills in the icon, headline, detail
 * text and go-back button. The system back key is ignored, so the button is the way out.
 */
package com.lanvano.yqg.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.log.DebugLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.YZTTradeStatus;

import java.util.Arrays;

public final class CancelElecAccountResultActivity extends YqgBaseActivity {
  /**
   * Shared entry point: callers use launcher.start instead of building the intent themselves.
   */
  public static final Launcher launcher = new Launcher(null);

  private YZTTradeStatus tradeStatus;
  private String paymentDetail;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cancel_elec_account_result);
    // fetchUserInfo must run before initLifecycleWatcher, which reads tradeStatus and
    // paymentDetail.
    if (!fetchUserInfo()) {
      this.finish();
    }

    initLifecycleWatcher();
  }

  /**
   * The empty body swallows the back key, so only btnGoBack closes the screen.
   */
  @Override
  public void onBackPressed() {}

  private final void initLifecycleWatcher() {
    hideNavigationIcon();
    // SUCCESS and PROCESSING get their own icons; every other status falls through to the failure
    // icon.
    if (this.tradeStatus == YZTTradeStatus.SUCCESS) {
      ((ImageView)this.findViewById(R.id.ivOperationState)).setImageResource(R.drawable.ico_trade_succeed);
    } else if (this.tradeStatus == YZTTradeStatus.PROCESSING) {
      ((ImageView)this.findViewById(R.id.ivOperationState)).setImageResource(R.drawable.ico_trade_processing);
    } else {
      ((ImageView)this.findViewById(R.id.ivOperationState)).setImageResource(R.drawable.ico_trade_failed);
    }

    TextView stateView = (TextView)this.findViewById(R.id.tvState);
    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
    YZTTradeStatus status = this.tradeStatus;
    Intrinsics.checkNotNull(status);
    // The status description is inserted into a fixed headline template.
    String stateText = String.format("操作%s", Arrays.copyOf(new Object[]{status.description}, 1));
    Intrinsics.checkNotNullExpressionValue(stateText, "java.lang.String.format(format, *args)");
    stateView.setText(stateText);
    TextView stateDetailView = (TextView)this.findViewById(R.id.tvStateDetail);
    // On success the detail line is a fixed text; otherwise it shows paymentDetail, which the
    // launcher accepts as null.
    stateDetailView.setText(this.tradeStatus == YZTTradeStatus.SUCCESS ? "账户已注销" : this.paymentDetail);
    CancelElecAccountResultActivity activity = this;
    ((Button)this.findViewById(R.id.btnGoBack)).setOnClickListener(view -> {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Repeated quick taps are ignored.
      if (BaseActivity.isFastDoubleClick()) {
        return;
      }
      activity.finish();
    });
  }

  private final boolean fetchUserInfo() {
    String paymentStatus = this.getIntent().getStringExtra("paymentStatus");
    Intrinsics.checkNotNullExpressionValue(paymentStatus, "intent.getStringExtra(\n      Constants.INTENT_JRYZT_PAYMENT_STATUS)");
    // valueOf needs the exact constant name, for example "SUCCESS", and throws
    // IllegalArgumentException for any other string.
    this.tradeStatus = YZTTradeStatus.valueOf(paymentStatus);
    this.paymentDetail = this.getIntent().getStringExtra("paymentDetail");
    String message;
    if (this.tradeStatus == null) {
      message = "交易状态为 null";
      DebugLogger logger = DebugLogger.getInstance();
      logger.log(message);
      return false;
    } else {
      return true;
    }
  }

  public static final class Launcher {
    private Launcher() {
    }

    public void start(YqgBaseActivity context, String paymentStatus, String
        paymentDetail) {
      // context and paymentStatus must be non-null; paymentDetail is passed through unchecked.
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(paymentStatus, "paymentStatus");
      Intent intent = new Intent((Context) context,
          CancelElecAccountResultActivity.class);
      // These keys must match the ones fetchUserInfo reads.
      intent.putExtra("paymentStatus", paymentStatus);
      intent.putExtra("paymentDetail", paymentDetail);
      context.startActivity(intent);
    }

    public Launcher(DefaultConstructorMarker marker) {
      this();
    }
  }
}
