package com.lanvano.yqg.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Rates, given as fractions (0.0385 for 3.85%), in percent as the screens show them. Written from the callers. */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    /** The rate in percent with two decimals: 3.85, 0.50. */
    public static String toCentsString(BigDecimal rate) {
        if (rate == null) {
            return "--";
        }
        return rate.movePointRight(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The rate in percent with at most two decimals and no trailing zeros: 0.5, 1, 3.85. */
    public static String formatPercent(BigDecimal rate) {
        if (rate == null) {
            return "--";
        }
        BigDecimal value = rate.movePointRight(2).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
