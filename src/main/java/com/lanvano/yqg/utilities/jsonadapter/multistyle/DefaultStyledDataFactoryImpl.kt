package com.lanvano.yqg.utilities.jsonadapter.multistyle

/**
 * Makes the value for a missing or unknown style. This default makes none: the entry reads as
 * null, and the lists that hold these entries drop null entries.
 */
open class DefaultStyledDataFactoryImpl<T> {
    open fun resolve(originalType: Class<*>, style: String?): T? = null
}
