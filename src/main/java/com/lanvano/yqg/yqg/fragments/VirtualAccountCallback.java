package com.lanvano.yqg.yqg.fragments;

import android.view.View;

import com.lanvano.bananalibrary.core.ActivityHost;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.VirtualAccountBody;
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse;
import com.lanvano.yqg.yqg.utilities.ViewUtils;

/**
 * This callback applies the account response to MineFragment. On failure it hides the scroll
 * content, and on finish it always hides the loading indicator.
 */
public final class VirtualAccountCallback extends ActivityApiCallback<VirtualAccountResponse> {
    final MineFragment fragment;

    VirtualAccountCallback(MineFragment mineFragment, YqgBaseActivity yqgBaseActivity) {
        super((ActivityHost) yqgBaseActivity);
        this.fragment = mineFragment;
    }

    @Override
    public void onSuccess(VirtualAccountResponse result) {
        MineFragment mineFragment = this.fragment;
        // The server time is stored before the body check, so it is updated even when the body is
        // null.
        Long serverResponseTime = result.status.serverResponseTime;
        MineFragment.access$setServerTime(mineFragment, serverResponseTime.longValue());
        VirtualAccountBody body = result.body;
        // A response with no body leaves the existing account data and views unchanged.
        if (body != null) {
            MineFragment.access$onAccountLoaded(this.fragment, body);
        }
    }

    @Override
    protected void onError(Throwable e, VirtualAccountResponse errorResponse) {
        super.onError(e, (YqgBaseResponse) errorResponse);
        View root = this.fragment.getView();
        View nsvScrollRoot = root == null ? null : root.findViewById(R.id.nsvScrollRoot);
        // After an error the whole scroll content is hidden, so no stale amounts stay on screen.
        ViewUtils.setVisible(nsvScrollRoot, false);
    }

    @Override
    public void onFinish() {
        if (this.fragment.activity != null) {
            this.fragment.activity.hideLoading();
        }
    }
}
