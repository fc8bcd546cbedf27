/*
 * Builds the content of the titled step granule. It takes the binding from RulesViewFactory,
 * collects the three step rows' top and bottom text views in a fixed top/bottom order, and
 * registers a RulesTextUpdater as the granule's update callback, which also fills tvTitle.
 */
package com.lanvano.yqg.jryzt.widgets.indicator;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.granule.view.Granule;
import com.lanvano.yqg.databinding.ViewTradeRulesBinding;

import java.util.List;

public final class RulesGranuleBuilder extends Lambda implements Function1 {
    final RulesViewFactory $viewFactory;
    final StepView2 this$0;

    public RulesGranuleBuilder(RulesViewFactory rulesViewFactory, StepView2 stepView2) {
        super(1);
        this.$viewFactory = rulesViewFactory;
        this.this$0 = stepView2;
    }

    @Override
    public Object invoke(Object receiver) {

        buildGranule((Granule) receiver);

        return Unit.INSTANCE;
    }

    public final void buildGranule(Granule<View> granule) {
        Intrinsics.checkNotNullParameter(granule, "granule");
        ViewTradeRulesBinding binding = this.$viewFactory.getBinding();
        // 两两一组：每一步的上行文字与下行文字
        final List textViews = CollectionsKt.listOf(new TextView[]{
                binding.tvStep1Top, binding.tvStep1Bottom,
                binding.tvStep2Top, binding.tvStep2Bottom,
                binding.tvStep3Top, binding.tvStep3Bottom
        });

        // The updater gets StepView2 itself, so each update reads the steps and title last passed
        // to setData.
        granule.onUpdate((Function0) new RulesTextUpdater(binding,textViews,this.this$0));
    }
}
