/*
 * Pairs two BigDecimal amounts, and refresh overwrites both from another instance.
 */
package com.lanvano.YqgAndroid.models;

import java.math.BigDecimal;

public class ProductAssetInfo {
    public BigDecimal loan; // 借贷视图Model
    public BigDecimal option; // 期权Model

    public void refresh(ProductAssetInfo issAssetInfo) {
        // A null source is ignored, leaving both amounts as they were.
        if (null != issAssetInfo) {
            this.option = issAssetInfo.option;
            this.loan = issAssetInfo.loan;
        }
    }
}
