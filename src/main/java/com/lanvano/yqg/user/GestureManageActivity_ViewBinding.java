/*
 * Binds GestureManageActivity's three view fields and wires a debounced click on the modify row to
 * jumpToModifyGesture; unbind nulls the fields, removes that listener, and throws if called twice.
 */
package com.lanvano.yqg.user;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class GestureManageActivity_ViewBinding implements Unbinder {
  private GestureManageActivity target;

  private View viewModifyGesture;

  public GestureManageActivity_ViewBinding(final GestureManageActivity target, View source) {
    this.target = target;

    View view;
    // The row is both a field and a click target, so one required lookup feeds both and its view
    // is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_modify_gesture, "field 'rlModifyGesture' and method 'jumpToModifyGesture'");
    target.rlModifyGesture = Utils.castView(view, R.id.rl_modify_gesture, "field 'rlModifyGesture'", RelativeLayout.class);
    viewModifyGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToModifyGesture();
      }
    });
    target.rlGestureLockScreen = Utils.findRequiredViewAsType(source, R.id.rl_gesture_lock_screen, "field 'rlGestureLockScreen'", RelativeLayout.class);
    // The switch gets no listener here; the activity attaches its own change listener in
    // syncLockSwitch on every resume.
    target.swGestureLockScreen = Utils.findRequiredViewAsType(source, R.id.sw_gesture_lock_screen, "field 'swGestureLockScreen'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    GestureManageActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlModifyGesture = null;
    target.rlGestureLockScreen = null;
    target.swGestureLockScreen = null;

    viewModifyGesture.setOnClickListener(null);
    viewModifyGesture = null;
  }
}
