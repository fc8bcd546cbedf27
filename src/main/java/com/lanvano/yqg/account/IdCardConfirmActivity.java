/*
 * Shows the ID card data recognized on an earlier screen so the user can check or edit it,
 * validates it, uploads both card photos, then posts the card details to the server. confirmUpload
 * validates the input, then openInvestPage() requests an upload token; onUploadTokenReceived
 * builds idInfo and calls openInvestPage(token), which starts both uploads and a one-second timer.
 * The timer polls uploadedCount, which the upload callbacks also update, and then either posts the
 * details through showScreenshotSnackbar and finishes with result 2001, or gives up after about a
 * minute. The changeIdCard extra chooses between editing only the name through a toggle and
 * editing name, validity, address and issuer directly.
 */
package com.lanvano.yqg.account;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.DebugLogger;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.text.StringTailUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.FaceIdCard;
import com.lanvano.yqg.models.request.IdInfo;
import com.lanvano.yqg.models.response.GetQiniuUploadTokenResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.DataCleaner;
import com.lanvano.yqg.utilities.TextAssetUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class IdCardConfirmActivity extends YqgBaseActivity {

  @BindView(R.id.et_id_name)
  EditText etIdName;
  @BindView(R.id.tb_modify_name)
  ToggleButton tbModifyName;
  @BindView(R.id.tv_id_number)
  TextView tvIdNumber;
  @BindView(R.id.et_id_expired_date)
  EditText etIdExpiredDate;

  @BindView(R.id.ll_address)
  LinearLayout llAddress;
  @BindView(R.id.ll_issue)
  LinearLayout llIssue;
  @BindView(R.id.et_address)
  EditText etAddress;
  @BindView(R.id.et_issuer)
  EditText etIssuer;
  @BindView(R.id.view_address)
  View vAddress;
  @BindView(R.id.view_issue)
  View vIssue;

  private String prodComCode;
  private FaceIdCard faceIdCard;
  /**
   * When true, the fields are editable from the start and address and issuer are required; when
   * false, the name can only be edited through tbModifyName.
   */
  private boolean changeIdCard;

  /**
   * Built by handleUnauthorized from faceIdCard after the token arrives; openInvestPage(token)
   * fills in its image keys, and it is serialized as the posted card info.
   */
  private IdInfo idInfo;

  /**
   * 七牛的上传token
   */
  private String uploadToken;

  // 待上传照片的结果
  private List<String> uploadResults = new ArrayList<>();

  // 状态锁，如果上传正在进行中那么不会启动新的上传
  private boolean uploading = false;

  // 已上传的照片数字
  private int uploadedCount = 0;

  /**
   * Grows by 1000 on each timer tick; reaching 60000 ends the upload attempt.
   */
  private long elapsedMillis = 0;

  /**
   * isCancelled 供七牛上传过程使用
   */
  private volatile boolean cancelled = false;

  /**
   * Kept so onDestroy can stop the polling timer if the activity closes during an upload.
   */
  private Timer uploadTimer;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_idcard_confirm);
    setFinishOnTouchOutside(false);
    setTitle("");//清除title
    // Without the recognized card and product code, this returns before the views are bound or
    // filled, because the steps below dereference both.
    if (!initLifecycleWatcher()) return; //获取参数
    fetchUserInfo(); //初始化控件
    goToRelogin(); //填充数据
  }

  /**
   * 获取栈参数数据
   */
  private boolean initLifecycleWatcher() {
    faceIdCard = (FaceIdCard) getIntent().getSerializableExtra("idCardRecognized");
    prodComCode = getIntent().getStringExtra("prodComCode");
    changeIdCard = getIntent().getBooleanExtra("changeIdCard", false);
    // Either missing extra aborts setup; changeIdCard defaults to false.
    if (faceIdCard == null || TextUtils.isEmpty(prodComCode)) {
      DebugLogger.getInstance().error("获取参数失败");
      return false;
    }
    return true;
  }

  /**
   * 初始化控件
   */
  private void fetchUserInfo() {
    ButterKnife.bind(this);
    // In change mode the name and validity are directly editable and the edit toggle is hidden;
    // otherwise the toggle is the only way to edit the name, and the address and issuer rows with
    // their dividers stay hidden.
    etIdName.setEnabled(changeIdCard);
    tbModifyName.setVisibility(changeIdCard ? View.GONE : View.VISIBLE);
    llAddress.setVisibility(changeIdCard ? View.VISIBLE : View.GONE);
    llIssue.setVisibility(changeIdCard ? View.VISIBLE : View.GONE);
    vAddress.setVisibility(changeIdCard ? View.VISIBLE : View.GONE);
    vIssue.setVisibility(changeIdCard ? View.VISIBLE : View.GONE);

    //设置右边
    etIdExpiredDate.setCompoundDrawablesWithIntrinsicBounds(null, null,
        changeIdCard ? getResources().getDrawable(R.drawable.icon_id_card_edit) : null, null);
    etIdName.setCompoundDrawablesWithIntrinsicBounds(null, null,
        changeIdCard ? getResources().getDrawable(R.drawable.icon_id_card_edit) : null, null);
    etIdExpiredDate.setEnabled(changeIdCard);

    // Checked means editing: the field is enabled with the cursor at the end and the keyboard
    // shown. Unchecking saves the name, but an empty name forces the toggle back on, which
    // re-enters this listener in the checked branch.
    tbModifyName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          // 修改状态
          MobclickAgent.onEvent(IdCardConfirmActivity.this, "account_idcard_edit",
              prodComCode);
          etIdName.setEnabled(true);
          etIdName.setSelection(etIdName.length());
          etIdName.requestFocus();
          InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(etIdName, InputMethodManager.SHOW_IMPLICIT);
        } else {
          // 保存状态
          if (etIdName.getText().length() == 0) {
            ToastUtils.showShortToast(IdCardConfirmActivity.this, "名字不能为空");
            buttonView.setChecked(true);
          } else {
            hideKeyboard();
            etIdName.setEnabled(false);
          }
        }
      }
    });
  }

  /**
   * 设置填充重测数据
   */
  private void goToRelogin() {
    etIdName.setText(faceIdCard.name);
    tvIdNumber.setText(faceIdCard.number);
    etIdExpiredDate.setText(faceIdCard.validDate);

    if (changeIdCard) {
      etAddress.setText(faceIdCard.address);
      etIssuer.setText(faceIdCard.issuer);
    }
  }

  /**
   * 确认上传
   */
  @OnClick(R.id.tv_confirm) public void confirmUpload() {
    // Drops taps that come too soon after the previous one.
    if (ToastUtils.isFastClick()) {
      return;
    }

    // 检查修改姓名状态是否正确
    if (tbModifyName.isChecked()) {
      ToastUtils.showShortToast(this, "请保存姓名");
      return;
    }

    if (etIdName.getText().toString().replaceAll("\\s", "").length() == 0) {
      ToastUtils.showShortToast(this, "姓名不能为空");
      return;
    }

    String userName = etIdName.getText().toString().replaceAll("\\s", "");

    // After whitespace is removed, every character must be a Chinese character or the middle dot
    // '·'; for example, "张三" passes and "Zhang" fails on its first letter.
    for (int i = 0; i < userName.length(); i++) {
      if (!TextAssetUtils.isChinese(userName.charAt(i)) && userName.charAt(i) != '·') {
        ToastUtils.showShortToast(IdCardConfirmActivity.this, "名字含非法字符：姓名只能包含中文汉字和连字符");
        return;
      }
    }

    // Only the length is checked, against 18 characters.
    if (tvIdNumber.getText().length() != 18) {
      ToastUtils.showShortToast(this, "身份证号码非18位");
      return;
    }

    // The scanned validity is always parsed first; besides checking it, this call sets
    // faceIdCard's name, issueDate and expireDate.
    if (!saveHostSuffix(faceIdCard.validDate)) {
      ToastUtils.showLongToast(this, "有效期限解析失败，请返回重新扫描身份证背面");
      return;
    }

    // In change mode the edited validity is parsed second, so its dates overwrite the scanned
    // ones, and the trimmed address and issuer are stored on faceIdCard.
    if(changeIdCard) {
      // 检查有效期
      String esp = etIdExpiredDate.getText().toString().replaceAll("\\s", "");
      if (TextUtils.isEmpty(esp)) {
        ToastUtils.showShortToast(this, "有效期限不能为空");
        return;
      }
      if (!saveHostSuffix(esp)) {
        ToastUtils.showLongToast(this, "有效期限输入错误");
        return;
      }
      // 检查住址
      String addre = etAddress.getText().toString().replaceAll("\\s", "");
      if (addre.length() == 0) {
        ToastUtils.showShortToast(this, "住址不能为空");
        return;
      }
      String issuer = etIssuer.getText().toString().replaceAll("\\s", "");
      if (issuer.length() == 0) {
        ToastUtils.showShortToast(this, "签发机关不能为空");
        return;
      }
      faceIdCard.address = addre;
      faceIdCard.issuer = issuer;
    }

    // The loading indicator stays up until a later step dismisses it on success or failure.
    MobclickAgent.onEvent(IdCardConfirmActivity.this, "account_idcard_confirm", prodComCode);
    showLoading();
    openInvestPage();
  }

  /**
   * 重试
   */
  @OnClick(R.id.tv_retest) public void cancel() {
    // Retesting only closes the screen, without setting a result.
    MobclickAgent.onEvent(IdCardConfirmActivity.this, "account_idcard_retry", prodComCode);
    finish();
  }

  /**
   * 解析有效期
   *
   * @param longTerm 有效期
   * @return 是否成功
   */
  private boolean saveHostSuffix(String longTerm) {
    // Every call also copies the trimmed name onto faceIdCard.
    faceIdCard.name = etIdName.getText().toString().replaceAll("\\s", "");
    // The input is split at the first '-' into start and end parts, and dots are stripped; for
    // example, "2015.03.01-2035.03.01" gives "20150301" and "20350301". With no hyphen, indexOf
    // returns -1, substring throws, and the method returns false.
    int hyphenIndex = longTerm.indexOf('-');
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    String rt = "";
    String lt = "";
    try {
      rt = longTerm.substring(0, hyphenIndex).replace(".", "");
      lt = longTerm.substring(hyphenIndex + 1).replace(".", "");
      faceIdCard.issueDate = sdf.parse(rt).getTime();
      faceIdCard.expireDate = sdf.parse(lt).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    } catch (StringIndexOutOfBoundsException e) {
      e.printStackTrace();
      return false;
    }
    // SimpleDateFormat is lenient by default, so a round trip catches rolled-over dates. For
    // example, "20150230" parses to 2 March and formats as "20150302", which does not match, so
    // the start date is rejected.
    if (!TextUtils.isEmpty(rt) && faceIdCard.issueDate != 0 && !rt.equals(
        sdf.format(faceIdCard.issueDate))) {
      ToastUtils.showShortToast(this, "起始日期输入有误");
      return false;
    } else if (!TextUtils.isEmpty(lt) && faceIdCard.expireDate != 0 && !lt.equals(
        sdf.format(faceIdCard.expireDate))) {
      ToastUtils.showShortToast(this, "结束日期输入有误");
      return false;
    } else {
      // Success needs a nonzero start date and either a nonzero end date or the literal end part
      // "长期".
      return faceIdCard.issueDate != 0 && (lt.equals("长期") || faceIdCard.expireDate != 0);
    }
  }

  /**
   * Refusing storage permission, for reading or for writing, dismisses loading and shows the same
   * message.
   */
  @PermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE) public void onStorageWriteDenied() {
    showError(getString(R.string.permission_denied_storage));
  }

  @PermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE) public void onStorageReadDenied() {
    showError(getString(R.string.permission_denied_storage));
  }

  /**
   * Copies the card fields into the request model; this must run before openInvestPage(token),
   * which dereferences idInfo.
   */
  private void handleUnauthorized() {
    idInfo = new IdInfo();
    //将身份证信息绑定
    idInfo.name = faceIdCard.name;
    idInfo.idNo = faceIdCard.number;
    idInfo.sex = faceIdCard.gender;
    idInfo.birthday = faceIdCard.birthday;
    idInfo.nation = faceIdCard.race;
    idInfo.address = faceIdCard.address;
    idInfo.issueAgency = faceIdCard.issuer;
    idInfo.issueDate = faceIdCard.issueDate;
    idInfo.expireDate = faceIdCard.expireDate;
  }

  /**
   * 申请上传凭证
   */
  private void openInvestPage() {
    // A token response continues the flow; on failure the base callback handles the error and the
    // loading indicator is hidden.
    apiService.getQiniuUploadToken()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorStatusCallback<GetQiniuUploadTokenResponse>(this) {
          @Override public void onSuccess(GetQiniuUploadTokenResponse getQiniuUploadTokenResponse) {
            onUploadTokenReceived(getQiniuUploadTokenResponse);
          }

          @Override protected void onFailure(Throwable e, GetQiniuUploadTokenResponse errorBody) {
            super.onFailure(e, errorBody);
            dismissLoading();
          }
        });
  }

  /**
   * 保存身份证信息
   */
  private void showScreenshotSnackbar() {
    // Posts the product code, changeIdCard and idInfo as a Gson JSON string; idInfo must already
    // hold the uploaded image keys.
    HashMap<String, Object> map = new HashMap<>(2);
    map.put("prodComCode", prodComCode);
    map.put("idCardInfo", new com.google.gson.Gson().toJson(idInfo));
    map.put("changeIdCard", changeIdCard);

    apiService.uploadIdCardInfo(map).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorStatusCallback<YqgBaseResponse>(this) {
          @Override public void onSuccess(YqgBaseResponse body) {
            dismissLoading();
            // Only a successful post closes the screen with a result; on failure the user stays
            // here and can confirm again.
            stopScreenshotListening();
          }

          @Override protected void onFailure(Throwable e, YqgBaseResponse errorBody) {
            super.onFailure(e, errorBody);
            dismissLoading();
          }
        });
  }

  /**
   * 申请上传凭证成功，开始上传
   *
   * @param getQiniuUploadTokenResponse 响应
   */
  private void onUploadTokenReceived(GetQiniuUploadTokenResponse getQiniuUploadTokenResponse) {
    // 保存七牛token
    uploadToken = getQiniuUploadTokenResponse.body.uploadToken;
    // idInfo is built only after the token arrives, so a failed token request leaves it untouched.
    handleUnauthorized();
    openInvestPage(uploadToken);
  }

  private void stopScreenshotListening() {
    // The caller receives result code 2001 only through this success path.
    setResult(2001);
    finish();
  }

  /**
   * 上传图片
   *
   * @param token 参数
   */
  private void openInvestPage(String token) {
    // 刷新已上传数量
    uploadedCount = 0;
    // 开始进行上传
    // 如果上传正在进行中(状态锁)，那么忽略掉新的上传请求
    // 同一时间不允许有多个上传请求
    if (uploading) return;
    // The lock is cleared only by the timer on success or timeout, or below when the recorder
    // cannot be created.
    uploading = true;
    // 重置超时计时
    elapsedMillis = 0;

    // 生成imagesToUpload
    final Map<String, String> imagesToUpload = new HashMap<String, String>();

    // Object keys combine the last four phone digits, the side and the current time, e.g.
    // "1234_front_<millis>.jpg". The side marker keeps the two keys distinct even when both
    // timestamps match, so the map always has two entries.
    idInfo.frontImage = StringTailUtils.lastFour(userSession.mobileNumber) +
        "_front_" +
        System.currentTimeMillis() +
        ".jpg";
    idInfo.backImage = StringTailUtils.lastFour(userSession.mobileNumber) +
        "_back_" +
        System.currentTimeMillis() +
        ".jpg";

    // Maps each object key to its local file path; the map's size is the count the timer waits
    // for.
    imagesToUpload.put(idInfo.frontImage, faceIdCard.frontImagePath);
    imagesToUpload.put(idInfo.backImage, faceIdCard.backImagePath);

    uploadResults.clear();

    FileRecorder recorder;
    try {
      // The recorder in the cache directory keeps upload progress so an interrupted upload can
      // resume; if it cannot be created, the attempt ends and the lock is released.
      recorder = new FileRecorder(DataCleaner.getCacheDirectory(this).getAbsolutePath());
    } catch (Exception e) {
      e.printStackTrace();
      uploading = false;
      dismissLoading();
      return;
    }
    final UploadManager uploadManager = new UploadManager(UploadSettings.configuration(this, recorder));
    // Reset so that a new attempt's cancellation signal is not still tripped by an earlier
    // timeout.
    cancelled = false;

    for (final String key : imagesToUpload.keySet()) {
      try {
        uploadManager.put(imagesToUpload.get(key), key, token, new UpCompletionHandler() {
          // One handler serves a key across all its retries, so this counter limits it to three
          // re-puts after the first failure.
          int retryCount = 0;

          @Override
          public void complete(String uploadedKey, ResponseInfo info, JSONObject response) {
            DebugLogger.getInstance().debug("Upload image "
                + key
                + " complete: "
                + (info.isOK() ? "OK" : info.error));
            if (info.isOK()) {
              // 如果上传目标key不存在于imagesToUpload中，跳过此次回调
              if (imagesToUpload.containsKey(uploadedKey)) {
                uploadResults.add(info.toString());
                incrementUploadedCount();
              } else {
                DebugLogger.getInstance().warn("key does not exist in imagesToUpload:" + uploadedKey);
              }
            } else {
              // Retries reuse this same handler, so retryCount keeps rising across them.
              if (retryCount < 3) {
                uploadManager.put(imagesToUpload.get(key), key, token, this,
                    null);
                retryCount++;
                DebugLogger.getInstance().debug("Upload image " + key + " retry: " + retryCount + " times");
              } else {
                MobclickAgent.reportError(IdCardConfirmActivity.this, "Upload image "
                    + key
                    + " aborted after 3 tries");
                DebugLogger.getInstance().error("Upload image " + key + " aborted after 3 tries");
              }
            }
          }
        }, new UploadOptions(new HashMap<String, String>(), null, true, null, new UpCancellationSignal() {
          @Override public boolean isCancelled() {
            return cancelled;
          }
        }));
      } catch (Exception e) {
        MobclickAgent.reportError(IdCardConfirmActivity.this, "读取照片失败:" + e.toString());
        showError("读取照片失败:" + e.toString());
        e.printStackTrace();
      }
    }

    // Timeout Task push into task queue
    final Timer timer = new Timer();
    uploadTimer = timer;
    final TimerTask timerTask = new TimerTask() {
      @Override public void run() {
        // On the tick where both images are counted, the info is posted and the timer stops;
        // cancel() here is TimerTask.cancel, not the activity's retest handler.
        if (uploadedCount == imagesToUpload.size()) {
          uploadedCount = 0;
          showScreenshotSnackbar();
          cancel();
          timer.cancel();
          uploading = false;
        }
        // The first tick brings elapsedMillis to 1000, so the 60th tick, about 59 seconds in,
        // reaches 60000.
        elapsedMillis += 1000;
        // Timeout after 60s
        if (elapsedMillis >= 60000) {
          uploadedCount = 0;
          showError("请求超时，请在稳定网络下操作");
          cancel();
          timer.cancel();
          // Setting cancelled asks uploads still in flight to stop through their cancellation
          // signal.
          cancelled = true;
          uploading = false;
        }
      }
    };

    // Start a timer task
    timer.scheduleAtFixedRate(timerTask, 0, 1000);
  }

  @Override protected void onDestroy() {
    // Stops polling so the task cannot post or show errors after the activity is gone.
    if (uploadTimer != null) {
      uploadTimer.cancel();
    }
    super.onDestroy();
  }

  private void showError(String errorMessage) {
    dismissLoading();
    ToastUtils.showLongToast(this, errorMessage);
  }

  /**
   * Synchronized because upload callbacks increment the count while the timer thread reads it.
   */
  private synchronized void incrementUploadedCount() {
    uploadedCount++;
  }
}
