/*
 * Binds an already inflated view tree whose root is a LinearLayout. bind finds a Button and a
 * TextView by id and stores them in final fields, along with the root and the root again as
 * layout. The class has no inflate factory, so callers inflate the layout themselves and pass its
 * root to bind.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class LayoutAssetEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnJumpToInvest;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvAssetTips;

  private LayoutAssetEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnJumpToInvest, @NonNull LinearLayout layout,
      @NonNull TextView tvAssetTips) {
    this.rootView = rootView;
    this.btnJumpToInvest = btnJumpToInvest;
    this.layout = layout;
    this.tvAssetTips = tvAssetTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAssetEmptyBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by its name.
    int id;
    missingId: {
      id = R.id.btn_jump_to_invest;
      Button btnJumpToInvest = (Button) rootView.findViewById(id);
      if (btnJumpToInvest == null) {
        break missingId;
      }

      // layout is the root itself, so no id is set and no null check is needed. A root of another
      // type fails this cast with ClassCastException.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_asset_tips;
      TextView tvAssetTips = (TextView) rootView.findViewById(id);
      if (tvAssetTips == null) {
        break missingId;
      }

      return new LayoutAssetEmptyBinding((LinearLayout) rootView, btnJumpToInvest, layout,
          tvAssetTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
