/*
 * Binds the item_mine_setting layout, whose root is a LinearLayout. inflate builds the tree and
 * delegates to bind, which looks up three TextViews and an arrow view in order and stores them
 * with the root in final fields. getRoot returns that same root, and a missing child makes bind
 * throw a NullPointerException with the absent id's resource name.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class ItemMineSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewArrow;

  private ItemMineSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvNewVersion, @NonNull TextView tvTitle, @NonNull View viewArrow) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvNewVersion = tvNewVersion;
    this.tvTitle = tvTitle;
    this.viewArrow = viewArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_setting, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineSettingBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by its name.
    int id;
    // The lookups run tv_content, tv_new_version, tv_title, view_arrow. If, say, tv_new_version is
    // the only one absent, the block exits after the second search and the message names
    // tv_new_version.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = (TextView) rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_arrow;
      // view_arrow is kept as a plain View, so no cast can fail on it.
      View viewArrow = rootView.findViewById(id);
      if (viewArrow == null) {
        break missingId;
      }

      return new ItemMineSettingBinding((LinearLayout) rootView, tvContent, tvNewVersion, tvTitle,
          viewArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
