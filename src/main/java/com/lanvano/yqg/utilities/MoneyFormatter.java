package com.lanvano.yqg.utilities;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money amounts as the screens show them: grouped by thousands ("12,345.67"), with the number of
 * decimals the caller asks for, cut (not rounded up) so that a shown balance is never more than the
 * real one. Written from the callers.
 */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    private static String format(Number amount, int maxScale, int minScale) {
        if (amount == null) {
            return "--";
        }
        BigDecimal value = amount instanceof BigDecimal ? (BigDecimal) amount : new BigDecimal(amount.toString());
        DecimalFormat format = new DecimalFormat("#,##0");
        format.setMaximumFractionDigits(maxScale);
        format.setMinimumFractionDigits(minScale);
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    /** Grouped amount with exactly {@code scale} decimals. */
    public static String format(Number amount, int scale) {
        return format(amount, scale, scale);
    }

    public static String formatMoney(Number amount, int scale) {
        return format(amount, scale);
    }

    public static String formatAmount(Number amount, int scale) {
        return format(amount, scale);
    }

    public static String formatWithComma(Number amount, int scale) {
        return format(amount, scale);
    }

    public static String formatGrouped(Number amount, int scale) {
        return format(amount, scale);
    }

    /** The unit name for a divisor: 10000 is 万, 100000000 is 亿. */
    private static String unitName(int unit) {
        if (unit == 100000000) {
            return "亿";
        }
        return unit == 10000 ? "万" : "";
    }

    /**
     * An amount of at least {@code unit} is shown in that unit ("1.5万"), with at most
     * {@code maxScale} and at least {@code minScale} decimals; a smaller amount is shown as it is.
     * The unit's text size (sp) is used by {@link #toSpannableAmount}.
     */
    public static String format(BigDecimal amount, int unit, int unitTextSizeSp, int maxScale, int minScale) {
        if (amount == null) {
            return "--";
        }
        if (unit > 1 && amount.abs().compareTo(BigDecimal.valueOf(unit)) >= 0) {
            return format(amount.divide(BigDecimal.valueOf(unit)), maxScale, minScale) + unitName(unit);
        }
        return format(amount, maxScale, minScale);
    }

    /** As {@link #format(BigDecimal, int, int, int, int)}, with the unit name in {@code unitTextSizeSp}. */
    public static SpannableString toSpannableAmount(BigDecimal amount, int unit, int unitTextSizeSp, int maxScale, int minScale) {
        String text = format(amount, unit, unitTextSizeSp, maxScale, minScale);
        SpannableString spannable = new SpannableString(text);
        String unitName = unitName(unit);
        if (!unitName.isEmpty() && text.endsWith(unitName)) {
            spannable.setSpan(new AbsoluteSizeSpan(unitTextSizeSp, true), text.length() - unitName.length(),
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
