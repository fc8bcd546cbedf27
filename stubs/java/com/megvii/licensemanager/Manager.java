/*
 * Stand-in for the Megvii licence SDK's Manager (not served). Its licence server cannot be had, and a licence
 * check stays in force: taking a licence always fails, so no registered manager is ever licensed.
 */
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final List<ILicenseManager> managers = new ArrayList<>();

    public Manager(Context context, boolean isCN) {
    }

    public void registerLicenseManager(ILicenseManager manager) {
        managers.add(manager);
    }

    /** The licence server refuses every device: nothing is licensed. */
    public void takeLicenseFromNetwork(String deviceId) {
    }
}
