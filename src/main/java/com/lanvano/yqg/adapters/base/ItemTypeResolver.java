/*
 * Lets one adapter pick layouts per view type and set its own row count.
 */
package com.lanvano.yqg.adapters.base;

import java.util.List;

public interface ItemTypeResolver<T> {
    int getLayoutId(int viewType);
    int getItemViewType(int position, T item);

    int getItemCount(List<T> items);
}
