/*
 * Binds the layout_product_assets_current_summary layout. inflate builds the view tree, and bind
 * finds two text views and one plain View by id, then passes them with the root to the private
 * constructor. bind checks the three ids in that order and throws NullPointerException naming the
 * first one that is absent.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class LayoutProductAssetsCurrentSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView totalAssetValueCurrent;

  @NonNull
  public final TextView totalAssetValueCurrentLabel;

  @NonNull
  public final View viewDriver;

  private LayoutProductAssetsCurrentSummaryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView totalAssetValueCurrent, @NonNull TextView totalAssetValueCurrentLabel,
      @NonNull View viewDriver) {
    this.rootLayout = rootLayout;
    this.totalAssetValueCurrent = totalAssetValueCurrent;
    this.totalAssetValueCurrentLabel = totalAssetValueCurrentLabel;
    this.viewDriver = viewDriver;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Unlike the inflate methods for the other layouts, this one declares parent non-null, so
   * callers must supply a container even when they are not attaching.
   */
  @NonNull
  public static LayoutProductAssetsCurrentSummaryBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_product_assets_current_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductAssetsCurrentSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_total_asset_value_current;
      TextView totalAssetValueCurrent = rootView.findViewById(id);
      if (totalAssetValueCurrent == null) {
        break missingId;
      }

      id = R.id.tv_total_asset_value_current_label;
      TextView totalAssetValueCurrentLabel = rootView.findViewById(id);
      if (totalAssetValueCurrentLabel == null) {
        break missingId;
      }

      id = R.id.view_driver;
      // viewDriver is held as a plain View, so a view of any class with this id is accepted; only
      // its presence is checked.
      View viewDriver = rootView.findViewById(id);
      if (viewDriver == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutProductAssetsCurrentSummaryBinding((ConstraintLayout) rootView,
          totalAssetValueCurrent, totalAssetValueCurrentLabel, viewDriver);
    }
    // If only tv_total_asset_value_current_label is missing, the first lookup succeeds, id holds
    // the label's id when the block is left, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
