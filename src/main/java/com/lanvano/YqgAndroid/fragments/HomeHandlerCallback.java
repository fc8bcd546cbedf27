package com.lanvano.YqgAndroid.fragments;

import android.os.Handler;
import android.os.Message;

import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * Hands the replies that the host passes on to HomeFragmentV2, by request type: featured cards, banners and config
 * (written from its caller: no file of it is in the tree).
 */
class HomeHandlerCallback extends Handler {
    final HomeFragmentV2 fragment;

    HomeHandlerCallback(HomeFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == RequestType.PRODUCT_FEATURED_CARD_V2.code) {
            fragment.handleFeaturedCards(msg);
        } else if (msg.what == RequestType.BANNER_ACTIVITY_MOBILE.code) {
            fragment.handleBanners(msg);
        } else if (msg.what == RequestType.CONFIG_FETCH.code) {
            fragment.handleConfig(msg);
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }
}
