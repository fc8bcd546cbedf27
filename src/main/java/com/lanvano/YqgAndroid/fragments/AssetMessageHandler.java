package com.lanvano.YqgAndroid.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the virtual account replies that the host passes on to AssetFragment (written from its caller: no file of it
 * is in the tree).
 */
class AssetMessageHandler extends Handler {
    final AssetFragment fragment;

    AssetMessageHandler(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.handleVirtualAccountMessage(msg);
    }
}
