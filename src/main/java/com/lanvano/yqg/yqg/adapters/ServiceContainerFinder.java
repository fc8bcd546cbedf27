package com.lanvano.yqg.yqg.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.YqgAndroid.R;

/**
 * The id clContainer comes from com.lanvano.YqgAndroid.R, unlike the sibling finders, which use
 * com.lanvano.yqg.R. The cast needs a ConstraintLayout.
 */
final class ServiceContainerFinder extends Lambda implements Function0 {
    ServiceContainerFinder(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public Object invoke() {
        return this.findContainer();
    }

    public final ConstraintLayout findContainer() {
        View view = this.itemView.findViewById(R.id.clContainer);
        return (ConstraintLayout) view;
    }

    final View itemView;
}
