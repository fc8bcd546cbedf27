package com.lanvano.yqg.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;

/**
 * Joins the steps of a trade's progress row: a line from the centre of each step to the centre of
 * the next one, drawn under the step icons.
 */
public class IndicatorItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.yqg_text_highlight));
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View current = parent.getChildAt(i);
            View next = parent.getChildAt(i + 1);
            float y = current.getTop() + current.getHeight() / 4f;
            canvas.drawLine((current.getLeft() + current.getRight()) / 2f, y,
                    (next.getLeft() + next.getRight()) / 2f, y, paint);
        }
    }
}
