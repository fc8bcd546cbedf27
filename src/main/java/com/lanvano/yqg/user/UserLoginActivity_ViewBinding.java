/*
 * Binds the login screen's views to fields of UserLoginActivity and connects five click targets to
 * its methods. The constructor looks up each view in the source view; a click on any wired view
 * goes through a DebouncingOnClickListener before the activity method is called. unbind must run
 * once, after binding. It clears every field, removes the five listeners and drops the reference
 * to the activity.
 */
package com.lanvano.yqg.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class UserLoginActivity_ViewBinding implements Unbinder
{

    /**
     * The clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewSmsLogin;
    private View viewLoginQuestion;
    private View viewForgetPassword;
    private View viewLogin;
    private View viewRegistration;
    private UserLoginActivity target;

    public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source)
    {
        this.target = target;
        // The quoted text names the field in the error that ButterKnife raises when the id is
        // missing from the layout.
        target.llLoginInputWrapper = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_login_input_wrapper, "field 'llLoginInputWrapper'", LinearLayout.class));
        target.llCustomIp = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_custom_ip, "field 'llCustomIp'", LinearLayout.class));
        target.etPhoneNumber = ((EditText) Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class));
        target.etPassword = ((EditText) Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class));
        target.etCustomIp = ((EditText) Utils.findRequiredViewAsType(source, R.id.et_custom_ip, "field 'etCustomIp'", EditText.class));
        // The view is fetched without a type first, because it is both cast into a field and given
        // a click listener.
        View view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'jumpToUserForgetPassword'");
        target.tvForgetPassword = ((TextView) Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class));
        viewForgetPassword = view;
        // ButterKnife's debouncing listener ignores repeat clicks that arrive while a click is
        // still being handled, so a quick double tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.jumpToUserForgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_registration, "field 'tvRegistration' and method 'jumpToRegistration'");
        target.tvRegistration = ((TextView) Utils.castView(view, R.id.tv_registration, "field 'tvRegistration'", TextView.class));
        viewRegistration = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View v)
            {
                target.jumpToRegistration();
            }

        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
        target.btnLogin = ((Button) Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class));
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View v)
            {
                target.login();
            }

        });
        target.clSnackbar = ((CoordinatorLayout) Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class));
        target.llNormalLogin = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_normal_login, "field 'llNormalLogin'", LinearLayout.class));
        target.tbTitleLogin = ((Toolbar) Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbTitleLogin'", Toolbar.class));
        target.llMockIp = ((LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_mock_ip, "field 'llMockIp'", LinearLayout.class));
        target.etMockIp = ((EditText) Utils.findRequiredViewAsType(source, R.id.et_mock_ip, "field 'etMockIp'", EditText.class));
        target.ivMock = ((ImageView) Utils.findRequiredViewAsType(source, R.id.iv_mock, "field 'ivMock'", ImageView.class));
        target.ivLoginVis = ((ImageView) Utils.findRequiredViewAsType(source, R.id.iv_login_visibility, "field 'ivLoginVis'", ImageView.class));
        target.ivClearPwd = ((ImageView) Utils.findRequiredViewAsType(source, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class));
        target.ivClearNumber = ((ImageView) Utils.findRequiredViewAsType(source, R.id.iv_clear_number, "field 'ivClearNumber'", ImageView.class));
        target.clLoginProtocol = ((ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_login_protocol, "field 'clLoginProtocol'", ConstraintLayout.class));
        target.cbLoginProtocol = ((CheckBox) Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbLoginProtocol'", CheckBox.class));
        target.tvLoginProtocol = ((TextView) Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvLoginProtocol'", TextView.class));
        // sms_login and login_question only get a click handler; no field of the activity points
        // at them.
        view = Utils.findRequiredView(source, R.id.sms_login, "method 'jumpToSmsLogin'");
        viewSmsLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View v)
            {
                target.jumpToSmsLogin();
            }

        });
        view = Utils.findRequiredView(source, R.id.login_question, "method 'jumpToLoginQuestion'");
        viewLoginQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View v)
            {
                target.jumpToLoginQuestion();
            }

        });
    }

    @Override
    public void unbind()
    {
        // A second call finds target null and throws, so each binding can be released once only.
        UserLoginActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // target is cleared before the fields are nulled, so the guard above trips on any
            // later call.
            this.target = null;
            target.llLoginInputWrapper = null;
            target.llCustomIp = null;
            target.etPhoneNumber = null;
            target.etPassword = null;
            target.etCustomIp = null;
            target.tvForgetPassword = null;
            target.tvRegistration = null;
            target.btnLogin = null;
            target.clSnackbar = null;
            target.llNormalLogin = null;
            target.tbTitleLogin = null;
            target.llMockIp = null;
            target.etMockIp = null;
            target.ivMock = null;
            target.ivLoginVis = null;
            target.ivClearPwd = null;
            target.ivClearNumber = null;
            target.clLoginProtocol = null;
            target.cbLoginProtocol = null;
            target.tvLoginProtocol = null;
            // Listeners are removed so that the views no longer hold handlers that point back at
            // the activity.
            viewForgetPassword.setOnClickListener(null);
            viewForgetPassword = null;
            viewRegistration.setOnClickListener(null);
            viewRegistration = null;
            viewLogin.setOnClickListener(null);
            viewLogin = null;
            viewSmsLogin.setOnClickListener(null);
            viewSmsLogin = null;
            viewLoginQuestion.setOnClickListener(null);
            viewLoginQuestion = null;
            return;
        }
    }

}
