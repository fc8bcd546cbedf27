package com.lanvano.yqg.home;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.databinding.LayoutFragmentMineV2Binding;
import com.lanvano.yqg.models.MinePageInfoResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

/**
 * Stores the fetched page info, or null on failure. It then stops the loader and the refresh
 * spinner and re-renders the fragment's container.
 */
public final class MinePageInfoCallback extends ErrorStatusCallback<MinePageInfoResponse> {

    final MineFragment this$0;

    MinePageInfoCallback(MineFragment mineFragment, YqgBaseActivity yqgBaseActivity) {
        super((RequestCallback) yqgBaseActivity);
        this.this$0 = mineFragment;
    }

    @Override
    public void onSuccess(MinePageInfoResponse minePageInfoResponse) {
        // A null response stores null, which shows the error view.
        MineFragment.setMinePageInfo(this.this$0, minePageInfoResponse == null ? null : minePageInfoResponse.getBody());
        finishRefresh();
    }

    @Override
    protected void onFailure(Throwable th, MinePageInfoResponse minePageInfoResponse) {
        super.onFailure(th, minePageInfoResponse);
        // Clearing the info on failure switches to the error view even if earlier data was shown.
        MineFragment.setMinePageInfo(this.this$0, null);
        finishRefresh();
    }

    /**
     * Must run after minePageInfo is set, because update() reads it to choose the view and fill
     * the list.
     */
    private final void finishRefresh() {
        this.this$0.activity.dismissLoading();
        LayoutFragmentMineV2Binding binding = MineFragment.getBinding(this.this$0);
        binding.refreshLayout.setRefreshing(false);
        MineFragment.getGranuleContainer(this.this$0).update();
    }
}
