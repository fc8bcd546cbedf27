/*
 * Binds the login screen's views to fields of the target activity and wires three of them to its
 * click handlers. Each view is looked up by id in the source, cast to the field's declared type
 * and stored on the target. The forgot-password, registration and login views also get a click
 * listener that calls the matching target method. unbind clears the same fourteen fields that bind
 * sets, and it leaves the listeners on the views.
 */
package com.lanvano.YqgAndroid.activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

/**
 * The type bound T extends UserLoginActivity lets this binder write the activity's view fields
 * directly and call its click methods.
 */
public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every view bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tbl_user_login, "field 'tblUserLogin'");
    // castView casts to the type of the field being assigned, so a layout view of another type
    // makes the cast fail here at bind time.
    target.tblUserLogin = finder.castView(view, R.id.tbl_user_login, "field 'tblUserLogin'");
    view = finder.findRequiredView(source, R.id.ll_login_input_wrapper, "field 'llLoginInputWrapper'");
    target.llLoginInputWrapper = finder.castView(view, R.id.ll_login_input_wrapper, "field 'llLoginInputWrapper'");
    view = finder.findRequiredView(source, R.id.ll_custom_ip, "field 'llCustomIp'");
    target.llCustomIp = finder.castView(view, R.id.ll_custom_ip, "field 'llCustomIp'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_custom_ip, "field 'etCustomIp'");
    target.etCustomIp = finder.castView(view, R.id.et_custom_ip, "field 'etCustomIp'");
    // The description names both the field and the handler method because this view serves as
    // both.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'jumpToUserForgetPassword'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The parameter p0 is not used. The handler takes no view, and target is captured as a final
      // parameter.
      @Override public void doClick(View p0) {
        target.jumpToUserForgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_registration, "field 'tvRegistration' and method 'jumpToRegistration'");
    target.tvRegistration = finder.castView(view, R.id.tv_registration, "field 'tvRegistration'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToRegistration();
      }
    });
    // The login view is bound as a field and also triggers target.login on click.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'login'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon_phone, "field 'tvIconPhone'");
    target.tvIconPhone = finder.castView(view, R.id.tv_icon_phone, "field 'tvIconPhone'");
    view = finder.findRequiredView(source, R.id.tv_icon_password, "field 'tvIconPassword'");
    target.tvIconPassword = finder.castView(view, R.id.tv_icon_password, "field 'tvIconPassword'");
    view = finder.findRequiredView(source, R.id.tv_icon_custom_ip, "field 'tvIconCustomIp'");
    target.tvIconCustomIp = finder.castView(view, R.id.tv_icon_custom_ip, "field 'tvIconCustomIp'");
    view = finder.findRequiredView(source, R.id.spn_select_server, "field 'spnSelectServer'");
    target.spnSelectServer = finder.castView(view, R.id.spn_select_server, "field 'spnSelectServer'");
    view = finder.findRequiredView(source, R.id.cl_snackbar, "field 'clSnackbar'");
    target.clSnackbar = finder.castView(view, R.id.cl_snackbar, "field 'clSnackbar'");
  }

  /**
   * After unbind the target's view fields are null, so the target must not touch them until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.tblUserLogin = null;
    target.llLoginInputWrapper = null;
    target.llCustomIp = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.etCustomIp = null;
    target.tvForgetPassword = null;
    target.tvRegistration = null;
    target.tvLogin = null;
    target.tvIconPhone = null;
    target.tvIconPassword = null;
    target.tvIconCustomIp = null;
    target.spnSelectServer = null;
    target.clSnackbar = null;
  }
}
