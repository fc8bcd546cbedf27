/*
 * Declares injection for activities, the application and fragments; both inject overloads only
 * forward, so implementers supply the three abstract methods.
 */
package com.lanvano.yqg.common.component;

import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.common.YqgApplication;

public interface AppInjector {
    void injectActivity(YqgBaseActivity activity);

    void injectApplication(YqgApplication application);

    void injectFragment(YqgBaseFragment fragment);

    default void inject(YqgBaseActivity activity) {
        injectActivity(activity);
    }

    default void inject(YqgBaseFragment fragment) {
        injectFragment(fragment);
    }
}
