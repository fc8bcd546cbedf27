/*
 * Handles a retry tap by showing the activity's loading view and then refetching the page;
 * MinePageInfoCallback dismisses the loading view when the request ends.
 */
package com.lanvano.yqg.home;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final MineFragment fragment;

    RetryClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.showLoading();
        MineFragment.refreshPage(this.fragment);
    }
}
