/*
 * Stand-in for the Megvii licence SDK (not served): a licence manager that the Manager can be asked to license.
 */
package com.megvii.licensemanager;

public interface ILicenseManager {
    long checkCachedLicense();
}
