/*
 * Wires the recharge result screen's views and click handlers in ButterKnife's binding form. The
 * constructor looks up each required view in the source view, stores it on the activity, and
 * attaches debouncing listeners that call nextStep, changeBankCard and retry. The three clickable
 * views are kept so unbind can detach them, and unbind nulls the target first, so a second call
 * throws instead of running twice.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class YZTRechargeResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private YZTRechargeResultActivity target;

  private View nextStepView;
  private View retryView;
  private View goBackView;

  public YZTRechargeResultActivity_ViewBinding(final YZTRechargeResultActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so one lookup serves both the field cast and the
    // reference kept for unbind.
    View view;
    // The required lookups fail, quoting the description string, when the layout lacks the id or
    // the view has another type.
    target.ivRechargeState = Utils.findRequiredViewAsType(source, R.id.iv_recharge_state, "field 'ivRechargeState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateDetail = Utils.findRequiredViewAsType(source, R.id.tv_state_detail, "field 'tvStateDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNext' and method 'nextStep'");
    target.btnNext = Utils.castView(view, R.id.btn_next_step, "field 'btnNext'", Button.class);
    nextStepView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, on
    // top of the activity's own fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.nextStep();
        }
    });

    target.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);

    // This button has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'changeBankCard'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.changeBankCard();
        }
    });

    // This id comes from com.lanvano.YqgAndroid.R rather than com.lanvano.yqg.R. It must stay the
    // same id the activity's @OnClick on retry() uses.
    view = Utils.findRequiredView(source, com.lanvano.YqgAndroid.R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.retry();
        }
    });
  }

  @Override
  public void unbind() {
    YZTRechargeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRechargeState = null;
    target.tvState = null;
    target.tvStateDetail = null;
    target.btnNext = null;
    target.llFailed = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    nextStepView.setOnClickListener(null);
    this.nextStepView = null;
    goBackView.setOnClickListener(null);
    this.goBackView = null;
    retryView.setOnClickListener(null);
    this.retryView = null;
  }
}
