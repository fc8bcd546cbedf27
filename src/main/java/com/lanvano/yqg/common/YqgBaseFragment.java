/*
 * Base fragment that, on attach, keeps its host as a YqgBaseActivity, calls onUserReady on it, and
 * then has the application component inject the shared helper fields below.
 */
package com.lanvano.yqg.common;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.InfrastructureHelper;
import com.lanvano.yqg.common.helper.CommonHelper;
import com.lanvano.yqg.yqg.models.UserSession;

public class YqgBaseFragment extends Fragment {

    /**
     * These public fields are empty until inject runs in onAttach, so subclasses should only read
     * them after attachment.
     */
    public ComponentInjector injector;
    public CommonHelper commonHelper;
    public UserSession userSession;
    public Gson gson;
    public InfrastructureHelper infrastructureHelper;

    public YqgBaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a YqgBaseActivity, the cast throws and the error is only logged,
            // so activity keeps its previous value (null on first attach) and subclasses must
            // check it.
            this.activity = (YqgBaseActivity) context;
            activity.onUserReady();
        } catch (ClassCastException exception) {
            AppLogger.getInstance().error(getClass() + " is not attached to " + YqgBaseActivity.class +
                    ", currently attaching " + context.getClass());
        }
        // Injection runs after the cast attempt whether or not it succeeded, so the fields are
        // filled even under a foreign host.
        YqgApplication.from(context).getAppComponent().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
