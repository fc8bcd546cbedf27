package com.lanvano.yqg.adapters;

import java.util.List;

public class WheelStringAdapter implements com.contrarywind.a.a_2 {
    private List<String> items;

    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * Item count is zero before setItems is called.
     */
    @Override
    public int a() {
        return items != null ? items.size() : 0;
    }

    /**
     * Assumes setItems was called and i is within range.
     */
    @Override
    public Object a(int i) {
        return items.get(i);
    }
}
