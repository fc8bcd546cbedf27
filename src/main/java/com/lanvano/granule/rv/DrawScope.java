/*
 * Gives a drawer the canvas, paint and size of the area it draws in.
 */
package com.lanvano.granule.rv;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface DrawScope {
    int getWidth();

    int getHeight();

    Canvas getCanvas();

    Paint getPaint();
}
