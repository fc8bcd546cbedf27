/*
 * A response whose body is a BigDecimal that starts at zero rather than null if never filled.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

import java.math.BigDecimal;

public class ConsumeRaiseInterestResponse extends YqgBaseResponse {
    public BigDecimal body = BigDecimal.ZERO;
}
