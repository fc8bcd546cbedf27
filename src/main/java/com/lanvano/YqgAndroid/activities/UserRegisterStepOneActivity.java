/*
 * First step of both user registration and password reset: it loads an image captcha, checks the
 * phone number and captcha text, and asks the server to send a verification code. Each resume
 * fetches a new captcha key from the server and loads the image whose URL ends in that key. A tap
 * on next sends the phone number, the typed captcha and the key; on success the same values go to
 * step two. Server replies come back as handler messages and are routed by their request code. A
 * result of 2001 from step two or from login is passed up and closes this screen.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.json.core.JsonParser;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.InputCheckItem;
import com.lanvano.YqgAndroid.models.InputChecker;
import com.lanvano.YqgAndroid.models.MobileVerificationPurposeType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.MobileSendVerificationResponse;
import com.lanvano.YqgAndroid.models.response.UserGenerateCaptchaResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

/**
 * 用户注册步骤1
 */
public class UserRegisterStepOneActivity extends YqgBaseActivity {
  @Bind(R.id.tbl_register_step_one)
  TitleBarLayout tblRegisterStepOne;

  // 刷新图片验证码的范围
  @Bind(R.id.fl_graph_captcha)
  FrameLayout flGraphCaptcha;
  @Bind(R.id.et_phone_number)
  EditText etPhoneNumber;
  @Bind(R.id.et_graph_captcha_code)
  EditText etGraphCaptchaCode;
  /**
   * Stays null until initViews binds it; onResume uses that null to tell whether setup ran.
   */
  @Bind(R.id.iv_graph_captcha)
  ImageView ivGraphCaptcha;

  // 下一步
  @Bind(R.id.tv_next_step)
  TextView tvNextStep;
  // 跳转登录
  @Bind(R.id.tv_goto_login)
  TextView tvGotoLogin;
  // 获取图片验证码中
  @Bind(R.id.tv_loading_graph_captcha)
  TextView tvLoadingGraphCaptcha;
  @IconView
  @Bind(R.id.tv_graph_captcha_refresh)
  TextView tvGraphCaptchaRefresh;
  @IconView
  @Bind(R.id.tv_icon_phone)
  TextView tvIconPhone;
  @IconView
  @Bind(R.id.tv_graph_captcha_code)
  TextView tvGraphCaptchaCode;

