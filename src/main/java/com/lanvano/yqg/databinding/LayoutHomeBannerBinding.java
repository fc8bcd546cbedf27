/*
 * Binds the layout_home_banner tree, a CardView holding a ViewPager2 and a HomeBannerIndicator, to
 * final typed fields. inflate builds the tree and passes its root to bind, which looks up the
 * indicator and then the pager, throwing on the first one absent.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.HomeBannerIndicator;

public final class LayoutHomeBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootLayout;

  @NonNull
  public final HomeBannerIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutHomeBannerBinding(@NonNull CardView rootLayout,
      @NonNull HomeBannerIndicator indicator, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    // On the first missing view, break out with its id for the error below.
    missingId: {
      // This id comes from the com.lanvano.YqgAndroid R class, while the layout and view_pager ids
      // come from com.lanvano.yqg.R; both must resolve to ids present in this tree.
      id = com.lanvano.YqgAndroid.R.id.indicator;
      HomeBannerIndicator indicator = (HomeBannerIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when both children exist; the root must be a CardView or this cast throws
      // ClassCastException.
      return new LayoutHomeBannerBinding((CardView) rootView, indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
