/*
 * Declares an activity that adds nothing to YqgBaseActivity.
 */
package com.lanvano.YqgAndroid.activities;

import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;

public class DoubleRateProductDetailActivity extends YqgBaseActivity {
}
