/*
 * Stand-in for the Megvii id-card quality SDK's licence manager (not served).
 */
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.CachedLicense;

public class IDCardQualityLicenseManager extends CachedLicense {
    public IDCardQualityLicenseManager(Context context) {
    }
}
