package com.lanvano.yqg.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.lanvano.granule.item.ViewBindingItem;
import com.lanvano.granule.scope.BindingFactory;
import com.lanvano.yqg.databinding.ViewTradeRulesBinding;

/**
 * Same as CommonViewFactory, but for the rules layout, which also has tvFooter.
 */
public final class RulesViewFactory
        extends ViewBindingItem<ViewTradeRulesBinding>
        implements BindingFactory {
    @Override
    public ViewBinding createBinding(Context context, ViewGroup parent) {
        return ViewTradeRulesBinding.inflate(LayoutInflater.from(context), parent, false);
    }

    @Override
    public ViewBinding bindView(View view) {
        return ViewTradeRulesBinding.bind(view);
    }
}
