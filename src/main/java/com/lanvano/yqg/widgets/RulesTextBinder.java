/*
 * Fills the footer layout each time it is invoked. It blanks all six text views; then, if the
 * owner has a rule list, it writes one TextModel per view pair and sets the footer text. Both
 * values are read from the owner at call time, so they reflect the last setRules.
 */
package com.lanvano.yqg.widgets;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.databinding.ViewTradeRulesBinding;
import com.lanvano.yqg.models.TextModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

public final class RulesTextBinder extends Lambda implements Function0 {

    public final void populate() {
        ViewTradeRulesBinding binding = (ViewTradeRulesBinding) this.binding;

        for (TextView textView : (List<TextView>) textViews) {
            ProductTradeRuleView.clearTextOf(owner, textView);
        }

        List textModels = ProductTradeRuleView.getTextModels(owner);
        if (textModels != null) {
            int index = 0;
            // take(size*2) followed by windowed(2,2) with no partial windows yields at most three
            // full pairs: 1 model gives one pair, 4 models still give three, and an empty list
            // gives none.
            for (Iterator iterator = SequencesKt.windowed(SequencesKt.take(CollectionsKt.asSequence((Iterable) textViews),
                    textModels.size() * 2), 2, 2, false).iterator(); iterator.hasNext(); ++index) {
                Object window = iterator.next();
                // index grows once per pair and can only go negative after int overflow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                List views = (List) window;
                TextView topTextView = (TextView) views.get(0);
                TextView bottomTextView = (TextView) views.get(1);
                topTextView.setText((CharSequence) ((TextModel) textModels.get(index)).getTopText());
                bottomTextView.setText((CharSequence) ((TextModel) textModels.get(index)).getBottomText());
            }

            // The footer is not part of the cleared list, so it keeps its old text when the rule
            // list is null.
            binding.tvFooter.setText((CharSequence) ProductTradeRuleView.getFooterText(owner));
        }
    }

    @Override
    public Object invoke() {
        this.populate();
        return Unit.INSTANCE;
    }

    public RulesTextBinder(ViewBinding binding, List textViews, ProductTradeRuleView owner) {
        super(0);
        this.binding = binding;
        this.textViews = textViews;
        this.owner = owner;
    }

    final ViewBinding binding;
    final List textViews;
    final ProductTradeRuleView owner;
}
