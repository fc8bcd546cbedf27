/*
 * Holds the invest page as optional tab titles and optional components.
 */
package com.lanvano.yqg.yqg.models

data class InvestPageInfo(
    val tabs: List<String>?,
    val components: List<InvestInfoComponents>?
)
