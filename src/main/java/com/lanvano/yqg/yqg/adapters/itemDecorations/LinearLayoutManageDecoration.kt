/*
 * Reserves and paints divider gaps between RecyclerView items. getItemOffsets adds dividerSize
 * below each item for a vertical LinearLayoutManager, and to the right of each item for any other
 * manager. onDraw fills those same gaps with paint. Both methods pick their branch with the same
 * test, so the drawn bands line up with the reserved space.
 */
package com.lanvano.yqg.yqg.adapters.itemDecorations

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManageDecoration : RecyclerView.ItemDecoration() {
    private var dividerSize = 0

    /**
     * The Paint is built on first access through the paint delegate; a default Paint draws in
     * black with fill style.
     */
    private val paintLazy = lazy { Paint() }

    private val paint: Paint by paintLazy

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no layout manager, outRect is left as RecyclerView passed it.
        val layoutManager = parent.layoutManager ?: return

        // A horizontal LinearLayoutManager and any non-linear manager, such as a grid, fall to the
        // else branch and get a right-side gap.
        if (layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize)
        } else {
            outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val layoutManager = parent.layoutManager ?: return

        if (layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.VERTICAL) {
            drawHorizontalDividers(c, parent)
        } else {
            drawVerticalDividers(c, parent)
        }
    }


    /**
     * 横向画一条线
     */
    private fun drawHorizontalDividers(canvas: Canvas?, view: RecyclerView) {
        // The band spans the content width between left and right padding.
        val left = view.paddingLeft
        val right = view.measuredWidth - view.paddingRight
        val childCount = view.childCount

        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            val param = child?.layoutParams as RecyclerView.LayoutParams
            // With a child bottom of 100, a bottomMargin of 8 and a dividerSize of 4, the band
            // runs from 108 to 112.
            val top = child.bottom + param.bottomMargin
            val bottom = top + dividerSize
            // Only the first visible child also gets a band just above its top margin.
            if (i == 0) {
                canvas?.drawRect(
                        left.toFloat(),
                        (child.top - param.topMargin - dividerSize).toFloat(),
                        right.toFloat(),
                        (child.top - param.topMargin).toFloat(),
                        paint
                )
            }
            canvas?.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
        }
    }

    private fun drawVerticalDividers(canvas: Canvas?, view: RecyclerView) {
        // The band spans the height between top and bottom padding and starts at the child's right
        // edge plus its right margin.
        val top = view.paddingTop
        val bottom = view.measuredHeight - view.paddingBottom
        val childCount = view.childCount

        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            val param = child?.layoutParams as RecyclerView.LayoutParams
            val left = child.right + param.rightMargin
            val right = left + dividerSize
            canvas?.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
        }
    }
}
