/*
 * Gives typed, final references to the views of the layout_fragment_home_v2 tree so callers need
 * no repeated lookups. inflate builds the tree from the layout resource and hands its root to
 * bind. bind finds each required child by id and wraps the login-entrance and notice sub-views in
 * their own binding objects. It then passes everything to the private constructor, so a binding is
 * fixed to the tree it was built from. bind throws rather than return a partial binding when any
 * child is absent.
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

public final class LayoutFragmentHomeV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView csButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ItemHomeLoginEntranceBinding loginEntrance;

  @NonNull
  public final ItemHomeNoticeBinding noticeView;

  private LayoutFragmentHomeV2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView csButton, @NonNull FrameLayout container,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView titleView,
      @NonNull LinearLayout toolbar, @NonNull ItemHomeLoginEntranceBinding loginEntrance,
      @NonNull ItemHomeNoticeBinding noticeView) {
    this.rootLayout = rootLayout;
    this.csButton = csButton;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.loginEntrance = loginEntrance;
    this.noticeView = noticeView;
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
  public static LayoutFragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the parent's layout params apply without attaching;
    // attaching happens separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_fragment_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent id; e.g. if btn_cs is found but
   * fl_container is not, id holds R.id.fl_container at the break. The root itself must be a
   * ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static LayoutFragmentHomeV2Binding bind(@NonNull View rootView) {
    int id;
    // On the first missing view, break out with its id for the error below.
    missingId: {
      id = R.id.btn_cs;
      ImageView csButton = (ImageView) rootView.findViewById(id);
      if (csButton == null) {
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

      id = R.id.view_login_entrance;
      View view_LoginEntrance = rootView.findViewById(id);
      if (view_LoginEntrance == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then given to its own binding class, so
      // its children are reached through loginEntrance rather than through fields here.
      ItemHomeLoginEntranceBinding loginEntrance = ItemHomeLoginEntranceBinding.bind(view_LoginEntrance);

      id = R.id.view_notice;
      View view_Notice = rootView.findViewById(id);
      if (view_Notice == null) {
        break missingId;
      }
      ItemHomeNoticeBinding noticeView = ItemHomeNoticeBinding.bind(view_Notice);

      return new LayoutFragmentHomeV2Binding((ConstraintLayout) rootView, csButton, container,
          refreshLayout, titleView, toolbar, loginEntrance, noticeView);
    }
    // Only reached after a failed lookup; getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
