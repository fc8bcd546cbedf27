/*
 * Binds the layout_network_error layout: inflate builds the view tree, and bind resolves the retry
 * button, the icon and the message text by id before calling the private constructor. bind checks
 * them in that order and throws on the first one not found, naming its resource.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class LayoutNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView errorText;

  private LayoutNetworkErrorBinding(@NonNull LinearLayout rootLayout, @NonNull Button retryButton,
      @NonNull ImageView errorIcon, @NonNull LinearLayout contentLayout,
      @NonNull TextView errorText) {
    this.rootLayout = rootLayout;
    this.retryButton = retryButton;
    this.errorIcon = errorIcon;
    this.contentLayout = contentLayout;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_network_error, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id is read from com.lanvano.YqgAndroid.R, not this package's R. The button must carry
      // that id or bind throws.
      id = com.lanvano.YqgAndroid.R.id.btn_retry;
      Button retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a looked-up child, so it and rootLayout hold the
      // same object and this step can never trigger the missing-view exit.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tv_net_error;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      return new LayoutNetworkErrorBinding((LinearLayout) rootView, retryButton, errorIcon,
          contentLayout, errorText);
    }
    // getResourceName turns the int id kept from the failed lookup into its package:type/entry
    // name. For example, a missing icon gives a message ending in id/iv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
