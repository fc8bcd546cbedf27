/*
 * Adapts RecyclerView item decoration to a DecorationScope built once from the configuration
 * lambda. Offsets pass straight through to the scope. Both draw passes walk the currently attached
 * children in child order, handing each view and its index to the scope.
 */
package com.lanvano.granule.rv;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GranuleDecoration extends RecyclerView.ItemDecoration {

  private final DecorationScope host;

  public GranuleDecoration(@NonNull Function1<? super ItemDecoration, Unit> decoration) {

    host = new DecorationScope(decoration);
  }

  @Override public void getItemOffsets(
      @NonNull Rect outRect,
      @NonNull View view,
      @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    host.applyOffsets(outRect, view, parent, state);
  }

  @Override public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // The index passed is the position among attached children, not the adapter position, so it
    // shifts as items scroll.
    int size = parent.getChildCount();
    for (int i = 0; i < size; i++){
      host.draw(canvas, parent.getChildAt(i), i);
    }
  }

  @Override
  public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // RecyclerView calls onDrawOver after the children are drawn, so drawOver paints on top of the
    // items, while draw paints beneath them.
    int size = parent.getChildCount();
    for (int i = 0; i < size; i++){
      host.drawOver(c, parent.getChildAt(i), i);
    }
  }
}
