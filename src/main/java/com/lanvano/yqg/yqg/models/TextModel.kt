/*
 * Holds a single pair of name and value strings.
 */
package com.lanvano.yqg.yqg.models

public data class TextModel(
		val name:String,
		val value:String
)
