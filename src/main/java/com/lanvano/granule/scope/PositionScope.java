/*
 * GranuleScope that also stores an item position, -1 until setPosition is called; setPosition
 * stores any int without a range check.
 */
package com.lanvano.granule.scope;

import com.lanvano.granule.inject.QualifierRegistry;
import com.lanvano.granule.inject.Scope;

public class PositionScope extends GranuleScope {

    private int position = -1;

    public PositionScope(Scope parent, QualifierRegistry registry) {
        super(parent, registry);
    }

    public PositionScope() {
        this(null, null);
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
