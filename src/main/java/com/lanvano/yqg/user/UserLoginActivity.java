/*
 * Runs the login screen, from pre-filling saved input through a server login to handing a success
 * result back to its caller. onCreate reads the first-login extra, binds the views, restores the
 * saved phone number and server address, and registers input checks, in that order, because each
 * step needs the one before it. The login button checks the optional custom server address, which
 * also sets the app's server URLs, then checks the inputs, and then posts mobile, device id and
 * password. The response either starts the new-device flow or refreshes the session, saves the
 * phone number, registers the push client and finishes with result 2001. Child screens started
 * with codes 1006 to 1009 that return 2001 pass that same result up.
 */
package com.lanvano.yqg.user;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.lanvano.yqg.R;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.utilities.DeviceIdHelper;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;

import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * Login screen. A successful login refreshes the session, then result 2001 and finish; a login
 * from a new device goes on to the SMS check of NewDeviceLoginActivity first.
 */
public class UserLoginActivity extends YqgBaseActivity {
    /**
     * On a failed check or a refused login, this wrapper is shaken sideways.
     */
    @BindView(R.id.ll_login_input_wrapper) LinearLayout llLoginInputWrapper;            //“请输入手机号码、请输入密码、请输入服务器IP”容器，左右抖动用
    /**
     * Its visibility alone decides whether the custom address is checked, applied to the server
     * URLs and saved after login.
     */
    @BindView(R.id.ll_custom_ip) LinearLayout llCustomIp;                               //“请输入服务器IP”输入框容器，切换服务器时，确定其是否可见
    @BindView(R.id.et_phone_number) EditText etPhoneNumber;                             //请输入手机号码
    @BindView(R.id.et_password) EditText etPassword;                                    //请输入密码
    @BindView(R.id.et_custom_ip) EditText etCustomIp;                                   //请输入服务器IP
    @BindView(R.id.tv_forget_password) TextView tvForgetPassword;                       //忘记密码
    @BindView(R.id.tv_registration) TextView tvRegistration;                            //注册
    @BindView(R.id.btn_login) Button btnLogin;                                          //登录
    @BindView(R.id.ll_normal_login) LinearLayout llNormalLogin;
    @BindView(R.id.tb_toolbar) Toolbar tbTitleLogin;
    @BindView(R.id.ll_mock_ip) LinearLayout llMockIp;
    @BindView(R.id.et_mock_ip) EditText etMockIp;
    @BindView(R.id.iv_mock) ImageView ivMock;
    @BindView(R.id.iv_login_visibility) ImageView ivLoginVis;
    @BindView(R.id.iv_clear_pwd) ImageView ivClearPwd;
    @BindView(R.id.iv_clear_number) ImageView ivClearNumber;
    @BindView(R.id.cl_login_protocol) ConstraintLayout clLoginProtocol;
    @BindView(R.id.cb_protocol) CheckBox cbLoginProtocol;
    @BindView(R.id.tv_protocol) TextView tvLoginProtocol;
    @BindView(R.id.cl_snackbar) CoordinatorLayout clSnackbar;                                //切换服务器提示信息
    /**
     * Set only by checkCustomIpAndSetConnectServerUrl, which always gives urlYqgApi and urlYqgWeb
     * the same string.
     */
    private String urlYqgApi;                                                       //连接API服务器IP
    private String urlYqgWeb;                                                       //连接网页服务器IP
    /**
     * Defaults to true when the extra is missing. When true, a tip is shown and the registration
     * link opens the register screen; when false, the link goes back instead.
     */
    private boolean isFirstLogin;                                                   //登录/注册标志位


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_login);
        // Must run before initViews, which reads isFirstLogin.
        getIntents();
        initViews();
        fillViewData();
        // Runs after binding, because the check items hold the bound EditText fields.
        addCheckItems();
    }


    private boolean getIntents() {
        isFirstLogin = getIntent().getBooleanExtra("com.lanvano.MyfAndroid.firstLoginOrRegister", true);
        return true;
    }


    @Override protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "登录");
    }


    @Override protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "登录");
    }


    private void initViews() {
        ButterKnife.bind(this);

        if (isFirstLogin) ToastUtils.showTip(this, "请先登录或注册");
    }


    private void fillViewData() {
        // An empty default means nothing was saved yet. The field is then left empty and the
        // cursor is set to position 0.
        String phone = SharedPrefsUtils.getString(this, "userMobile", "");

        etPhoneNumber.setText(phone);
        etPhoneNumber.setSelection(phone.length());
        // The password is never restored and always starts empty.
        etPassword.setText("");

        String ip = SharedPrefsUtils.getString(this, "customIp", "");
        etCustomIp.setText(ip);
    }


    /**
     * 添加输入检查项列表
     */
    private void addCheckItems() {
        // Registers the phone field as a mobile-number check and the password field as a
        // login-password check with the inherited checker.
        inputChecker.get(
         ).addCheckItem(new InputCheckItem(etPhoneNumber, InputCheckItem.InputType.MOBILE_NUMBER)
          ).addCheckItem(new InputCheckItem(etPassword, InputCheckItem.InputType.PASSWORD_TO_LOGIN)
        );
    }


    /**
     * 处理登录请求时返回的响应
     * @param response 需要解析的响应信息
     */
    final void processUserLoginResponse(UserResponse response) {
        {
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // A login from a new device gets no session yet: the SMS check comes first.
                if (response.body != null && !TextUtils.isEmpty(response.body.userTokenKey)) {
                    // The loading indicator is closed here because this screen stays open. The
                    // new-device screen's result 2001 comes back through onActivityResult under
                    // 1008.
                    dismissLoading();
                    openNewDeviceLogin(response.body.userTokenKey);
                    return;
                }
                // Runs only when the success response carries no userTokenKey. The saved
                // userMobile pre-fills the phone field next time through fillViewData.
                userSession.refresh(response, true);
                appGlobal.lastActiveTime = System.currentTimeMillis();
                SharedPrefsUtils.putString(this, "userMobile", etPhoneNumber.getText().toString());
                SharedPrefsUtils.putBoolean(this, "hasRegistered", true);

                // Uses the same visibility test as customIpValid, so an address is saved only if
                // it was just validated.
                if (llCustomIp.getVisibility() == View.VISIBLE)
                    SharedPrefsUtils.putString(this, "customIp", etCustomIp.getText().toString());

                // The push client is registered, then result 2001 closes the screen.
                sendRequestsAfterLogin();
                // Still runs after sendRequestsAfterLogin has called finish, because finish does
                // not end this method.
                TalkingDataAppCpa.onLogin(etPhoneNumber.getText().toString());
            }

            else {
                // Any non-success status ends here: loading closed, inputs shaken, code and detail
                // logged, and the detail shown as a toast.
                dismissLoading();
                playShakeAnimation(llLoginInputWrapper);
                AppLogger.getInstance().warn(response.status.code + "," + response.status.detail);
                ToastUtils.showToast(this, response.status.detail);
            }
        }

    }


    /**
     * 跳转到[手机号注册]界面
     */
    @OnClick(R.id.tv_registration) protected void jumpToRegistration() {
        // The address check comes first because a valid address also sets the server URLs the next
        // screen will use.
        if (customIpValid()) {
            TCAgent.onEvent(this, "register_on_login", getLoginState());

            if (isFirstLogin) {
                Intent intent = new Intent(this, UserRegisterStepOneActivity.class);
                // Type 1 marks registration, where the forgot-password path sends 2. Request code
                // 1006 is one that onActivityResult passes on when 2001 comes back.
                intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
                intent.putExtra("com.lanvano.MyfAndroid.firstLoginOrRegister", false);
                startActivityForResult(intent, 1006);

                applyEnterTransition();
            }

            else onBackPressed();
        }
    }


    /**
     * 跳转到[忘记密码]界面
     */
    @OnClick(R.id.tv_forget_password) protected void jumpToUserForgetPassword() {
        if (customIpValid()) {
            TCAgent.onEvent(this, "forgetpassword_on_login", getLoginState());

            Intent intent = new Intent(this, ForgetPasswordStepOneActivity.class);
            // Request code 1007 is also handled in onActivityResult, so a finished password reset
            // closes this screen with 2001 as well.
            intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 2);
            intent.putExtra("com.lanvano.MyfAndroid.firstLoginOrRegister", false);
            startActivityForResult(intent, 1007);

            applyEnterTransition();
        }
    }


    /**
     * 登录
     */
    @OnClick(R.id.btn_login) protected void login() {
        // The address is checked and applied before the inputs. Failing either one only shakes the
        // inputs and sends nothing.
        if (!customIpValid())
            playShakeAnimation(llLoginInputWrapper);

        else if (!areInputsValid())
            playShakeAnimation(llLoginInputWrapper);

        else {
            TCAgent.onEvent(this, "login_on_login", getLoginState());

            // Every path of the response closes this indicator: new-device, success through
            // sendRequestsAfterLogin, refusal, and the other failures in onFailure.
            showLoading();
            sendUserLoginRequest();
        }
    }


    /**
     * Returns true when the custom row is hidden. Otherwise it returns the address check's result,
     * which on success also updates the server URLs.
     */
    private boolean customIpValid() {
        boolean valid = true;

        if (llCustomIp.getVisibility() == View.VISIBLE)
            if (!checkCustomIpAndSetConnectServerUrl()) {
                ToastUtils.showTip(this, "输入的IP地址无效!");
                valid = false;
            }
        return valid;
    }


    private void sendRequestsAfterLogin() {
        // The push registration is sent and not waited for, so the screen closes with 2001 right
        // away.
        sendGetuiInitRequest();
        dismissLoading();
        setResult(2001);
        finish();
    }


    /**
     * 发送用户登录的请求
     */
    private void sendUserLoginRequest() {
        HashMap<String, Object> request = new HashMap<>();
        // All whitespace is stripped, so "123 4567 8901" is sent as "12345678901".
        request.put("mobileNumber", etPhoneNumber.getText().toString().replaceAll("\\s", ""));
        request.put("deviceToken", DeviceIdHelper.getDeviceUuid(this));
        request.put("password", etPassword.getText().toString());

        apiService.login(request).subscribe(new ErrorStatusCallback<UserResponse>(this) {
            @Override public void onSuccess(UserResponse response) { processUserLoginResponse(response); }

            // A refusal from the server (error == null) is answered on this screen; others go to
            // the base handling.
            @Override protected void onFailure(Throwable error, UserResponse response) {
                // error == null with a response means the server answered with a non-success
                // status, which processUserLoginResponse reports on this screen.
                if (error == null && response != null) processUserLoginResponse(response);
                else { dismissLoading(); super.onFailure(error, response); }
            }
        });
    }


    /**
     * 发送个推SDK初始化请求
     */
    private void sendGetuiInitRequest() {
        HashMap<String, String> request = new HashMap<>();
        request.put("deviceToken", DeviceIdHelper.getDeviceUuid(this));
        request.put("clientId", PushManager.getInstance().getClientid(getApplicationContext()));

        // onSuccess ignores the response, so this registration has no effect on the screen.
        apiService.registerPushClient(request).subscribe(new ErrorStatusCallback<YqgBaseResponse>(null) {
            @Override public void onSuccess(YqgBaseResponse response) { }
        });
    }


    /**
     * 根据 urlYqgApi 和 urlYqgWeb 的内容，设置应用连接服务器的 URL
     */
    private void setConnectServerUrl() {
        // The base URL and the API URL both get urlYqgApi.
        try { appSettings.urlConfig.setBaseUrl(urlYqgApi); appSettings.urlConfig.setApiUrl(urlYqgApi); }

        catch (MalformedURLException e) {
            AppLogger.getInstance().error("示例应用 URL 错误：" + urlYqgApi + ".");
            e.printStackTrace();
            // A malformed URL ends the whole process instead of returning an error to the caller.
            System.exit(0);
        }

        try { appSettings.urlConfig.setWebHost(urlYqgWeb); }

        catch (MalformedURLException e) {
            AppLogger.getInstance().error("示例应用 WEB URL 错误：" + urlYqgWeb + ".");
            e.printStackTrace();
            System.exit(0);
        }
    }


    private boolean checkCustomIpAndSetConnectServerUrl() {
        boolean valid = true;

        if (Patterns.IP_ADDRESS.matcher(etCustomIp.getText().toString()).matches()) {
            urlYqgApi = "http://" + etCustomIp.getText().toString() + ":9000";
            urlYqgWeb = "http://" + etCustomIp.getText().toString() + ":9000";
            setConnectServerUrl();
        }

        else if (Patterns.WEB_URL.matcher("http://" + etCustomIp.getText().toString()).matches()) {
            urlYqgApi = "http://" + etCustomIp.getText().toString();
            urlYqgWeb = "http://" + etCustomIp.getText().toString();
            setConnectServerUrl();
        }

        else {
            ToastUtils.showTip(this, "输入的 IP / DOMAIN 地址无效!");
            valid = false;
        }

        return valid;
    }


    @Override public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the exit transition applies to the screen being closed.
        applyExitTransition();
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1006 is registration, 1007 forgot password, 1008 the new device check and 1009 SMS
        // login. Any other request code or result is ignored.
        if (requestCode == 1006
         || requestCode == 1007
         || requestCode == 1008
         || requestCode == 1009)

            if (resultCode == 2001) {
                // The child's success becomes this screen's result, the same 2001 a direct login
                // returns.
                setResult(2001);
                finish();
            }
    }


    /**
     * 跳转到[短信验证码登录]界面
     */
    protected void jumpToSmsLogin() {
        startActivityForResult(new Intent(this, SmsLoginStepOneActivity.class), 1009);
        applyEnterTransition();
    }


    /**
     * 跳转到[登录常见问题]界面
     */
    protected void jumpToLoginQuestion() {
        // Started without a request code, so it never returns a result that closes this screen.
        startActivity(new Intent(this, LoginCommonQuestionActivity.class));
    }


    private void openNewDeviceLogin(String userTokenKey) {
        Intent intent = new Intent(this, NewDeviceLoginActivity.class);
        // The number is passed as typed, so it is not whitespace-stripped like the login request.
        intent.putExtra("inputMobileNumber", etPhoneNumber.getText().toString());
        intent.putExtra("userTokenKey", userTokenKey);
        startActivityForResult(intent, 1008);
    }


    private void playShakeAnimation(View view) {
        // The offsets shrink from 30 to 6 pixels in alternating directions over 700 ms and end at
        // 0, so the view comes to rest where it started.
        ObjectAnimator.ofFloat(view, "translationX", 0, 30, -30, 25, -25, 15, -15, 6, -6, 0).setDuration(700).start();
    }

}
