/*
 * Connects the views of the layout_invest_fragment_v2 layout to typed fields. inflate creates the
 * view tree and passes it to bind, which looks up each required child by id and hands them to the
 * private constructor. The error layout child is wrapped by calling
 * LayoutNetworkErrorBinding.bind, so a missing view inside that nested layout makes this bind
 * throw as well. The fields are final and set once, so a binding stays tied to the one root it was
 * built from.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class LayoutInvestFragmentV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final LayoutNetworkErrorBinding errorLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvCardList;

  @NonNull
  public final RecyclerView rvTitleGroup;

  @NonNull
  public final SwipeRefreshLayout srlRefreshContainer;

  private LayoutInvestFragmentV2Binding(@NonNull FrameLayout rootLayout,
      @NonNull LayoutNetworkErrorBinding errorLayout, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvCardList, @NonNull RecyclerView rvTitleGroup,
      @NonNull SwipeRefreshLayout srlRefreshContainer) {
    this.rootLayout = rootLayout;
    this.errorLayout = errorLayout;
    this.llContent = llContent;
    this.rvCardList = rvCardList;
    this.rvTitleGroup = rvTitleGroup;
    this.srlRefreshContainer = srlRefreshContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutInvestFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the parent supply layout params for
    // the root. Attaching is done separately below, so bind gets the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_invest_fragment_v2, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but when attachToParent is true it must be non-null
      // or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInvestFragmentV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_layout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      LayoutNetworkErrorBinding binding_errorLayout = LayoutNetworkErrorBinding.bind(errorLayout);

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_card_list;
      RecyclerView rvCardList = rootView.findViewById(id);
      if (rvCardList == null) {
        break missingId;
      }

      id = R.id.rv_title_group;
      RecyclerView rvTitleGroup = rootView.findViewById(id);
      if (rvTitleGroup == null) {
        break missingId;
      }

      id = R.id.srlRefreshContainer;
      SwipeRefreshLayout srlRefreshContainer = rootView.findViewById(id);
      if (srlRefreshContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top element is another class fails here
      // with ClassCastException instead of the missing-view error.
      return new LayoutInvestFragmentV2Binding((FrameLayout) rootView, binding_errorLayout,
          llContent, rvCardList, rvTitleGroup, srlRefreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
