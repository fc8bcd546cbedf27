/*
 * Fills the common layout's text views from the owner's current rule list each time it is invoked.
 * It first blanks all six views, then walks them two at a time and writes one TextModel's top and
 * bottom text into each pair. The list is read from the owner at call time, so data stored by a
 * later setRules is picked up on the next bind.
 */
package com.lanvano.yqg.widgets;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.databinding.ViewTradeRulesCommonBinding;
import com.lanvano.yqg.models.TextModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

public final class CommonTextBinder extends Lambda implements Function0 {

    public final void populate() {
        ViewTradeRulesCommonBinding binding = (ViewTradeRulesCommonBinding) this.binding;

        for (TextView textView : (List<TextView>) textViews) {
            ProductTradeRuleView.clearTextOf(owner, textView);
        }

        List textModels = ProductTradeRuleView.getTextModels(owner);
        if (textModels != null) {
            int index = 0;
            // Only size*2 views are taken and cut into full pairs, so unused views stay blank and
            // models past the third are skipped. With 2 models, 4 views give [top1,bottom1] and
            // [top2,bottom2] at indexes 0 and 1; with 5 models, all 6 views give 3 pairs.
            for (Iterator iterator = SequencesKt.windowed(SequencesKt.take(CollectionsKt.asSequence((Iterable) textViews),
                    textModels.size() * 2), 2, 2, false).iterator(); iterator.hasNext(); ++index) {
                Object window = iterator.next();
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                List views = (List) window;
                TextView topTextView = (TextView) views.get(0);
                TextView bottomTextView = (TextView) views.get(1);
                topTextView.setText((CharSequence) ((TextModel) textModels.get(index)).getTopText());
                bottomTextView.setText((CharSequence) ((TextModel) textModels.get(index)).getBottomText());
            }
        }
    }

    @Override
    public Object invoke() {
        this.populate();
        return Unit.INSTANCE;
    }

    public CommonTextBinder(ViewBinding binding, List textViews, ProductTradeRuleView owner) {
        super(0);
        this.binding = binding;
        this.textViews = textViews;
        this.owner = owner;
    }

    final ViewBinding binding;
    final List textViews;
    final ProductTradeRuleView owner;
}
