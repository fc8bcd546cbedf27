/*
 * Builds the content of the untitled step granule. It takes the binding from
 * CommonRulesViewFactory, collects the three step rows' top and bottom text views in a fixed
 * top/bottom order, and registers a CommonRulesTextUpdater as the granule's update callback.
 * StepView2 creates the factory and this builder together, so the binding read here belongs to the
 * same granule.
 */
package com.lanvano.yqg.jryzt.widgets.indicator;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.granule.view.Granule;
import com.lanvano.yqg.databinding.ViewTradeRulesCommonBinding;

import java.util.List;

public final class CommonRulesGranuleBuilder extends Lambda implements Function1 {
	final CommonRulesViewFactory $viewFactory;
	final StepView2 this$0;

	public CommonRulesGranuleBuilder(CommonRulesViewFactory commonRulesViewFactory, StepView2 stepView2) {
		super(1);
		this.$viewFactory = commonRulesViewFactory;
		this.this$0 = stepView2;
	}

	@Override
	public Object invoke(Object object) {
		buildGranule((Granule) object);
		return Unit.INSTANCE;
	}

	public final void buildGranule(Granule<View> granule) {
		Intrinsics.checkNotNullParameter(granule, "granule");
		ViewTradeRulesCommonBinding binding = this.$viewFactory.getBinding();


		// 两两一组：每一步的上行文字与下行文字
		List<TextView> textViews = CollectionsKt.listOf(new TextView[]{
				binding.tvStep1Top, binding.tvStep1Bottom,
				binding.tvStep2Top, binding.tvStep2Bottom,
				binding.tvStep3Top, binding.tvStep3Bottom
		});


		ViewBinding viewBinding = binding;
		// The updater keeps StepView2 itself rather than its data, so each update reads whatever
		// steps were last set.
		granule.onUpdate((Function0) new CommonRulesTextUpdater(viewBinding, textViews, this.this$0));
	}
}
