/*
 * Binds MainPageActivity's view fields to views found in the given source view, and sends clicks
 * on the retry button to networkErrorRetry through ButterKnife's debouncing listener. The
 * required-view helpers throw if an id is missing or a view has the wrong type. unbind reverses
 * this: it nulls the activity's fields, removes the click listener and drops its own references,
 * so it can run only once.
 */
package com.lanvano.yqg.yqg.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.lanvano.yqg.R;

public class MainPageActivity_ViewBinding implements Unbinder {
  private MainPageActivity target;

  private View retryButtonView;

  public MainPageActivity_ViewBinding(final MainPageActivity target, View source) {
    this.target = target;

    View view;
    target.flMainContent = Utils.findRequiredViewAsType(source, R.id.fl_main_content, "field 'flMainContent'", FrameLayout.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.bnvTabs = Utils.findRequiredViewAsType(source, R.id.bnv_tabs, "field 'bnvTabs'", BottomNavigationView.class);
    target.divDragView = Utils.findRequiredViewAsType(source, R.id.div_drag, "field 'divDragView'", DragImageView.class);
    // The button view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, com.lanvano.YqgAndroid.R.id.btn_retry, "method 'networkErrorRetry'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.networkErrorRetry();
      }
    });
  }

  @Override
  public void unbind() {
    MainPageActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMainContent = null;
    target.llNetworkError = null;
    target.bnvTabs = null;
    target.divDragView = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
