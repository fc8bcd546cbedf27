/*
 * Wires the network error view's retry button when its granule is set up. It reads the binding
 * from the same view factory the granule was built from, and each tap refetches the page through
 * RetryClickListener.
 */
package com.lanvano.yqg.home;

import android.view.View;

import com.lanvano.granule.item.ItemGranule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NetworkErrorBinder extends Lambda<Unit> implements Function1<ItemGranule<View>, Unit> {

    final MineFragment fragment;

    final NetworkErrorViewFactory viewFactory;

    public NetworkErrorBinder(NetworkErrorViewFactory networkErrorViewFactory, MineFragment mineFragment) {
        super(1);
        this.viewFactory = networkErrorViewFactory;
        this.fragment = mineFragment;
    }

    @Override
    public Unit invoke(ItemGranule<View> granule) {
        this.viewFactory.getBinding().retryButton.setOnClickListener(new RetryClickListener(this.fragment));
        return Unit.INSTANCE;
    }
}
