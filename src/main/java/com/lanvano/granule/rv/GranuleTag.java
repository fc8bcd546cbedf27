/*
 * An immutable pair of an int id and an optional tag whose equality and hash use both fields, so
 * it can serve as a map key.
 */
package com.lanvano.granule.rv;

import kotlin.jvm.internal.Intrinsics;

public final class GranuleTag {
    private final int id;
    private final Object tag;

    public GranuleTag(int id, Object tag) {
        this.id = id;
        this.tag = tag;
    }

    public final int getId() {
        return this.id;
    }

    public final Object getTag() {
        return this.tag;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GranuleTag)) {
            return false;
        }
        GranuleTag granuleTag = (GranuleTag) obj;
        return this.id == granuleTag.id && Intrinsics.areEqual(this.tag, granuleTag.tag);
    }

    public int hashCode() {
        // For example, id 2 with a null tag hashes to 62; a non-null tag adds its own hash.
        int idHash = this.id * 31;
        Object tag = this.tag;
        return idHash + (tag == null ? 0 : tag.hashCode());
    }

    public String toString() {
        return "FuncGranuleTag(id=" + this.id + ", tag=" + this.tag + ")";
    }
}
