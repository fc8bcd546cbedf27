/*
 * Builds a 3x3 grid of dot views on the first measure and turns a finger drag across them into an
 * ordered selection. On press, onTouchEvent returns every dot to normal. On move, it marks each
 * newly touched dot, joins the dot centres into a Path, records the cell index in selected and
 * reports it to the callback. On lift or cancel, it hands the selected array to the callback and
 * clears it. dispatchDraw paints the Path plus a trailing line from the last dot to the finger.
 */
package com.lanvano.YqgAndroid.widgets.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class GestureLockLayout extends RelativeLayout {
    private Paint paint;
    private Context context;
    private int gridSize;
    /**
     * Holds cell indexes 0 to 8 in the order they were chosen; unused slots hold -1, and
     * selectedCount counts the filled slots from the front.
     */
    private int[]  selected;
    private int    selectedCount    = 0;
    /**
     * Holds the latest finger position; together with lastX and lastY (the last chosen dot's
     * centre, or the press point) it forms the trailing line in dispatchDraw.
     */
    private int touchX;
    private int touchY;
    private int lastX;
    private int lastY;
    /**
     * Holds lines through the centres of the chosen dots; it is null until the first dot of a drag
     * is chosen.
     */
    private Path path;
    private GestureLockCallback callbacks;
    private GestureLockElementView[] elements;
    private boolean touchEnabled;

    public GestureLockLayout(Context context) {
        super(context);
        init(context);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        selected = new int[9];
        for(int i = 0; i < selected.length; i++) {
            selected[i] = -1;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        touchEnabled = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width        = MeasureSpec.getSize(widthMeasureSpec);
        int height       = MeasureSpec.getSize(heightMeasureSpec);
        int size         = ( width <= height) ? width : height;

        // Dots are built only once, so later measure passes keep the first sizes even if the
        // layout size changes.
        if(elements == null) {
            final int borderWidth = 180;
            size -= borderWidth;
            // For a 1080 by 1920 layout: size is 1080, minus 180 leaves 900, so each dot is 300
            // and gridSize is 300*3+180 = 1080, covering three dots plus two 90-pixel gaps.
            final int pointSize = size / 3;
            gridSize = pointSize * 3 + borderWidth;

            elements = new GestureLockElementView[9];
            for(int i = 0; i < elements.length; i++) {
                elements[i] = new GestureLockElementView(context);
                // Ids run from 1 to 9, so the RIGHT_OF and BELOW rules can refer to them and
                // onTouchEvent finds cell i with findViewById(i + 1).
                elements[i].setId(i + 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pointSize, pointSize);
                // Dots in columns 1 and 2 sit right of the dot before them, and dots in rows 1 and
                // 2 sit below the dot three places back; dot 0 takes the top-left corner.
                if(i % 3 != 0) {
                    params.addRule(RelativeLayout.RIGHT_OF, elements[i -1].getId());
                }
                if(i > 2) {
                    params.addRule(RelativeLayout.BELOW, elements[i -3].getId());
                }
                // Each dot gets a 90-pixel right gap except in the last column and a bottom gap
                // except in the last row, so gaps only fall between dots.
                params.setMargins(0, 0, (i + 1) % 3 != 0 ? borderWidth / 2 : 0, i < 6 ? borderWidth / 2 : 0);
                addView(elements[i], params);
                elements[i].setMode(1);
            }
        }
    }

    // Maps a touch point to its cell in the 3x3 grid, or -1 when outside the grid.
    private int getCellIndex(int x, int y) {
        if((x < 0) || (x > gridSize) || (y < 0) || (y > gridSize)) {
            return (-1);
        }
        // Column comes from x and row from y, each scaled by 3 and truncated; with gridSize 1080,
        // the point (500, 800) gives column 1 and row 2, so the index is 1 + 2*3 = 7.
        return ((int) (((float) x) / gridSize * 3)) + ((int) (((float) y) / gridSize * 3)) * 3;
    }

    private boolean isPointInView(int x, int y, View view) {
        boolean result = false;
        if(view != null) {
            int centerX = view.getLeft() + view.getWidth() / 2;
            int centerY = view.getTop() + view.getHeight() / 2;
            int xOFS = centerX - x;
            int yOFS = centerY - y;
            // The hit area is a circle of half the dot's smaller side around its centre, so
            // touches in cell corners or in the gaps select nothing.
            int radius = (view.getWidth() > view.getHeight()) ? view.getHeight() : view.getWidth();
            radius /= 2;
            // Squared distances avoid a square root, and the strict comparison leaves a point
            // exactly on the edge outside.
            result = ((xOFS * xOFS + yOFS * yOFS) < radius * radius);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (touchEnabled) {
            int action = event.getActionMasked();
            switch(action) {
                case MotionEvent.ACTION_DOWN: {
                                                  // A press returns every dot to mode 1 and drops the
                                                  // old path, clearing the look left by the previous
                                                  // attempt.
                                                  for (int i = 0; i < getChildCount(); i++) {
                                                      View view = getChildAt(i);
                                                      if (view instanceof GestureLockElementView) {
                                                          ((GestureLockElementView) view).setMode(1);
                                                      }
                                                  }
                                                  path = null;
                                                  touchX = (int) event.getX();
                                                  touchY = (int) event.getY();
                                                  lastX = touchX;
                                                  lastY = touchY;
                                                  paint.setColor(Color.WHITE);
                                                  break;
                                              }
                case MotionEvent.ACTION_MOVE: {
                                                  touchX = (int) event.getX();
                                                  touchY = (int) event.getY();
                                                  int index = getCellIndex(touchX, touchY);
                                                  View view = findViewById(index + 1);
                                                  boolean isSelected = false;
                                                  // Scans all nine slots, so a cell already chosen in
                                                  // this drag is never taken twice.
                                                  for (int i : selected) {
                                                      if (i == index) {
                                                          isSelected = true;
                                                          break;
                                                      }
                                                  }
                                                  // A dot is chosen only when the finger is inside its
                                                  // circle, not merely inside its grid cell, and it
                                                  // has not been chosen already.
                                                  if (view != null && (view instanceof GestureLockElementView) && isPointInView(touchX, touchY, view) && !isSelected) {
                                                      GestureLockElementView elementView = (GestureLockElementView) view;
                                                      elementView.setMode(2);
                                                      int centerX = view.getLeft() + view.getWidth() / 2;
                                                      int centerY = view.getTop() + view.getHeight() / 2;
                                                      // The first dot starts the path with moveTo; each
                                                      // later dot is joined to the previous one with
                                                      // lineTo.
                                                      if (path == null) {
                                                          path = new Path();
                                                          path.moveTo(centerX, centerY);
                                                      } else {
                                                          path.lineTo(centerX, centerY);
                                                      }
                                                      selected[selectedCount] = index;
                                                      selectedCount++;
                                                      // From here on, the trailing line starts at this
                                                      // dot's centre instead of the press point.
                                                      lastX = centerX;
                                                      lastY = centerY;
                                                      if(callbacks != null) {
                                                          callbacks.onGestureViewSelected(index);
                                                      }
                                                  }
                                                  // Redraws on every move, even when no dot is chosen,
                                                  // so the trailing line follows the finger.
                                                  invalidate();
                                                  break;
                                              }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                                                if(callbacks != null) {
                                                    // The callback receives the array itself, not a
                                                    // copy, and its filled slots are set back to -1
                                                    // right after the call returns.
                                                    callbacks.onGestureLockConfirm(selected);
                                                }
                                                for(int i = 0; i < selectedCount; i++) {
                                                    selected[i] = -1;
                                                }
                                                // The path and dot modes are kept, so the finished
                                                // pattern stays visible until the next press or
                                                // reset; the trailing line stops because selected[0]
                                                // is now -1.
                                                selectedCount = 0;
                                                invalidate();
                                                break;
                                            }
            }
        }
        // Returns true even when touch is disabled, so the layout still receives the rest of any
        // gesture whose press reached it.
        return true;
    }


    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Children are drawn first, so the lines appear on top of the dots.
        super.dispatchDraw(canvas);
        if(path != null) {
            canvas.drawPath(path, paint);
        }
        // The trailing line is drawn only while at least one dot is chosen in the current drag.
        if(selected[0] != -1) {
            canvas.drawLine(lastX, lastY, touchX, touchY, paint);
        }
    }

    /**
     * Turns touch back on, sets every dot back to normal and drops the drawn
     * path.
     */
    public void reset() {
        touchEnabled = true;

        for(int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if(view != null && (view instanceof GestureLockElementView)) {
                GestureLockElementView elementView = (GestureLockElementView) view;
                elementView.setMode(1);
            }
        }
        // selected is not changed here; it is cleared when a drag ends.
        path = null;
        invalidate();
    }

    public void setGestureLockLayoutCallbacks(GestureLockCallback callbacks) {
        // May be null; every callback call in onTouchEvent checks for that first.
        this.callbacks = callbacks;
    }
}
