package com.lanvano.YqgAndroid.adapters;

/**
 * The rows of ProductPreviousAdapter, written from it (no file of it is in the tree): the summary on top, then the
 * products.
 */
enum ItemViewType {
    SUMMARY,
    ITEM
}
