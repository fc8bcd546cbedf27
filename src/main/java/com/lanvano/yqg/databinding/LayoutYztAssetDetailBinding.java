/*
 * Builds a binding for the asset detail layout that holds only its LinearLayout root. inflate
 * creates the tree from R.layout.layout_yzt_asset_detail, optionally adds it to parent, and passes
 * it to bind. getRoot and getRootLayout both return that stored root.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class LayoutYztAssetDetailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  private LayoutYztAssetDetailBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static LayoutYztAssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root rather than parent, and bind always
    // receives the layout itself.
    View root = inflater.inflate(R.layout.layout_yzt_asset_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYztAssetDetailBinding bind(@NonNull View rootView) {
    // No child views are looked up here; a root that is not a LinearLayout fails the cast with
    // ClassCastException.
    return new LayoutYztAssetDetailBinding((LinearLayout) rootView);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
