/*
 * Refreshes the titled step layout: it blanks all six step text views, fills them in top/bottom
 * pairs from StepView2's current steps, and then writes the title. The pairing is the same as in
 * the untitled layout, and the title is written only when steps are present.
 */
package com.lanvano.yqg.jryzt.widgets.indicator;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

import com.lanvano.yqg.databinding.ViewTradeRulesBinding;

import java.util.Iterator;
import java.util.List;

public final class RulesTextUpdater extends Lambda implements Function0 {
    final ViewBinding $binding;
    final List $textViews;
    final StepView2 this$0;

    public RulesTextUpdater(ViewBinding viewBinding, List list, StepView2 stepView2) {
        super(0);
        this.$binding = viewBinding;
        this.$textViews = list;
        this.this$0 = stepView2;
    }

    @Override
    public Object invoke() {
        updateTexts();
        return Unit.INSTANCE;
    }

    public final void updateTexts() {

        ViewTradeRulesBinding binding = ((ViewTradeRulesBinding) this.$binding);

        // Blanking first keeps the views of steps that no longer exist empty.
        Iterator iterator = this.$textViews.iterator();
        while(iterator.hasNext()) {
            TextView res = (TextView)iterator.next();
            StepView2.access$clearText(this.this$0, res);
        }

        List steps  = StepView2.access$getSteps$p(this.this$0);
        if (steps != null) {

            // 取前 步骤数*2 个文字控件，两两一组对应每一步
            iterator = (Iterator) SequencesKt.windowed(SequencesKt.take(CollectionsKt.asSequence((Iterable) this.$textViews), steps.size() * 2), 2, 2, false).iterator();
            // Example: with 3 steps, take(6) keeps all views and windowed(2, 2) gives three pairs,
            // with pair i holding step i's topText and bottomText. With 1 step, only the first
            // pair is filled.
            int i = 0;
            while(iterator.hasNext()) {


                int nextIndex = (i + 1);


                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                List res = (List)iterator.next();

                TextView textView = ((TextView) res.get(0));

                TextView bottomTextView = (((TextView) res.get(1)));

                textView.setText((CharSequence) ((IndicatorText) steps.get(i)).topText);
                bottomTextView.setText((CharSequence) ((IndicatorText) steps.get(i)).bottomText);

                i = nextIndex;
            }

            // This sits inside the null check, so with no steps tvTitle keeps whatever text it had
            // before.
            TextView textView = (TextView)binding.tvTitle;
            textView.setText((CharSequence) StepView2.access$getTitle$p(this.this$0));
        }
    }
}
