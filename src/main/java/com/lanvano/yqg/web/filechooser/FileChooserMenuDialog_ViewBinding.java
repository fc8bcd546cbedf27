/*
 * Finds the three menu views in source and routes their clicks to the dialog's click methods,
 * keeping the views so unbind can detach them. findRequiredView throws if a view is missing, and
 * the method name it is given appears in that error. The debouncing listener drops rapid repeat
 * clicks, so a double tap does not call a handler twice.
 */
package com.lanvano.yqg.web.filechooser;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class FileChooserMenuDialog_ViewBinding implements Unbinder {

  private FileChooserMenuDialog target;
  private View cameraView;
  private View selectFileView;
  private View cancelView;

  public FileChooserMenuDialog_ViewBinding(FileChooserMenuDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onCameraClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_file, "method 'onSelectFileClicked'");
    selectFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFileClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.lanvano.YqgAndroid.R.id.tv_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners and dropping the references stops any further clicks from reaching
    // the dialog.
    cameraView.setOnClickListener(null);
    cameraView = null;
    selectFileView.setOnClickListener(null);
    selectFileView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
