/*
 * Response whose amount body starts at BigDecimal.ZERO rather than null.
 */
package com.lanvano.yqg.models.response;

import java.math.BigDecimal;

public class ConsumeRaiseInterestResponse extends YqgBaseResponse {

    /**
     * body : 加息金额
     */

    public BigDecimal body = BigDecimal.ZERO;
}
