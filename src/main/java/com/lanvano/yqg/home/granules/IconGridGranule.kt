/*
 * Shows a grid of homepage icons inside a rounded white card, four per row. The card's model comes
 * from the item-model slot of the granule scope, and onRender hands its icon list to a ListModule
 * that feeds the grid's ModuleAdapter. For each position the adapter renderer either builds a new
 * item granule inside a child scope or selects the stored one by index. Each item granule reads
 * its own HomepageIconInfo and the hosting activity from the scope chain and fills a
 * HomePageItemView on update.
 */
package com.lanvano.yqg.home.granules

import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.granule.inject.BuiltinQualifier
import com.lanvano.granule.inject.ClassQualifier
import com.lanvano.granule.inject.Scope
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.inject.combine
import com.lanvano.granule.item.ItemGranule
import com.lanvano.granule.item.granuleOf
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.renderByPosition
import com.lanvano.granule.rv.binding.GranuleStore
import com.lanvano.granule.rv.binding.RvGranuleScope
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.granule.scope.ScopeStack
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.models.HomeIconInfos
import com.lanvano.yqg.models.HomepageIconInfo
import com.lanvano.yqg.widgets.HomePageItemView

class IconGridGranule : GranuleComponent() {

    /**
     * Card-level model, looked up under the combined ItemModel and unqualified key; it is read
     * only when onRender runs.
     */
    private val model: HomeIconInfos by scope.ScopeDelegate<HomeIconInfos>(
        Any::class.java,
        combine(BuiltinQualifier.ItemModel, UnQualified.INSTANCE)
    )

    /**
     * Backing list for the adapter; setData in onRender is the only place the shown code fills it.
     */
    private val iconList = ListModule<HomepageIconInfo>()

    /**
     * Built when the component is constructed, so context and granuleScope must already be usable
     * at that point.
     */
    val recyclerView = RecyclerView(context).apply {
        isNestedScrollingEnabled = false
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Four columns fill rows left to right, so for example six icons give one full row of four
        // and a second row of two.
        layoutManager = GridLayoutManager(context, 4)

        adapter = ModuleAdapter(granuleScope)
            .addModule(iconList)
            .renderByPosition {
                // The renderer can be a scope that builds a granule or a store that already holds
                // one, and each case is handled differently.
                val granuleHolder = renderer
                if (granuleHolder is RvGranuleScope) {
                    // The old granule is cleared before the new scope and granule are created.
                    granuleHolder.granule = null
                    val itemScope = granuleHolder.createScope(ItemGranule::class.java)
                    // the item granule is built while its scope is the current one
                    ScopeStack.push(itemScope)
                    granuleHolder.granule = createItemGranule()
                    // Popping right after construction keeps the item scope from being current for
                    // later lookups.
                    ScopeStack.pop()
                } else if (granuleHolder is GranuleStore) {
                    // always true here, so the index-based selection is used
                    if (ItemGranule::class.java == ItemGranule::class.java) {
                        granuleHolder.selectGranuleByIndex(ItemGranule::class.java, 0, null)
                    } else {
                        granuleHolder.selectGranule(ItemGranule::class.java, null)
                    }
                }
            }

        // Only the top and bottom padding are set, to 10dp each; the existing left and right
        // padding are kept.
        setPadding(paddingLeft, ScreenUtils.dp2px(context, 10), paddingRight, ScreenUtils.dp2px(context, 10))

        background = ContextCompat.getDrawable(context, R.drawable.shape_round_rectangle_solid_bg_white_15)
        // With the background as the outline and clipToOutline on, icons are clipped to the
        // drawable's rounded shape.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
    }

    override fun getRootView(): View {
        return recyclerView
    }

    override fun onRender() {
        // A missing icon list is passed on as null; otherwise toList hands the module a copy, not
        // the model's own list.
        iconList.setData(model.homepageIconVOs?.toList())
    }

    private fun createItemGranule(): ItemGranule<HomePageItemView> {
        return HomePageItemView(context).granuleOf {
            // Read from the child scope that was current when this granule was built, so each cell
            // gets its own icon model.
            val model: HomepageIconInfo by scope.ScopeDelegate<HomepageIconInfo>(
                Any::class.java,
                combine(BuiltinQualifier.ItemModel, UnQualified.INSTANCE)
            )
            // resolve the activity from the nearest scope that provides it
            val activity: YqgBaseActivity = run {
                val startScope = scope
                val combined = combine(ClassQualifier(YqgBaseActivity::class.java), UnQualified.INSTANCE)
                var resolvedScope: Scope? = null
                // Walks the scope's ancestors, asks each to resolve a provider under the activity
                // class key, keeps the first non-null one, rejects a Marker found away from the
                // starting scope, and calls it with the scope recorded by onEach.
                startScope.ancestors
                    .onEach { resolvedScope = it }
                    .map { it.resolve<YqgBaseActivity>(combined) }
                    .firstOrNull { it != null }
                    ?.takeUnless { it is Scope.Marker && startScope !== resolvedScope }
                    ?.invoke(resolvedScope!!) as YqgBaseActivity
            }
            // Runs on each update, so a reused cell is rebound to the current icon's image and
            // title.
            onUpdate {
                getRootView().bindIcon(activity, model)
                getRootView().setImageUrl(model.imageUrl)
                getRootView().setItemTitle(model.name)
            }
        }
    }

}
