/*
 * Copies the preview screen's four views into the activity's package-visible fields and clears
 * them on unbind. Each lookup throws if its id is missing or the view is of another type, so the
 * layout must contain all four.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class LivenessRecognitionPreviewActivity_ViewBinding implements Unbinder {
  private LivenessRecognitionPreviewActivity target;

  public LivenessRecognitionPreviewActivity_ViewBinding(LivenessRecognitionPreviewActivity target,
      View source) {
    this.target = target;

    target.btnStartRecognition = Utils.findRequiredViewAsType(source, R.id.btn_start_recognition, "field 'btnStartRecognition'", Button.class);
    target.clSharedInfoTip = Utils.findRequiredViewAsType(source, R.id.cl_shared_tip, "field 'clSharedInfoTip'", ConstraintLayout.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.tvSharedInfoTip = Utils.findRequiredViewAsType(source, R.id.tv_shared_tip, "field 'tvSharedInfoTip'", TextView.class);
  }

  @Override
  public void unbind() {
    LivenessRecognitionPreviewActivity target = this.target;
    // Unbind is single-use. A second call throws because target was already set to null, and the
    // activity's view fields are nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartRecognition = null;
    target.clSharedInfoTip = null;
    target.cbProtocol = null;
    target.tvSharedInfoTip = null;
  }
}
