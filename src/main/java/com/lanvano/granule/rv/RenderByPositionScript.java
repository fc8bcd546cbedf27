/*
 * Render script that chooses a granule class from the class of the item at the current slot. It
 * looks up the item's exact class in a map whose values pair a component class with a builder
 * function. When the renderer is an RvGranuleScope, it builds a new component; when the renderer
 * is a GranuleStore, it only selects the component class, which becomes the view type.
 */
package com.lanvano.granule.rv;

import com.lanvano.granule.item.ItemGranule;
import com.lanvano.granule.rv.module.ItemScope;
import com.lanvano.granule.rv.module.ModuleScope;
import com.lanvano.granule.rv.binding.GranuleStore;
import com.lanvano.granule.rv.binding.RvGranule;
import com.lanvano.granule.rv.binding.RvGranuleScope;
import com.lanvano.granule.scope.GranuleComponent;
import com.lanvano.granule.scope.ScopeStack;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RenderByPositionScript extends Lambda implements Function2 {
    final HashMap<Class<?>, Pair<Class<GranuleComponent>, Function1<ModuleScope, GranuleComponent>>> modelMap;

    RenderByPositionScript(HashMap<Class<?>, Pair<Class<GranuleComponent>, Function1<ModuleScope, GranuleComponent>>> modelMap) {
        super(2);
        this.modelMap = modelMap;
    }

    public final void renderByPosition(RvGranule receiver, ItemProvider itemProvider) {
        Object item = itemProvider.getItem(receiver.getSlot());
        // A null item gives a null key, and HashMap accepts that key. The lookup is by exact
        // class, so a subclass of a registered item class finds no entry.
        Class itemClass = item == null ? (Class)null : item.getClass();
        Pair<Class<GranuleComponent>, Function1<ModuleScope, GranuleComponent>> pair = this.modelMap.get(itemClass);
        // With no entry the renderer is left untouched, so view creation falls back to the stub
        // and the view type stays as the adapter reset it.
        if (pair != null) {
            Class<GranuleComponent> model = pair.getFirst();
            Function1<ModuleScope, GranuleComponent> builder = pair.getSecond();
            final Object renderer = receiver.getRenderer();
            if (renderer instanceof RvGranuleScope) {
                final RvGranuleScope granuleScope = (RvGranuleScope)renderer;
                // Cleared first, so the renderer holds no component from a previous run while the
                // new one is built.
                granuleScope.setGranule((GranuleComponent)null);

                ItemScope itemScope = granuleScope.createScope(model);

                // The item scope sits on the scope stack only while the builder runs; the builder
                // itself receives the adapter scope.
                ScopeStack.INSTANCE.push(itemScope);
                granuleScope.setGranule(builder.invoke(granuleScope.getAdapterScope()));
                ScopeStack.INSTANCE.pop();
            } else if (renderer instanceof GranuleStore) {
                // ItemGranule models are selected at index 0 together with the item class; any
                // other model is selected by its class and the item class.
                if (Intrinsics.areEqual(model, ItemGranule.class)) {
                    ((GranuleStore) renderer).selectGranuleByIndex(model, 0, itemClass);
                } else {
                    ((GranuleStore) renderer).selectGranule(model, itemClass);
                }
            }

        }
    }

    @Override public Object invoke(Object receiver, Object itemProvider) {
        renderByPosition((RvGranule)receiver, (ItemProvider)itemProvider);
        return Unit.INSTANCE;
    }
}
