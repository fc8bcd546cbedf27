/*
 * Shows a bottom sheet with three items: camera, select file, and cancel. Each click calls the
 * matching optional listener and then dismisses the sheet. The listeners must be set before a
 * click, and the item views are bound to the click methods when the sheet is created.
 */
package com.lanvano.yqg.web.filechooser;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.yqg.R;

public class FileChooserMenuDialog extends BottomSheetDialog {

  private View.OnClickListener cameraListener;
  private View.OnClickListener selectFileListener;
  private View.OnClickListener cancelListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_dialog_file_chooser);
    ButterKnife.bind(this);
    // Back presses and outside touches cannot close the sheet, so only one of the three items can
    // close it, and each of them calls a listener first.
    setCancelable(false);
    setCanceledOnTouchOutside(false);

    // Makes the sheet's container transparent so the layout's own background shows through; the
    // content view is set above, so the container exists by this point.
    FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
    bottomSheet.setBackgroundColor(Color.TRANSPARENT);
  }

  public FileChooserMenuDialog(Context context) {
    super(context);
  }

  /**
   * The listener runs before the dismiss; when no listener is set, the click only dismisses the
   * sheet.
   */
  @OnClick(R.id.tv_camera)
  public void onCameraClicked(View v) {
    if (cameraListener != null) {
      cameraListener.onClick(v);
    }
    dismiss();
  }

  @OnClick(R.id.tv_select_file)
  public void onSelectFileClicked(View v) {
    if (selectFileListener != null) {
      selectFileListener.onClick(v);
    }

    dismiss();
  }

  @OnClick(com.lanvano.YqgAndroid.R.id.tv_cancel)
  public void onCancelClicked(View v) {
    if (cancelListener != null) {
      cancelListener.onClick(v);
    }
    dismiss();
  }

  public void setCameraListener(View.OnClickListener cameraListener) {
    this.cameraListener = cameraListener;
  }

  public void setSelectFileListener(View.OnClickListener selectFileListener) {
    this.selectFileListener = selectFileListener;
  }

  public void setCancelListener(View.OnClickListener cancelListener) {
    this.cancelListener = cancelListener;
  }
}
