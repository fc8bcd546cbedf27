/*
 * Supplies the titled step layout's binding to the granule framework, by inflating a new view or
 * by binding an existing one.
 */
package com.lanvano.yqg.jryzt.widgets.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.lanvano.granule.core.GranuleFactory;
import com.lanvano.granule.view.ViewBindingFactory;
import com.lanvano.yqg.databinding.ViewTradeRulesBinding;

public final class RulesViewFactory extends ViewBindingFactory<ViewTradeRulesBinding> implements GranuleFactory {


    @Override
    public ViewBinding create(Context context, ViewGroup viewGroup) {
        // attachToRoot is false: the parent only provides layout parameters.
        return ViewTradeRulesBinding.inflate(LayoutInflater.from(context),viewGroup,false);
    }

    @Override
    public ViewBinding bind(View view) {
        return ViewTradeRulesBinding.bind(view);
    }
}
