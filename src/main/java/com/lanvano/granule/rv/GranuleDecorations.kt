package com.lanvano.granule.rv

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addGranuleDecoration(decoration: ItemDecoration.() -> Unit) {
    // Each call adds a separate decoration, and nothing checks for one that was already added.
    addItemDecoration(GranuleDecoration(decoration))
}
