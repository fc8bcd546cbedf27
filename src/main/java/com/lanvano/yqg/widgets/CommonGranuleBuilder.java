/*
 * Configures the item built for the common trade-rules layout: when invoked with an item, it reads
 * the view binding from its factory, gathers the six text views in top/bottom order and installs a
 * CommonTextBinder as the item's bind callback. That callback then fills the text from the owning
 * ProductTradeRuleView each time it runs.
 */
package com.lanvano.yqg.widgets;

import android.view.View;
import android.widget.TextView;

import com.lanvano.granule.item.ItemGranule;
import com.lanvano.yqg.databinding.ViewTradeRulesCommonBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommonGranuleBuilder extends Lambda implements Function1 {
    @Override
    public Object invoke(Object granule) {
        bindCommonRules((ItemGranule<View>) granule);
        return Unit.INSTANCE;
    }

    public final void bindCommonRules(ItemGranule<View> granule) {
        final ViewTradeRulesCommonBinding binding = viewFactory.getBinding();

        // top and bottom text views, pair by pair
        final List<TextView> textViews = CollectionsKt.listOf(
                new TextView[]{
                        binding.tvTopText1,
                        binding.tvBottomText1,
                        binding.tvTopText2,
                        binding.tvBottomText2,
                        binding.tvTopText3,
                        binding.tvBottomText3
                });
        granule.setOnBind(new CommonTextBinder(binding, textViews, owner));
    }

    public CommonGranuleBuilder(CommonViewFactory viewFactory, ProductTradeRuleView owner) {
        super(1);
        this.viewFactory = viewFactory;
        this.owner = owner;
    }

    final CommonViewFactory viewFactory;
    final ProductTradeRuleView owner;
}
