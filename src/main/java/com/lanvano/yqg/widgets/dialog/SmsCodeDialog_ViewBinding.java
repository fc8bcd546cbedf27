/*
 * Connects SmsCodeDialog to its layout and wires its two click handlers. The confirm and close
 * views are each looked up once, cast to their field types and kept for unbinding. Each gets a
 * debounced listener that calls confirmDialog or closeDialog. The content text and code input are
 * plain lookups. unbind() nulls every bound field, detaches both listeners and throws if it is
 * called twice.
 */
package com.lanvano.yqg.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.CodeInputView;

public class SmsCodeDialog_ViewBinding implements Unbinder {
  private SmsCodeDialog target;

  private View tvConfirmView;

  private View ivCloseView;

  @UiThread
  public SmsCodeDialog_ViewBinding(final SmsCodeDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The description names both the field and the click method, so a missing id produces an error
    // that points to both uses of this view.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirmDialog'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDialog();
      }
    });
    // CodeInputView must be the exact type at this id, otherwise the lookup fails with the quoted
    // description.
    target.codeInputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'codeInputView'", CodeInputView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeDialog'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeDialog target = this.target;
    // target doubles as the bound marker: the first unbind nulls it, and a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvConfirm = null;
    target.codeInputView = null;
    target.ivClose = null;

    // Both listeners are cleared before the stored views are released, so neither button can call
    // back into the dialog afterward.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
