/*
 * Base fragment that links itself to its host activity when attached, then has the application
 * component inject its shared fields. If the host is a YqgBaseActivity, the host's onActivityBound
 * hook is called; any other host is only logged.
 */
package com.lanvano.yqg.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.models.UserSession;
import com.lanvano.yqg.network.LazyApiService;

/**
 * 管理一些通用的Fragment功能
 */

public class YqgBaseFragment extends Fragment {
    public UserSession userSession;

    public AppSettings networkService;

    public Gson toolbar;

    public LazyApiService apiService;

    public YqgBaseActivity activity;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // With a host of another type, activity stays null; injection below still runs.
            activity = (YqgBaseActivity) context;
            activity.onActivityBound();
        } catch (ClassCastException e) {
            AppLogger.getInstance().log(getClass() + " is not attached to " + YqgBaseActivity.class + ", currently attaching " + context.getClass());
        }
        YqgApplication.getInstance(context).getAppComponent().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
