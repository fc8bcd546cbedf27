/*
 * Binds the held-assets fragment's fields to their layout views and wires the invest button to
 * jumpToInvest. The constructor looks up every view by id and stores it on the target. unbind
 * reverses this by clearing the fields and detaching the click listener, and a second call throws.
 */
package com.lanvano.yqg.yqg.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class HeldAssetsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private HeldAssetsFragment target;

  private View jumpToInvestView;

  public HeldAssetsFragment_ViewBinding(final HeldAssetsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted description names the field in the error message.
    target.llAssetEmpty = Utils.findRequiredViewAsType(source, R.id.ll_asset_empty, "field 'llAssetEmpty'", LinearLayout.class);
    target.tvAssetTips = Utils.findRequiredViewAsType(source, R.id.tv_asset_tips, "field 'tvAssetTips'", TextView.class);
    target.tvFiltrateText = Utils.findRequiredViewAsType(source, R.id.tv_Filtrate_text, "field 'tvFiltrateText'", TextView.class);
    target.rvProductAssets = Utils.findRequiredViewAsType(source, R.id.rv_product_assets, "field 'rvProductAssets'", RecyclerView.class);
    target.llTradeScreen = Utils.findRequiredViewAsType(source, R.id.ll_trade_screen, "field 'llTradeScreen'", LinearLayout.class);
    target.ivTradeScreen = Utils.findRequiredViewAsType(source, R.id.iv_trade_screen, "field 'ivTradeScreen'", ImageView.class);
    target.rgInvestSequence = Utils.findRequiredViewAsType(source, R.id.rg_invest_sequence, "field 'rgInvestSequence'", RadioGroup.class);
    target.rbInvestFront = Utils.findRequiredViewAsType(source, R.id.rb_invest_front, "field 'rbInvestFront'", RadioButton.class);
    target.rbLatelyFront = Utils.findRequiredViewAsType(source, R.id.rb_lately_front, "field 'rbLatelyFront'", RadioButton.class);
    target.screenVisibility = Utils.findRequiredViewAsType(source, R.id.group_visibility, "field 'screenVisibility'", Group.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.viewBorder = Utils.findRequiredView(source, R.id.view_border, "field 'viewBorder'");
    // The reference is kept so unbind can remove the click listener it attaches next.
    view = Utils.findRequiredView(source, R.id.btn_jump_to_invest, "method 'jumpToInvest'");
    jumpToInvestView = view;
    // A DebouncingOnClickListener drops rapid repeated taps, so a double tap calls jumpToInvest
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToInvest();
      }
    });
  }

  @Override
  public void unbind() {
    HeldAssetsFragment target = this.target;
    // Fails fast on a second unbind instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAssetEmpty = null;
    target.tvAssetTips = null;
    target.tvFiltrateText = null;
    target.rvProductAssets = null;
    target.llTradeScreen = null;
    target.ivTradeScreen = null;
    target.rgInvestSequence = null;
    target.rbInvestFront = null;
    target.rbLatelyFront = null;
    target.screenVisibility = null;
    target.flContainer = null;
    target.viewBorder = null;

    // Removes the listener so the retained view no longer holds a reference to the fragment.
    jumpToInvestView.setOnClickListener(null);
    jumpToInvestView = null;
  }
}
