/*
 * Connects IdCardConfirmActivity's view fields and click handlers to the inflated layout and
 * disconnects them in unbind. The constructor looks up each required view by id and assigns it to
 * the matching activity field, then wires the confirm and retest views to confirmUpload and cancel
 * through debouncing listeners; unbind reverses every assignment.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class IdCardConfirmActivity_ViewBinding implements Unbinder {
  private IdCardConfirmActivity target;

  /**
   * Each required lookup fails when the id is missing from source; the quoted text names the field
   * or method in that error.
   */
  public IdCardConfirmActivity_ViewBinding(IdCardConfirmActivity target, View source) {
    this.target = target;

    target.etIdName = Utils.findRequiredViewAsType(source, R.id.et_id_name, "field 'etIdName'", EditText.class);
    target.tbModifyName = Utils.findRequiredViewAsType(source, R.id.tb_modify_name, "field 'tbModifyName'", ToggleButton.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    target.etIdExpiredDate = Utils.findRequiredViewAsType(source, R.id.et_id_expired_date, "field 'etIdExpiredDate'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llIssue = Utils.findRequiredViewAsType(source, R.id.ll_issue, "field 'llIssue'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etIssuer = Utils.findRequiredViewAsType(source, R.id.et_issuer, "field 'etIssuer'", EditText.class);
    target.vAddress = Utils.findRequiredView(source, R.id.view_address, "field 'vAddress'");
    target.vIssue = Utils.findRequiredView(source, R.id.view_issue, "field 'vIssue'");

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirmUpload'");
    confirmView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, in addition to the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmUpload();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_retest, "method 'cancel'");
    retestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    IdCardConfirmActivity target = this.target;
    // A cleared target means the bindings are already gone, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdName = null;
    target.tbModifyName = null;
    target.tvIdNumber = null;
    target.etIdExpiredDate = null;
    target.llAddress = null;
    target.llIssue = null;
    target.etAddress = null;
    target.etIssuer = null;
    target.vAddress = null;
    target.vIssue = null;

    // Clearing the listeners drops their references to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    retestView.setOnClickListener(null);
    retestView = null;
  }

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View confirmView;
  private View retestView;
}
