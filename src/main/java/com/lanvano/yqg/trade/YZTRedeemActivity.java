/*
 * Lets the user withdraw part or all of an invested asset and walks the request through a chain of
 * server calls and dialogs. On create it binds views, installs the amount formatter, reads the
 * asset id and loads the redeem config, whose principal, minimum remaining amount and
 * partial-redeem flag drive validation. The redeem button then runs local checks, the popup
 * reminder, an optional coupon dialog, the redeem trial and its confirmation, the SMS code send,
 * the SMS dialog and finally the redeem call. A processing or final result opens the next screen,
 * sets RESULT_CODE and finishes.
 */
package com.lanvano.yqg.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.ResponseDisplayType;
import com.lanvano.yqg.models.TranType;
import com.lanvano.yqg.models.YZTPaymentPurpose;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.models.response.PopupReminderResponse;
import com.lanvano.yqg.models.response.RedeemConfigResponse;
import com.lanvano.yqg.models.response.RedeemResponse;
import com.lanvano.yqg.models.response.RedeemTrialResponse;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.widgets.LastInputEditText;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.dialog.SmsCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YZTRedeemActivity extends YqgBaseActivity {
  @BindView(R.id.et_withdraw_amount) LastInputEditText etRedeemAmount;
  @BindView(R.id.tv_all_redeem) TextView tvAllRedeem;
  @BindView(R.id.tv_invest_product_name) TextView tvInvestProductName;
  @BindView(R.id.tv_tip_line_one) TextView tvTipLineOne;
  @BindView(R.id.item_principal) YqgCommonItemView itemPrincipal;
  @BindView(R.id.item_receive_method) YqgCommonItemView itemViewReceiveMethod;
  @BindView(R.id.tv_tip_coupon) TextView tvTipsCoupon;

  private String userAssetId;
  private String productId;

  /**
   * Null until the config call succeeds; clickRedeem returns early while it is null.
   */
  private RedeemConfigResponse.BodyBean redeemConfig;

  /**
   * One-element arrays written by the TextWatcher callbacks: beforeText holds the text before an
   * edit, changedText holds the characters just inserted.
   */
  final String[] changedText = {""};
  final String[] beforeText = {""};
  private SmsCodeDialog smsCodeDialog;
  /**
   * Set while formatAmountInput rewrites the Editable, because that rewrite fires afterTextChanged
   * again and would otherwise recurse.
   */
  private boolean formatting = false;

  /**
   * The context must be a YqgBaseActivity, because it is cast to one to start for result; any
   * other Context throws ClassCastException.
   */
  public static void start(Context context, int requestCode, String userAssetId, String productId) {
    Intent intent = new Intent(context, YZTRedeemActivity.class);
    intent.putExtra("userAssetId", userAssetId);
    intent.putExtra("productId",productId);
    ((YqgBaseActivity) context).startActivityForResult(intent, requestCode);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_redeem);
    // Views must be bound before setupAmountInput attaches the watcher to the amount field.
    ButterKnife.bind(this);

    setupAmountInput();

    // Without an asset id nothing can be loaded, so the screen closes before any request.
    if (!readIntentExtras()) {
      finish();
      return;
    }

    // The loading indicator is dismissed in onFinish, which runs after either success or failure.
    showLoading();
    loadRedeemConfig();
  }

  private void loadRedeemConfig() {
    apiService.getRedeemConfig(userAssetId)
        .subscribe(new ErrorStatusCallback<RedeemConfigResponse>(this) {
          @Override
          public void onSuccess(RedeemConfigResponse response) {
            onRedeemConfigLoaded(response);
          }

          @Override
          public void onFinish() {
            super.onFinish();
            dismissLoading();
          }
        });
  }

  private void onRedeemConfigLoaded(RedeemConfigResponse response) {
    this.redeemConfig = response.body;
    showRedeemConfig();
  }

  /**
   * Title and receive method are set only when both of their parts are non-empty, otherwise the
   * layout's own text stays; the principal is shown with two decimals.
   */
  private void showRedeemConfig() {
    // - 标题栏标题
    if (!TextUtils.isEmpty(redeemConfig.bankName) && !TextUtils.isEmpty(redeemConfig.productName)) {
      tvInvestProductName.setText(
          redeemConfig.bankName + "| " + redeemConfig.productName);
    }
    // - 在投本金
    itemPrincipal.setRightLabelText(MoneyFormatter.format(redeemConfig.principal, 2));
    // - 到账方式
    if (!TextUtils.isEmpty(redeemConfig.bankName) && !TextUtils.isEmpty(redeemConfig.elecAccountNoLastFourDig)) {
      itemViewReceiveMethod.setRightLabelText(redeemConfig.bankName +
          "(" + redeemConfig.elecAccountNoLastFourDig + ")");
    }

    // - 赎回金额
    setAmountEditable(redeemConfig.partlyRedeem);

    // The coupon tip is hidden when the config has no reminder text.
    tvTipsCoupon.setVisibility(TextUtils.isEmpty(redeemConfig.textReminder) ? View.GONE : View.VISIBLE);
    tvTipsCoupon.setText(redeemConfig.textReminder);
  }

  /**
   * When partial redeem is not allowed, the field is filled with the whole principal at zero
   * decimals and locked, and the all-redeem shortcut is hidden. The minimum-remain dialog's
   * confirm also uses this path.
   */
  private void setAmountEditable(boolean editable) {
    if (editable) {
      etRedeemAmount.setEnabled(true);
      tvAllRedeem.setVisibility(View.VISIBLE);
    } else {
      etRedeemAmount.setText(MoneyFormatter.format(redeemConfig.principal, 0));
      etRedeemAmount.setEnabled(false);
      tvAllRedeem.setVisibility(View.GONE);
    }
  }

  private void setupAmountInput() {
    // Only digits and commas can be typed, so parsing has to strip little more than the commas the
    // formatter adds.
    etRedeemAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));

    etRedeemAmount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeText[0] = s.toString();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps just the inserted slice; for example, typing 5 after "12" gives start 2, count 1
        // and the string "5".
        changedText[0] = s.toString().substring(start, start + count);
      }

      @Override
      public void afterTextChanged(Editable s) {
        formatAmountInput(s, beforeText[0], changedText[0]);
      }
    });
  }

  private void formatAmountInput(Editable s, String beforeText, String changedText) {
    // An empty field is skipped, because parsing it would raise NumberFormatException inside
    // parseAmount and show the invalid-amount toast.
    if (!formatting && !TextUtils.isEmpty(s.toString())) {
      formatting = true;
      // Parses after stripping commas and spaces, drops any fraction with longValue, and reformats
      // with no decimals; in the short-input branch the result replaces the whole text.
      String formatted = MoneyFormatter.format(parseAmount(s.toString()).longValue(), 0);

      // Inputs longer than 10 characters drop the character just typed instead of reformatting
      if (s.length() > 10) {
        s.delete(etRedeemAmount.getSelectionStart() - 1, etRedeemAmount.getSelectionStart());
      } else {
        s.replace(0, s.length(), formatted);
      }
      formatting = false;
    }
  }

  private boolean readIntentExtras() {
    userAssetId = getIntent().getStringExtra("userAssetId");
    productId = getIntent().getStringExtra("productId");
    // Only the asset id is required; productId serves as the analytics label.
    return !TextUtils.isEmpty(userAssetId);
  }

  @OnClick(R.id.tv_all_redeem) protected void allRedeem() {
    if (isFastDoubleClick()) return;

    // Setting the text runs the formatter, and the cursor is then moved to the end.
    etRedeemAmount.setText(MoneyFormatter.format(redeemConfig.principal, 0));
    etRedeemAmount.setSelection(etRedeemAmount.getText().length());
  }

  @OnClick(R.id.btn_redeem) public void clickRedeem() {
    if (ToastUtils.isFastClick()) return;

    // Ignores clicks that arrive before the config has loaded.
    if (redeemConfig == null) return;

    if (TextUtils.isEmpty(etRedeemAmount.getText().toString())) {
      ToastUtils.showToast(this, "请输入支取金额");
      return;
    }

    // Commas are removed before parsing; an amount that parses to zero is rejected.
    if (Double.valueOf(etRedeemAmount.getText().toString().replace(",", "")) == 0) {
      ToastUtils.showToast(this, "您输入的金额有误，请重新输入");
      return;
    }

    BigDecimal redeemAmount = BigDecimal.valueOf(Double.valueOf(
        etRedeemAmount.getText().toString().replace(",", "")));
    // Example: with a principal of 1000, the input 1,200 parses to 1200, which is above the
    // principal and is refused.
    if (redeemConfig.principal.compareTo(redeemAmount) < 0) {
      ToastUtils.showToast(this, "支取金额不可大于在投本金");
      return;
    }

    // The minimum-remain rule applies only when a positive minimum is configured and the user is
    // not withdrawing everything. Example: principal 1000, minimum 100, input 950 leaves 50, below
    // 100, so the dialog offers a full withdrawal instead; an input of 1000 skips the check.
    if (redeemConfig.minRemainAmount != null &&
        redeemConfig.minRemainAmount.compareTo(BigDecimal.ZERO) > 0 &&
        redeemAmount.compareTo(redeemConfig.principal) != 0) {

      BigDecimal remainingAsset = redeemConfig.principal.subtract(redeemAmount);
      if (remainingAsset.compareTo(redeemConfig.minRemainAmount) < 0) {
        showMinRemainDialog();
        return;
      }
    }

    // Passing every check starts the server chain with the popup reminder lookup for the typed
    // amount.
    loadPopupReminder();
  }

  private void showMinRemainDialog() {

    // Cancel only closes the dialog; confirm switches to a full withdrawal by locking the field at
    // the principal, and the user must press redeem again.
    new ConfirmDialog.Builder(this)
        .setContent((CharSequence) String.format("支取后剩余持仓金额不得小于最小留存金额（%s元）",
        MoneyFormatter.format(redeemConfig.minRemainAmount, 2)))
        .setCancelText("取消")
        .setConfirmText("全部支取")
        .setCancelListener(dialog -> dismissDialog(dialog))
        .setConfirmListener(dialog -> onRedeemAllConfirmed(dialog))
        .build()
        .show();
  }

  private static void dismissDialog(ConfirmDialog dialog) {
    dialog.dismiss();
  }

  private void onRedeemAllConfirmed(ConfirmDialog dialog) {
    setAmountEditable(false);
    dialog.dismiss();
  }

  /**
   * An empty reminder shows nothing; only a confirm listener is set, and it leads on to the redeem
   * trial.
   */
  private void showCouponReminderDialog(String popupReminder) {
    if (TextUtils.isEmpty(popupReminder)) {
      return;
    }

    new ConfirmDialog.Builder(this)
        .setTitle("提示")
        .setContent(buildHighlightText(popupReminder))
        .setConfirmText("确认")
        .setCancelText("取消")
        .setConfirmListener((ConfirmDialog.ConfirmClickListener) dialog -> onCouponConfirmed(dialog))
        .build()
        .show();
  }

  private void onCouponConfirmed(ConfirmDialog dialog) {

    MobclickAgent.onEvent(this, "pre_redeem_coupon_dialog_confirm");

    dialog.dismiss();

    showLoading();

    requestRedeemTrial();
  }

  /**
   * Asks the server to preview the redemption for the typed amount, without commas, and shows the
   * returned text in a confirmation dialog.
   */
  private void requestRedeemTrial() {
    showLoading();

    HashMap<String, Object> map = new HashMap<>(2);
    map.put("redeemAmount", etRedeemAmount.getText().toString().replace(",", ""));
    map.put("jryztUserAssetId", userAssetId);

    apiService.redeemTrial(map).subscribe(new ErrorStatusCallback<RedeemTrialResponse>(this) {
      @Override
      public void onSuccess(RedeemTrialResponse response) {
        showRedeemTrialDialog(response.body.redeemText);
      }

      @Override
      public void onFinish() {
        super.onFinish();
        dismissLoading();
      }
    });
  }

  /**
   * The reminder depends on the amount; an empty reminder goes straight to the trial, otherwise
   * the coupon dialog must be confirmed first.
   */
  private void loadPopupReminder() {
    showLoading();

    apiService.getRedeemPopupReminder(userAssetId, etRedeemAmount.getText().toString().replace(",", ""))
        .subscribe(new ErrorStatusCallback<PopupReminderResponse>(this) {
      @Override
      public void onSuccess(PopupReminderResponse response) {
        onPopupReminderLoaded(response.getBody().getPopupReminder());
      }

      @Override
      public void onFinish() {
        super.onFinish();
        dismissLoading();
      }
    });
  }

  private void onPopupReminderLoaded(String popupReminder) {
    if (TextUtils.isEmpty(popupReminder)) {
      requestRedeemTrial();
      return;
    }

    showCouponReminderDialog(popupReminder);
  }

  /**
   * An empty trial text shows no dialog, so the flow stops here without sending an SMS code.
   */
  private void showRedeemTrialDialog(String redeemText) {
    if (TextUtils.isEmpty(redeemText)) {
      return;
    }

    new ConfirmDialog.Builder(this)
        .setTitle("提示")
        .setContent(buildHighlightText(redeemText))
        .setConfirmText("确认")
        .setCancelText("取消")
        .setConfirmListener((ConfirmDialog.ConfirmClickListener) dialog -> onRedeemTrialConfirmed(dialog))
        .build()
        .show();
  }

  private void onRedeemTrialConfirmed(ConfirmDialog dialog) {
    dialog.dismiss();

    showLoading();

    MobclickAgent.onEvent(this,"redeem_confirmpop_btn_confirm",productId);


    submitRedeem();
  }

  /**
   * Requests an SMS code for the trade before the real redeem; the amount string captured here is
   * the one later sent with the code.
   */
  private void submitRedeem() {
    String redeemAmount = etRedeemAmount.getText().toString().replace(",", "");
    HashMap<String, Object> tradePaylaod = new HashMap<String, Object>() {{
      put("tradeAmount", redeemAmount);
      // Product id and company code come from the loaded config, not from the productId extra.
      put("productId", redeemConfig.productId);
      put("tranType", TranType.REDEEM);
      put("prodComCode", redeemConfig.prodComCode);
      put("extraData", userAssetId);
    }};

    apiService.sendSmsCode(tradePaylaod).subscribe(new ErrorStatusCallback<ApiResponse>(this) {
      @Override
      public void onSuccess(ApiResponse response) {
        showSmsCodeDialog(redeemAmount);
      }

      @Override
      protected void onFailure(Throwable ex, ApiResponse errorResponse) {
        super.onFailure(ex, errorResponse);

        // For this one status code the SMS dialog is still shown; any other failure shows the
        // server's detail text after the parent callback's own handling.
        if (errorResponse.status.code == 530025) {
          showSmsCodeDialog(redeemAmount);
        } else {
          ToastUtils.showToast(YZTRedeemActivity.this, errorResponse.status.detail);
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
        dismissLoading();
      }
    });
  }


  /**
   * The prompt shows the last four phone digits, the product name and the amount, reformatted with
   * two decimals from the current field text.
   */
  private void showSmsCodeDialog(String redeemAmount) {
    String mobileNumber = redeemConfig.mobileNumberLastFourDig;
    String productName = redeemConfig.productName;
    String redeemStr = MoneyFormatter.format(Double.valueOf(
        etRedeemAmount.getText().toString().replace(",", "")), 2);

    smsCodeDialog = new SmsCodeDialog.Builder(this)
        .setContent("验证码已发送至您尾号" + mobileNumber + "的手机\n" +
            "支取【" + productName + "】" + redeemStr + "元")
        .setConfirmListener((dialog, inputString) -> onSmsCodeEntered(redeemAmount,dialog, inputString))
        .build();
    smsCodeDialog.show();
  }

  /**
   * An empty code is ignored and no request is sent.
   */
  private void onSmsCodeEntered(String redeemAmount,SmsCodeDialog dialog, String inputString) {
    if (TextUtils.isEmpty(inputString)) {
      return;
    }

    requestRedeem(inputString, redeemAmount);
  }

  private void requestRedeem(String inputString, final String totalRedeemAmount) {
    MobclickAgent.onEvent(this, "redeem_btn_confirmsmscode",productId);

    HashMap<String, Object> params = new HashMap<>(3);
    params.put("jryztUserAssetId", userAssetId);
    params.put("redeemAmount", totalRedeemAmount);
    params.put("smsCode", inputString);

    showLoading();

    apiService.redeemProduct(params).subscribe(new ErrorStatusCallback<RedeemResponse>(this) {
      @Override
      public void onSuccess(RedeemResponse response) {
        // A missing body leaves the SMS dialog open and does nothing else.
        if (response.body == null) return;

        if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
          smsCodeDialog.dismiss();
        }

        // PROCESSING hands off to the processing screen; SUCCESS and FAILED both open the result
        // screen; any other status only closes the SMS dialog.
        switch (response.body.tradeStatus) {
          case PROCESSING:
            openProcessing(response.body);
            break;

          case SUCCESS:
          case FAILED:
            openRedeemResult(response, totalRedeemAmount);
            break;
        }
      }

      @Override
      protected void onFailure(Throwable ex, RedeemResponse errorResponse) {
        // Toast-type errors appear inside the SMS dialog while it is open and bypass the parent's
        // handling; other display types go to the parent.
        if (errorResponse.status.displayType == ResponseDisplayType.TOAST) {
          if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
            smsCodeDialog.showToast(errorResponse.status.detail);
          } else {
            ToastUtils.showToast(YZTRedeemActivity.this, errorResponse.status.detail);
          }
          return;
        }

        super.onFailure(ex, errorResponse);
      }

      @Override
      public void onFinish() {
        super.onFinish();
        dismissLoading();
      }
    });
  }

  private void openProcessing(RedeemResponse.BodyBean body) {
    ProcessingActivity.launcher.start(this, YZTPaymentPurpose.REDEEM.name(), body.eventId);
    // Both hand-off paths set RESULT_CODE before finishing, the same code that onActivityResult
    // forwards.
    setResult(RESULT_CODE);
    finish();
  }

  private void openRedeemResult(RedeemResponse response, String redeemAmount) {
    Intent intent = new Intent(this, RedeemResultActivity.class);
    intent.putExtra("redeemResult", response.body);
    intent.putExtra("amount", redeemAmount);
    startActivity(intent);
    setResult(RESULT_CODE);
    finish();
  }

  /**
   * Removes every '#' and colours the text between each pair. Example: "a#bc#d#e#" becomes
   * "abcde"; the first match covers 1 to 5 in the original and gets the span 1 to 3 ("bc"); the
   * second covers 6 to 9 and, shifted back by two, gets 4 to 5 ("e").
   */
  private SpannableStringBuilder buildHighlightText(String msg) {
    SpannableStringBuilder stringBuilder =
        new SpannableStringBuilder(msg.replace("#", ""));
    // DOTALL lets a highlighted part cross line breaks; the lazy group stops at the nearest
    // closing '#'.
    Pattern p = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL);
    Matcher m = p.matcher(msg);
    int spanCount = 0;
    while (m.find()) {
      int matchStart = m.start();
      int matchEnd = m.end();

      // Each earlier match removed two '#' characters, so shift the span back accordingly
      stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
          YZTRedeemActivity.this, R.color.yqg_text_highlight)),
          matchStart - spanCount * 2, matchEnd - spanCount * 2 - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spanCount++;
    }
    return stringBuilder;
  }

  /**
   * Unparsable text shows a toast and yields zero instead of throwing.
   */
  private BigDecimal parseAmount(String amountStr) {
    BigDecimal amount = BigDecimal.ZERO;
    try {
      amount = BigDecimal.valueOf(Double.valueOf(stripAmountFormatting(amountStr)));
    } catch (NumberFormatException e) {
      ToastUtils.showToast(YZTRedeemActivity.this, "支取金额非法，请重新输入");
    }

    return amount;
  }
  /**
   * Removes the commas the formatter inserts and any spaces; empty or null input gives an empty
   * string.
   */
  private String  stripAmountFormatting(String amountStr) {
    if (TextUtils.isEmpty(amountStr)) {
      return "";
    }

    return amountStr.replace(",", "").replace(" ", "");
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A child started with REQUEST_CODE that returns RESULT_CODE closes this screen too and passes
    // the same code up.
    if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
      setResult(RESULT_CODE);
      finish();
    }
  }

  private final static int REQUEST_CODE = 10009;
  private final static int RESULT_CODE = 2001;
}
