/*
 * Gives each distinct pair of key and component class a stable GranuleId and records the latest
 * selection in currentGranule. A single GranuleRecord probe is refilled and looked up in
 * granuleCache for every call. On a miss, a new record is stored and numbered by the cache size.
 * selectGranuleByIndex routes through the shared GranuleKey, and selectGranule copies that key
 * into a GranuleTag before storing it, so later reuse of the key cannot change cached entries.
 */
package com.lanvano.granule.rv.binding;

import com.lanvano.granule.rv.GranuleId;
import com.lanvano.granule.rv.GranuleTag;
import com.lanvano.granule.scope.GranuleComponent;
import com.lanvano.granule.scope.RendererHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class GranuleStore implements RendererHolder.Renderer {

    private final GranuleKey lookupKey = new GranuleKey();

    /**
     * This probe uses id -1 and is never put into the cache. Only its key and class change per
     * lookup, so each call overwrites what the previous call set.
     */
    private final GranuleRecord lookupRecord = new GranuleRecord(-1, null, GranuleComponent.class);

    /**
     * Stays NoGranuleId until the first selectGranule call.
     */
    private GranuleId currentGranule = GranuleId.NoGranuleId.INSTANCE;

    /**
     * Each entry maps a GranuleRecord to itself. The getter returns this live map.
     */
    private final HashMap<Object, GranuleId> granuleCache = new HashMap();

    public final GranuleId getCurrentGranule() {
        return currentGranule;
    }

    public final void setCurrentGranule(GranuleId currentGranule) {
        Intrinsics.checkNotNullParameter(currentGranule, "<set-?>");
        this.currentGranule = currentGranule;
    }

    public final HashMap<Object, GranuleId> getGranuleCache() {
        return granuleCache;
    }

    public final <T extends GranuleComponent> void selectGranule(Class<T> granuleType, Object key) {
        Intrinsics.checkNotNullParameter(granuleType, "granuleType");
        lookupRecord.setKey(key);
        lookupRecord.setGranuleClass(granuleType);
        // HashMap calls the probe's equals against each stored record, which compares keys through
        // Intrinsics.areEqual. When the probe key is the shared GranuleKey, that comparison runs
        // GranuleKey.equals against the stored GranuleTag.
        GranuleId granule = granuleCache.get(lookupRecord);

        if (granule == null) {
            Object storedKey = key;

            // 复用的查找键会被修改，存入缓存前换成不可变的 GranuleTag
            if (key == lookupKey) {
                storedKey = new GranuleTag(lookupKey.getIndex(), lookupKey.getValue());
            }

            // The id is the cache size before insertion, so the first record gets 0, and a cache
            // holding 3 entries gives the new record id 3.
            GranuleRecord record =
                new GranuleRecord(granuleCache.size(), storedKey,
                    lookupRecord.getGranuleClass());
            getGranuleCache().put(record, record);

            granule = record;
        }

        currentGranule = granule;

    }


    /**
     * Fills the shared lookupKey with index and key and delegates. Because the key passed on is
     * lookupKey itself, a miss stores a GranuleTag copy instead.
     */
    public final <T extends GranuleComponent> void selectGranuleByIndex(Class<T> granuleType,
                                                                        int index,
                                                                        Object key) {
        Intrinsics.checkNotNullParameter(granuleType, "granuleType");

        lookupKey.setIndex(index);
        lookupKey.setValue(key);
        this.selectGranule(granuleType, lookupKey);
    }

    /**
     * Identity is the key plus the component class; the index is left out of equals and hashCode.
     * That is why the probe with id -1 can find a record of any id.
     */
    public static final class GranuleRecord implements GranuleId {

        private int index;

        private Object key;

        private Class<? extends GranuleComponent> granuleClass;

        @Override
        public int getId() {
            return index;
        }

        public void setKey(Object key) {
            this.key = key;
        }

        public Object getKey() {
            return key;
        }

        public void setGranuleClass(Class<? extends GranuleComponent> granuleClass) {
            Intrinsics.checkNotNullParameter(granuleClass, "<set-?>");
            this.granuleClass = granuleClass;
        }

        public Class<? extends GranuleComponent> getGranuleClass() {
            return granuleClass;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof GranuleRecord)) {
                return false;
            } else {
                Object ownKey = getKey();
                GranuleRecord other = (GranuleRecord) obj;
                if (!Intrinsics.areEqual(ownKey, other.getKey())) {
                    return false;
                } else {
                    return Intrinsics.areEqual(getGranuleClass(), other.getGranuleClass());
                }
            }
        }

        @Override
        public int hashCode() {
            Object ownKey = getKey();
            int keyHash = ownKey == null ? 0 : ownKey.hashCode();
            // A null key counts as 0, so a record with a null key hashes to 31 * 0 plus the class
            // hash.
            return keyHash * 31 + getGranuleClass().hashCode();
        }

        public GranuleRecord(int id, Object key, Class<? extends GranuleComponent> granuleClass) {
            Intrinsics.checkNotNullParameter(granuleClass, "granuleClass");

            index = id;
            this.key = key;
            this.granuleClass = granuleClass;
        }
    }
}
