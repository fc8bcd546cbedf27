/*
 * Mine page body: a nullable list of mine page components.
 */
package com.lanvano.yqg.models

data class MinePageInfo(
    val components: List<MineInfoComponents>?,
)
