package com.lanvano.yqg.home;

import android.view.View;

/**
 * Shows the loader first, then refetches; the fetch callback dismisses it.
 */
final class RetryClickListener implements View.OnClickListener {

    final MineFragment this$0;

    RetryClickListener(MineFragment mineFragment) {
        this.this$0 = mineFragment;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.activity.showLoading();
        MineFragment.refreshPage(this.this$0);
    }
}
