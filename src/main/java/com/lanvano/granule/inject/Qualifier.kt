package com.lanvano.granule.inject

/**
 * Dispatches to the receiver's combine, so an UnQualified receiver just returns qualifier.
 */
fun combine(receiver: Qualifier, qualifier: Qualifier): Qualifier = // 合并多个限定符
    receiver.combine(qualifier)
