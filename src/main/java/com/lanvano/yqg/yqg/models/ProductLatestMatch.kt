/*
 * Wraps a string array body in a YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models

import com.lanvano.yqg.common.network.YqgBaseResponse

public data class ProductLatestMatch(
        val body : Array<String>
): YqgBaseResponse(){
	/**
	 * Arrays compare by reference, so equality and hashing use the contents of body; other state
	 * inherited from YqgBaseResponse is ignored.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as ProductLatestMatch

		if (!body.contentEquals(other.body)) return false

		return true
	}

	override fun hashCode(): Int {
		return body.contentHashCode()
	}
}
