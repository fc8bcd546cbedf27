/*
 * Lets the user verify their identity by name and ID number. onCreate wires the fields and the
 * confirm button, shows loading, requests the VERIFY_IDENTITY shared-info tip and registers both
 * fields for input checks. showSharedInfoTip either hides the tip block or sets the protocol
 * checkbox and turns '#'-marked text into links. On confirm, input must be valid, the tap must not
 * be a fast double click and the checkbox must be ticked before the name and space-free ID number
 * are posted. handleVerifyResult then refreshes the session and closes the screen on VERIFIED, and
 * shows a toast otherwise.
 */
package com.lanvano.yqg.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.supertoolkit.widgets.yqgkeyboard.KeyboardType;
import com.lanvano.supertoolkit.widgets.yqgkeyboard.YqgKeyboardHelper;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.InputCheckItem;
import com.lanvano.yqg.models.UserBody;
import com.lanvano.yqg.models.UserVerificationType;
import com.lanvano.yqg.models.response.SharedInfoTipResponse;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.utilities.TextAssetUtils;
import com.lanvano.yqg.widgets.IdentityNumberEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CertificationActivity extends YqgBaseActivity {
  /**
   * Kotlin Lazy hands back the same helper on every getValue, so repeated touches reuse one
   * keyboard.
   */
  private final Lazy idKeyboard;

  public CertificationActivity() {
    // The ID card keyboard is created on first use.
    idKeyboard = LazyKt.lazy((Function0) () -> new YqgKeyboardHelper(KeyboardType.ID_CARD, (Activity) this));
  }

  /**
   * Base for the clickable tip links: draws them in the highlight color with no underline and
   * leaves onClick to subclasses.
   */
  abstract class ProtocolSpan extends ClickableSpan {
    public ProtocolSpan() {
      super();
      Intrinsics.checkNotNullParameter(CertificationActivity.this, "this$0");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      Intrinsics.checkNotNullParameter(ds, "ds");
      ds.setColor(ContextCompat.getColor((Context)CertificationActivity.this, R.color.yqg_text_high_light_color));
      ds.setUnderlineText(false);
    }
  }

  /**
   * Static bridges that let the callback classes reach this activity's private handlers.
   */
  public static final void handleSharedInfoTip(CertificationActivity activity, SharedInfoTipResponse.SharedInfoTip sharedInfoTip) {
    activity.showSharedInfoTip(sharedInfoTip);
  }

  public static final void handleUserResponse(CertificationActivity activity, UserResponse userResponse) {
    activity.handleVerifyResult(userResponse);
  }

  /**
   * A click is passed to handleUrl with the URL from the tip the span was built with.
   */
  final class ProtocolLinkSpan extends ProtocolSpan {
    private final SharedInfoTipResponse.SharedInfoTip tip;

    ProtocolLinkSpan(SharedInfoTipResponse.SharedInfoTip tip) {
      this.tip = tip;
    }

    @Override
    public void onClick(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      CertificationActivity.this.handleUrl(this.tip.getUrl());
    }
  }

  private final YqgKeyboardHelper initLifecycleWatcher() {
    return (YqgKeyboardHelper)this.idKeyboard.getValue();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the next steps call findViewById.
    this.setContentView(R.layout.layout_certification);
    this.fetchUserInfo();
    // This loading indicator is dismissed by VerifyIdentityCallback.onFinish once the tip request
    // ends.
    this.showLoading();
    this.handleUnauthorized();
    this.goToRelogin();
  }

  private final void fetchUserInfo() {
    ((EditText)this.findViewById(R.id.etName)).requestFocus();
    final CertificationActivity activity = this;
    ((IdentityNumberEditText)this.findViewById(R.id.etIdNumber)).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP: on release, the custom ID keyboard is attached to the
        // field and focus moves there.
        if (event.getAction() == 1) {
          activity.initLifecycleWatcher().attachTo((EditText)((IdentityNumberEditText)activity.findViewById(R.id.etIdNumber)));
          ((IdentityNumberEditText)activity.findViewById(R.id.etIdNumber)).requestFocus();
        }

        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself.
        return false;
      }
    });
    ((Button)this.findViewById(R.id.btnConfirm)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showScreenshotSnackbar();
      }
    }));
  }

  private final void goToRelogin() {
    // Registers the name field as NAME and the ID field as IDENTITY_NUMBER with the input checker.
    this.inputChecker.get().addCheckItem(new InputCheckItem((View)((EditText)this.findViewById(R.id.etName)), InputCheckItem.InputType.NAME)).addCheckItem(new InputCheckItem((View)((IdentityNumberEditText)this.findViewById(R.id.etIdNumber)), InputCheckItem.InputType.IDENTITY_NUMBER));
  }

  private final void handleUnauthorized() {
    this.apiService.getSharedInfoTip("VERIFY_IDENTITY").subscribe((io.reactivex.Observer)(new VerifyIdentityCallback(this)));
  }

  private final void showSharedInfoTip(SharedInfoTipResponse.SharedInfoTip tip) {
    // A null tip, which is what arrives when the response has no body, hides the tip block.
    // Otherwise the tip's autoCheck flag sets the checkbox's starting state.
    if (tip == null) {
      ((ConstraintLayout) this.findViewById(R.id.clSharedInfoTip)).setVisibility(View.GONE);
    } else {
      ((CheckBox) this.findViewById(R.id.cbProtocol)).setChecked(tip.getAutoCheck());

      ((TextView)this.findViewById(R.id.tvSharedInfoTip)).setMovementMethod(LinkMovementMethod.getInstance());
      ((TextView)this.findViewById(R.id.tvSharedInfoTip)).setText((CharSequence)this.buildTipSpannable(tip));
    }
  }

  // Text between '#' marks is shown without the marks and made clickable.
  private final SpannableStringBuilder buildTipSpannable(SharedInfoTipResponse.SharedInfoTip tip) {
    SpannableStringBuilder builder = new SpannableStringBuilder((CharSequence)StringsKt.replace(tip.getTip(), "#", "", false));
    // Flag 32 is Pattern.DOTALL, which lets a link span line breaks; the lazy .*? pairs each '#'
    // with the next one.
    Matcher matcher = Pattern.compile("\\#(.*?)\\#", 32).matcher((CharSequence)tip.getTip());

    // Count of '#' marks already stripped before the current match.
    int removed = 0;
    // An unpaired final '#' is dropped from the text but gets no span.
    while(matcher.find()) {
      int start = matcher.start() - removed;
      int end = matcher.end() - removed;
      removed += 2;
      // Offsets come from the text with its marks, shifted back by the marks of earlier links, and
      // end - 2 drops the two '#' characters. For
      // "a#xy#b" the match is 1..5 and the span is 1..3, covering "xy" in "axyb". Flag 33 is
      // SPAN_EXCLUSIVE_EXCLUSIVE. Every link opens the same tip URL.
      builder.setSpan(new ProtocolLinkSpan(tip), start, end - 2, 33);
    }

    return builder;
  }

  private final void handleVerifyResult(UserResponse response) {
    // A null body counts as not verified.
    UserBody body = response.body;
    UserVerificationType verification = body == null ? null : body.userVerification;
    if (verification == UserVerificationType.VERIFIED) {
      // Only a VERIFIED result updates the session with this response and closes the screen;
      // anything else keeps the form open and shows a toast.
      this.userSession.refresh(response, true);
      this.finish();
    } else {
      ToastUtils.showToast((Context)this, "无法验证您的姓名和身份证号，请修正并重新尝试! ");
    }
  }

  private final void startScreenshotListening() {
    // The name is sent after passing through TextAssetUtils.replaceBullets.
    Pair userNamePair = TuplesKt.to("userName", TextAssetUtils.replaceBullets(((EditText) this.findViewById(R.id.etName)).getText().toString()));
    Regex whitespace = new Regex("\\s");
    CharSequence identityNumber = (CharSequence)String.valueOf(((IdentityNumberEditText)this.findViewById(R.id.etIdNumber)).getText());
    // All whitespace is removed from the ID number, so "12 34" is sent as "1234".
    HashMap params = MapsKt.hashMapOf(new Pair[]{userNamePair, TuplesKt.to("identityNumber", whitespace.replace(identityNumber, ""))});
    this.apiService.verifyIdentity(params).subscribe((io.reactivex.Observer)(new UserInfoCallback(this)));
  }

  private final void showScreenshotSnackbar() {
    // Invalid input or a fast double tap does nothing here; an unticked protocol box only shows a
    // toast.
    if (this.areInputsValid() && !BaseActivity.isFastDoubleClick()) {
      if(!((CheckBox) this.findViewById(R.id.cbProtocol)).isChecked()) {
        ToastUtils.showToast((Context)this, this.getString(R.string.please_check_options));
      } else {
        // The analytics event and the loading indicator come before the request;
        // UserInfoCallback.onFinish dismisses the indicator.
        MobclickAgent.onEvent((Context)this, "verify_identity_confirm");
        this.showLoading();
        this.startScreenshotListening();
      }
    }
  }
}
