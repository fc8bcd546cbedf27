/*
 * A mutable index-and-value key that is reused for lookups. Its equals matches a GranuleTag with
 * the same tag and id, so one instance can search a map whose stored keys are GranuleTag objects.
 * Any other GranuleKey counts as equal only when it is the same instance.
 */
package com.lanvano.granule.rv.binding;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.granule.rv.GranuleTag;

public final class GranuleKey {

    private int index;

    private Object value;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }

    // 与缓存中的 GranuleTag 比较，查找时无需新建对象
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (!(obj instanceof GranuleTag)) {
            return false;
        }
        else {
            Object other = obj;
            if (!Intrinsics.areEqual(value, ((GranuleTag) other).getTag())) {
                return false;
            }

            if (index != ((GranuleTag) other).getId()) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the index and the value hash. For example, index 2 with a null value gives 2 *
        // 31 + 0 = 62.
        return index * 31 + (value == null ? 0 : value.hashCode());
    }

    /**
     * The constructor is package-private, so only this package creates keys; they start at index 0
     * with a null value.
     */
    GranuleKey() {
    }
}
