package com.lanvano.granule.rv

import com.lanvano.granule.rv.binding.GranuleStore
import com.lanvano.granule.rv.binding.RenderingModelRegistry
import com.lanvano.granule.rv.binding.RvGranule
import com.lanvano.granule.rv.binding.RvGranuleScope
import com.lanvano.granule.rv.module.ModuleScope
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.granule.scope.ScopeStack

/**
 * [ModuleAdapter.withScript] for Kotlin callers: the script runs with the [RvGranule] as receiver,
 * once per position to pick the view type and once per view type to build its granule.
 */
fun ModuleAdapter.renderByPosition(script: RvGranule.(ItemProvider) -> Unit): ModuleAdapter = withScript(script)

/**
 * [ModuleAdapter.renderByModel] for Kotlin callers: the granule follows the class of each item,
 * as declared with [register].
 */
fun ModuleAdapter.renderByModel(script: RenderingModelRegistry.(ItemProvider) -> Unit): ModuleAdapter =
    this.renderByModel(script as (RenderingModelRegistry, ItemProvider) -> Unit)

/** Items of class [M] are rendered by a granule of class [G] that [factory] makes. */
inline fun <reified M, reified G : GranuleComponent> RenderingModelRegistry.register(noinline factory: () -> G) {
    @Suppress("UNCHECKED_CAST")
    models[M::class.java] = (G::class.java as Class<GranuleComponent>) to { _: ModuleScope -> factory() }
}

/**
 * The granule of the current position, in a render-by-position script. While the adapter picks a
 * view type, only the class of [G] and [key] are used; while it creates a view, [factory] runs with
 * the new item scope on top of [ScopeStack], so that the granule renders into it.
 */
inline fun <reified G : GranuleComponent> RvGranule.granule(key: Any? = null, noinline factory: () -> G) {
    when (val renderer = renderer) {
        is RvGranuleScope -> {
            renderer.granule = null
            ScopeStack.push(renderer.createScope(G::class.java))
            try {
                renderer.granule = factory()
            } finally {
                ScopeStack.pop()
            }
        }
        is GranuleStore -> renderer.selectGranule(G::class.java, key)
    }
}
