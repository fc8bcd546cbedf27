/*
 * Gives typed, final references to the views of the layout_fragment_mine_v2 tree so callers need
 * no repeated lookups. inflate builds the tree from the layout resource and passes its root to
 * bind. bind resolves six direct children by id in a fixed order and hands them with the root to
 * the private constructor. Unlike the home layout, none of these children is wrapped in a nested
 * binding. A missing child makes bind throw, so callers never get a half-filled binding.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class LayoutFragmentMineV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView csButton;

  @NonNull
  public final ImageView messageButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout toolbar;

  private LayoutFragmentMineV2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView csButton, @NonNull ImageView messageButton,
      @NonNull FrameLayout container, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView titleView, @NonNull LinearLayout toolbar) {
    this.rootLayout = rootLayout;
    this.csButton = csButton;
    this.messageButton = messageButton;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.toolbar = toolbar;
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

  @NonNull
  public static LayoutFragmentMineV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching; the manual addView
    // below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fragment_mine_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its id before searching, so when btn_message is absent the break leaves id
   * at R.id.btn_message and the message names that view. The root must be a ConstraintLayout for
   * the constructor cast to succeed.
   */
  @NonNull
  public static LayoutFragmentMineV2Binding bind(@NonNull View rootView) {
    int id;
    // On the first missing view, break out with its id for the error below.
    missingId: {
      id = R.id.btn_cs;
      ImageView csButton = (ImageView) rootView.findViewById(id);
      if (csButton == null) {
        break missingId;
      }

      id = R.id.btn_message;
      ImageView messageButton = (ImageView) rootView.findViewById(id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.srlRefreshContainer;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new LayoutFragmentMineV2Binding((ConstraintLayout) rootView, csButton, messageButton,
          container, refreshLayout, titleView, toolbar);
    }
    // Converts the failed numeric id into its package:type/entry resource name so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
