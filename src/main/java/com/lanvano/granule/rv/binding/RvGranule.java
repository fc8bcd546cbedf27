/*
 * A RendererHolder built with the default renderer that also carries a slot index, which stays -1
 * until setSlot is called.
 */
package com.lanvano.granule.rv.binding;

import com.lanvano.granule.scope.RendererHolder;

public final class RvGranule extends RendererHolder {

    private int slot = -1;

    public RvGranule() {
        super(Renderer.DEFAULT);
    }

    public final int getSlot() {
        return slot;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }
}
