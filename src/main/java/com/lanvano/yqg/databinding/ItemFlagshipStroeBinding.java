/*
 * Wraps the item_flagship_stroe layout. inflate builds the view tree from the resource and passes
 * its root to bind, which looks up four required child views by id and stores them, with the root,
 * in final fields. Callers then use the two ImageViews and two TextViews directly instead of
 * repeating findViewById. If any child is absent, bind throws a NullPointerException that names
 * the first missing id.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class ItemFlagshipStroeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActivityLabel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBankDesc;

  @NonNull
  public final TextView tvBankName;

  private ItemFlagshipStroeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivActivityLabel, @NonNull ImageView ivIcon, @NonNull TextView tvBankDesc,
      @NonNull TextView tvBankName) {
    this.rootView = rootView;
    this.ivActivityLabel = ivActivityLabel;
    this.ivIcon = ivIcon;
    this.tvBankDesc = tvBankDesc;
    this.tvBankName = tvBankName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlagshipStroeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies matching layout parameters. Attaching is left to
    // the check below, so the root is added to parent at most once.
    View root = inflater.inflate(R.layout.item_flagship_stroe, parent, false);
    // When attachToParent is true, the caller must pass a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlagshipStroeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by its name.
    int id;
    // Each lookup that returns null breaks out of this block and leaves id at the view that
    // failed. For example, if iv_icon and tv_bank_name are both absent, the message names iv_icon,
    // because it is checked first.
    missingId: {
      id = R.id.iv_activity_label;
      ImageView ivActivityLabel = (ImageView) rootView.findViewById(id);
      if (ivActivityLabel == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_bank_desc;
      TextView tvBankDesc = (TextView) rootView.findViewById(id);
      if (tvBankDesc == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      TextView tvBankName = (TextView) rootView.findViewById(id);
      if (tvBankName == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemFlagshipStroeBinding((ConstraintLayout) rootView, ivActivityLabel, ivIcon,
          tvBankDesc, tvBankName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
