package com.lanvano.granule.scope

import com.lanvano.granule.inject.DefinitionInfo
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.rv.module.ModuleBuilder

/** [value] for the items of the adapter that inject a [T]. */
inline fun <reified T : Any> ModuleBuilder.provideValue(value: T) {
    items.add(DefinitionInfo(T::class.java, UnQualified.INSTANCE, { value }))
}
