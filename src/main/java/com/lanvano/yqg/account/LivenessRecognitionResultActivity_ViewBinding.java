/*
 * Connects both result-screen buttons to the activity's onViewClicked through debouncing
 * listeners, so rapid repeat taps are ignored. It keeps each button so unbind can detach its
 * listener.
 */
package com.lanvano.yqg.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class LivenessRecognitionResultActivity_ViewBinding implements Unbinder {
  private LivenessRecognitionResultActivity target;

  /**
   * Held only so unbind can remove its click listener and drop the reference.
   */
  private View viewMyService;

  private View viewBack;

  public LivenessRecognitionResultActivity_ViewBinding(final LivenessRecognitionResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_my_service, "method 'onViewClicked'");
    viewMyService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind is single-use. A second call throws, since target is nulled before the listeners are
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewMyService.setOnClickListener(null);
    viewMyService = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
