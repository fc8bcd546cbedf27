/*
 * Binds the item_home_login_entrance layout. inflate creates the view tree and passes its root to
 * bind, which finds the two required TextViews by id and keeps them, with the root, in final
 * fields. The layout field is not looked up by id; it is the root view itself, so layout and
 * getRoot refer to the same ConstraintLayout.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class ItemHomeLoginEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomLoginEntrance;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeLoginEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomLoginEntrance, @NonNull ConstraintLayout layout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLoginEntrance = bottomLoginEntrance;
    this.layout = layout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLoginEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attaching is left to the check below, so the
    // root is added at most once.
    View root = inflater.inflate(R.layout.item_home_login_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLoginEntranceBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by its name.
    int id;
    missingId: {
      id = R.id.bottomLoginEntrance;
      TextView bottomLoginEntrance = (TextView) rootView.findViewById(id);
      if (bottomLoginEntrance == null) {
        break missingId;
      }

      // No id is set for this step because it has no null check to fail. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException instead.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHomeLoginEntranceBinding((ConstraintLayout) rootView, bottomLoginEntrance,
          layout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
