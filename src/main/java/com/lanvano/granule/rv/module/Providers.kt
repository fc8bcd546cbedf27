package com.lanvano.granule.rv.module

import com.lanvano.granule.inject.DefinitionInfo
import com.lanvano.granule.inject.Qualifier
import com.lanvano.granule.inject.Scope
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.scope.PositionScope

/** Adds what [providers] declares to the definitions that this adapter's items inject from. */
fun ModuleAdapter.withProviders(providers: ModuleBuilder.() -> Unit): ModuleAdapter =
    addModule(object : ModuleBuilder() {
        override fun build() = providers()
    })

/** A definition under [qualifier] (typed Any, like the item model), resolved in the asking item's scope. */
fun ModuleBuilder.provide(qualifier: Qualifier, definition: Scope.() -> Any?) {
    items.add(DefinitionInfo(Any::class.java, qualifier, definition))
}

/** A definition that reads the position of the item that asks for it. */
fun <T> ModuleBuilder.positioned(definition: PositionScope.() -> T): Scope.() -> T = toScopeDefinition(definition)
