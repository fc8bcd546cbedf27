package com.lanvano.YqgAndroid.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull on AssetFragment's list asks for the virtual account again (written from its caller: no file of it is in
 * the tree).
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AssetFragment fragment;

    SwipeRefreshListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestVirtualAccount();
    }
}
