/*
 * body starts at BigDecimal.ZERO, so it is non-null before assignment.
 */
package com.lanvano.YqgAndroid.models.response;

import java.math.BigDecimal;

public class ConsumeRaiseInterestResponse extends YqgBaseResponse {

    public BigDecimal body = BigDecimal.ZERO;
}
