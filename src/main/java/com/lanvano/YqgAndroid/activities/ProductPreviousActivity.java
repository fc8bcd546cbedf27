package com.lanvano.YqgAndroid.activities;

import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;

/**
 * The old version's list of a product type's previous issues, which the gold pot detail screens
 * start (extra "com.lanvano.MyfAndroid.productPreviousType"). Its own file is not in the tree and
 * nothing in the build does that work; this holds only what those callers use: the screen to start.
 */
public class ProductPreviousActivity extends YqgBaseActivity {
}
