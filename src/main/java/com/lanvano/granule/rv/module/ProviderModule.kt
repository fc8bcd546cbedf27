package com.lanvano.granule.rv.module

import com.lanvano.granule.inject.DefinitionInfo
import com.lanvano.granule.inject.Qualifier
import com.lanvano.granule.inject.Scope
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.scope.PositionScope

/**
 * Values that the items of an adapter can inject, resolved in the item's own scope (so a
 * [positioned] definition sees the item's position).
 */
class ProviderModule : ModuleBuilder() {

    override fun build() {}

    fun <T> provide(qualifier: Qualifier, type: Class<*>, definition: Scope.() -> T) {
        items.add(DefinitionInfo(type, qualifier, definition))
    }

    inline fun <reified T> provide(qualifier: Qualifier, noinline definition: Scope.() -> T) =
        provide(qualifier, T::class.java, definition)

    /** A definition read from the position scope of the item that asks for it. */
    fun <T> positioned(definition: PositionScope.() -> T): Scope.() -> T = { (this as PositionScope).definition() }
}

/** Adds the values that [block] provides to the adapter, for its items to inject. */
fun ModuleAdapter.withProviders(block: ProviderModule.() -> Unit): ModuleAdapter = addModule(ProviderModule().apply(block))
