/*
 * Stand-in for the Megvii liveness SDK (not served): detector settings (only the step time-out).
 */
package com.megvii.livenessdetection;

public class DetectionConfig {
    public final long timeout;

    private DetectionConfig(long timeout) {
        this.timeout = timeout;
    }

    public static class Builder {
        private long timeout = 10000;

        public Builder setDetectionTimeout(long millis) {
            timeout = millis;
            return this;
        }

        public DetectionConfig build() {
            return new DetectionConfig(timeout);
        }
    }
}