  // 注册or忘记密码的类型
  private int registerType;
  // 是否是第一次进入注册，如果是，就要提示没进APP请先登录
  private boolean isFirstRegister;
  // 图片验证码key
  private String graphCaptchaKey;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_user_register_step_one);

    // When the type extra is missing, the handler, view binding and input checks are all skipped,
    // and the screen shows only its layout.
    if (getIntents()) {
      setMessageHandler();
      // 初始化控件
      initViews();
      // 填充标题
      fillTitle();
      // 添加检查项
      addCheckItems();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Only 1 means registration; every other value, including one returned from login, is treated
    // as password reset.
    if (registerType == 1) {
      TCAgent.onPageStart(this, "注册1");
    } else {
      TCAgent.onPageStart(this, "忘记密码1");
    }

    // The image view is null only when onCreate stopped early. Returning from step two or login
    // therefore also brings a new captcha and key.
    if (ivGraphCaptcha != null) {
      ivGraphCaptcha.setVisibility(View.GONE);
      tvLoadingGraphCaptcha.setVisibility(View.VISIBLE);
      // 请求生成图片验证码
      sendUserGenerateCaptchaRequest();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (registerType == 1) {
      TCAgent.onPageEnd(this, "注册1");
    } else {
      TCAgent.onPageEnd(this, "忘记密码1");
    }
  }

  /**
   * 初始化Intents
   */
  private boolean getIntents() {
    // -1 marks a missing extra; isFirstRegister defaults to true when its extra is absent.
    registerType = getIntent().getIntExtra("com.lanvano.MyfAndroid.userRegisterType", -1);
    if (registerType == -1) {
      AppLogger.getInstance().logError("注册类型错误");
      return false;
    }

    isFirstRegister = getIntent().getBooleanExtra("com.lanvano.MyfAndroid.firstLoginOrRegister", true);
    return true;
  }

  /**
   * 初始化消息处理
   */
  private void setMessageHandler() {
    // Captcha replies do not dismiss the loading dialog because fetching a captcha only shows the
    // inline loading text; the send and unknown branches do.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == RequestType.MOBILE_SEND_VERIFICATION.requestCode) {
          // 发送验证码返回结果
          dismissLoadingDialog();
          processMobileSendVerificationResponse(msg);
        } else if (msg.what == RequestType.USER_GENERATE_CAPTCHA.requestCode) {
          // 生成图片验证码返回
          processUserGenerateCaptchaResponse(msg);
        } else {
          dismissLoadingDialog();
          AppLogger.getInstance().logWarning("未知消息: " + msg.toString());
        }
      }
    };
  }

  /**
   * 初始化控件
   */
  private void initViews() {
    // Binding must come first, because the title bar set up below and the input checks added later
    // in onCreate use the bound fields.
    ButterKnife.bind(this);
    ActivityHelper.setup(this);

    tblRegisterStepOne.setTitleBarLayoutBackgroundResId(R.color.blue_level9);

    // 未登录
    if (isFirstRegister) {
      ToastUtils.showLongToast(this, "请先注册或登录");
    }
  }

  /**
   * 填充标题
   */
  private void fillTitle() {
    if (registerType == 1) {
      tblRegisterStepOne.setTitles("新用户注册 (1/2)");
    } else {
      tblRegisterStepOne.setTitles("忘记密码 (1/2)");
    }
  }

  /**
   * 添加检查项
   */
  private void addCheckItems() {
    // The checker holds the two EditTexts, so it must be built after initViews has bound them.
    inputChecker = new InputChecker()
        .addCheckItem(new InputCheckItem(etPhoneNumber, InputCheckItem.InputType.MOBILE_NUMBER))
        .addCheckItem(new InputCheckItem(etGraphCaptchaCode,
            InputCheckItem.InputType.GRAPH_VERIFICATION_CODE));
  }

  /**
   * 处理发送验证码返回结果
   */
  final void processMobileSendVerificationResponse(Message msg) {
    // Only messages with arg1 9527 are parsed; any other message is just logged, and the screen
    // stays as it is.
    if (msg.arg1 == 9527) {
      MobileSendVerificationResponse response =
          new JsonParser().fromJson(msg.obj.toString(), MobileSendVerificationResponse.class);
      if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
        // 发送验证码成功，跳转到注册第二步
        jumpToRegisterStepTwo();
      } else if (response.status.code == YqgResponseCode.GRAPH_CAPTCHA_WRONG.code
          || response.status.code == YqgResponseCode.MOBILE_ALREADY_EXIST.code) {
        // 图形验证码错误或手机号已存在，刷新
        ToastUtils.showToast(this, response.status.detail);
        // 刷新重新请求
        ivGraphCaptcha.setVisibility(View.GONE);
        // After a wrong captcha or an existing number, the current key is treated as spent and a
        // new captcha is fetched, just as the refresh icon does.
        tvLoadingGraphCaptcha.setVisibility(View.VISIBLE);
        sendUserGenerateCaptchaRequest();
      } else {
        AppLogger.getInstance().logInfo(response.status.code + ","
            + response.status.detail);
        ToastUtils.showToast(this, response.status.detail);
      }
    } else {
      AppLogger.getInstance().logWarning("未知消息: " + msg.toString());
    }
  }

  /**
   * 发送用户获取图片验证码请求
   */
  private void sendUserGenerateCaptchaRequest() {
    YqgRequest request = new YqgRequest();
    // The request carries no parameters; the server returns a new key in the response body.
    RequestSender.send(this, RequestType.USER_GENERATE_CAPTCHA, request, 1);
  }

  /**
   * 发送注册-发送验证码
   */
  private void sendMobileSendVerificationRequest() {
    YqgRequest request = new YqgRequest();
    // The branches differ only in the purpose code. captchaKey is whatever the last successful
    // captcha reply stored, and it is null before the first one.
    if (registerType == 1) {
      request.addParameter("mobileNumber", etPhoneNumber.getText().toString())
          .addParameter("verificationPurpose", MobileVerificationPurposeType.REGISTER.charCode)
          .addParameter("captcha", etGraphCaptchaCode.getText().toString())
          .addParameter("captchaKey", graphCaptchaKey);
    } else {
      request.addParameter("mobileNumber", etPhoneNumber.getText().toString())
          .addParameter("verificationPurpose", MobileVerificationPurposeType.FORGET_PASSWORD.charCode)
          .addParameter("captcha", etGraphCaptchaCode.getText().toString())
          .addParameter("captchaKey", graphCaptchaKey);
    }
    RequestSender.send(this, RequestType.MOBILE_SEND_VERIFICATION, request, 1);
  }

  /**
   * 处理生成图片验证码返回
   */
  final void processUserGenerateCaptchaResponse(Message msg) {
    if (msg.arg1 == 9527) {
      UserGenerateCaptchaResponse response =
          new JsonParser().fromJson(msg.obj.toString(), UserGenerateCaptchaResponse.class);
      if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
        // The key is kept for the send request and for step two. The image URL is the API base,
        // then the captcha image path, then "/" and the key, so a key k1 ends the URL with "/k1".
        graphCaptchaKey = response.body;
        ivGraphCaptcha.setVisibility(View.VISIBLE);
        tvLoadingGraphCaptcha.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(
            YqgApplication.apiUrl.toString()
                + RequestType.USER_GET_CAPTCHA_IMAGE.urlPath
                + "/" + graphCaptchaKey,
            ivGraphCaptcha);
      } else {
        AppLogger.getInstance().logError(response.status.code + ","
            + response.status.detail);
        ToastUtils.showToast(this, response.status.detail);
      }
    } else {
      AppLogger.getInstance().logError("未知消息：" + msg.toString());
    }
  }

  /**
   * 跳转到用户注册第二步
   */
  private void jumpToRegisterStepTwo() {
    // Step two gets the same number, type, key and typed code that were sent. Request code 1010 is
    // matched in onActivityResult.
    Intent intent = new Intent(UserRegisterStepOneActivity.this, UserRegisterStepTwoActivity.class);
    intent.putExtra("com.lanvano.MyfAndroid.mobileNumber", etPhoneNumber.getText().toString());
    intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", registerType);
    intent.putExtra("com.lanvano.MyfAndroid.graphCaptchaKey", graphCaptchaKey);
    intent.putExtra("com.lanvano.MyfAndroid.graphCaptchaCode", etGraphCaptchaCode.getText().toString());
    startActivityForResult(intent, 1010);
  }


  ///////////////////////////////////////////////////////////////////////////
  // onClick
  ///////////////////////////////////////////////////////////////////////////

  /**
   * 下一步
   */
  @OnClick(R.id.tv_next_step)
  protected void sendVerificationCode() {
    // Nothing is sent, and no analytics event is logged, unless both checked fields pass; the
    // dialog stays up until the handler gets a reply.
    if (allFieldsAreValid()) {
      TCAgent.onEvent(this, "nextstep_on_register1", YqgApplication.userSession.talkingDataLabel());
      showLoadingDialog();
      sendMobileSendVerificationRequest();
    }
  }

  /**
   * 刷新图片验证码
   */
  @OnClick(R.id.tv_graph_captcha_refresh)
  protected void graphCaptchaRefresh() {
    // The image stays hidden and the loading text stays shown until a successful captcha reply
    // reverses both.
    ivGraphCaptcha.setVisibility(View.GONE);
    tvLoadingGraphCaptcha.setVisibility(View.VISIBLE);
    sendUserGenerateCaptchaRequest();
  }

  /**
   * 刷新图片验证码
   */
  @OnClick(R.id.fl_graph_captcha)
  protected void graphCaptchaRefreshGraph() {
    // Tapping the frame runs the refresh icon's handler, so both share one path.
    graphCaptchaRefresh();
  }

  /**
   * 跳转到登录
   */
  @OnClick(R.id.tv_goto_login)
  protected void jumpUserLogin() {
    // When the user came here before logging in, login opens with the first-entry flag off, under
    // request code 1005. Otherwise this screen simply closes.
    if (isFirstRegister) {
      // 未登录，跳到登录界面
      Intent intent = new Intent(this, UserLoginActivity.class);
      intent.putExtra("com.lanvano.MyfAndroid.firstLoginOrRegister", false);
      startActivityForResult(intent, 1005);
      bottomInFadeOut();
    } else {
      // 执行 activity的退出动画
      onBackPressed();
    }
  }

  @Override
  public void onBackPressed() {
    // finish runs before the exit animation call, so the animation applies to this closing screen.
    finish();
    fadeInBottomOut();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any step-two result other than 2001 keeps this screen open, and onResume then loads a new
    // captcha.
    if (requestCode == 1010) {
     if (resultCode == 2001) {
       setResultAndFinish();
     }
    } else if (requestCode == 1005) {
      // Login can return a different register type, which changes the title here and the purpose
      // code of the next send. When the extra is absent, the type becomes -1 and is handled as
      // password reset.
      if (resultCode == 2001) {
        // 设置resultCode透传并finish
        setResultAndFinish();
      } else if (data != null) {
        // 获取注册方式
        registerType = data.getIntExtra("com.lanvano.MyfAndroid.userRegisterType", -1);
        // 填充标题
        fillTitle();
      }
    }
  }

  /**
   * 设置返回值，结束activity
   */
  private void setResultAndFinish() {
    // Passing 2001 up lets the screen that opened this one react the same way this screen reacts
    // to its own children.
    setResult(2001);
    finish();
  }
}
