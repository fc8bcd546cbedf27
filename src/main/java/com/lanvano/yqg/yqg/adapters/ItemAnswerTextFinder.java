/*
 * Finds the answer TextView inside a question row view; ItemHolder wraps this in a lazy, so
 * findViewById runs once, on first access.
 */
package com.lanvano.yqg.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.R;

final class ItemAnswerTextFinder extends Lambda implements Function0 {
    ItemAnswerTextFinder(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public Object invoke() {
        return this.findAnswerText();
    }

    public final TextView findAnswerText() {
        // Null when the id is absent; a view of another type fails the cast.
        View view = this.itemView.findViewById(R.id.tv_question_answer);
        return (TextView) view;
    }

    final View itemView;
}
