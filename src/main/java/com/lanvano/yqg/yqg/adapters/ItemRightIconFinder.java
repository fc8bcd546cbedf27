/*
 * Finds the arrow ImageView of a question row, which MyServiceAdapter switches between up and down
 * drawables; ItemHolder resolves it lazily, once.
 */
package com.lanvano.yqg.yqg.adapters;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.R;

final class ItemRightIconFinder extends Lambda implements Function0 {
    ItemRightIconFinder(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public Object invoke() {
        return this.findRightIcon();
    }

    public final ImageView findRightIcon() {
        // Null when the id is absent; a view of another type fails the cast.
        View view = this.itemView.findViewById(R.id.iv_right_icon);
        return (ImageView) view;
    }

    final View itemView;
}
