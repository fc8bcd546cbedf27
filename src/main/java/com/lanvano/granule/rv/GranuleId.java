/*
 * An interface for objects that supply an int id, with NoGranuleId as a shared singleton whose id
 * is always -1.
 */
package com.lanvano.granule.rv;

public interface GranuleId {
    int getId();

    public static final class NoGranuleId implements GranuleId {
        public static final NoGranuleId INSTANCE = new NoGranuleId();
        private static final int ID = -1;

        private NoGranuleId() {
        }

        @Override
        public int getId() {
            return ID;
        }
    }
}
