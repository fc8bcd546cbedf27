/*
 * Smooth-scrolls the card list back to its first item. MineFragment stores this action as its
 * refresh callback and runs it from invokeOnRefreshCallback.
 */
package com.lanvano.yqg.home;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.granule.item.ItemGranule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScrollToTopAction extends Lambda<Unit> implements Function0<Unit> {

    final ItemGranule<RecyclerView> granule;

    public ScrollToTopAction(ItemGranule<RecyclerView> itemGranule) {
        // Arity 0 matches the no-argument invoke; the granule is kept so its RecyclerView can be
        // reached when the action runs.
        super(0);
        this.granule = itemGranule;
    }

    @Override
    public Unit invoke() {
        this.granule.getRootView().smoothScrollToPosition(0);
        return Unit.INSTANCE;
    }
}
