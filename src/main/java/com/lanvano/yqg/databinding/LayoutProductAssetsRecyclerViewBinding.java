/*
 * Builds a binding for the product assets list layout. Its ConstraintLayout root holds the asset
 * RecyclerView, an empty-state sublayout, a trade-screen filter row and a radio group that picks
 * the sort order. Both inflate overloads end in bind, which looks up every child by ID in a fixed
 * order. bind wraps the empty-state view in its own LayoutAssetEmptyBinding and hands everything
 * to the private constructor. All fields are final and set once, so a binding always refers to the
 * tree it was built from.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;

public final class LayoutProductAssetsRecyclerViewBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final FrameLayout containerLayout;

  public final ImageView tradeScreenImage;

  public final LayoutAssetEmptyBinding emptyLayout;

  public final LinearLayout tradeScreenLayout;

  /**
   * 按照投资先后排序
   */
  public final RadioButton investFrontButton;

  /**
   * 最近投资在前投
   */
  public final RadioButton latelyFrontButton;

  /**
   * 切换排序方式
   */
  public final RadioGroup investSequenceGroup;

  public final RecyclerView productAssetsList;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references rather than
   * holding them as children.
   */
  public final Group selectorGroup;

  public final TextView filtrateText;

  public final View borderView;

  private LayoutProductAssetsRecyclerViewBinding(ConstraintLayout rootLayout,
      FrameLayout containerLayout, ImageView tradeScreenImage, LayoutAssetEmptyBinding emptyLayout,
      LinearLayout tradeScreenLayout, RadioButton investFrontButton,
      RadioButton latelyFrontButton, RadioGroup investSequenceGroup,
      RecyclerView productAssetsList, Group selectorGroup, TextView filtrateText, View borderView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.tradeScreenImage = tradeScreenImage;
    this.emptyLayout = emptyLayout;
    this.tradeScreenLayout = tradeScreenLayout;
    this.investFrontButton = investFrontButton;
    this.latelyFrontButton = latelyFrontButton;
    this.investSequenceGroup = investSequenceGroup;
    this.productAssetsList = productAssetsList;
    this.selectorGroup = selectorGroup;
    this.filtrateText = filtrateText;
    this.borderView = borderView;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutProductAssetsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductAssetsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new layout root rather than parent; attaching
    // is done separately below, so bind always gets this layout's own root.
    View root = inflater.inflate(R.layout.layout_product_assets_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductAssetsRecyclerViewBinding bind(@NonNull View rootView) {

    int id;
    // Each step stores its ID in id before searching, so the throw below names the first missing
    // view; views after it are not searched.
    missingId: {
      id = R.id.fl_container;
      FrameLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.iv_trade_screen;
      ImageView tradeScreenImage = rootView.findViewById(id);
      if (tradeScreenImage == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The included empty-state layout is found as a plain View and then wrapped by
      // LayoutAssetEmptyBinding.bind, so callers use it as a nested binding through emptyLayout.
      LayoutAssetEmptyBinding emptyLayout = LayoutAssetEmptyBinding.bind(layoutEmpty);

      id = R.id.ll_trade_screen;
      LinearLayout tradeScreenLayout = rootView.findViewById(id);
      if (tradeScreenLayout == null) {
        break missingId;
      }

      id = R.id.rb_invest_front;
      RadioButton investFrontButton = rootView.findViewById(id);
      if (investFrontButton == null) {
        break missingId;
      }

      id = R.id.rb_lately_front;
      RadioButton latelyFrontButton = rootView.findViewById(id);
      if (latelyFrontButton == null) {
        break missingId;
      }

      id = R.id.rg_invest_sequence;
      RadioGroup investSequenceGroup = rootView.findViewById(id);
      if (investSequenceGroup == null) {
        break missingId;
      }

      id = R.id.rv_product_assets;
      RecyclerView productAssetsList = rootView.findViewById(id);
      if (productAssetsList == null) {
        break missingId;
      }

      id = R.id.selector_group;
      Group selectorGroup = rootView.findViewById(id);
      if (selectorGroup == null) {
        break missingId;
      }

      id = R.id.tv_Filtrate_text;
      TextView filtrateText = rootView.findViewById(id);
      if (filtrateText == null) {
        break missingId;
      }

      id = R.id.view_border;
      View borderView = rootView.findViewById(id);
      if (borderView == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root; any other root type
      // fails here with ClassCastException, after all lookups have passed.
      return new LayoutProductAssetsRecyclerViewBinding((ConstraintLayout) rootView,
          containerLayout, tradeScreenImage, emptyLayout, tradeScreenLayout, investFrontButton,
          latelyFrontButton, investSequenceGroup, productAssetsList, selectorGroup, filtrateText,
          borderView);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
