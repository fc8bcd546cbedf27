/*
 * Public-field holder for one lending event: its id, BigDecimal amount, method and event time.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;

public class InvestEvent {
    public String investEventId;
    public BigDecimal amount;
    public String investMethod;
    public Long eventTime;

}
