package com.lanvano.YqgAndroid.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.j;
import com.igexin.sdk.PushManager;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.YqgAndroid.util.SharedPrefs;
import com.lanvano.YqgAndroid.util.MoneyFormatter;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.infrastructure.DeviceInfo;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.YqgAndroid.models.BankAccount;
import com.lanvano.YqgAndroid.models.InputCheckItem;
import com.lanvano.YqgAndroid.models.InputChecker;
import com.lanvano.YqgAndroid.models.PaymentServiceType;
import com.lanvano.YqgAndroid.models.ServerType;
import com.lanvano.YqgAndroid.models.VirtualAccount;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.BankAccountResponse;
import com.lanvano.YqgAndroid.models.response.UserResponse;
import com.lanvano.YqgAndroid.models.response.VirtualAccountResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Login screen. A successful login runs a fixed chain: login, then virtual account fetch, then
 * bank account fetch, then result 2001 and finish. Any failure after login itself calls logout().
 */
public class UserLoginActivity extends YqgBaseActivity implements AdapterView.OnItemSelectedListener {
    @Bind(R.id.tbl_user_login) TitleBarLayout tblUserLogin;                         //标题栏
    @Bind(R.id.ll_login_input_wrapper) LinearLayout llLoginInputWrapper;            //“请输入手机号码、请输入密码、请输入服务器IP”容器，左右抖动用
    @Bind(R.id.ll_custom_ip) LinearLayout llCustomIp;                               //“请输入服务器IP”输入框容器，切换服务器时，确定其是否可见
    @Bind(R.id.et_phone_number) EditText etPhoneNumber;                             //请输入手机号码
    @Bind(R.id.et_password) EditText etPassword;                                    //请输入密码
    @Bind(R.id.et_custom_ip) EditText etCustomIp;                                   //请输入服务器IP
    @Bind(R.id.tv_forget_password) TextView tvForgetPassword;                       //忘记密码
    @Bind(R.id.tv_registration) TextView tvRegistration;                            //注册
    @Bind(R.id.tv_login) TextView tvLogin;                                          //登录
    @IconView @Bind(R.id.tv_icon_phone) TextView tvIconPhone;                       //图标：手机号码
    @IconView @Bind(R.id.tv_icon_password) TextView tvIconPassword;                 //图标：密码
    @IconView @Bind(R.id.tv_icon_custom_ip) TextView tvIconCustomIp;                //图标：服务器IP
    @Bind(R.id.spn_select_server) Spinner spnSelectServer;                          //选择服务器
    @Bind(R.id.cl_snackbar) CoordinatorLayout clSnackbar;                                //切换服务器提示信息
    private String urlYqgApi;                                                       //连接API服务器IP
    private String urlYqgWeb;                                                       //连接网页服务器IP
    private boolean isFirstLogin;                                                   //登录/注册标志位


