/*
 * Binds the item_mine_assets layout, whose root is a LinearLayout. inflate creates the tree, and
 * bind looks up two TextViews and an ImageView by id, keeping them in final fields beside the
 * root. If any of the three is absent, bind throws a NullPointerException naming the first missing
 * id in lookup order.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class ItemMineAssetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView viewIcon;

  private ItemMineAssetsBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView title, @NonNull ImageView viewIcon) {
    this.rootView = rootView;
    this.amount = amount;
    this.title = title;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent only supplies layout parameters; attaching waits for the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mine_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineAssetsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by its name.
    int id;
    missingId: {
      // The id is tv_amount but the field is named amount, and likewise tv_title becomes title.
      // Searching for the field name will therefore not find the layout id.
      id = R.id.tv_amount;
      TextView amount = (TextView) rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_icon;
      ImageView viewIcon = (ImageView) rootView.findViewById(id);
      if (viewIcon == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the root is a LinearLayout.
      return new ItemMineAssetsBinding((LinearLayout) rootView, amount, title, viewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
