/*
 * Builds a binding for the past-summary product assets layout. inflate creates the view tree from
 * R.layout.layout_product_assets_past_summary and passes it to bind. bind looks up the
 * accumulated-profit TextView and stores it, together with the root LinearLayout, in final fields.
 * If the view is missing, bind throws rather than returning a partial binding.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class LayoutProductAssetsPastSummaryBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  /**
   * 累计收益
   */
  public final TextView accumulatedProfitValue;

  private LayoutProductAssetsPastSummaryBinding(LinearLayout rootLayout,
      TextView accumulatedProfitValue) {
    this.rootLayout = rootLayout;
    this.accumulatedProfitValue = accumulatedProfitValue;
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static LayoutProductAssetsPastSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new layout root rather than parent; attaching
    // is done separately below, so bind always receives this layout's own root.
    View root = inflater.inflate(R.layout.layout_product_assets_past_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductAssetsPastSummaryBinding bind(@NonNull View rootView) {

    int id;
    // A failed lookup breaks out of this labeled block, skipping the return, and id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.tv_accumulated_profit_value;
      TextView accumulatedProfitValue = rootView.findViewById(id);
      if (accumulatedProfitValue == null) {
        break missingId;
      }

      return new LayoutProductAssetsPastSummaryBinding((LinearLayout) rootView,
          accumulatedProfitValue);
    }
    // The numeric ID is turned into its resource name so that the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
