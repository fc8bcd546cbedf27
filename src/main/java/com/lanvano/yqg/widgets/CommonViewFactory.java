/*
 * Supplies the binding for the common trade-rules layout, either by inflating a new one or by
 * binding an existing view.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.lanvano.granule.item.ViewBindingItem;
import com.lanvano.granule.scope.BindingFactory;
import com.lanvano.yqg.databinding.ViewTradeRulesCommonBinding;

public final class CommonViewFactory
        extends ViewBindingItem<ViewTradeRulesCommonBinding>
        implements BindingFactory {
    @Override
    public ViewBinding createBinding(Context context, ViewGroup parent) {
        // With false the caller attaches the view; parent is used only to resolve its layout
        // params.
        return ViewTradeRulesCommonBinding.inflate(LayoutInflater.from(context), parent, false);
    }

    @Override
    public ViewBinding bindView(View view) {
        return ViewTradeRulesCommonBinding.bind(view);
    }
}
