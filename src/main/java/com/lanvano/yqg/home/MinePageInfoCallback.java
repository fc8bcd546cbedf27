/*
 * Receives the mine page response and stores its body in the fragment, or null on failure. It then
 * ends loading and refreshing and updates the granule container, which redraws from the stored
 * info.
 */
package com.lanvano.yqg.home;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.MinePageInfoResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class MinePageInfoCallback extends ErrorStatusCallback<MinePageInfoResponse> {

    final MineFragment fragment;

    MinePageInfoCallback(MineFragment mineFragment, YqgBaseActivity yqgBaseActivity) {
        super((RequestCallback) yqgBaseActivity);
        this.fragment = mineFragment;
    }

    @Override
    public void onSuccess(MinePageInfoResponse minePageInfoResponse) {
        // A null response stores null, which leads to the error view just as a failure does.
        MineFragment.setMinePageInfo(this.fragment, minePageInfoResponse == null ? null : minePageInfoResponse.getBody());
        finishRefresh();
    }

    @Override
    protected void onFailure(Throwable throwable, MinePageInfoResponse minePageInfoResponse) {
        super.onFailure(throwable, minePageInfoResponse);
        // Cleared after the base handling, so a failed refresh shows the error view instead of old
        // data.
        MineFragment.setMinePageInfo(this.fragment, null);
        finishRefresh();
    }

    private final void finishRefresh() {
        this.fragment.activity.dismissLoading();
        MineFragment.getBinding(this.fragment).refreshLayout.setRefreshing(false);
        MineFragment.getGranuleContainer(this.fragment).update();
    }
}
