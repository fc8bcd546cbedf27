package com.lanvano.yqg.utilities

/**
 * Masks mobile and account numbers for display: the middle digits become '*'.
 */
object MaskUtils {

    /** Keeps the first [head] and last [tail] characters of [value] (spaces removed). */
    private fun keep(value: String?, head: Int, tail: Int): String {
        if (value == null) return ""
        val plain = value.replace(" ", "")
        if (plain.length <= head + tail) return plain
        return plain.substring(0, head) + "*".repeat(plain.length - head - tail) + plain.substring(plain.length - tail)
    }

    /** 13812345678 -> 138****5678 */
    @JvmStatic
    fun maskMobile(mobile: String?): String = keep(mobile, 3, 4)

    @JvmStatic
    fun maskMobileNumber(mobile: String?): String = maskMobile(mobile)

    @JvmStatic
    fun maskPhone(mobile: String?): String = maskMobile(mobile)

    @JvmStatic
    fun mask(value: String?): String = keep(value, 3, 4)

    /** Account and card numbers keep their first four and last four digits. */
    @JvmStatic
    fun maskAccountNumber(number: String?): String = keep(number, 4, 4)

    @JvmStatic
    fun maskAccountNo(number: String?): String = maskAccountNumber(number)

    @JvmStatic
    fun maskCardNo(number: String?): String = maskAccountNumber(number)

    @JvmStatic
    fun maskCardNumber(number: String?): String = maskAccountNumber(number)

    /** Removes the spaces and dashes that the input field puts between the digits. */
    @JvmStatic
    fun normalizeMobileNumber(mobile: String?): String = mobile?.replace(Regex("[\\s-]"), "") ?: ""
}
