package com.lanvano.yqg.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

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

    /** An amount with thousands separators and {@code scale} decimals: 1,234,567 or 1,000.50 (for the middle version's screens). */
    public static String format(BigDecimal amount, int scale) {
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int i = 0; i < scale; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount == null ? BigDecimal.ZERO : amount);
    }

    public static String format(long amount, int scale) {
        return format(BigDecimal.valueOf(amount), scale);
    }
}
