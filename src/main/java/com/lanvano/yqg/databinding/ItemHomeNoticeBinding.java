/*
 * Binds the item_home_notice layout, whose root is a NotificationContainer rather than a plain
 * layout. inflate builds the tree and calls bind, which resolves btnJump, cl_content, tvDesc and
 * tvTitle in that order and stores them in final fields. getRoot then returns the root typed as
 * NotificationContainer. The first lookup that finds nothing ends binding with a
 * NullPointerException carrying that id's resource name.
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
import com.lanvano.yqg.widgets.NotificationContainer;

public final class ItemHomeNoticeBinding implements ViewBinding {
  @NonNull
  private final NotificationContainer rootView;

  @NonNull
  public final TextView btnJump;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeNoticeBinding(@NonNull NotificationContainer rootView,
      @NonNull TextView btnJump, @NonNull ConstraintLayout clContent, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnJump = btnJump;
    this.clContent = clContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NotificationContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_notice, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeNoticeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by its name.
    int id;
    // On a null lookup the code leaves this labelled block with id still set to the failing view.
    // The lines after the block turn that id into a resource name for the message.
    missingId: {
      id = R.id.btnJump;
      TextView btnJump = (TextView) rootView.findViewById(id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a NotificationContainer; any other view type makes this cast throw
      // ClassCastException.
      return new ItemHomeNoticeBinding((NotificationContainer) rootView, btnJump, clContent, tvDesc,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
