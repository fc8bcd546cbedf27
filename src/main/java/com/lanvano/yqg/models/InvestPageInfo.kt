/*
 * Invest page body holding tab titles and invest page components.
 */
package com.lanvano.yqg.models

data class InvestPageInfo(
    val tabs: List<String>?,
    val components: List<InvestInfoComponents>?,
)
