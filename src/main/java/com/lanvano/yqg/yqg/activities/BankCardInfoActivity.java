/*
 * Displays the bank card information layout; the screen does nothing beyond inflating it.
 */
package com.lanvano.yqg.yqg.activities;

import android.os.Bundle;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;

public final class BankCardInfoActivity extends YqgBaseActivity {
    @Override
    protected void onCreate(Bundle it) {
        super.onCreate(it);
        setContentView(R.layout.layout_bank_card_info);
    }
}
