/*
 * Binds the item_home_product_card layout. inflate builds the tree, and bind gathers seven
 * required children: a RecyclerView, a ConstraintLayout Group, two TextViews and three views kept
 * as plain View. It stores them with the root in final fields, so callers can fill the list and
 * the header row without searching the tree. Lookups run in declaration order, and the first one
 * that returns null aborts binding with a NullPointerException naming that id.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class ItemHomeProductCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnMore;

  @NonNull
  public final Group groupMore;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final View viewArrow;

  @NonNull
  public final View viewDivider;

  private ItemHomeProductCardBinding(@NonNull ConstraintLayout rootView, @NonNull View btnMore,
      @NonNull Group groupMore, @NonNull RecyclerView rvContent, @NonNull TextView tvGroupTitle,
      @NonNull TextView tvMore, @NonNull View viewArrow, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.groupMore = groupMore;
    this.rvContent = rvContent;
    this.tvGroupTitle = tvGroupTitle;
    this.tvMore = tvMore;
    this.viewArrow = viewArrow;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment: parent, if given, only shapes the layout parameters. The
    // attachToParent check below adds the view, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeProductCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by its name.
    int id;
    // Each step sets id before searching, so when a step breaks out, the code after the block
    // reports the exact view that was absent. If both tv_more and view_divider are missing,
    // tv_more is named because it comes first.
    missingId: {
      id = R.id.btn_more;
      // btn_more, view_arrow and view_divider are kept as plain View with no cast, so any view
      // class under those ids satisfies the binding.
      View btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.group_more;
      Group groupMore = (Group) rootView.findViewById(id);
      if (groupMore == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = (TextView) rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.view_arrow;
      View viewArrow = rootView.findViewById(id);
      if (viewArrow == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemHomeProductCardBinding((ConstraintLayout) rootView, btnMore, groupMore,
          rvContent, tvGroupTitle, tvMore, viewArrow, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
