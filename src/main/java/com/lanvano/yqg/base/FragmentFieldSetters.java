/*
 * Fills YqgBaseFragment's fields from injection code, one setter per field, with no other effect.
 */
package com.lanvano.yqg.base;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.yqg.models.UserSession;
import com.lanvano.yqg.network.LazyApiService;

/**
 * Sets YqgBaseFragment's injected fields, assigning the given values without checks.
 */
public final class FragmentFieldSetters {
    public static void setFragmentUserSession(YqgBaseFragment instance, UserSession userSession) {
        instance.userSession = userSession;
    }

    /**
     * Stores the given AppSettings in the fragment's networkService field.
     */
    public static void setFragmentBananaHelper(YqgBaseFragment instance, AppSettings settings) {
        instance.networkService = settings;
    }

    /**
     * Stores the given Gson in the fragment's toolbar field.
     */
    public static void setFragmentGson(YqgBaseFragment instance, Gson gson) {
        instance.toolbar = gson;
    }

    /**
     * Writes the fragment's apiService field.
     */
    public static void setFragmentApiService(YqgBaseFragment instance, LazyApiService apiService) {
        instance.apiService = apiService;
    }
}
