/*
 * Hosts a 3 x 3 grid of GestureLockElementView children and turns one touch gesture into an
 * ordered list of node indexes. The grid is built once on the first measure pass, with child ids 1
 * to 9, so a computed index maps back to its view through findViewById(index + 1). During a move,
 * getNodeIndex picks a candidate cell, isPointInView confirms the finger is inside that node's
 * circle, and a new node is lit, appended to selectedIndexes and joined to the path. dispatchDraw
 * paints the path and a line to the finger over the children, and on release the listener receives
 * the selections before the array is cleared.
 */
package com.lanvano.yqg.widgets.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class GestureLockLayout extends RelativeLayout {

    private OnGestureListener callbacks;
    private Context context;
    private Paint paint;
    /**
     * GestureLockView[]
     */
    private GestureLockElementView[] elements;

    /**
     * 已选中元素的序号, 未使用的位置为-1
     */
    private int[] selectedIndexes;

    private int selectedCount = 0;

    private boolean initialized;
    private Path path;

    /**
     * Latest finger position in this layout's coordinates, where the line to the finger ends.
     */
    private int touchX;
    private int touchY;

    /**
     * Start of the line to the finger: the touch-down point, then the centre of the most recently
     * selected node.
     */
    private int lastX;
    private int lastY;

    private int gridSize;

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
        // One slot per node; -1 marks an unused slot, which lets dispatchDraw test slot 0 for an
        // empty selection.
        selectedIndexes = new int[9];
        for (int i = 0; i < selectedIndexes.length; i++) {
            selectedIndexes[i] = -1;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        initialized = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = width > height ? height : width;
        // Reserves two 90-pixel gaps; a 1080 x 1920 layout gives size 900, cells of 300 and
        // gridSize 1080.
        size -= 180;
        // Children are created only once, so later measure passes keep the first cell size.
        if (elements == null) {
            int gestureViewWidth = size / 3;
            gridSize = gestureViewWidth * 3 + 180;
            elements = new GestureLockElementView[3 * 3];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = new GestureLockElementView(context);
                elements[i].setId(i + 1);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(gestureViewWidth,
                        gestureViewWidth);
                //放在左边元素的右侧
                if (i % 3 != 0) {
                    lp.addRule(RelativeLayout.RIGHT_OF, elements[i - 1].getId());
                }
                //放在上方元素的下方
                if (i > 2) {
                    lp.addRule(RelativeLayout.BELOW, elements[i - 3].getId());
                }
                // Only the last column drops the right gap and only the last row drops the bottom
                // gap, so the gaps add up to the 180 pixels reserved above.
                int rightMargin = (i + 1) % 3 == 0 ? 0 : 90;
                int bottomMargin = i >= 6 ? 0 : 90;
                lp.setMargins(0, 0, rightMargin, bottomMargin);
                addView(elements[i], lp);
                elements[i].setMode(1);
            }
        }
    }

    private int getNodeIndex(int touchX, int touchY) {
        // Assumes the grid starts at the layout's top-left, where the first child sits with no
        // placement rule.
        if (touchX < 0 || touchX > gridSize || touchY < 0 || touchY > gridSize) {
            return -1; // 所有的点都不包含
        }
        // Column and row are the touch position as a fraction of gridSize times three, truncated:
        // with gridSize 1080, (500, 800) gives column 1, row 2 and index 7. Each third includes a
        // gap, so this is only a candidate for isPointInView to confirm.
        return ((int) (((float) touchX / (float) gridSize) * 3)) + ((int) (((float) touchY /
                (float) gridSize) * 3)) * 3;
    }

    private boolean isPointInView(int x, int y, View v) {
        if (v == null) return false;
        // Child bounds are in this layout's coordinates, the same as its touch events. The test is
        // strict: a 300-pixel node at left 0 has centre x 150 and radius 150, so a touch 140
        // pixels off centre is inside and one at 150 is not.
        int viewX = v.getLeft() + v.getWidth() / 2;
        int viewY = v.getTop() + v.getHeight() / 2;
        int offsetX = viewX - x;
        int offsetY = viewY - y;
        int radius = v.getWidth() > v.getHeight() ? v.getHeight() / 2 : v.getWidth() / 2;
        return (offsetX * offsetX + offsetY * offsetY) < (radius * radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(initialized){
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture returns every node to its plain look and drops the old path,
                    // which stays drawn after the previous release until now.
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (child instanceof GestureLockElementView) {
                            ((GestureLockElementView) child).setMode(1);
                        }
                    }
                    path = null;
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    lastX = touchX;
                    lastY = touchY;
                    paint.setColor(Color.WHITE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    int selectedIndex = getNodeIndex(touchX, touchY);
                    View nodeView=findViewById(selectedIndex+1);
                    boolean isCrossed=false;
                    // All nine slots are scanned, so an index of -1 from a touch outside the grid
                    // matches an unused slot and counts as already selected, which skips it.
                    for(int index:selectedIndexes){
                        if(index==selectedIndex){
                            isCrossed=true;
                            break;
                        }
                    }
                    if (null != nodeView && nodeView instanceof GestureLockElementView
                            && isPointInView(touchX, touchY, nodeView) && !isCrossed) {//如果传入的坐标在view内
                        ((GestureLockElementView) nodeView).setMode(2);
                        // The path joins node centres rather than touch points; the first hit
                        // starts it with moveTo.
                        int nodeCenterX=nodeView.getLeft() + nodeView.getWidth() / 2;
                        int nodeCenterY=nodeView.getTop() + nodeView.getHeight() / 2;
                        //坐标存入
                        if (path == null) {
                            path = new Path();
                            path.moveTo(nodeCenterX, nodeCenterY);
                        } else {
                            path.lineTo(nodeCenterX, nodeCenterY);
                        }
                        selectedIndexes[selectedCount] = selectedIndex;
                        selectedCount++;
                        lastX = nodeCenterX;
                        lastY = nodeCenterY;
                        if (callbacks != null) callbacks.onNodeSelected(selectedIndex);
                    }
                    // Redraws on every move, hit or not, so the line to the finger follows it.
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The listener gets the live array; its slots are reset right after the call,
                    // so a kept reference later reads all -1.
                    if (callbacks != null) callbacks.onPatternComplete(selectedIndexes);
                    for (int i = 0; i < selectedCount; i++) {
                        selectedIndexes[i] = -1;
                    }
                    selectedCount = 0;
                    invalidate();
                    break;
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (path != null) canvas.drawPath(path, paint);
        // Slot 0 holds -1 until a node is picked, so the line to the finger appears only after the
        // first selection and vanishes after release.
        if (selectedIndexes[0] != -1) {
            canvas.drawLine(lastX, lastY, touchX, touchY, paint);
        }

    }

    public interface OnGestureListener {
        void onNodeSelected(int index);

        /**
         * Selected indexes come first, in order, followed by -1 in the unused slots.
         */
        void onPatternComplete(int[] indexes);
    }

    public void setGestureLockLayoutCallbacks(OnGestureListener callbacks) {
        this.callbacks = callbacks;
    }
}
