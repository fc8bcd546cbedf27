/*
 * Binds the registration step-one screen's views into the activity's fields and wires four of them
 * to its click handlers. bind looks up each id in the source, casts it to the field's type and
 * stores it on the target, in the same order as the fields are declared. For the clickable views,
 * the listener goes on the view that was just found, so each tap calls one target method. unbind
 * only sets the eleven fields back to null.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

/**
 * The bound T may be the activity or any subclass of it, so the same binder serves both.
 */
public class UserRegisterStepOneActivity$$ViewBinder<T extends UserRegisterStepOneActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and castView fails when the
    // view has the wrong type; the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.tbl_register_step_one, "field 'tblRegisterStepOne'");
    target.tblRegisterStepOne = finder.castView(view, R.id.tbl_register_step_one, "field 'tblRegisterStepOne'");
    // The same local view is cast into the field and then gets the listener, so the field and the
    // click target are always one widget.
    view = finder.findRequiredView(source, R.id.fl_graph_captcha, "field 'flGraphCaptcha' and method 'graphCaptchaRefreshGraph'");
    target.flGraphCaptcha = finder.castView(view, R.id.fl_graph_captcha, "field 'flGraphCaptcha'");
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // quick double tap on the frame refreshes the captcha only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.graphCaptchaRefreshGraph();
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_graph_captcha_code, "field 'etGraphCaptchaCode'");
    target.etGraphCaptchaCode = finder.castView(view, R.id.et_graph_captcha_code, "field 'etGraphCaptchaCode'");
    view = finder.findRequiredView(source, R.id.iv_graph_captcha, "field 'ivGraphCaptcha'");
    target.ivGraphCaptcha = finder.castView(view, R.id.iv_graph_captcha, "field 'ivGraphCaptcha'");
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'sendVerificationCode'");
    target.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendVerificationCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_login, "field 'tvGotoLogin' and method 'jumpUserLogin'");
    target.tvGotoLogin = finder.castView(view, R.id.tv_goto_login, "field 'tvGotoLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.jumpUserLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loading_graph_captcha, "field 'tvLoadingGraphCaptcha'");
    target.tvLoadingGraphCaptcha = finder.castView(view, R.id.tv_loading_graph_captcha, "field 'tvLoadingGraphCaptcha'");
    view = finder.findRequiredView(source, R.id.tv_graph_captcha_refresh, "field 'tvGraphCaptchaRefresh' and method 'graphCaptchaRefresh'");
    target.tvGraphCaptchaRefresh = finder.castView(view, R.id.tv_graph_captcha_refresh, "field 'tvGraphCaptchaRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.graphCaptchaRefresh();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon_phone, "field 'tvIconPhone'");
    target.tvIconPhone = finder.castView(view, R.id.tv_icon_phone, "field 'tvIconPhone'");
    view = finder.findRequiredView(source, R.id.tv_graph_captcha_code, "field 'tvGraphCaptchaCode'");
    target.tvGraphCaptchaCode = finder.castView(view, R.id.tv_graph_captcha_code, "field 'tvGraphCaptchaCode'");
  }

  /**
   * Clearing the references lets the activity drop its views; the listeners set in bind stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.tblRegisterStepOne = null;
    target.flGraphCaptcha = null;
    target.etPhoneNumber = null;
    target.etGraphCaptchaCode = null;
    target.ivGraphCaptcha = null;
    target.tvNextStep = null;
    target.tvGotoLogin = null;
    target.tvLoadingGraphCaptcha = null;
    target.tvGraphCaptchaRefresh = null;
    target.tvIconPhone = null;
    target.tvGraphCaptchaCode = null;
  }
}
