/*
 * Looks up the text view and the AnimateCheckBox of a bottom-sheet row by id and stores them in a
 * SheetViewHolder, and unbind sets both fields and the target to null. Each lookup throws if its
 * view is missing or has another type, and a second unbind throws because target is already null.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.AnimateCheckBox;

public class BottomSheetAdapter$SheetViewHolder_ViewBinding implements Unbinder {
  private BottomSheetAdapter.SheetViewHolder target;

  public BottomSheetAdapter$SheetViewHolder_ViewBinding(BottomSheetAdapter.SheetViewHolder target,
      View source) {
    this.target = target;

    target.tvSheetItem = Utils.findRequiredViewAsType(source, R.id.tv_sheet_item, "field 'tvSheetItem'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AnimateCheckBox.class);
  }

  @Override
  public void unbind() {
    BottomSheetAdapter.SheetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSheetItem = null;
    target.checkBox = null;
  }
}
