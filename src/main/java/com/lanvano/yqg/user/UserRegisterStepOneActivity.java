/*
 * Runs the first step of phone-number registration: it checks the number, requires the protocol
 * checkbox while the protocol row is visible, and asks the server to send an SMS code. The first
 * send carries no captcha (purpose 4). Depending on the failure code returned, the screen moves to
 * an image captcha in the shared GraphCaptchaPopup, which resends with purpose 3, or to a Geetest
 * check whose result arrives in onCaptchaResult and resends with purpose 5. On success it opens
 * step two with the number and any captcha key and code. Result 2001 from step two or the login
 * screen is passed up and closes this screen.
 */
package com.lanvano.yqg.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.adapters.ProtocolSheetAdapter;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.base.YqgJiyanBaseActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.MobileVerificationPurposeType;
import com.lanvano.yqg.models.ProtocolInfo;
import com.lanvano.yqg.models.request.JiyanVerifyParams;
import com.lanvano.yqg.models.response.MobileSendVerificationResponse;
import com.lanvano.yqg.models.response.ProtocolResponse;
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.widgets.GraphCaptchaPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * toolbar, toolbarTitle, apiService, appSettings, inputChecker and captchaCode are not declared
 * here and come from YqgJiyanBaseActivity.
 */
public class UserRegisterStepOneActivity extends YqgJiyanBaseActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;
    @BindView(R.id.cl_register_protocol)
    ConstraintLayout clRegisterProtocol;
    @BindView(com.lanvano.YqgAndroid.R.id.cb_register_protocol)
    CheckBox cbRegisterProtocol;
    @BindView(R.id.tv_register_protocol)
    TextView tvRegisterProtocol;

    /**
     * Shared popup instance, fetched again on every onResume, which is why each use checks it for
     * null.
     */
    private GraphCaptchaPopup captchaView;
    /**
     * Read from the intent, defaulting to true; decides whether the login link opens a new login
     * screen and whether back reports 2001.
     */
    private boolean firstLoginOrRegister;
    /**
     * Key returned by generateCaptcha; it is sent with purpose 3 and forwarded to step two, and
     * stays null if no image captcha was used.
     */
    private String captchaKey;
    /**
     * Code typed into the popup, forwarded to step two.
     */
    private String graphCaptchaCode;
    /**
     * Replaced by a new dialog each time the protocol text is tapped.
     */
    private BottomSheetDialog protocolDialog;
    /** 是否由网页发起的注册或登录 */
    private boolean registerOrLoginFromWeb;
    /** 协议 adapter */
    private ProtocolSheetAdapter protocolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind there needs the
        // inflated views.
        setContentView(R.layout.layout_user_register_step_one);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (!readIntentExtras()) return;
        // Runs before addInputChecks, which reads etPhoneNumber; that field is null
        // until the bind here.
        initViews();
        addInputChecks();
        // This loading indicator is hidden by loadProtocol on both success and failure.
        showLoading();
        loadProtocol();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches this activity's listener to the shared popup each time the screen comes back to
        // the foreground.
        initCaptchaPopup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is a singleton; its listener is set again in onResume.
        if (captchaView != null) {
            captchaView.setListener(null);
        }
    }

    private boolean readIntentExtras() {
        // Both flags fall back to defaults when the caller did not set them.
        firstLoginOrRegister = getIntent().getBooleanExtra("firstLoginOrRegister", true);
        registerOrLoginFromWeb = getIntent().getBooleanExtra("registerOrLoginFromWeb", false);
        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbar.setNavigationIcon(R.drawable.ico_toolbar_back);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey20));
        toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbarTitle.setText("");
    }

    private void initCaptchaPopup() {
        // The application context is passed rather than the activity, so the shared instance holds
        // no reference to this screen through it.
        captchaView = GraphCaptchaPopup.getInstance().init(getApplicationContext());
        captchaView.setListener(new GraphCaptchaPopup.CaptchaListener() {
            @Override
            public void onComplete(String code) {
                // Stored twice: captchaCode is what requestSmsCode sends for purpose 3,
                // graphCaptchaCode is what goes to step two.
                captchaCode = code;
                graphCaptchaCode = code;
                requestSmsCode(3, null);
            }

            @Override
            public void onImageClick() {
                // Tapping the image fetches a new key and image, which replaces captchaKey.
                requestCaptcha();
            }
        });
    }

    private void addInputChecks() {
        inputChecker.get().addCheckItem(new InputCheckItem(etPhoneNumber, InputCheckItem.InputType.MOBILE_NUMBER));
    }

    private void onSmsCodeSent() {
        if (captchaView != null) {
            // Closes and clears the popup when a captcha was used, before leaving for step two.
            captchaView.dismiss();
            captchaView.clearInput();
        }
        gotoRegisterStepTwo();
    }

    private void loadCaptchaImage(UserGenerateCaptchaResponse response) {
        // The response body is the key itself; for example key k1 gives the image URL base +
        // "/api/user/getCaptchaImage/k1".
        captchaKey = response.body;
        if (captchaView != null) {
            captchaView.loadCaptchaImage(appSettings.urlConfig.getBaseUrl() + "/api/user/getCaptchaImage/" + captchaKey);
        }
    }

    private void requestCaptcha() {
        apiService.generateCaptcha().subscribe(new ErrorStatusCallback<UserGenerateCaptchaResponse>(this) {
            @Override
            public void onSuccess(UserGenerateCaptchaResponse response) {
                loadCaptchaImage(response);
            }

            @Override
            protected void onFailure(Throwable throwable, UserGenerateCaptchaResponse response) {
                // The popup is closed before the default error handling runs, since it has no new
                // image to show.
                if (captchaView != null) captchaView.dismiss();
                super.onFailure(throwable, response);
            }
        });
    }

    /**
     * 发送短信
     *
     * @param purpose       3 表示附带图形验证码发送；4 表示直接发送；5 表示附带极验验证结果发送
     * @param captchaResult 极验验证结果，仅在 purpose 为 5 时使用
     */
    private void requestSmsCode(int purpose, CaptchaResult captchaResult) {
        HashMap<String, Object> map = new HashMap<>();
        // Purpose 3 sends the typed image code with its key; purpose 4, or purpose 5 without a
        // result, adds no captcha fields.
        if (purpose == 3) {
            map.put("captcha", captchaCode);
            map.put("captchaKey", captchaKey);
        } else if (purpose == 5 && captchaResult != null) {
            JiyanVerifyParams params = new JiyanVerifyParams(captchaResult.geetest_challenge,
                    captchaResult.geetest_validate, captchaResult.geetest_seccode, CaptchaScene
                    .YQG_REGISTER.name(), getStatusKey());
            map.put("gtCaptchaRequest", params);
        }
        // All whitespace is removed, so "138 0000 0000" is sent as "13800000000".
        map.put("mobileNumber", etPhoneNumber.getText().toString().replaceAll("\\s", ""));
        map.put("verificationPurpose", MobileVerificationPurposeType.REGISTER.charCode);

        apiService.sendMobileVerification(map).subscribe(new ErrorStatusCallback<MobileSendVerificationResponse>(this) {
            @Override
            public void onSuccess(MobileSendVerificationResponse response) {
                onSmsCodeSent();
            }

            @Override
            protected void onFailure(Throwable throwable, MobileSendVerificationResponse response) {
                // Wrong image code: the typed input is cleared, the server message is shown
                // (inside the popup while it is visible) and a fresh image is fetched, so the
                // retry goes back through onComplete with purpose 3.
                if (response.status.code == YqgResponseCode.INVALID_CAPTCHA.code) {
                    if (captchaView != null) {
                        captchaView.resetInput();
                        showMessage(response.status.detail);
                    }
                    requestCaptcha();
                    MobclickAgent.onEvent(UserRegisterStepOneActivity.this, "captcha_error");
                } else if (response.status.code == YqgResponseCode.MOBILE_ALREADY_EXIST.code
                        || response.status.code == YqgResponseCode.MOBILE_ALREADY_LOGOUT.code) {
                    // 手机号已存在或账户已注销
                    ToastUtils.showToast(UserRegisterStepOneActivity.this, response.status.detail);
                    // The number cannot be registered, so any open captcha is closed and the user
                    // stays on this screen.
                    if (captchaView != null) {
                        captchaView.dismiss();
                    }
                } else if (response.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
                    // The server wants an image captcha: fetch key and image, then show the popup
                    // centred over the button; its onComplete resends with purpose 3.
                    requestCaptcha();
                    if (captchaView != null) {
                        captchaView.showAtLocation(btnNextStep, Gravity.CENTER, 0, 0, 500L);
                    }
                } else if (response.status.code == YqgResponseCode.PHONE_FIELD_ERROR.code) {
                    // Shows the message only when the popup exists; showMessage then picks popup
                    // or toast.
                    if (captchaView != null) {
                        showMessage(response.status.detail);
                    }
                } else if (response.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
                    // 使用极验进行验证
                    startGeetest(CaptchaScene.YQG_REGISTER);
                } else {
                    // Any other code falls back to the callback's default error handling.
                    super.onFailure(throwable, response);
                }
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike, hiding the loading shown by
                // sendVerificationCode or onCaptchaResult.
                super.onFinish();
                dismissLoading();
            }
        });
    }

    public void showMessage(String errorMsg) {
        // Messages go into the popup only while it is on screen; otherwise they appear as a toast.
        if (captchaView != null && captchaView.isShowing()) {
            captchaView.showMessage(errorMsg);
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    private void gotoRegisterStepTwo() {
        Intent intent = new Intent(UserRegisterStepOneActivity.this,
                UserRegisterStepTwoActivity.class);
        // The text goes as typed, without the whitespace removal done in requestSmsCode.
        intent.putExtra("mobileNumber", etPhoneNumber.getText().toString());
        intent.putExtra("graphCaptchaKey", captchaKey);
        intent.putExtra("graphCaptchaCode", graphCaptchaCode);
        intent.putExtra("firstLoginOrRegister", firstLoginOrRegister);
        // Request code 1010 is matched in onActivityResult.
        startActivityForResult(intent, 1010);

    }

    @OnClick(R.id.btn_next_step)
    protected void sendVerificationCode() {
        MobclickAgent.onEvent(UserRegisterStepOneActivity.this, "register1_btn_getcode", getLoginState());
        // Order matters: number check first, then the protocol checkbox, then the double-click
        // guard, so only a request that would really be sent is throttled.
        if (!areInputsValid()) return;

        //如果显示了协议并且未勾选提示未勾选
        if (clRegisterProtocol.getVisibility() == View.VISIBLE && !cbRegisterProtocol.isChecked()) {
            ToastUtils.showToast(UserRegisterStepOneActivity.this, "请同意相关协议");
            return;
        }

        if (isFastDoubleClick()) {
            return;
        }

        // Hidden again in requestSmsCode's onFinish.
        showLoading();
        requestSmsCode(4, null);
    }

    @OnClick(R.id.tv_goto_login)
    protected void jumpUserLogin() {
        // As the first screen, it opens login with request code 1005 and marks that login was
        // reached from registration.
        if (firstLoginOrRegister) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("firstLoginOrRegister", false);
            intent.putExtra("fromRegisterToLogin", true);
            startActivityForResult(intent, 1005);
            applyEnterTransition();
        } else {
            // Otherwise the screen closes; onBackPressed sets no result here because the flag is
            // false.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (firstLoginOrRegister) {
            // 2001 is reported only when this screen was opened as the first login or register
            // step.
            setResult(2001);
        }
        finish();
        applyExitTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1010:
                // 2001 from step two is passed up without data and closes this screen as well.
                if (resultCode == 2001) {
                    setResult(2001);
                    finish();
                }
                break;
            case 1005:
                if (resultCode == 2001) {
                    // From login the result intent is forwarded with the 2001 code.
                    setResult(2001, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void loadProtocol() {
        apiService.getRegisterProtocols(true).subscribe(new ErrorStatusCallback<ProtocolResponse>(this) {
            @Override
            public void onSuccess(ProtocolResponse response) {
                showProtocol(response);
            }

            @Override
            protected void onFailure(Throwable throwable, ProtocolResponse response) {
                super.onFailure(throwable, response);
                // With the row hidden, sendVerificationCode no longer requires the checkbox.
                dismissLoading();
                clRegisterProtocol.setVisibility(View.GONE);
            }
        });
    }

    private void showProtocol(ProtocolResponse response) {
        dismissLoading();
        // A null response hides the row; a response with a null body shows the row but sets no tip
        // or click listener.
        clRegisterProtocol.setVisibility(response == null ? View.GONE : View.VISIBLE);
        if (response != null && response.body != null) {
            showProtocolTip(response.body.tip);
            //初始化protocol view
            tvRegisterProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read from the captured response when the text is tapped.
                    showProtocolSheet(response.body.protocols);
                }
            });
        }
    }

    /**
     * 设置协议提示文字，两个 # 之间的部分高亮显示
     *
     * @param clickContent 含 # 标记的提示文字
     */
    private void showProtocolTip(String clickContent) {
        // Null or empty tip text leaves the view unchanged.
        if (TextUtils.isEmpty(clickContent)) {
            return;
        }

        if (clickContent.contains("#")) {
            int begin = clickContent.indexOf("#");
            // Example: "Read #Terms# now" gives begin 5 and end 11; after both # are removed
            // "Terms" spans 5 to 10, which is why end - 1 is used.
            int end = clickContent.lastIndexOf("#");
            if (end > begin) {
                SpannableStringBuilder builder = new SpannableStringBuilder(clickContent
                        .replace("#", ""));
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor
                        (this, R.color.yqg_text_high_light_color));
                builder.setSpan(greenSpan, begin, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRegisterProtocol.setText(builder);
            } else {
                tvRegisterProtocol.setText(clickContent);
            }
        }
    }

    /**
     * 展示 协议list
     */
    private void showProtocolSheet(List<ProtocolInfo> list) {
        // A new dialog, view and adapter are built on every tap.
        protocolDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(UserRegisterStepOneActivity.this).inflate(R.layout
                .layout_protocol_list, null);
        bindProtocolList(sheetView, list);
        protocolDialog.setContentView(sheetView);
        // design_bottom_sheet is the Material container holding the content; making it transparent
        // lets the inflated layout's own background show.
        View bottomSheet = protocolDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        //设置底弹框折叠时的高度为屏幕一半
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(this) / 2);
        protocolDialog.setCancelable(true);
        protocolDialog.setCanceledOnTouchOutside(true);
        protocolDialog.show();
        //设置底部显示
        protocolDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight
                (this) / 2);
        protocolDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 绑定协议列表，点击条目打开协议链接
     *
     * @param sheetView 底部弹框的内容 view
     * @param protocols 协议列表
     */
    private void bindProtocolList(View sheetView, List<ProtocolInfo> protocols) {
        RecyclerView recyclerView = sheetView.findViewById(R.id.rv_bottom_sheet_list);
        TextView sheetTitle = sheetView.findViewById(R.id.sheet_title);
        sheetTitle.setText("协议列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        protocolAdapter = new ProtocolSheetAdapter(this, R.layout
                .item_invest_protocol_bottom_sheet, protocols);
        recyclerView.setAdapter(protocolAdapter);
        protocolAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items without a URL are ignored; others are handed to handleUrl.
                if (protocolAdapter.getItem(position) != null && !TextUtils.isEmpty
                        (protocolAdapter.getItem(position).url))
                    handleUrl(protocolAdapter.getItem(position).url);
            }
        });
    }

    // 极验验证完成后附带结果重新发送短信
    @Override
    public void onCaptchaResult(CaptchaResult captchaResult) {
        // Loading is shown again because requestSmsCode's onFinish hides it.
        showLoading();
        requestSmsCode(5, captchaResult);
    }
}
