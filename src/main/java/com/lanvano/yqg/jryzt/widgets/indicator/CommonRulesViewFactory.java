/*
 * Supplies the untitled step layout's binding to the granule framework, either by inflating a new
 * view or by binding a view that already exists.
 */
package com.lanvano.yqg.jryzt.widgets.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.lanvano.granule.core.GranuleFactory;
import com.lanvano.granule.view.ViewBindingFactory;
import com.lanvano.yqg.databinding.ViewTradeRulesCommonBinding;

public final class CommonRulesViewFactory extends ViewBindingFactory<ViewTradeRulesCommonBinding> implements GranuleFactory {

	@Override
	public ViewBinding create(Context context, ViewGroup viewGroup) {
		// attachToRoot is false, so the parent only provides layout parameters and the view is not
		// added to it here.
		return (ViewBinding) ViewTradeRulesCommonBinding.inflate(LayoutInflater.from(context), viewGroup, false);
	}

	@Override
	public ViewBinding bind(View view) {
		return (ViewBinding) ViewTradeRulesCommonBinding.bind(view);
	}
}
