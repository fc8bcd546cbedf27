/*
 * Built-in qualifier constants; combining one with another qualifier goes through
 * Qualifier.Combiner.
 */
package com.lanvano.granule.inject;

public enum BuiltinQualifier implements Qualifier {

    ItemModel,

    Position;

    @Override
    public Qualifier combine(Qualifier qualifier) {
        return Combiner.combine(this, qualifier);
    }
}
