/*
 * Configures the item for the trade-rules layout with a footer. When invoked with an item, it
 * takes the binding from its factory, collects the six text views in top/bottom order and sets a
 * RulesTextBinder as the item's bind callback, which fills them and the footer from the owning
 * ProductTradeRuleView.
 */
package com.lanvano.yqg.widgets;

import android.view.View;
import android.widget.TextView;

import com.lanvano.granule.item.ItemGranule;
import com.lanvano.yqg.databinding.ViewTradeRulesBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RulesGranuleBuilder extends Lambda implements Function1 {

    public final void bindRules(ItemGranule<View> granule) {
        final ViewTradeRulesBinding binding = viewFactory.getBinding();

        // top and bottom text views, pair by pair
        final List<TextView> textViews = CollectionsKt.listOf(
                new TextView[]{
                        binding.tvTopText1,
                        binding.tvBottomText1,
                        binding.tvTopText2,
                        binding.tvBottomText2,
                        binding.tvTopText3,
                        binding.tvBottomText3,
                });
        // RulesTextBinder reads the views two at a time with the first as top, so the order of
        // this list decides which text goes where.
        granule.setOnBind(new RulesTextBinder(binding, textViews, owner));
    }

    @Override
    public Object invoke(Object granule) {
        bindRules((ItemGranule<View>) granule);
        return Unit.INSTANCE;
    }

    public RulesGranuleBuilder(RulesViewFactory viewFactory, ProductTradeRuleView owner) {
        super(1);
        this.viewFactory = viewFactory;
        this.owner = owner;
    }

    final RulesViewFactory viewFactory;
    final ProductTradeRuleView owner;
}
