/*
 * Gives a wheel picker its items from a settable list of strings through the WheelAdapter
 * contract; a null list reports zero items, while getItem indexes the list directly.
 */
package com.lanvano.yqg.adapters;

import java.util.List;

public class WheelStringAdapter implements com.contrarywind.adapter.WheelAdapter {
    private List<String> items;

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }
}
