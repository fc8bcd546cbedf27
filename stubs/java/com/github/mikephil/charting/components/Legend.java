/* STAND-IN for MPAndroidChart 2.x's Legend (not served); the stand-in chart draws no legend. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
