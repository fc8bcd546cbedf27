/*
 * Wires the register step-two activity's views into its fields and click handlers for ButterKnife.
 * bind looks up each view by id in the source and casts it to its field's type. For three of the
 * views it also installs a debouncing listener that calls a method on the activity. unbind clears
 * the same nine fields. bind has to run after the layout is set, because every lookup here is
 * required.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

public class UserRegisterStepTwoActivity$$ViewBinder<T extends UserRegisterStepTwoActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, and castView fails on a
   * view of the wrong type. The quoted description names the field, and the method where there is
   * one, in that failure message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbl_register_step_two, "field 'tblRegisterStepTwo'");
    target.tblRegisterStepTwo = finder.castView(view, R.id.tbl_register_step_two, "field 'tblRegisterStepTwo'");
    view = finder.findRequiredView(source, R.id.ll_register_agreement, "field 'llRegisterAgreement'");
    target.llRegisterAgreement = finder.castView(view, R.id.ll_register_agreement, "field 'llRegisterAgreement'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'getVerificationCode'");
    target.btnGetVerificationCode = finder.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'");
    // The listener goes on the looked-up view rather than the cast field.
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls getVerificationCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.getVerificationCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'register'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    // Same pattern as the get-code button: a fast repeat tap calls register only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement' and method 'jumpToRegisterAgreement'");
    target.tvRegisterAgreement = finder.castView(view, R.id.tv_register_agreement, "field 'tvRegisterAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.jumpToRegisterAgreement();
      }
    });
    // The two icon text views get fields only, with no click handler.
    view = finder.findRequiredView(source, R.id.tv_icon_verification_code, "field 'tvIconVerificationCode'");
    target.tvIconVerificationCode = finder.castView(view, R.id.tv_icon_verification_code, "field 'tvIconVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_icon_password, "field 'tvIconPassword'");
    target.tvIconPassword = finder.castView(view, R.id.tv_icon_password, "field 'tvIconPassword'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tblRegisterStepTwo = null;
    target.llRegisterAgreement = null;
    target.etVerificationCode = null;
    target.etPassword = null;
    target.btnGetVerificationCode = null;
    target.tvRegister = null;
    target.tvRegisterAgreement = null;
    target.tvIconVerificationCode = null;
    target.tvIconPassword = null;
  }
}
