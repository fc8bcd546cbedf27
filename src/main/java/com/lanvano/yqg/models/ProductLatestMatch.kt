/*
 * Wraps a string-array body and compares instances by array contents, not array identity.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.models.response.YqgBaseResponse
import java.util.Arrays

data class ProductLatestMatch(val body: Array<String>) : YqgBaseResponse() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Different runtime classes, including subclasses, never compare equal.
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ProductLatestMatch

        return Arrays.equals(body, that.body)

    }

    /**
     * A content-based hash gives equal instances the same hash.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(body)
    }
}
