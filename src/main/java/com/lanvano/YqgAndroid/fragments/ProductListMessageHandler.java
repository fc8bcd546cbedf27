package com.lanvano.YqgAndroid.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the product list replies that the host passes on to ExploreFragment (written from its caller: no file of it
 * is in the tree).
 */
class ProductListMessageHandler extends Handler {
    final ExploreFragment fragment;

    ProductListMessageHandler(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.handleProductListMessage(msg);
    }
}
