/*
 * Shows the bank card info screen: after the base activity's setup, onCreate only inflates the
 * layout_bank_card_info layout and binds no data or listeners.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Bundle;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;

public class BankCardInfoActivity extends YqgBaseActivity {
    //生命周期接口函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_bank_card_info);
    }
}