    /**
     * Order matters. isFirstLogin must be read before initViews uses it, and views must be bound
     * before fillViewData and addCheckItems touch them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_login);
        getIntents();
        setMessageHandler();
        initViews();
        fillViewData();
        addCheckItems();
        setOnItemClickListener();
    }


    private boolean getIntents() {
        // Defaults to true when the extra is absent. The registration and forgot-password screens
        // are always started with false.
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


    /**
     * 设置消息处理器
     */
    private void setMessageHandler() {
        handler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The loading dialog stays up through login and virtual account success because
                // another request follows. Only the bank fetch, a failure or an unknown message
                // closes it.
                if (msg.what == RequestType.USER_LOGIN.code)                        //用户登录
                    processUserLoginResponse(msg);
                else if (msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH.code)        //虚拟账户获取
                    processVirtualAccountFetchRequest(msg);
                else if (msg.what == RequestType.BANK_ACCOUNT_FETCH.code) {         //银行卡获取
                    // The bank fetch is the last request in the chain, so the dialog is closed
                    // here whatever the outcome.
                    dismissLoadingDialog();
                    processBankAccountFetchResponse(msg);
                }
                else if (msg.what == RequestType.GETUI_INIT.code)  { }              //个推初始化

                else {
                    dismissLoadingDialog();
                    AppLogger.getInstance().info("未知消息: " + msg.toString());
                }
            }
        };
    }


    private void initViews() {
        ButterKnife.bind(this);
        ActivityHelper.setup(this);
        tblUserLogin.setTitleBarLayoutBackgroundResId(R.color.blue_level9);

        if (isFirstLogin) ToastUtils.showHint(this, "请先登录或注册");
    }


    private void fillViewData() {
        String phone = SharedPrefs.get(this, "userMobile", "");

        etPhoneNumber.setText(phone);
        // Puts the cursor after the saved number. With nothing saved the text is empty and the
        // position is 0.
        etPhoneNumber.setSelection(phone.length());
        // The password is never restored and starts empty every time.
        etPassword.setText("");

        String ip = SharedPrefs.get(this, "customIp", "");
        etCustomIp.setText(ip);
    }


    /**
     * 添加输入检查项列表
     */
    private void addCheckItems() {
        // Only phone and password are checked here. The custom server field is checked separately
        // by customIpValid().
        inputChecker = new InputChecker(
         ).addCheckItem(new InputCheckItem(etPhoneNumber, InputCheckItem.InputType.MOBILE_NUMBER)
          ).addCheckItem(new InputCheckItem(etPassword, InputCheckItem.InputType.PASSWORD_TO_LOGIN)
        );
    }


    /**
     * 设置Item选择事件处理函数
     */
    private void setOnItemClickListener() {
        spnSelectServer.setOnItemSelectedListener(this);
    }


    /**
     * 从枚举ServerType中读取并添加服务器相关信息
     */
    private void addSpinnerInfo() {
        spnSelectServer.setVisibility(View.VISIBLE);

        ArrayAdapter<ServerType> adapter;
        adapter = new ArrayAdapter<ServerType>(this, android.R.layout.simple_spinner_item, ServerType.values()) {
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(ContextCompat.getColor(UserLoginActivity.this, R.color.White));
                return v;
            }
        };

        adapter.setDropDownViewResource(R.layout.layout_dropdown_server_item);
        spnSelectServer.setAdapter(adapter);

        int serverType = SharedPrefs.get(this, "serverType", 0);
        spnSelectServer.setSelection(serverType);
    }


    /**
     * 处理登录请求时返回的响应
     * @param msg 需要解析的响应信息
     */
    final void processUserLoginResponse(Message msg) {
        // msg.obj is read only when arg1 equals 9527. A null obj on that path would throw at
        // toString().
        if (msg.arg1 == 9527) {                                                     //用户登录成功
            UserResponse response = new j().a(msg.obj.toString(), UserResponse.class);

            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                YqgApplication.userSession.refresh(response);
                YqgApplication.lastActiveTime = System.currentTimeMillis();
                // The number is read from the field when the reply arrives, not when the request
                // was sent.
                SharedPrefs.put(this, "userMobile", etPhoneNumber.getText().toString());
                SharedPrefs.put(this, "hasRegistered", true);

                // The custom address is saved only while its field is shown, which is only when
                // CUSTOM_IP is selected.
                if (llCustomIp.getVisibility() == View.VISIBLE)
                    SharedPrefs.put(this, "customIp", etCustomIp.getText().toString());

                // The dialog stays open here. The next request's handler continues the chain.
                sendRequestsAfterLogin();
                TalkingDataAppCpa.onLogin(etPhoneNumber.getText().toString());
            }

            else {
                dismissLoadingDialog();
                playShakeAnimation(llLoginInputWrapper);
                AppLogger.getInstance().warn(response.status.code + "," + response.status.detail);
                ToastUtils.showToast(this, response.status.detail);
            }
        }

        else {
            dismissLoadingDialog();
            AppLogger.getInstance().info("未知消息" + msg.toString());
        }
    }


    /**
     * 处理虚拟账号获取时返回的响应
     * @param msg 需要解析的响应信息
     */
    final void processVirtualAccountFetchRequest(Message msg) {
        if (msg.arg1 == 9527) {                                                     //获取虚拟账号成功
            VirtualAccountResponse response;
            response = new j().a(msg.obj.toString(), VirtualAccountResponse.class);

            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // Reuses the existing object if the session already has one, otherwise creates it.
                if (YqgApplication.userSession.virtualAccount != null)
                    YqgApplication.userSession.virtualAccount.refresh(response);
                else
                    YqgApplication.userSession.virtualAccount = new VirtualAccount(response);

                sendBankAccountFetchRequest();                                      //继续获取银行卡
            }

            else {
                logout();
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.showToast(this, response.status.detail);
            }
        }

        else {
            logout();
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }


    /**
     * 处理银行卡获取时返回的响应
     * @param msg 需要解析的响应信息
     */
    final void processBankAccountFetchResponse(Message msg) {
        if (msg.arg1 == 9527) {                                                     //银行卡获取成功
            BankAccountResponse response;
            response = new j().a(msg.obj.toString(), BankAccountResponse.class);

            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // Cleared before adding so a repeated fetch does not duplicate cards. An empty
                // list from the server leaves the session with no cards and still finishes with
                // 2001.
                YqgApplication.userSession.bankAccounts.clear();

                for (BankAccountResponse.BankAccount it : response.bankAccounts) {  //添加银行卡
                    Bank bank = Bank.fromCode(it.bankCode);

                    // Relies on bankConfig being present for every card, as do the limits below.
                    bank.setIsSubBranchRequired(it.bankConfig.isSubBranchRequired);

                    BankAccount bankAccount = new BankAccount(
                            it.bankAccountId, it.maskedAccountNumber, it.mobileNumber, bank
                            , PaymentServiceType.fromCharCode(it.paymentService)
                            , it.bankAccountSubBranch
                            , it.bankConfig.dailyLimit
                            , it.bankConfig.monthlyLimit
                            , it.bankConfig.singleTransactionLimit
                            , it.userMostFundAmount
                            , it.bankConfig.withdrawMinLimit
                            , it.bankConfig.withdrawMaxLimit
                            , it.bankConfig.withdrawMaxDailyTimes
                    );

                    YqgApplication.userSession.bankAccounts.add(bankAccount);
                }

                // 2001 is the same code onActivityResult accepts from the child screens and passes
                // on.
                setResult(2001);
                finish();
            }

            else {
                logout();
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.showToast(this, response.status.detail);
            }
        }

        else {
            logout();
            AppLogger.getInstance().error("未知消息：" + msg.toString());
        }
    }


    /**
     * 跳转到[手机号注册]界面
     */
    @OnClick(R.id.tv_registration) protected void jumpToRegistration() {
        // Validating the custom address first also sets the server URLs, so the next screen talks
        // to the chosen server.
        if (customIpValid()) {
            TCAgent.onEvent(this, "register_on_login", YqgApplication.userSession.talkingDataLabel());

            // When isFirstLogin is false, this screen goes back instead of opening a new
            // registration screen.
            if (isFirstLogin) {
                Intent intent = new Intent(this, UserRegisterStepOneActivity.class);
                intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
                intent.putExtra("com.lanvano.MyfAndroid.firstLoginOrRegister", false);
                startActivityForResult(intent, 1006);

                bottomInFadeOut();
            }

            else onBackPressed();
        }
    }


    /**
     * 跳转到[忘记密码]界面
     */
    @OnClick(R.id.tv_forget_password) protected void jumpToUserForgetPassword() {
        if (customIpValid()) {
            TCAgent.onEvent(this, "forgetpassword_on_login", YqgApplication.userSession.talkingDataLabel());

            Intent intent = new Intent(this, UserRegisterStepOneActivity.class);
            intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 2);
            intent.putExtra("com.lanvano.MyfAndroid.firstLoginOrRegister", false);
            startActivityForResult(intent, 1007);

            bottomInFadeOut();
        }
    }


    /**
     * 登录
     */
    @OnClick(R.id.tv_login) protected void login() {
        // Checked before the fields so the URLs are set before the request is built.
        if (!customIpValid())
            playShakeAnimation(llLoginInputWrapper);

        else if (!allFieldsAreValid())
            playShakeAnimation(llLoginInputWrapper);

        else {
            TCAgent.onEvent(this, "login_on_login", YqgApplication.userSession.talkingDataLabel());

            showLoadingDialog();
            sendUserLoginRequest();
        }
    }


    /**
     * Returns true without checking anything while the custom field is hidden. In that case the
     * URLs come from the spinner selection.
     */
    private boolean customIpValid() {
        boolean valid = true;

        if (llCustomIp.getVisibility() == View.VISIBLE)
            if (!checkCustomIpAndSetConnectServerUrl()) {
                ToastUtils.showHint(this, "输入的IP地址无效!");
                valid = false;
            }
        return valid;
    }


    private void sendRequestsAfterLogin() {
        sendVirtualAccountFetchRequest();
        sendGetuiInitRequest();
    }


    /**
     * 发送获取虚拟账户的请求
     */
    private void sendVirtualAccountFetchRequest() {
        YqgRequest request = new YqgRequest();

        RequestSender.send(this, RequestType.VIRTUAL_ACCOUNT_FETCH, request, 0);
    }


    /**
     * 发送获取银行账户的请求
     */
    private void sendBankAccountFetchRequest() {
        YqgRequest request = new YqgRequest();

        RequestSender.send(this, RequestType.BANK_ACCOUNT_FETCH, request, 0);
    }


    /**
     * 发送用户登录的请求
     */
    private void sendUserLoginRequest() {
        YqgRequest request = new YqgRequest().addParameter("mobileNumber", etPhoneNumber.getText().toString()
                  ).addParameter("deviceToken", DeviceInfo.getDeviceToken(this)
                  ).addParameter("password", etPassword.getText().toString());

        // The fetch requests pass 0 here; login and push init pass 1.
        RequestSender.send(this, RequestType.USER_LOGIN, request, 1);
    }


    /**
     * 发送个推SDK初始化请求
     */
    private void sendGetuiInitRequest() {
        YqgRequest request = new YqgRequest().addParameter("deviceToken", DeviceInfo.getDeviceToken(this)
                ).addParameter("clientId", PushManager.getInstance().getClientid(getApplicationContext()));

        RequestSender.send(this, RequestType.GETUI_INIT, request, 1);
    }


    /**
     * 根据 urlYqgApi 和 urlYqgWeb 的内容，设置应用连接服务器的 URL
     */
    private void setConnectServerUrl() {
        // A malformed URL ends the process with System.exit(0). The web URL is not reached if the
        // API URL fails.
        try { YqgApplication.apiUrl = new URL(urlYqgApi); }

        catch (MalformedURLException e) {
            AppLogger.getInstance().error("示例应用 URL 错误：" + urlYqgApi + ".");
            e.printStackTrace();
            System.exit(0);
        }

        try { YqgApplication.webUrl = new URL(urlYqgWeb); }

        catch (MalformedURLException e) {
            AppLogger.getInstance().error("示例应用 WEB URL 错误：" + urlYqgWeb + ".");
            e.printStackTrace();
            System.exit(0);
        }
    }


    private boolean checkCustomIpAndSetConnectServerUrl() {
        boolean valid = true;

        if (MoneyFormatter.isValidIp(etCustomIp.getText().toString())) {
            urlYqgApi = "http://" + etCustomIp.getText().toString() + ":9000";
            urlYqgWeb = "http://" + etCustomIp.getText().toString() + ":9000";
            setConnectServerUrl();
        }

        else if (MoneyFormatter.isValidUrl("http://" + etCustomIp.getText().toString())) {
            urlYqgApi = "http://" + etCustomIp.getText().toString();
            urlYqgWeb = "http://" + etCustomIp.getText().toString();
            setConnectServerUrl();
        }

        else {
            ToastUtils.showHint(this, "输入的 IP / DOMAIN 地址无效!");
            valid = false;
        }

        return valid;
    }


    @Override public void onBackPressed() {
        super.onBackPressed();
        fadeInBottomOut();
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 2001 from the registration or forgot-password screen closes this screen and passes
        // 2001 up. Any other result leaves it open.
        if (requestCode == 1006
         || requestCode == 1007)

            if (resultCode == 2001) {
                setResult(2001);
                finish();
            }
    }


    /**
     * 根据选择的服务器，隐藏/显示IP输入框
     * @param position 选择的选项位置
     */
    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions are compared to ServerType ordinals, so the spinner items must follow
        // ServerType.values() order.
        if (position == ServerType.TEST_SERVER.ordinal()) {
            llCustomIp.setVisibility(View.GONE);

            urlYqgApi = "https://apitest.sample.example";
            urlYqgWeb = "https://test.sample.example";
            setConnectServerUrl();
        }

        else if (position == ServerType.PROD_SERVER.ordinal()) {
            llCustomIp.setVisibility(View.GONE);

            urlYqgApi = "https://api.sample.example";
            urlYqgWeb = "https://www.sample.example";
            setConnectServerUrl();
        }

        else if (position == ServerType.FEAT_SERVER.ordinal()) {
            llCustomIp.setVisibility(View.GONE);

            urlYqgApi = "https://apifeat.sample.example";
            urlYqgWeb = "https://feat.sample.example";
            setConnectServerUrl();
        }

        else if (position == ServerType.CUSTOM_IP.ordinal()) {
            // No URLs are set here. They are built from the typed address when login or a link is
            // tapped.
            llCustomIp.setVisibility(View.VISIBLE);
        }

        // Throws if position is outside ServerType.values(). Any other position leaves the URLs
        // unchanged but still shows the snackbar.
        ToastUtils.showSnackbar(clSnackbar, ServerType.values()[position].toString());
    }


    /**
     * 未选择事件响应函数
     */
    @Override public void onNothingSelected(AdapterView<?> parent) { }


    private void playShakeAnimation(View view) {
        // Offsets in pixels over 700 ms. Amplitude shrinks 30, 25, 15, 6 and ends at 0, so the
        // view returns to its place.
        ObjectAnimator.ofFloat(view, "translationX", 0, 30, -30, 25, -25, 15, -15, 6, -6, 0).setDuration(700).start();
    }

}
