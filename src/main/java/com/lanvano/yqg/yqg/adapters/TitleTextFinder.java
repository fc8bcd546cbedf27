/*
 * Finds the title TextView of the header row for TitleViewHolder, which wraps this in a lazy so
 * the lookup runs once.
 */
package com.lanvano.yqg.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.R;

final class TitleTextFinder extends Lambda implements Function0 {
    TitleTextFinder(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public Object invoke() {
        return this.findTitleView();
    }

    public final TextView findTitleView() {
        // Null when the id is absent; a view of another type fails the cast.
        View view = this.itemView.findViewById(R.id.tvTitle);
        return (TextView) view;
    }

    final View itemView;
}
