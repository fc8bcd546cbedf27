/*
 * Stand-in for the Megvii liveness SDK's licence manager (not served).
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.CachedLicense;

public class LivenessLicenseManager extends CachedLicense {
    public LivenessLicenseManager(Context context) {
    }
}
