/*
 * Watches a card-number field and, on each edit, matches the digits typed so far against
 * debit-card prefixes from a list of bank configurations, reporting the result to a listener.
 * Until setRecognizer supplies both listener and list, every edit is ignored.
 */
package com.lanvano.yqg.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvano.yqg.models.BankConfig;

import java.util.List;

/**
 * 尝试在用户输入卡号时自动匹配开户行
 */

public class BankCardNumberWatcher implements TextWatcher {

    public interface BankRecognizedListener {
        void OnRecognized(String bankName, String bankCode, String cardType);
    }

    private BankRecognizedListener recognizer;
    private List<BankConfig> bankConfigs;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace is stripped first, so a formatted "6222 02" is matched as "622202".
        String numberLiteral = s.toString().replaceAll("\\s", "");
        if (recognizer != null && bankConfigs != null) {
            int len = numberLiteral.length();
            // Only single-character inserts with 3 to 8 digits are checked; pasting six digits
            // gives count 6 and is skipped.
            if (count == 1 && len >= 3 && len <= 8) {
                // Configs are scanned in list order, so the first bank with a matching prefix
                // wins.
                for (BankConfig bankConfig : bankConfigs) {
                    for (String prefix : bankConfig.debitCardPrefixList) {
                        if (numberLiteral.startsWith(prefix)) {
                            recognizer.OnRecognized(bankConfig.name, bankConfig.bankCode, "借记卡");
                            return;
                        }
                    }
                }
                //matched empty
                recognizer.OnRecognized(null, null, null);
            } else if (count == 0 && numberLiteral.length() == 4) {
                // A deletion leaving exactly four digits reports empty strings, not nulls.
                recognizer.OnRecognized("", "", "");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setRecognizer(BankRecognizedListener recognizer, List<BankConfig> bankConfigs) {
        this.recognizer = recognizer;
        this.bankConfigs = bankConfigs;
    }
}
