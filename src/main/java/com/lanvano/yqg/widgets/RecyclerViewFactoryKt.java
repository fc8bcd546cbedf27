/*
 * Builds the rounded, divided list view used inside scrolling screens.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.granule.rv.GranuleDecorationsKt;
import com.lanvano.yqg.R;

public final class RecyclerViewFactoryKt {

    public static final RecyclerView createRecyclerView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RecyclerView recyclerView = new RecyclerView(context);
        // Full width but wrap-content height, so the list grows to fit its rows.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Clipping to the background outline makes rows follow the rounded corners of the white
        // background set below.
        recyclerView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        recyclerView.setClipToOutline(true);
        // With nested scrolling off, the list does not scroll by itself and leaves scrolling to
        // its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_round_rectangle_solid_bg_white_15));
        // Adds the divider line between rows through DividerDecorator.
        GranuleDecorationsKt.addGranuleDecoration(recyclerView, DividerDecorator.INSTANCE);
        return recyclerView;
    }

}
