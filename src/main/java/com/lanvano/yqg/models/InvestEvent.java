/*
 * Holds one investment event: amount, event time, id and method.
 */
package com.lanvano.yqg.models;

import java.math.BigDecimal;

public class InvestEvent {
    public BigDecimal amount;
    public Long eventTime;
    public String investEventId;
    public String investMethod;
}
