/*
 * Provides the network error layout binding for the granule built in MineFragment. createBinding
 * inflates a new layout without attaching it to the parent, and bindView binds a layout that
 * already exists.
 */
package com.lanvano.yqg.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.lanvano.granule.item.ViewBindingItem;
import com.lanvano.granule.scope.BindingFactory;
import com.lanvano.yqg.databinding.LayoutNetworkErrorBinding;

public final class NetworkErrorViewFactory extends ViewBindingItem<LayoutNetworkErrorBinding> implements BindingFactory {
    @Override
    public ViewBinding createBinding(Context context, ViewGroup viewGroup) {
        return LayoutNetworkErrorBinding.inflate(LayoutInflater.from(context), viewGroup, false);
    }

    @Override
    public ViewBinding bindView(View view) {
        return LayoutNetworkErrorBinding.bind(view);
    }
}
