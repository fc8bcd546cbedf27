package com.lanvano.yqg.widgets;

import android.view.View;

/**
 * Callback for an action on a list item, given its view, position and item.
 */
public interface OnItemActionListener<T> {

    void onAction(View view, int position, T item);

}
