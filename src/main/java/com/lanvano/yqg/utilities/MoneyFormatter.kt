package com.lanvano.yqg.utilities

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import com.lanvano.supertoolkit.log.ScreenUtils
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

    // The old version's names for the same work: amounts and rates with two decimals, "¥" before a sum of money.

    @JvmStatic
    fun format(amount: Any?): String = formatWithComma(amount as Number?, 2)

    @JvmStatic
    fun formatAmount(amount: Any?): String = "¥" + formatWithComma(amount as Number?, 2)

    @JvmStatic
    fun formatPrice(amount: Any?): String = "¥" + format(amount as Number?, 2)

    @JvmStatic
    fun formatNumber(value: Any?): String = format(value as Number?, 2)

    @JvmStatic
    fun formatRate(rate: Number?): String = format(rate, 2)

    @JvmStatic
    fun formatRateChange(rate: Number?): String = format(rate, 2)

    @JvmStatic
    fun formatPercentage(rate: Number?): String = format(rate, 2)

    @JvmStatic
    fun formatDecimal(value: Any?): String = format(value as Number?, 2)

    @JvmStatic
    fun formatPlain(value: Any?): String = format(value as Number?, 2)

    @JvmStatic
    fun formatDate(timeMillis: Long): String = DateUtils2.formatDate(timeMillis)

    @JvmStatic
    fun formatDateTime(timeMillis: Long): String = DateUtils2.formatDateTime(timeMillis)

    @JvmStatic
    fun formatDuration(durationMillis: Long): String = DateUtils2.formatDuration(durationMillis)

    @JvmStatic
    fun formatRemainingTime(durationMillis: Long): String = DateUtils2.formatDuration(durationMillis)

    @JvmStatic
    fun formatCountdown(durationMillis: Long): String = DateUtils2.formatDuration(durationMillis)

    /** Whole days left in [durationMillis]. */
    @JvmStatic
    fun formatDays(durationMillis: Long): Long = Math.max(0, durationMillis) / 86_400_000

    @JvmStatic
    fun getScreenWidth(context: Context): Int = ScreenUtils.getScreenWidth(context)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = ScreenUtils.dpToPx(context, dp).toFloat()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !TextUtils.isEmpty(text)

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
