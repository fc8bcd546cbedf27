/*
 * Serializable daily rate entry: a date held as a long, plus the rates and per-ten-thousand
 * earning for that day.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class DemandRateInfo implements Serializable {
    //时间
    public long date;
    //年化收益率
    public BigDecimal rate;
    //复合年化收益率
    public BigDecimal compoundRate;
    //7日复合年化收益率（%）
    public BigDecimal weekCompoundRate;
    // 万份收益（元）
    public BigDecimal earningTenThousand;
}
