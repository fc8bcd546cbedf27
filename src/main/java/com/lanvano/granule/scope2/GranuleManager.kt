/*
 * Hosts granules in container slots and in plain views, and refreshes them. A container slot runs
 * its render script on the shared ScopeRoot with different renderers: against the recycler store
 * to learn which granule id is wanted now, and against the slot manager to build one. Granules
 * taken out of a container are pooled by slot and id, and reused when that id returns. The
 * main-thread handler re-renders every container slot and updates only the slots that set updated
 * while rendering.
 */
package com.lanvano.granule.scope2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanvano.granule.inject.Qualifier
import com.lanvano.granule.rv.GranuleId
import com.lanvano.granule.rv.binding.GranuleStore as RecyclerGranuleRenderer
import com.lanvano.granule.scope2.GranuleScope as HostScope
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.granule.scope.GranuleScope
import com.lanvano.granule.scope.RendererHolder
import com.lanvano.granule.scope.ScopeStack
import kotlin.reflect.KProperty

class GranuleManager(
    scope: GranuleScope? = null,
) : GranuleUpdater, ItemRegistrar, Updatable {

    private val host = HostScope(scope)
    private val renderer = ScopeRoot()
    private val recyclerPool = RecyclerGranuleRenderer()
    private val slotManager = GranuleHost(host)
    /**
     * Detached granules keyed by slot id and granule id; an entry is removed when it is reused, so
     * a pooled granule is held only once.
     */
    private val granulePool = hashMapOf<Qualifier, GranuleComponent>()
    private val slots = arrayListOf<Updatable>()
    private var curDirtyPropertyKeys = mutableSetOf<KProperty<*>>()
    private var dirtyPropertyKeys = setOf<KProperty<*>>()

    // 在主线程上重新渲染各容器槽位，只刷新渲染后标记为已更新的槽位
    private val handler =
        Handler(Looper.getMainLooper()) {
            dirtyPropertyKeys = curDirtyPropertyKeys
            curDirtyPropertyKeys = mutableSetOf()
            slots.asSequence()
                .filterIsInstance<ContainerSlot>()
                .filter {
                    updated = false
                    it.render()
                    updated
                }
                .forEach {
                    // dirtyPropertyKeys is emptied for the update and restored afterwards, so the
                    // update sees no dirty keys while later slots' renders still see them.
                    val temp = dirtyPropertyKeys
                    dirtyPropertyKeys = emptySet()
                    it.update()
                    dirtyPropertyKeys = temp
                }
            dirtyPropertyKeys = emptySet()
            true
        }

    override fun register(module: RegistrationList) {
        host.registerAll(module.registrations)
        for (definition in module.definitions) {
            host.registry.register(definition)
        }
    }

    private var updated = false
    override fun update(granule: GranuleComponent) = GranuleUpdater.Companion.updateIfNeeded(this, granule)

    /**
     * The slot id is the list size at attach time, so ids run 0, 1, 2 in attach order and form
     * half of each granulePool key.
     */
    fun attachContainer(containerView: ViewGroup, script: ScopeRoot.() -> Unit): Updatable =
        ContainerSlot(
            slots.size,
            containerView,
            script
        ).also {
            slots.add(it)
        }

    override fun update() {
        slots.forEach {
            it.update()
        }
    }

    inner class ContainerSlot(
        private val slotId: Int,
        private val containerView: ViewGroup,
        private val renderScript: ScopeRoot.() -> Unit,
    ) : Updatable {
        private var granule: GranuleComponent? = null
        private var curIndex = -1

        /**
         * With curIndex 2, a shown granule and the script now choosing 5, the state is
         * Replacement: the old granule is pooled under (slot, 2) and the one for (slot, 5) is
         * reused or built. An unchanged index, including -1 with nothing shown, is Retention.
         */
        override fun update() {
            val index = computeIndex()
            val oldIndex = curIndex
            val oldGranule = granule
            val state = when {
                oldIndex == index -> RenderState.Retention
                index == -1 && oldGranule != null -> RenderState.Removal
                index != -1 && oldGranule == null -> RenderState.Addition
                else -> RenderState.Replacement
            }
            if (state is RenderState.Removable) {
                containerView.removeAllViews()
                // granule and curIndex are set and cleared together, so a removable state always
                // has an old granule.
                granulePool[IdTypeQualifier(slotId, oldIndex)] = oldGranule!!
                granule = null
                curIndex = -1
            }
            if (state is RenderState.Addable) {
                granule = granulePool.remove(IdTypeQualifier(slotId, index))
                    ?: createGranule(containerView)!!
                containerView.addView(granule!!.rootView)
                curIndex = index
            }
            granule?.let {
                update(it)
            }
        }

        /**
         * Clears the shared slot manager, points it at this container and runs the script against
         * it; the granule the manager ends up holding is the new one.
         */
        private fun createGranule(containerView: ViewGroup): GranuleComponent? {
            slotManager.clear()
            slotManager.parentView = containerView
            renderer.renderer = slotManager
            renderer.renderScript()
            return slotManager.granule
        }

        // 以回收池作为渲染器执行脚本，得到当前应显示的 granule 类型
        private fun computeIndex(): Int {
            recyclerPool.currentGranule = GranuleId.NoGranuleId.INSTANCE
            renderer.renderer = recyclerPool
            renderer.renderScript()
            return recyclerPool.currentGranule.id
        }

        /**
         * The handler calls this before checking updated to decide whether the slot needs an
         * update.
         */
        fun render() {
            renderer.renderer = RendererHolder.Renderer.DEFAULT
            renderer.renderScript()
        }
    }

    /**
     * The granule is built once, on the first update, inside a scope for typeOfGranule pushed on
     * ScopeStack; later updates reuse it. If both view and binding are given, view is used.
     */
    fun <T : GranuleComponent> attachView(
        view: View?,
        binding: ViewBinding?,
        typeOfGranule: Class<out GranuleComponent>,
        factory: (HostScope) -> T,
    ) =
        object : Updatable {
            var granule: GranuleComponent? = null
            override fun update() {
                val granule1 = granule ?: run {
                    slotManager.clear()
                    if (view != null) {
                        slotManager.parentView = view.parent as ViewGroup
                        slotManager.itemView = view
                    } else if (binding != null) {
                        slotManager.parentView = binding.root.parent as ViewGroup
                        slotManager.itemView = binding.root
                        slotManager.binding = binding
                    }
                    slotManager.granule = null
                    slotManager.createScope(typeOfGranule).apply(ScopeStack::push)
                    slotManager.granule = factory(slotManager.parentScope)
                    ScopeStack.pop()
                    slotManager.granule!!
                }.also {
                    granule = it
                }
                update(granule1)
            }
        }.also {
            slots.add(it)
        }

    /**
     * Key for granulePool; slot 1 with granule id 2 hashes to 1*31+2 = 33.
     */
    private class IdTypeQualifier(private val id: Int, private val type: Int) : Qualifier {
        override fun combine(other: Qualifier) = Qualifier.Combiner.combine(this, other)

        override fun equals(other: Any?): Boolean {
            return this === other || other is IdTypeQualifier && id == other.id && type == other.type
        }

        override fun hashCode(): Int {
            return id * 31 + type
        }

        override fun toString() = "IdTypeQualifier(id=$id, type=$type)"
    }

    /**
     * Addable and Removable let update run its removal and addition steps separately; Replacement
     * implements both, so it removes and then adds.
     */
    private sealed class RenderState {
        interface Addable
        interface Removable

        object Retention : RenderState()
        object Addition : RenderState(), Addable
        object Removal : RenderState(), Removable
        object Replacement : RenderState(), Addable, Removable
    }

    companion object
}
