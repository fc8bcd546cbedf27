/*
 * Binds the item_mine_user_card layout with a ConstraintLayout root. inflate creates the tree and
 * calls bind, which resolves seven required children: btn_income as a plain View, two ImageViews
 * and four TextViews. It stores them with the root in final fields for callers to fill in. Lookups
 * follow a fixed order, and the first one that returns null stops binding with a
 * NullPointerException carrying that view's resource name.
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

public final class ItemMineUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnIncome;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvIncomeAmount;

  @NonNull
  public final TextView tvTitle;

  private ItemMineUserCardBinding(@NonNull ConstraintLayout rootView, @NonNull View btnIncome,
      @NonNull ImageView ivEye, @NonNull ImageView ivMember, @NonNull TextView tvAmount,
      @NonNull TextView tvIncome, @NonNull TextView tvIncomeAmount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnIncome = btnIncome;
    this.ivEye = ivEye;
    this.ivMember = ivMember;
    this.tvAmount = tvAmount;
    this.tvIncome = tvIncome;
    this.tvIncomeAmount = tvIncomeAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only for layout parameters. The view joins parent through addView below,
    // and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_mine_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineUserCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by its name.
    int id;
    // Breaking out of this block on a null result keeps id pointing at the failed lookup. If
    // iv_member and tv_income are both absent, iv_member is reported because it is searched first.
    missingId: {
      id = R.id.btn_income;
      // btn_income is taken as View without a cast, so whatever class the layout uses for it is
      // accepted.
      View btnIncome = rootView.findViewById(id);
      if (btnIncome == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = (ImageView) rootView.findViewById(id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_member;
      ImageView ivMember = (ImageView) rootView.findViewById(id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = (TextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = (TextView) rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_income_amount;
      TextView tvIncomeAmount = (TextView) rootView.findViewById(id);
      if (tvIncomeAmount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMineUserCardBinding((ConstraintLayout) rootView, btnIncome, ivEye, ivMember,
          tvAmount, tvIncome, tvIncomeAmount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
