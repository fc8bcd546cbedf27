package com.lanvano.yqg.yqg.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.f.b.m;

import com.lanvano.YqgAndroid.R;

/**
 * The id clContainer comes from com.lanvano.YqgAndroid.R, unlike the sibling finders, which use
 * com.lanvano.yqg.R. The cast needs a ConstraintLayout.
 */
final class ServiceContainerFinder extends m implements c.f.a.a_2 {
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
