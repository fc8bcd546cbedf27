/*
 * Lets injection code fill YqgBaseActivity's fields, one setter per field; the Lazy wrappers hold
 * off creating the permission helper and input checker until their first get().
 */
package com.lanvano.yqg.base;

import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.yqg.models.InputChecker;
import com.lanvano.yqg.models.UserSession;
import com.lanvano.yqg.network.LazyApiService;

import dagger.Lazy;

/**
 * Sets YqgBaseActivity's injected fields, assigning the given values without checks.
 */
public final class ActivityFieldSetters {
    /**
     * The session is stored directly, not wrapped in Lazy like the helpers.
     */
    public static void setUserSession(YqgBaseActivity instance, UserSession userSession) {
        instance.userSession = userSession;
    }

    public static void setPermissionHelper(YqgBaseActivity instance, Lazy<PermissionHelper> permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    /**
     * Writes the activity's inputChecker field from the given Lazy.
     */
    public static void setCacheHelper(YqgBaseActivity instance, Lazy<InputChecker> inputChecker) {
        instance.inputChecker = inputChecker;
    }

    public static void setApiService(YqgBaseActivity instance, LazyApiService apiService) {
        instance.apiService = apiService;
    }
}
