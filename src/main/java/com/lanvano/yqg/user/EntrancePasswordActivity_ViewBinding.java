/*
 * Binds the entrance-password screen's row and two switches into the activity's fields, and routes
 * taps on the modify-gesture row to jumpToModifyGesture. Only that row gets a click listener here;
 * the activity attaches the switches' check listeners itself. unbind nulls the fields, detaches
 * the row listener and throws if it is called a second time.
 */
package com.lanvano.yqg.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class EntrancePasswordActivity_ViewBinding implements Unbinder {
  private EntrancePasswordActivity target;

  private View rlModifyGestureView;

  public EntrancePasswordActivity_ViewBinding(final EntrancePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // The row is first fetched as a plain View so that one reference can be cast into the field
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_modify_gesture, "field 'rlModifyGesture' and method 'jumpToModifyGesture'");
    target.rlModifyGesture = Utils.castView(view, R.id.rl_modify_gesture, "field 'rlModifyGesture'", RelativeLayout.class);
    rlModifyGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToModifyGesture();
      }
    });
    target.swGestureLockScreen = Utils.findRequiredViewAsType(source, R.id.sw_gesture_lock_screen, "field 'swGestureLockScreen'", Switch.class);
    target.rlFingerprintLockScreen = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint_lock_screen, "field 'rlFingerprintLockScreen'", RelativeLayout.class);
    target.swFingerprint = Utils.findRequiredViewAsType(source, R.id.sw_fingerprint_lock_screen, "field 'swFingerprint'", Switch.class);
  }

  @Override
  public void unbind() {
    EntrancePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlModifyGesture = null;
    target.swGestureLockScreen = null;
    target.rlFingerprintLockScreen = null;
    target.swFingerprint = null;

    rlModifyGestureView.setOnClickListener(null);
    rlModifyGestureView = null;
  }
}
