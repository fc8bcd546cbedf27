/*
 * When invoked, returns the category row's TextView with id tv_product_name.
 * AccumulateProfitCategoryViewHolder caches it through LazyKt.lazy.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import com.lanvano.yqg.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CategoryProductNameFinder extends Lambda implements Function0 {
    final View itemView;

    public final TextView getProductNameView() {
        // findViewById returns null when the id is absent, and that null is passed through the
        // cast.
        View view = this.itemView.findViewById(R.id.tv_product_name);
        return (TextView) view;
    }

    @Override
    public Object invoke() {
        return getProductNameView();
    }

    CategoryProductNameFinder(View view) {
        super(0);
        this.itemView = view;
    }
}
