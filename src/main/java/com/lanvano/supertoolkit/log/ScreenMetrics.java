/*
 * Static cache of display metrics, filled by init from the context's DisplayMetrics. Fixed dp
 * sizes for margins and bars are multiplied by density. The content area is the full pixel size
 * minus those margins and bars. Other classes read the fields directly, so init must run before
 * they do.
 */
package com.lanvano.supertoolkit.log;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {

    public static int iconSizePx;

    public static int screenWidth;

    public static int screenHeight;

    public static float densityDpi;

    public static float density;


    public static float contentWidth;

    public static float contentHeight;

    public static float leftMargin;

    public static float rightMargin;

    //底部区域的高度
    public static float bottomBarHeight;

    //上部区域的高度
    public static float topBarHeight;

    public static void init(Context context) {
        // Recomputes only while one of these values is still zero, so after the first successful
        // call later calls change nothing, even if the display size changes.
        if (contentWidth == 0 || contentHeight == 0 || screenWidth == 0
                || screenHeight == 0 || density == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
            densityDpi = dm.densityDpi;
            // 35 dp in pixels, truncated to an int.
            iconSizePx = (int) (density * 35);

            int activityWidth = dm.widthPixels;
            int activityHeight = dm.heightPixels;
            screenWidth = activityWidth;
            screenHeight = activityHeight;
            leftMargin = 30 * density;
            rightMargin = 30 * density;
            bottomBarHeight = 50 * density;
            topBarHeight = 40 * density;

            // With density 2 on a 1080x1920 display, the margins are 60 each, giving contentWidth
            // 960; the bars are 100 and 80, giving contentHeight 1740.
            contentWidth = activityWidth - leftMargin - rightMargin;
            contentHeight = activityHeight - bottomBarHeight - topBarHeight;
        }
    }

}
