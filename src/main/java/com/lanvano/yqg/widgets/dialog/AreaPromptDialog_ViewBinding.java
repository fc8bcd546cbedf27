/*
 * ButterKnife binding for AreaPromptDialog, created when the dialog calls ButterKnife.bind. It
 * assigns the dialog's view fields from the given root and routes clicks on cancel, confirm and
 * close to the matching dialog methods. unbind clears the fields and detaches the click listeners.
 */
package com.lanvano.yqg.widgets.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class AreaPromptDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which marks the binding as cleared.
   */
  private AreaPromptDialog target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View cancelView;
  private View confirmView;
  private View closeView;

  public AreaPromptDialog_ViewBinding(AreaPromptDialog target, View view) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or has
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(view, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);

    // The cancel id comes from the same R class as the @BindView and @OnClick annotations on the
    // dialog.
    View cancelButton = Utils.findRequiredView(view, com.lanvano.YqgAndroid.R.id.tv_cancel, "field 'tvCancel' and method 'cancelDialog'");
    target.tvCancel = Utils.castView(cancelButton, com.lanvano.YqgAndroid.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView=cancelButton;

    // DebouncingOnClickListener filters rapid repeat taps, so one burst reaches cancelDialog once.
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelDialog();
      }
    });
    View confirmButton = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tvConfirm' and method 'confirmDialog'");
    target.tvConfirm = Utils.castView(confirmButton, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView=confirmButton;
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmDialog();
      }
    });

    // The close icon is wired like the buttons, ending in closeDialog.
    View closeButton = Utils.findRequiredView(view, R.id.iv_close, "field 'iv_close' and method 'closeDialog'");
    target. iv_close = Utils.castView(closeButton, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView=closeButton;
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    AreaPromptDialog target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.cbProtocol = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.iv_close=null;

    // Listeners are removed so the views no longer reference the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
