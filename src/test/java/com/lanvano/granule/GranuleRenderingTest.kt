/*
 * Renders lists through the granule framework inside a Robolectric activity, with a
 * `GranuleManager` driving a `FrameLayout` container. `attach` adds a `String` definition that
 * yields "#" to the manager's scope and registers an update block for the container. For a
 * `GranuleHost` slot, that block builds either the list granule or an "error" text inside a pushed
 * scope; for a `GranuleStore` slot, it selects index 1 or 0. `listGranule` wraps a `RecyclerView`
 * whose `ListModule` refills from `items` on each update and renders rows either all as `Label` or
 * by item class. Tests change the captured flags and lists, call `manager.update()`, and lay the
 * frame out before reading the rows' texts.
 */
package com.lanvano.granule

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.granule.inject.DefinitionInfo
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.inject.inject
import com.lanvano.granule.inject.itemModel
import com.lanvano.granule.item.ItemGranule
import com.lanvano.granule.item.createItemFromView
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.addGranuleDecoration
import com.lanvano.granule.rv.binding.GranuleStore
import com.lanvano.granule.rv.granule
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.granule.rv.register
import com.lanvano.granule.rv.renderByModel
import com.lanvano.granule.rv.renderByPosition
import com.lanvano.granule.scope.ChangeTracker
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.granule.scope.ScopeStack
import com.lanvano.granule.scope2.GranuleHost
import com.lanvano.granule.scope2.GranuleManager
import com.lanvano.granule.scope2.ScopeKt
import com.lanvano.granule.scope2.ScopeOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Renders lists through the granule framework the way the home and mine pages do. */
@RunWith(RobolectricTestRunner::class)
class GranuleRenderingTest {

    /** A text item: its model comes from the list, its prefix from the page's definitions. */
    class Label : GranuleComponent(), ScopeOwner {
        /**
         * The list item this granule is bound to, so it is a `String` only when the adapter hands
         * `Label` string items.
         */
        private val model: String by itemModel()
        /**
         * Resolved from the scope's definitions; in these tests the only `String` definition is
         * the one `attach` adds, which returns "#".
         */
        private val prefix: String = inject()
        private val text = TextView(context)
        var renders = 0
        /**
         * The tracker is given the item model.
         */
        private val tracker = ChangeTracker { it.track(model) }
        override fun getChangeTracker() = tracker
        override fun getRootView(): View = text
        override fun onRender() {
            renders++
            text.text = prefix + model
        }
    }

    /**
     * Renders an `Int` item as "n" followed by the number; it injects nothing, so it has no
     * prefix.
     */
    class Number : GranuleComponent() {
        private val model: Int by itemModel()
        private val text = TextView(context)
        override fun getRootView(): View = text
        override fun onRender() {
            text.text = "n$model"
        }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val frame = FrameLayout(activity).also { activity.setContentView(it) }
    private val manager = GranuleManager()

    /**
     * Exact specs make the `RecyclerView` lay out its children, which `texts` and the spacing
     * check need.
     */
    private fun layout() {
        frame.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY)
        )
        frame.layout(0, 0, 1000, 3000)
    }

    /**
     * Casts every child to `TextView`, which holds because both `Label` and `Number` use a
     * `TextView` as their root.
     */
    private fun texts(rv: RecyclerView) = (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() }

    private fun listGranule(items: () -> List<Any>, byModel: Boolean): ItemGranule<RecyclerView> =
        createItemFromView(RecyclerView(activity)) {
            val list = ListModule<Any>()
            rootView.layoutManager = LinearLayoutManager(activity)
            // The adapter takes the granule's scope, so rows resolve `inject()` through it.
            val adapter = ModuleAdapter(scope).addModule(list)
            // By model, the granule is chosen by the item's class: strings go to `Label` and ints
            // to `Number`; by position, every row is a `Label`.
            rootView.adapter = if (byModel) adapter.renderByModel {
                register<String, Label> { Label() }
                register<Int, Number> { Number() }
            } else adapter.renderByPosition { granule { Label() } }
            // Adds a bottom space of 7 px to each item; the first test checks the gap between
            // rows.
            rootView.addGranuleDecoration { space(0, 0, 0, 7) }
            // Each `manager.update()` reads `items` again and hands the result to the list module.
            onUpdate { list.setData(items()) }
        }

    private fun attach(showList: () -> Boolean, items: () -> List<Any>, byModel: Boolean) {
        ScopeKt.configure(manager) {
            // `configure` runs on each call to `attach`, adding the "#" definition to the
            // manager's scope.
            it.definitions.add(DefinitionInfo(String::class.java, UnQualified.INSTANCE, { "#" }))
        }
        manager.attachContainer(frame) {
            // The kind of slot the container gives decides whether the granule is rebuilt or
            // chosen from stored ones.
            when (val slot = renderer) {
                is GranuleHost -> {
                    slot.granule = null
                    // The new granule is built while a scope created for `ItemGranule` is on top
                    // of `ScopeStack`; the `pop` after it restores the stack.
                    ScopeStack.push(slot.createScope(ItemGranule::class.java))
                    slot.clear()
                    slot.granule = if (showList()) listGranule(items, byModel) else createItemFromView(TextView(activity)) {
                        rootView.text = "error"
                    }
                    ScopeStack.pop()
                }
                is GranuleStore -> slot.selectGranuleByIndex(ItemGranule::class.java, if (showList()) 1 else 0, null)
            }
        }
    }

    @Test
    fun containerSwitchesAndListRendersItemModelsWithInjectedValues() {
        var show = false
        var items = listOf<Any>("a", "b", "c")
        // By position, so every row is a `Label`, and all items here are strings.
        attach({ show }, { items }, byModel = false)

        // With `show` false, the container holds the error text.
        manager.update()
        assertEquals("error", (frame.getChildAt(0) as TextView).text.toString())

        show = true
        manager.update()
        layout()
        val rv = frame.getChildAt(0) as RecyclerView
        // Each item gets the injected "#" prefix.
        assertEquals(listOf("#a", "#b", "#c"), texts(rv))
        // The decoration leaves 7px under each item.
        assertEquals(7, rv.getChildAt(1).top - rv.getChildAt(0).bottom)

        items = listOf("c", "d")
        manager.update()
        layout()
        // This is read from the same `RecyclerView` found before the items changed.
        assertEquals(listOf("#c", "#d"), texts(rv))

        // Switching back reuses the parked error granule.
        show = false
        manager.update()
        assertEquals("error", (frame.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun renderByModelPicksTheGranuleByItemClass() {
        // Strings and ints are mixed, so each row needs its class to pick a granule.
        attach({ true }, { listOf("x", 1, "y", 2) }, byModel = true)
        manager.update()
        layout()
        val rv = frame.getChildAt(0) as RecyclerView
        assertEquals(listOf("#x", "n1", "#y", "n2"), texts(rv))
        // Both strings share one view type, because the type follows the item's class and not its
        // position.
        assertEquals(rv.adapter!!.getItemViewType(0), rv.adapter!!.getItemViewType(2))
    }
}
