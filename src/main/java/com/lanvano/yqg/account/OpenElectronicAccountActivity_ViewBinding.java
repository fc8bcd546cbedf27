/*
 * Binds the sixteen view fields of OpenElectronicAccountActivity to a layout root and clears them
 * again in unbind. Each lookup finds the view by id under source and casts it to the field's type.
 * It throws at bind time if the id is absent or the type differs, with the quoted field name in
 * the message. No click handlers are set here, so unbind only has to null the fields. The binding
 * holds the activity until unbind, and a second unbind throws.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class OpenElectronicAccountActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null also marks the binding as already unbound.
   */
  private OpenElectronicAccountActivity target;

  public OpenElectronicAccountActivity_ViewBinding(OpenElectronicAccountActivity target, View source) {
    this.target = target;

    target.tvIdCardScanTips = Utils.findRequiredViewAsType(source, R.id.tv_id_card_scan_tips, "field 'tvIdCardScanTips'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cvPreviewFront = Utils.findRequiredViewAsType(source, R.id.cv_preview_front, "field 'cvPreviewFront'", CardView.class);
    target.cvPreviewBack = Utils.findRequiredViewAsType(source, R.id.cv_preview_back, "field 'cvPreviewBack'", CardView.class);
    target.ivPreviewFront = Utils.findRequiredViewAsType(source, R.id.iv_preview_front, "field 'ivPreviewFront'", ImageView.class);
    target.ivPreviewBack = Utils.findRequiredViewAsType(source, R.id.iv_preview_back, "field 'ivPreviewBack'", ImageView.class);
    // This id comes from the com.lanvano.YqgAndroid R class, unlike every other id in this
    // binding, which comes from com.lanvano.yqg.R.
    target.btnSubmit = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", YqgCommonItemView.class);
    target.itemIdCard = Utils.findRequiredViewAsType(source, R.id.item_id_card, "field 'itemIdCard'", YqgCommonItemView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.tvAgreements = Utils.findRequiredViewAsType(source, R.id.tv_agreements, "field 'tvAgreements'", TextView.class);
    // group is a ConstraintLayout Group, a helper that applies visibility to the views it
    // references rather than a container that holds them.
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.itemExpireDate = Utils.findRequiredViewAsType(source, R.id.item_expire_date, "field 'itemExpireDate'", YqgCommonItemView.class);
    target.tvIssuer = Utils.findRequiredViewAsType(source, R.id.tv_issuer, "field 'tvIssuer'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.clProtocol = Utils.findRequiredViewAsType(source, R.id.cl_protocol, "field 'clProtocol'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OpenElectronicAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity is read into a local and the field is cleared first, so the nulling below works
    // on the local while the binding is already marked as spent.
    this.target = null;

    target.tvIdCardScanTips = null;
    target.tvTitle = null;
    target.cvPreviewFront = null;
    target.cvPreviewBack = null;
    target.ivPreviewFront = null;
    target.ivPreviewBack = null;
    target.btnSubmit = null;
    target.itemName = null;
    target.itemIdCard = null;
    target.cbProtocol = null;
    target.tvAgreements = null;
    target.group = null;
    target.itemExpireDate = null;
    target.tvIssuer = null;
    target.tvAddress = null;
    target.clProtocol = null;
  }
}
