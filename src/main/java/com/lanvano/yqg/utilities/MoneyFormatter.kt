package com.lanvano.yqg.utilities

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Amounts of money as text: a fixed number of decimals (rounded half up), with or without
 * thousands separators, or in units of ten thousand (万).
 */
object MoneyFormatter {

    /** [amount] with [scale] decimals and no separators; null gives "0". */
    @JvmStatic
    fun format(amount: Number?, scale: Int): String = pattern(false, scale).format(decimalOf(amount))

    /** [amount] with [scale] decimals and thousands separators. */
    @JvmStatic
    fun formatWithComma(amount: Number?, scale: Int): String = pattern(true, scale).format(decimalOf(amount))

    @JvmStatic
    fun formatAmount(amount: Number?, scale: Int): String = formatWithComma(amount, scale)

    @JvmStatic
    fun formatGrouped(amount: Number?, scale: Int): String = formatWithComma(amount, scale)

    @JvmStatic
    fun formatMoney(amount: Number?, scale: Int): String = formatWithComma(amount, scale)

    /**
     * Amounts of at least [unit] (for example 10000) in that unit with the suffix 万, smaller ones
     * as they are; [scale] decimals either way. [unitTextSize] and [flags] only matter for
     * [toSpannableAmount].
     */
    @JvmStatic
    fun format(amount: Number?, unit: Int, unitTextSize: Int, scale: Int, flags: Int): String {
        val value = decimalOf(amount)
        return if (value.abs() >= BigDecimal(unit)) {
            formatWithComma(value.divide(BigDecimal(unit)), scale) + "万"
        } else {
            formatWithComma(value, scale)
        }
    }

    /** As [format] with a unit, the suffix 万 drawn at [unitTextSize] dp. */
    @JvmStatic
    fun toSpannableAmount(amount: Number?, unit: Int, unitTextSize: Int, scale: Int, flags: Int): SpannableString {
        val text = format(amount, unit, unitTextSize, scale, flags)
        val spannable = SpannableString(text)
        if (text.endsWith("万")) {
            spannable.setSpan(AbsoluteSizeSpan(unitTextSize, true), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun decimalOf(amount: Number?): BigDecimal = when (amount) {
        null -> BigDecimal.ZERO
        is BigDecimal -> amount
        is Double, is Float -> BigDecimal(amount.toString())
        else -> BigDecimal(amount.toLong())
    }

    private fun pattern(grouped: Boolean, scale: Int): DecimalFormat {
        val decimals = if (scale > 0) "." + "0".repeat(scale) else ""
        val format = DecimalFormat((if (grouped) "#,##0" else "0") + decimals, DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format
    }
}
