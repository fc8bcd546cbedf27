/*
 * Refreshes the untitled step layout: it blanks all six step text views, then fills them in
 * top/bottom pairs from StepView2's current steps, one pair per step.
 */
package com.lanvano.yqg.jryzt.widgets.indicator;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

import com.lanvano.yqg.databinding.ViewTradeRulesCommonBinding;

import java.util.Iterator;
import java.util.List;

public final class CommonRulesTextUpdater extends Lambda implements Function0 {
	final ViewBinding $binding;
	final List $textViews;
	final StepView2 this$0;

	@Override
	public Object invoke() {
		updateTexts();
		return Unit.INSTANCE;
	}

	public final void updateTexts() {
		ViewTradeRulesCommonBinding binding = ((ViewTradeRulesCommonBinding) this.$binding);

		// Clearing everything first means views past the current step count stay empty after the
		// list shrinks.
		Iterator iterator = this.$textViews.iterator();
		while(iterator.hasNext()) {
			TextView res = (TextView)iterator.next();
			StepView2.access$clearText(this.this$0, res);
		}

		List list = StepView2.access$getSteps$p(this.this$0);
		// With no steps set, every view stays blank.
		if (list != null) {


			// 取前 步骤数*2 个文字控件，两两一组对应每一步
			iterator = (Iterator) SequencesKt.windowed(
					SequencesKt.take(CollectionsKt.asSequence((Iterable) this.$textViews), list.size() * 2), 2, 2, false
			).iterator();

			// Example: with 2 steps, take(4) keeps tvStep1Top through tvStep2Bottom and
			// windowed(2, 2) yields [tvStep1Top, tvStep1Bottom] and [tvStep2Top, tvStep2Bottom],
			// so i runs 0 to 1. More than 3 steps still yields only 3 pairs, because only six
			// views exist.
			int i = 0;
			while(iterator.hasNext()) {

				int nextIndex = i + 1;

				if (i < 0) {
					CollectionsKt.throwIndexOverflow();
				}

				List pair = (List) iterator.next();

				TextView res = (TextView) pair.get(0);
				TextView bottomView = (TextView) pair.get(1);
				res.setText((CharSequence) ((IndicatorText) list.get(i)).topText);
				bottomView.setText((CharSequence) ((IndicatorText) list.get(i)).bottomText);

				i = nextIndex;
			}
		}
	}

	public CommonRulesTextUpdater(ViewBinding viewBinding, List list, StepView2 step) {
		super(0);
		this.$binding = viewBinding;
		this.$textViews = list;
		this.this$0 = step;
	}
}
