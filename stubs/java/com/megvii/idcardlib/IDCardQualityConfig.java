/*
 * Stand-in for the Megvii id-card SDK's quality settings (the SDK is not served; the scan itself is a device).
 * Only what the app calls: the two flags, set through the builder or read from the server's OCR config reply.
 */
package com.megvii.idcardlib;

public class IDCardQualityConfig {
    public boolean isIgnoreHighlight;
    public boolean isIgnoreShadow;

    public static class Builder {
        private final IDCardQualityConfig config = new IDCardQualityConfig();

        public Builder setIsIgnoreHighlight(boolean ignore) {
            config.isIgnoreHighlight = ignore;
            return this;
        }

        public Builder setIsIgnoreShadow(boolean ignore) {
            config.isIgnoreShadow = ignore;
            return this;
        }

        public IDCardQualityConfig build() {
            return config;
        }
    }
}
