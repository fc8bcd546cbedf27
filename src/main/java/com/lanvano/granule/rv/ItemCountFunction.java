/*
 * Shared one-argument function that counts a provider's items as the size of the list its getItems
 * returns. ModuleAdapter uses it unless withItemCount replaces it.
 */
package com.lanvano.granule.rv;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ItemCountFunction extends Lambda implements Function1 {
    public static final ItemCountFunction INSTANCE = new ItemCountFunction();

    ItemCountFunction() {
        super(1);
    }

    public final Integer countItems(ItemProvider provider) {
        return provider.getItems().size();
    }

    @Override public Object invoke(Object provider) {
        return countItems((ItemProvider) provider);
    }
}
